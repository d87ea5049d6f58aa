/*
 * Wraps FirebaseAnalytics to log one in_app_review event carrying a launched string; getInstance
 * builds a fresh wrapper on each call, with no shared instance.
 */
package com.norlevan.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the rate-us features to Firebase Analytics.
 */
public class AppFeatureAnalytics {
    private final FirebaseAnalytics analytics;

    private AppFeatureAnalytics(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static AppFeatureAnalytics getInstance(Context context) {
        return new AppFeatureAnalytics(context);
    }

    public void onLaunchInAppReview(String launched) {
        Bundle params = new Bundle();
        params.putString("launched", launched);
        // The caller's string, null included, goes into the launched parameter unchanged.
        analytics.logEvent("in_app_review", params);
    }
}
