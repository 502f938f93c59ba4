package com.mimetec.ministraplayer.core;

/** Blocks the remote's input while the screen is not in front. */
public class PlaybackService {
    private boolean resumed;

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isBlocking() {
        return !resumed;
    }
}
