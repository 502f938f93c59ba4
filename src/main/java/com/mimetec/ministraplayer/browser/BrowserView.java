/*
 * The browser's view, which only passes its context on to ChromiumView.
 */
package com.mimetec.ministraplayer.browser;

import android.content.Context;

import org.chromium.android_webview.test.ChromiumView;

public class BrowserView extends ChromiumView {

    public BrowserView(Context context) {
        super(context);
    }
}
