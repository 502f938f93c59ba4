/*
 * Stand-in for Chromium's test shell view (a renderer, not rebuilt): holds an AwContents and
 * hands it the keys; it draws in software, so it has no hardware view.
 */
package org.chromium.android_webview.test;

import android.content.Context;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import org.chromium.android_webview.AwContents;

public class ChromiumView extends FrameLayout {
    public static class HardwareView extends SurfaceView {
        public HardwareView(Context context) {
            super(context);
        }
    }

    private final AwContents.InternalAccessDelegate internalAccessDelegate = new AwContents.InternalAccessDelegate() {
    };
    private final AwContents.NativeDrawGLFunctorFactory nativeDrawGLFunctorFactory = new AwContents.NativeDrawGLFunctorFactory() {
    };
    private AwContents awContents;

    public ChromiumView(Context context) {
        super(context);
    }

    public void initialize(AwContents awContents) {
        this.awContents = awContents;
    }

    public AwContents getAwContents() {
        return awContents;
    }

    public AwContents.InternalAccessDelegate getInternalAccessDelegate() {
        return internalAccessDelegate;
    }

    public AwContents.NativeDrawGLFunctorFactory getNativeDrawGLFunctorFactory() {
        return nativeDrawGLFunctorFactory;
    }

    public HardwareView getHardwareView() {
        return null;
    }

    public void invalidateHardwareView() {
        invalidate();
    }

    public void onDestroy() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return awContents.dispatchKeyEvent(event);
    }
}
