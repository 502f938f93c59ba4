/*
 * A client for the page's browser that only stores the activity and app state it is given and
 * handles no events itself.
 */
package com.mimetec.ministraplayer.browser;

import com.mimetec.ministraplayer.activities.MainActivity;
import com.mimetec.ministraplayer.core.AppState;

import org.chromium.android_webview.AwContentsClient;

public class BrowserClient extends AwContentsClient {
    private final MainActivity activity;
    private final AppState appState;

    public BrowserClient(MainActivity activity, AppState appState) {
        this.activity = activity;
        this.appState = appState;
    }
}
