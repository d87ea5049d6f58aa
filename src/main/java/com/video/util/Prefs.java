/*
 * Wraps one private preferences file with int and string reads that fall back to 0 and an empty
 * string when a key is absent. Writes go through apply(), so they are saved in the background and
 * the call does not wait for the disk. Each getInstance call builds a new wrapper, but every
 * wrapper uses the application context and the same file, so they all see the same values.
 */
package com.video.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The video section's own settings, in the private preferences file "video_prefs".
 */
public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("video_prefs", Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
