/*
 * Holds one shared instance with the video module's app-wide state: context, config, base URL,
 * Picasso loader, Firebase analytics, settings, tracker, listener and selected id. The instance
 * exists only after init runs, and getInstance returns null until then. The thumbnail and video
 * adapters load images through the Picasso loader they get from it. Settings and analytics are
 * rebuilt lazily if they are found null.
 */
package com.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.config.config.ConfigManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.video.activity.VDHomeActivity;
import com.video.util.AppListener;
import com.video.util.AppSettings;
import com.video.util.LanguageMode;
import com.video.util.Tracker;

public class VideoManager {
    private AppListener appListener;
    private Context context;
    private String baseUrl;
    private Picasso picasso;
    private ConfigManager config;
    private AppSettings settings;
    private Tracker tracker;
    private FirebaseAnalytics analytics;
    /**
     * Kept as a string and starts at "0" until setSelectedId changes it.
     */
    private String selectedId = "0";

    // Singleton
    private VideoManager(Context context, ConfigManager config, String baseUrl) {
        this.context = context;
        this.config = config;
        this.baseUrl = baseUrl;
        this.picasso = Picasso.get();
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Only the first call builds the instance, with settings that carry the given language mode.
     * Later calls ignore every argument and return the existing instance.
     */
    public static VideoManager init(Context context, ConfigManager config, String baseUrl, LanguageMode languageMode) {
        if (instance == null) {
            AppSettings settings = new AppSettings();
            settings.setLanguageMode(languageMode);
            instance = new VideoManager(context, config, baseUrl).setSettings(settings);
        }
        return instance;
    }

    public static VideoManager getInstance() {
        return instance;
    }

    private static VideoManager instance = null;
    /**
     * Fallback used by getSettings: fresh settings with LanguageMode.DEFAULT instead of the mode
     * that was passed to init.
     */
    private void initSettings() {
        settings = new AppSettings();
        settings.setLanguageMode(LanguageMode.DEFAULT);
    }


    /**
     * Recreates analytics from the stored context when the field is null, and still returns null
     * if context is null too.
     */
    public FirebaseAnalytics getAnalytics() {
        if (analytics == null && context != null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
        return analytics;
    }

    public VideoManager setSettings(AppSettings settings) {
        this.settings = settings;
        return this;
    }

    /**
     * Passes dataType under the extra key "data" and launches with FLAG_ACTIVITY_NEW_TASK added.
     */
    public void openHome(Activity activity, int dataType) {
        Intent intent = new Intent(activity, VDHomeActivity.class);
        intent.putExtra("data", dataType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public AppListener getAppListener() {
        return appListener;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    public ConfigManager getConfig() {
        return config;
    }

    public AppSettings getSettings() {
        if (settings == null) {
            initSettings();
        }
        return settings;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Compares only the default mode set on AppCompatDelegate, so follow-system or unspecified
     * modes count as off even when the device is showing dark.
     */
    public boolean isNightModeOff() {
        // 2 means night mode is on
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    public void setAppListener(AppListener appListener) {
        this.appListener = appListener;
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }
}
