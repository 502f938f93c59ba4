/*
 * Once a portal's text arrives, loads it into the browser with the URL as both base and history
 * URL. It then shows the content container and passes INVISIBLE to setLoadingVisible.
 */
package com.mimetec.ministraplayer.activities;

import android.view.View;

import io.reactivex.functions.Consumer;

/** Shows a portal page once its text has been read. */
final class SubscribeAction implements Consumer<String> {
    private final MainActivity activity;
    private final String url;

    SubscribeAction(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void accept(String text) {
        activity.browserView.getAwContents().loadDataWithBaseURL(url, text, "text/html", "UTF-8", url);
        activity.contentContainer.setVisibility(View.VISIBLE);
        activity.setLoadingVisible(View.INVISIBLE);
    }
}
