package com.mimetec.ministraplayer.utils.tracking;

import android.app.Activity;

/** Keeps the activity in front, until it is released. */
public class ActivityTracker {
    public Activity activity;

    public ActivityTracker(Activity activity) {
        this.activity = activity;
    }

    public void release(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
