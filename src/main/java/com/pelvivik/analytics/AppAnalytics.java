/*
 * Keeps one process-wide list of screen tags: screens add their simple class name when opened and
 * remove it when closed. setCurrentScreen writes the activity name and the current list to the
 * debug log.
 */
package com.pelvivik.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tags of the open screens and logs the current screen with them.
 */
public class AppAnalytics {

    private static AppAnalytics instance;
    private final List<String> tags = new ArrayList<>();

    public static AppAnalytics getInstance(Context context) {
        // Lazy singleton with no locking; the context argument is not used.
        if (instance == null) {
            instance = new AppAnalytics();
        }
        return instance;
    }

    public void addTag(String tag) {
        // Null tags are skipped, but duplicates are kept.
        if (tag != null) tags.add(tag);
    }

    public void removeTag(String tag) {
        // List.remove drops only the first equal entry, so a name added twice needs two removals.
        tags.remove(tag);
    }

    public void addScreenTags(Context screen) {
        if (screen != null) addTag(screen.getClass().getSimpleName());
    }

    public void removeScreenTags(Context screen) {
        if (screen != null) removeTag(screen.getClass().getSimpleName());
    }

    public void setCurrentScreen(Activity activity) {
        if (activity != null) {
            Log.d("pdf-analytics", activity.getClass().getSimpleName() + " " + tags);
        }
    }
}
