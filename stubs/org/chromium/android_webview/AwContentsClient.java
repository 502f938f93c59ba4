/* Stand-in for Chromium's WebView (a renderer, not rebuilt): the page's client, told of its events. */
package org.chromium.android_webview;

public abstract class AwContentsClient {
}
