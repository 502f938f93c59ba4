/* Stand-in for Chromium's WebView (a renderer, not rebuilt): the remote debugging server. */
package org.chromium.android_webview;

public class AwDevToolsServer {
    private boolean remoteDebuggingEnabled;

    public void setRemoteDebuggingEnabled(boolean enabled) {
        remoteDebuggingEnabled = enabled;
    }

    public void destroy() {
        remoteDebuggingEnabled = false;
    }
}
