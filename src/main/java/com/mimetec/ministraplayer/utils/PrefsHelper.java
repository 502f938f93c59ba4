/*
 * Reads and writes one boolean in a named private SharedPreferences file. putBoolean saves with
 * apply, so reads see the value at once while the disk write happens in the background.
 */
package com.mimetec.ministraplayer.utils;

import android.content.Context;

public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static boolean getBoolean(String prefsName, Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String prefsName, Context context, String key, boolean value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
