/*
 * Holds two flags, attached and playing, that the screen's lifecycle sets, and reads or adjusts
 * the music stream when a volume key is pressed.
 */
package com.mimetec.ministraplayer.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/** The video player's state on the screen, and its volume. */
public class PlayerController {
    private final AudioManager audioManager;
    public boolean attached;
    public boolean playing;
    /** The music stream's level, in percent of its maximum. */
    public int volume;

    public PlayerController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only valid on a fresh or detached controller; a second attach without a detach throws
     * IllegalStateException.
     */
    public void attach() {
        if (attached) {
            throw new IllegalStateException("The player is already attached");
        }
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public void resume() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void onVolumeKey() {
        // ADJUST_UNMUTE exists only from API 23, so older systems skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
    }

    /**
     * Integer percent, rounded down: level 5 with a maximum of 15 gives 500 / 15 = 33.
     */
    public void updateVolume() {
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
