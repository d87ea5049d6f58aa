/*
 * Logs the app's analytics events. Each public method builds a Bundle of string parameters and
 * sends it through logEvent, which is the one place the event name is rewritten before it reaches
 * FirebaseAnalytics.
 */
package gk.gkcurrentaffairs.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * The app's analytics events, logged through FirebaseAnalytics.
 */
public class AppAnalytics {

    private final FirebaseAnalytics firebaseAnalytics;

    public AppAnalytics(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void setCategoryEvent(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // params must not be null. An empty map logs the event with an empty bundle.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        logEvent(event, bundle);
    }

    public void setContentEvent(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("content", title);
        logEvent("Content", bundle);
    }

    public void setMenuEvent(String menu) {
        Bundle bundle = new Bundle();
        bundle.putString("menu", menu);
        logEvent("Menu", bundle);
    }

    private void logEvent(String event, Bundle bundle) {
        // Only spaces are replaced; other characters pass through unchanged. For example, "Daily
        // Quiz" is logged as "Daily_Quiz".
        firebaseAnalytics.logEvent(event.replace(' ', '_'), bundle);
    }
}
