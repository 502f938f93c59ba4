package com.mimetec.ministraplayer.activities;

import android.view.View;

/** Hides the guide's home icon once the guide has gone. */
final class DelayedDismiss implements Runnable {
    private final MainActivity activity;

    DelayedDismiss(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.homeIcon.setVisibility(View.INVISIBLE);
    }
}
