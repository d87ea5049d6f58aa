/*
 * Static helpers shared by the feature classes. They cover the Play Store URL prefix, a check for
 * the fetch status string, number parsing that returns 0 on bad input, and conversion of the
 * remote-config rating and app-update JSON into model objects.
 */
package com.norlevan.utility;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {
    /**
     * The caller appends a package name to get a store details page.
     */
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * True only for exactly "success", the status RemoteConfig reports after a successful fetch.
     */
    public static boolean isValid(String param) {
        return !TextUtils.isEmpty(param) && param.equals("success");
    }

    public static void log(String logs) {
    }

    /**
     * Returns 0 for null or unparseable input. For example, "1.5" gives 1.5 and "1.5b" gives 0.0.
     */
    public static double parseDouble(String apiVersion) {
        double version = 0.0f;
        try {
            version = Double.parseDouble(apiVersion);
        } catch (NumberFormatException ignore) {
        } catch (NullPointerException ignore) {
        }
        return version;
    }

    /**
     * Returns 0 for null or unparseable input. For example, "12" gives 12, while "12.0" gives 0
     * because Integer.parseInt rejects decimals.
     */
    public static int parseInt(String apiVersion) {
        int version = 0;
        try {
            version = Integer.parseInt(apiVersion);
        } catch (NumberFormatException ignore) {
        } catch (NullPointerException ignore) {
        }
        return version;
    }

    /**
     * Both the "ui" and "logic" objects and every key read here are required. A missing or
     * mistyped value throws JSONException, which RemoteConfig turns into onError. The logic keys
     * are camelCase except "rating_api".
     */
    static Rating parseRatingJsonData(JSONObject ratingJsonObject) throws JSONException {
        Rating rating = new Rating();
        JSONObject uiJsonObject = ratingJsonObject.getJSONObject("ui");
        JSONObject logicJsonObject = ratingJsonObject.getJSONObject("logic");

        UIModel ui = new UIModel();
        ui.setTitle(uiJsonObject.getString("title"));
        ui.setBody(uiJsonObject.getString("body"));
        ui.setPositiveButton(uiJsonObject.getString("positive_button"));
        ui.setNegativeButton(uiJsonObject.getString("negative_button"));
        rating.setUiModel(ui);

        rating.setSessionFirstInstallTime(logicJsonObject.getLong("sessionFirstInstallTime"));
        rating.setSessionRepeatTime(logicJsonObject.getLong("sessionRepeatTime"));
        rating.setSessionDifferenceTime(logicJsonObject.getLong("sessionDifferenceTime"));
        rating.setRatingShowOnlyOnce(logicJsonObject.getBoolean("ratingShowOnlyOnce"));
        rating.setRatingApi(logicJsonObject.getBoolean("rating_api"));
        rating.setNegativeButtonPressedAndNotShowRating(logicJsonObject.getBoolean("negativeButtonPressedAndNotShowRating"));
        return rating;
    }

    /**
     * Same ui/logic layout as the rating block. minimum_version and latest_version_code must be
     * readable as ints, and notification_type as a string.
     */
    static Version parseUpdateJsonData(JSONObject updateJsonObject) throws JSONException {
        Version version = new Version();
        JSONObject uiJsonObject = updateJsonObject.getJSONObject("ui");
        JSONObject logicJsonObject = updateJsonObject.getJSONObject("logic");

        UIModel ui = new UIModel();
        ui.setTitle(uiJsonObject.getString("title"));
        ui.setBody(uiJsonObject.getString("body"));
        ui.setPositiveButton(uiJsonObject.getString("positive_button"));
        ui.setNegativeButton(uiJsonObject.getString("negative_button"));
        version.setUiModel(ui);

        version.setMinimumVersion(logicJsonObject.getInt("minimum_version"));
        version.setLatestVersionCode(logicJsonObject.getInt("latest_version_code"));
        version.setNotificationType(logicJsonObject.getString("notification_type"));
        return version;
    }

    /**
     * Shows the message briefly using Toast.LENGTH_SHORT.
     */
    public static void toast(Context context, String toastMessage) {
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
    }
}
