/*
 * Reads and writes the reader's settings in one SharedPreferences file named after the package.
 * Every accessor goes through prefs, which builds the instance once and keeps it in a static
 * field.
 */
package com.jalvera.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class AppPrefs
{
    private static SharedPreferences instance;

    public static SharedPreferences prefs(Context context)
    {
        // Only the first caller's context is used. Later calls return the cached instance whatever
        // context they pass.
        if (instance == null)
        {
            instance = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }

        return instance;
    }

    public static void setFontSize(Context context, int size)
    {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // following getFontSize already sees the new size.
        prefs(context).edit().putInt("font_size", size).apply();
    }

    public static void setDayMode(Context context, boolean isDayMode)
    {
        prefs(context).edit().putBoolean("dayMode", isDayMode).apply();
    }

    public static void setSpeakerMode(Context context, boolean isSpeakerOn)
    {
        prefs(context).edit().putBoolean("speaker_mode", isSpeakerOn).apply();
    }

    public static boolean isDayMode(Context context)
    {
        return prefs(context).getBoolean("dayMode", true);
    }

    public static String getTransKey(Context context)
    {
        return prefs(context).getString("trans", "YOUR_TRANSLATE_API_KEY");
    }

    public static boolean isSpeakerMode(Context context)
    {
        return prefs(context).getBoolean("speaker_mode", true);
    }

    public static int getFontSize(Context context)
    {
        return prefs(context).getInt("font_size", 17);
    }

    public static String getLocaleName(Context context)
    {
        // The fallback is the current configuration's locale as text, such as "en_US". It is used
        // only while nothing is stored under "locate_name".
        Locale locale = context.getResources().getConfiguration().locale;
        String localeName = locale.toString();
        return prefs(context).getString("locate_name", localeName);
    }
}
