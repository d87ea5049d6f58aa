/*
 * Static helpers used by the editorial screens: view toggling that tolerates null, toasts, an
 * alert with only an OK button, a connectivity check, image loading against the configured content
 * host, translate and article links, and share chooser intents. Image loading, banner ads and the
 * host lookup all read their objects from the EditorialManager singleton. loadImage is normally
 * given the value of getImageBaseUrl, which stays empty until the config manager and its host map
 * exist.
 */
package com.jalvera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.adssdk.AdsSDK;
import com.jalvera.EditorialManager;

import java.util.Map;

public class AppUtils {

    /**
     * Null and empty strings both count as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * True when any character lies in the Devanagari block (U+0900 to U+097F).
     */
    public static boolean containsDevanagari(String text) {
        // Null counts as holding no Devanagari, so such text takes the English path in the speech
        // helper.
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each UTF-16 char is tested on its own, so the loop stops at the first match; for
            // "ab" followed by U+0915, it returns true at the third char.
            if (c >= '\u0900' && c <= '\u097F') return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A missing manager gives false, and so does having no active network; a network that
        // exists but is not yet connected also gives false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void showView(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNoInternetToast(Context context) {
        showToast(context, "No Internet Connection");
    }

    public static void showAlert(Context context, String title, String message) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * The ad id is not used: every screen gets the same adaptive banner.
     */
    public static void showBannerAd(RelativeLayout adView, Activity activity, int adId) {
        AdsSDK adsSdk = EditorialManager.getInstance().getAdsSdk();
        // Nothing happens when the ads SDK has not been created yet or either argument is null.
        if (adsSdk != null && adView != null && activity != null) {
            adsSdk.setAdoptiveBannerAdsOnView(adView, activity);
        }
    }

    /**
     * A translation page for the word: Hindi to English when hindi is set, else English to Hindi.
     */
    public static String getTranslateUrl(String word, boolean hindi) {
        // Uri.encode percent-encodes the word so that spaces and Devanagari survive in the query;
        // "good day" with hindi false gives sl=en, tl=hi and q=good%20day.
        return "https://translate.google.com/m?sl=" + (hindi ? "hi" : "en") + "&tl=" + (hindi ? "en" : "hi")
                + "&q=" + Uri.encode(word);
    }

    /**
     * The content host, which image names without a scheme are relative to; empty before the
     * config has loaded.
     */
    public static String getImageBaseUrl() {
        // The config manager and then the host map are each checked, so a missing piece yields the
        // empty string rather than an exception.
        if (EditorialManager.getInstance().getConfigManager() != null) {
            Map<String, String> hosts = EditorialManager.getInstance().getConfigManager().getHostAlias();
            if (hosts != null && hosts.get("gk_main_host") != null) {
                return hosts.get("gk_main_host");
            }
        }
        return "";
    }

    public static void loadImage(String url, String baseUrl, ImageView imageView, int placeholder) {
        // A null or empty url shows the placeholder at once and starts no load.
        if (isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        // Any value starting with "http" (https included) is used as it is; anything else is
        // appended to baseUrl, so "a.jpg" on base "h/" loads "h/a.jpg", and baseUrl has to end
        // with its own separator.
        String path = url.startsWith("http") ? url : baseUrl + url;
        EditorialManager.getInstance().getPicasso().load(path).placeholder(placeholder).into(imageView);
    }

    /**
     * The link the app opens an article from: category, article and the unlocked flag.
     */
    public static String getArticleUrl(int catId, int articleId) {
        // For catId 5 and articleId 42, the link ends in "article=5,42,1".
        return "https://www.edu-portal.example/gkcurrentaffairs?article=" + catId + "," + articleId + ",1";
    }

    public static void shareArticle(Context context, String text, int catId, int articleId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The article link goes on a new line after the caller's text, so the receiving app gets
        // both in one message.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\nOpen Article: " + getArticleUrl(catId, articleId));
        context.startActivity(Intent.createChooser(intent, "Share With"));
    }

    public static void shareImage(Context context, Uri imageUri, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, "Open Article: " + url);
        // The target app needs this grant to read imageUri when the uri comes from the app's own
        // content provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share With"));
    }
}
