/*
 * Static getters and setters for key-value settings. Most of them go through the SharedPreferences
 * returned by AppApplication, while setString(Context, ...) and getBoolean(Context, ...) use
 * PreferenceManager's default preferences. Keys and string values pass through encrypt and
 * decrypt, which return their input unchanged, so stored entries hold the plain strings.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import gk.gkcurrentaffairs.AppApplication;

public class SharedPrefUtil {

    private static final String TAG = "SharedPrefUtil";

    private static SharedPreferences getDefaultSharedPref(Context context) {
        return AppApplication.getInstance().getDefaultSharedPref(context);
    }

    private static SharedPreferences getDefaultSharedPref() {
        return AppApplication.getInstance().getDefaultSharedPref();
    }

    private static String encrypt(String data) {
        return data;
    }

    private static String decrypt(String data) {
        return data;
    }


    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edt = getDefaultSharedPref(context).edit();
        edt.putBoolean(encrypt(key), value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a failed write is not reported to the caller.
        edt.apply();
    }

    public static String getString(String key) {
        // A missing key yields an empty string; the numeric getters below return 0 and the boolean
        // getters return false.
        return decrypt(getDefaultSharedPref().getString(encrypt(key), ""));
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor edt = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edt.putString(encrypt(key), encrypt(value));
        edt.apply();
    }

    public static int getInt(String key) {
        return getDefaultSharedPref().getInt(encrypt(key), 0);
    }

    public static void setInt(String key, int value) {
        SharedPreferences.Editor edt = getDefaultSharedPref().edit();
        edt.putInt(encrypt(key), value);
        edt.apply();
    }

    public static float getFloat(String key) {
        return getDefaultSharedPref().getFloat(encrypt(key), 0.0f);
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor edt = getDefaultSharedPref().edit();
        edt.putFloat(encrypt(key), value);
        edt.apply();
    }

    public static boolean getBoolean(String key) {
        return getDefaultSharedPref().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor edt = getDefaultSharedPref().edit();
        edt.putBoolean(encrypt(key), value);
        edt.apply();
    }

    public static long getLong(String key) {
        return getDefaultSharedPref().getLong(encrypt(key), 0);
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor edt = getDefaultSharedPref().edit();
        edt.putLong(encrypt(key), value);
        edt.apply();
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor edt = getDefaultSharedPref().edit();
        edt.putString(encrypt(key), encrypt(value));
        edt.apply();
    }

    /**
     * Removes every entry in the AppApplication preferences, not only keys written through this
     * class.
     */
    public static void clearPreferences() {
        SharedPreferences.Editor edt = getDefaultSharedPref().edit();
        edt.clear();
        edt.apply();
    }
}
