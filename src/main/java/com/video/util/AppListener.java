package com.video.util;

import android.app.Activity;

/**
 * Set by the app on VideoManager: opens the MCQ test that belongs to a video.
 */
public interface AppListener {
    void onMcqOpen(int mcqId, String title, int count, Activity activity);
}
