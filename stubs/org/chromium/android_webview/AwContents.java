/*
 * Stand-in for Chromium's WebView (a renderer, not rebuilt): runs no page, but keeps what the
 * page is given (its URL, text and settings, its JavaScript objects, the scripts and keys sent to it).
 */
package org.chromium.android_webview;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AwContents {
    public interface InternalAccessDelegate {
    }

    public interface NativeDrawGLFunctorFactory {
    }

    public final Map<String, Object> javascriptInterfaces = new LinkedHashMap<>();
    public final List<String> scripts = new ArrayList<>();
    public final List<KeyEvent> keyEvents = new ArrayList<>();
    public String data;
    public boolean destroyed;
    public final AwSettings settings;
    private String url;

    public AwContents(AwBrowserContext browserContext, ViewGroup containerView, Context context,
                      InternalAccessDelegate internalAccessAdapter,
                      NativeDrawGLFunctorFactory nativeDrawGLFunctorFactory,
                      AwContentsClient contentsClient, AwSettings settings) {
        this.settings = settings;
    }

    public static void setShouldDownloadFavicons() {
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    /**
     * Only records the script and never calls back; Chromium's AwContents runs it in the page.
     */
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
    }

    /**
     * Records the key and returns true; Chromium's AwContents hands it to the page.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        keyEvents.add(event);
        return true;
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String historyUrl) {
        this.url = baseUrl;
        this.data = data;
    }

    public String getCurrentUrl() {
        return url;
    }

    public void clearView() {
        data = null;
    }

    public void destroy() {
        destroyed = true;
    }
}
