package com.video.util;

import com.video.VideoManager;

/**
 * Sends player events to VideoManager's analytics, when it is set up.
 */
public class EventLogger {

    public static void logEvent(String name) {
        if (VideoManager.getInstance() != null && VideoManager.getInstance().getAnalytics() != null) {
            VideoManager.getInstance().getAnalytics().logEvent("VD_PLAYER_" + name, null);
        }
    }
}
