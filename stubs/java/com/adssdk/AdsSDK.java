// Stand-in for the ads SDK: loads and shows no ad; keeps only the "mute video ads" setting.
package com.adssdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.adssdk.util.AdsCallBack;

public class AdsSDK {

    private static final String PREFS = "ads_sdk";
    private static final String KEY_VIDEO_MUTED = "video_ads_muted";
    private static AdsSDK instance;

    private final AdsNative adsNative = new AdsNative();

    public static AdsSDK getInstance() {
        if (instance == null) {
            instance = new AdsSDK();
        }
        return instance;
    }

    public AdsNative getAdsNative() {
        return adsNative;
    }

    public void setAdoptiveBannerAdsOnView(ViewGroup adsPlaceholder, Activity activity) {
    }

    public void setAdsCallBack(String key, AdsCallBack callBack) {
    }

    public void removeAdsCallBack(String key) {
    }

    public void showVideoAdsMutedSettings(Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        new AlertDialog.Builder(activity)
                .setTitle("Video ads")
                .setMultiChoiceItems(new CharSequence[]{"Mute video ads"},
                        new boolean[]{prefs.getBoolean(KEY_VIDEO_MUTED, false)},
                        (dialog, which, isChecked) -> prefs.edit().putBoolean(KEY_VIDEO_MUTED, isChecked).apply())
                .setPositiveButton("OK", null)
                .show();
    }
}
