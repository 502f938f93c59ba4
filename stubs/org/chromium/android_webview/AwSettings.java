/* Stand-in for Chromium's WebView (a renderer, not rebuilt): a page's settings, each kept as set. */
package org.chromium.android_webview;

import android.content.Context;

public class AwSettings {
    public boolean mediaPlaybackRequiresUserGesture, builtInZoomControls, displayZoomControls,
            useWideViewPort, loadWithOverviewMode, acceptThirdPartyCookies, spatialNavigationEnabled,
            javaScriptEnabled, domStorageEnabled, allowFileAccess, allowFileAccessFromFileURLs,
            allowUniversalAccessFromFileURLs, allowContentAccess, cssHexAlphaColorEnabled,
            fullscreenSupported, supportZoom;
    public int layoutAlgorithm;

    /**
     * Ignores its arguments, so every setting starts false or 0 until its setter runs, whereas
     * Chromium's AwSettings takes some defaults from them.
     */
    public AwSettings(Context context, boolean option1, boolean option2, boolean option3, boolean option4,
                      boolean option5) {
    }

    public void setMediaPlaybackRequiresUserGesture(boolean value) { mediaPlaybackRequiresUserGesture = value; }
    public void setBuiltInZoomControls(boolean value) { builtInZoomControls = value; }
    public void setDisplayZoomControls(boolean value) { displayZoomControls = value; }
    public void setUseWideViewPort(boolean value) { useWideViewPort = value; }
    public void setLoadWithOverviewMode(boolean value) { loadWithOverviewMode = value; }
    public void setAcceptThirdPartyCookies(boolean value) { acceptThirdPartyCookies = value; }
    public void setSpatialNavigationEnabled(boolean value) { spatialNavigationEnabled = value; }
    public void setJavaScriptEnabled(boolean value) { javaScriptEnabled = value; }
    public void setDomStorageEnabled(boolean value) { domStorageEnabled = value; }
    public void setAllowFileAccess(boolean value) { allowFileAccess = value; }
    public void setAllowFileAccessFromFileURLs(boolean value) { allowFileAccessFromFileURLs = value; }
    public void setAllowUniversalAccessFromFileURLs(boolean value) { allowUniversalAccessFromFileURLs = value; }
    public void setAllowContentAccess(boolean value) { allowContentAccess = value; }
    public void setCSSHexAlphaColorEnabled(boolean value) { cssHexAlphaColorEnabled = value; }
    public void setFullscreenSupported(boolean value) { fullscreenSupported = value; }
    public void setSupportZoom(boolean value) { supportZoom = value; }
    public void setLayoutAlgorithm(int value) { layoutAlgorithm = value; }
}
