/* Stand-in for Chromium's WebView (a renderer, not rebuilt): the browser's profile. */
package org.chromium.android_webview;

import android.content.Context;
import android.content.SharedPreferences;

public class AwBrowserContext {

    public AwBrowserContext(SharedPreferences sharedPreferences, Context applicationContext) {
    }
}
