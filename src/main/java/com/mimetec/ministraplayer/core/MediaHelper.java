/*
 * Requests music-stream audio focus on start and gives it up on stop. Both calls use the same
 * do-nothing listener, because AudioManager matches an abandon to its request by that listener.
 */
package com.mimetec.ministraplayer.core;

import android.content.Context;
import android.media.AudioManager;

/** Holds the audio focus while the screen is started. */
public class MediaHelper {
    private final AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> { };

    public MediaHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start() {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void stop() {
        audioManager.abandonAudioFocus(focusListener);
    }
}
