/*
 * Fetches a JSON value from Firebase Remote Config and passes the parsed rating and app-update
 * settings to a caller. initialize must run first because it creates the FirebaseRemoteConfig
 * instance that fetch and the parser use. fetch stores the callback and, when the fetch finishes,
 * reads the value under a key derived from the package name. It then reports either onComplete
 * with a RemoteModel and a status string, or onError.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.text.TextUtils;

import com.norlevan.R;
import com.norlevan.interfaces.RemoteCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    private final Activity activity;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private final String packageName;

    /**
     * Suffix appended to the package-derived config key.
     */
    private final static String KEY_APPSFEATURE = "_appsfeature";
    private RemoteCallback remoteCallback;


    private RemoteConfig(Activity activity) {
        this.activity = activity;
        packageName = activity.getApplicationContext().getPackageName();
    }

    /**
     * Runs after every fetch, failed or not, so a failed fetch still parses the active or default
     * value. An empty value reports onError. The JSON needs "rating" and "app_update" objects, and
     * any missing key or wrong type ends in onError with the exception text.
     */
    private void displayWelcomeMessage(String status) {
        String key = getAppsfeatureKey();
        String welcomeMessage = mFirebaseRemoteConfig.getString(key);
        if (TextUtils.isEmpty(welcomeMessage)) {
            if (remoteCallback != null)
                remoteCallback.onError("Firebase config is not setup yet!");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(welcomeMessage);
            JSONObject ratingJsonObject = jsonObject.getJSONObject("rating");
            JSONObject updateJsonObject = jsonObject.getJSONObject("app_update");
            Rating rating = Utility.parseRatingJsonData(ratingJsonObject);
            Version version = Utility.parseUpdateJsonData(updateJsonObject);
            if (remoteCallback != null) {
                remoteCallback.onComplete(status, new RemoteModel(version, rating));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (remoteCallback != null) {
                remoteCallback.onError(e.toString());
            }
        }

    }

    /**
     * Dots become underscores, so a package "com.example.app" reads the key
     * "com_example_app_appsfeature".
     */
    private String getAppsfeatureKey() {
        return packageName.replaceAll("\\.", "_") +
                KEY_APPSFEATURE;
    }

    public static RemoteConfig newInstance(Activity activity) {
        return new RemoteConfig(activity);
    }

    public void fetch(RemoteCallback remoteCallback) {
        this.remoteCallback = remoteCallback;
        // cache expiration taken from the current config settings
        long cacheExpiration = mFirebaseRemoteConfig.getInfo().getConfigSettings().getMinimumFetchIntervalInSeconds();
        // The fetch uses the minimum interval set in initialize (3600 seconds) as the cache
        // expiration. Fetched values are activated and the status becomes "success" only when the
        // fetch task succeeded.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(activity, (Task<Void> task) -> {
                    String status = "failure";
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activate();
                        status = "success";
                    }
                    displayWelcomeMessage(status);
                });
    }

    public RemoteConfig initialize() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Set default Remote Config parameter values.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return this;
    }
}
