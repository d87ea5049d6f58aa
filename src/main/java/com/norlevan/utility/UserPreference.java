/*
 * Stores the rating feature's state in a SharedPreferences file named after the full package name.
 * The state covers a first-run flag, flags for show-once, negative-button and submitted, and
 * install and last-usage date stamps from DateUtil. Date getters set themselves up lazily: reading
 * a missing date saves the current stamp and returns it. Most writes use apply, but
 * ratingSubmitted uses commit.
 */
package com.norlevan.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserPreference {

    private final String packageName;

    private final static String KEY_FIRST_INSTALL_CHECK = "first_install_check";
    private final static String KEY_NEGATIVE_BUTTON_PRESSED = "negative_button_pressed";
    private final static String KEY_RATING_SHOW_ONCE = "rating_show_once";
    private final static String KEY_RATING_SUBMITTED = "rate_done";
    private final static String KEY_INSTALLATION_DATE = "init_date";
    private final static String KEY_LAST_USAGE_DATE = "last_date";

    private final Context context;
    private final SharedPreferences sharedPreferences;


    public UserPreference(Context context, String pkgName) {
        this.context = context;
        // The preferences file is opened with the name as given, dots included.
        packageName = pkgName.replaceAll("\\.", "");
        sharedPreferences = context.getSharedPreferences(pkgName, Context.MODE_PRIVATE);
    }

    private String getKey(final String key) {
        return key;
    }

    private Boolean loadPrefBoolean(String pref) {
        return loadPrefBoolean(pref, false);
    }

    /**
     * Returns false whenever context is null, even when the caller passed true as the default.
     * Otherwise it returns the stored value or the default.
     */
    private Boolean loadPrefBoolean(String pref, boolean defaultValue) {
        boolean result = false;
        if (context != null) {
            result = sharedPreferences.getBoolean(getKey(pref), defaultValue);
        }
        return result;
    }

    /**
     * Returns "" for a missing key or a null context.
     */
    private String loadPrefString(String pref) {
        String result = "";
        if (context != null) {
            result = sharedPreferences.getString(getKey(pref), "");
        }
        return result;
    }

    private void savePrefBoolean(String pref, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (context != null) {
            editor.putBoolean(getKey(pref), value);
            editor.apply();
        }
    }

    /**
     * Null values are not written.
     */
    private void savePrefString(String pref, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (context != null && value != null) {
            editor.putString(getKey(pref), value);
            editor.apply();
        }
    }


    public String getCurrentDate() {
        return DateUtil.getDateStamp();
    }

    /**
     * The first read stores the current stamp. The date is therefore when this was first called,
     * and it stays until reInitializeInstallationDate overwrites it.
     */
    public String getInstallationDate() {
        String date = loadPrefString(KEY_INSTALLATION_DATE);
        if (TextUtils.isEmpty(date)) {
            date = DateUtil.getDateStamp();
            savePrefString(KEY_INSTALLATION_DATE, date);
        }
        return date;
    }

    public String getLastUsageDate() {
        String date = loadPrefString(KEY_LAST_USAGE_DATE);
        if (TextUtils.isEmpty(date)) {
            date = DateUtil.getDateStamp();
            savePrefString(KEY_LAST_USAGE_DATE, date);
        }
        return date;
    }

    /**
     * Defaults to true, so a fresh install begins in first-run mode until
     * setFirstInstallCheck(false) is called.
     */
    public Boolean isFirstInstallCheck() {
        return loadPrefBoolean(getKey(KEY_FIRST_INSTALL_CHECK), true);
    }

    public Boolean isRatingNegativeButtonPressedAndNotShow() {
        return loadPrefBoolean(getKey(KEY_NEGATIVE_BUTTON_PRESSED));
    }

    public Boolean isRatingShowOnlyOnce() {
        return loadPrefBoolean(getKey(KEY_RATING_SHOW_ONCE));
    }

    public Boolean isRatingSubmitted() {
        return loadPrefBoolean(getKey(KEY_RATING_SUBMITTED));
    }

    /**
     * commit writes the flag synchronously before returning, unlike the apply calls used by the
     * other setters.
     */
    public void ratingSubmitted() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (context != null) {
            editor.putBoolean(getKey(KEY_RATING_SUBMITTED), true);
            /*use this instead apply */
            editor.commit();
        }
    }

    public void reInitializeInstallationDate() {
        savePrefString(KEY_INSTALLATION_DATE, DateUtil.getDateStamp());
    }

    public void setFirstInstallCheck(boolean check) {
        savePrefBoolean(getKey(KEY_FIRST_INSTALL_CHECK), check);
    }

    public void setRatingNegativeButtonPressedAndNotShow(boolean pressed) {
        savePrefBoolean(getKey(KEY_NEGATIVE_BUTTON_PRESSED), pressed);
    }

    public void setRatingShowOnlyOnce(boolean once) {
        savePrefBoolean(getKey(KEY_RATING_SHOW_ONCE), once);
    }

    public void updateLastUsageDate() {
        savePrefString(KEY_LAST_USAGE_DATE, DateUtil.getDateStamp());
    }
}
