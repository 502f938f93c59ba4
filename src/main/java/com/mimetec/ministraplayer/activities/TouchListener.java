/*
 * Any touch on the view it is set on dismisses the guide, and returning true consumes the event.
 */
package com.mimetec.ministraplayer.activities;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the guide dismisses it. */
final class TouchListener implements View.OnTouchListener {
    private final MainActivity activity;

    TouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.dismissGuide();
        return true;
    }
}
