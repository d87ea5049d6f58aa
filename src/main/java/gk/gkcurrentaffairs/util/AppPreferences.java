/*
 * Thin static wrappers over the default SharedPreferences, one getter and often one setter per
 * setting, each with its own default. Setters use apply, so the value is visible to later reads in
 * the process at once, while the disk write happens later. Keys ending in an underscore are
 * prefixes: a title, category id or tag name is appended to give one key per item. The server base
 * URLs come from ConfigManager's host-alias map rather than from preferences.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.config.config.ConfigManager;

import java.util.HashMap;

/**
 * The app's settings in the default preferences. The server base URLs are the config's host
 * aliases, empty until the config has loaded.
 */
public class AppPreferences {

    private static final String DAY_MODE = "day_mode";
    private static final String FONT_SIZE = "font_size";
    private static final String WEB_FONT_SIZE = "web_font_size";
    private static final String ZOOM_SIZE = "zoom_size";
    private static final String DESC_OVERLAY = "desc_overlay";
    /**
     * Prefix for per-title keys: the title "Quiz" gives the key "home_rank_Quiz".
     */
    private static final String HOME_RANK = "home_rank_";
    private static final String IMP_UPDATES = "imp_updates";
    private static final String SOUND = "sound";
    private static final String KEY_TRANS = "key_trans";
    private static final String LOCALE_NAME = "locale_name";
    /**
     * Prefix for per-category keys: category 105 gives the key "play_level_105".
     */
    private static final String PLAY_LEVEL = "play_level_";
    private static final String TOOLTIP = "tooltip_";

    private static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPref(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, so callers cannot tell it apart from a saved
        // empty value.
        return getPref(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static boolean isDayMode(Context context) {
        // Day mode is the default until the user changes it.
        return getPref(context).getBoolean(DAY_MODE, true);
    }

    /**
     * Also sets the app-wide night mode, which SettingActivity's switch shows.
     */
    public static void setDayMode(Context context, boolean isDayMode) {
        getPref(context).edit().putBoolean(DAY_MODE, isDayMode).apply();
        int mode = isDayMode ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
        // The night mode is only set when it differs, because setting it makes AppCompat apply the
        // mode to running activities.
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    public static int getFontSize(Context context) {
        // The default text size is 16 when none is saved.
        return getPref(context).getInt(FONT_SIZE, 16);
    }

    public static void setFontSize(Context context, int fontSize) {
        getPref(context).edit().putInt(FONT_SIZE, fontSize).apply();
    }

    public static int getWebFontSize(Context context) {
        // Web font size and zoom both default to 100.
        return getPref(context).getInt(WEB_FONT_SIZE, 100);
    }

    public static void setWebFontSize(Context context, int fontSize) {
        getPref(context).edit().putInt(WEB_FONT_SIZE, fontSize).apply();
    }

    public static int getZoomSize(Context context) {
        return getPref(context).getInt(ZOOM_SIZE, 100);
    }

    public static void setZoomSize(Context context, int zoomSize) {
        // "is_zoom_size" is also set, so readers can tell a chosen zoom from the default of 100.
        getPref(context).edit().putInt(ZOOM_SIZE, zoomSize).putBoolean("is_zoom_size", true).apply();
    }

    public static boolean getDescOverlay(Context context) {
        return getPref(context).getBoolean(DESC_OVERLAY, true);
    }

    public static void setDescOverlay(Context context, boolean show) {
        getPref(context).edit().putBoolean(DESC_OVERLAY, show).apply();
    }

    /**
     * 0 when no rank is saved for the title.
     */
    public static int getHomeRank(Context context, String title) {
        return getPref(context).getInt(HOME_RANK + title, 0);
    }

    public static void setHomeRank(Context context, int rank, String title) {
        getPref(context).edit().putInt(HOME_RANK + title, rank).apply();
    }

    /**
     * The ids of the important updates as Arrays.toString writes them, e.g. "[4, 9]".
     */
    public static String getImpUpdates(Context context) {
        return getPref(context).getString(IMP_UPDATES, "");
    }

    public static void setImpUpdates(Context context, String ids) {
        getPref(context).edit().putString(IMP_UPDATES, ids).apply();
    }

    public static boolean getIsSoundPlay(Context context) {
        // No setter is shown here; sound is on by default.
        return getPref(context).getBoolean(SOUND, true);
    }

    public static String getKeyTrans(Context context) {
        return getPref(context).getString(KEY_TRANS, "");
    }

    public static String getLocateName(Context context) {
        // The locale name defaults to "en".
        return getPref(context).getString(LOCALE_NAME, "en");
    }

    public static int getPlayLevel(Context context, int catId) {
        // Levels start at 1 for any category with no saved level.
        return getPref(context).getInt(PLAY_LEVEL + catId, 1);
    }

    public static void setPlayLevel(Context context, int catId, int level) {
        getPref(context).edit().putInt(PLAY_LEVEL + catId, level).apply();
    }

    public static boolean getflag_tooltip(Context context, String tagName) {
        // A tooltip counts as not yet shown (true) until setflag_tooltip is called for its tag.
        return getPref(context).getBoolean(TOOLTIP + tagName, true);
    }

    public static void setflag_tooltip(Context context, String tagName) {
        // Only ever writes false, so once a tooltip is marked it stays marked.
        getPref(context).edit().putBoolean(TOOLTIP + tagName, false).apply();
    }

    public static String getBaseUrl(Context context) {
        return getHost(context, "gk_main_host");
    }

    public static String getBaseUrl_3(Context context) {
        return getHost(context, "translater_host");
    }

    public static String getBaseUrlPdf(Context context) {
        String url = getHost(context, "download_pdf");
        // An empty download_pdf alias falls back to the main host, which may itself be empty
        // before the config loads.
        return url.isEmpty() ? getBaseUrl(context) : url;
    }

    private static String getHost(Context context, String alias) {
        HashMap<String, String> hostAlias = ConfigManager.getInstance(context).getHostAlias();
        // A missing map and a missing alias both end as "", so callers receive a string and never
        // null.
        String url = hostAlias == null ? null : hostAlias.get(alias);
        return url == null ? "" : url;
    }
}
