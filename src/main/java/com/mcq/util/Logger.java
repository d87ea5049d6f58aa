/*
 * Logs at error level under a fixed or a given tag; null messages print as "null".
 */
package com.mcq.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "MCQ";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
