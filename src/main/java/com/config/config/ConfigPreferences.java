/*
 * Stores the config server address in the app-private "config_pref" preferences and falls back to
 * a built-in default when it is unset.
 */
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {
    private static final String PREF_NAME = "config_pref";
    public static final String CONFIG_SERVER_URL = "config_server_url";
    public static final String DEFAULT_CONFIG_SERVER_URL = "http://127.0.0.1:8090/";

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getConfigServerUrl(Context context) {
        return getSharedPreference(context).getString(CONFIG_SERVER_URL, DEFAULT_CONFIG_SERVER_URL);
    }

    public static void setConfigServerUrl(Context context, String url) {
        // apply() saves asynchronously. ConfigManager reads the address on every fetchConfig, so a
        // change takes effect at the next load.
        getSharedPreference(context).edit().putString(CONFIG_SERVER_URL, url).apply();
    }
}
