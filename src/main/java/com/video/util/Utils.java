/*
 * Shared helpers for the video screens: text and date formatting, network and toast checks, one
 * blocking progress dialog, image loading, card binding and ad placement. Image loading goes
 * through the Picasso instance held by VideoManager, and the ad helpers go through the AdsSDK
 * singleton. Each helper does nothing when that instance or its target view is null, so callers
 * need not check first. The progress dialog is held in a static field shared by every screen, so
 * only one is tracked at a time.
 */
package com.video.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.adssdk.AdsSDK;
import com.adssdk.NativeUnifiedAdsFullViewHolder;
import com.video.R;
import com.video.VideoManager;
import com.video.fragment.ContentFragment;
import com.video.fragment.SubCategoryFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * The one dialog that showProgress opened; hideProgress sets it back to null.
     */
    private static ProgressDialog progressDialog;

    public static boolean isEmpty(String text) {
        // Treats null, "", text made only of whitespace and the literal word "null" in any case as
        // empty, so values that arrive as the string "null" are handled like missing ones.
        return TextUtils.isEmpty(text) || text.trim().isEmpty() || text.equalsIgnoreCase("null");
    }

    /**
     * Type 2 lists the videos of a category; any other type lists its sub-categories.
     */
    public static Fragment createFragment(int type) {
        if (type == 2) {
            return new ContentFragment();
        }
        return new SubCategoryFragment();
    }

    public static boolean isNetworkAvailable(Context context) {
        // getSystemService can return null; in that case, and when there is no active network, the
        // result is false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showNoNetwork(Context context) {
        showToast(context, "No Internet Connection");
    }

    public static void showProgress(String message, Activity activity) {
        // Any earlier dialog is dismissed first, so the static field never loses track of one that
        // is still showing.
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(isEmpty(message) ? "Please wait..." : message);
        // The user cannot dismiss the dialog, so the caller must call hideProgress on every
        // outcome, errors included.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later showProgress always starts
        // fresh.
        progressDialog = null;
    }

    public static int getAttrColor(int colorRes, Context context) {
        // colorRes is read as a colour resource id through ContextCompat, not as a theme
        // attribute.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * HTML as plain text, for the short descriptions of list rows.
     */
    public static String formatText(String html) {
        // Returns plain text with all markup dropped and the ends trimmed; toDisplayText below
        // keeps the styled Spanned instead.
        return isEmpty(html) ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    public static CharSequence toDisplayText(String html) {
        return isEmpty(html) ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static Date parseDate(String text, String pattern) {
        if (isEmpty(text)) {
            return null;
        }
        try {
            // Locale.ENGLISH makes month names parse the same on any device language. A new
            // formatter is built on each call, so no SimpleDateFormat is shared between threads.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            // A text that does not match the pattern gives null, which formatDate then turns into
            // "".
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as "dd MMM yyyy"; "" when it does not parse.
     */
    public static String formatDateString(String dateTime) {
        return formatDate(parseDate(dateTime, "yyyy-MM-dd HH:mm:ss"), "dd MMM yyyy");
    }

    public static void loadImage(ImageView imageView, String url) {
        if (imageView != null && !isEmpty(url) && VideoManager.getInstance() != null && VideoManager.getInstance().getPicasso() != null) {
            // The full URL must be passed; nothing is loaded, and the view is left as it was, when
            // it is empty or Picasso is not set up.
            VideoManager.getInstance().getPicasso().load(url).into(imageView);
        }
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String url, int placeholder) {
        if (imageView == null) {
            return;
        }
        if (!isEmpty(url) && VideoManager.getInstance() != null && VideoManager.getInstance().getPicasso() != null) {
            VideoManager.getInstance().getPicasso().load(url).placeholder(placeholder).into(imageView);
        } else {
            // With no URL or no Picasso, the placeholder resource is shown directly, so the view
            // never keeps an older image.
            imageView.setImageResource(placeholder);
        }
    }

    /**
     * The category strip of a video's page: its title and image on the category's colour.
     */
    public static void bindCategoryCard(View card, ImageView imageView, View holder, String imageBaseUrl,
                                        String image, String title, TextView titleView, String color) {
        // Passes colour before the title view, in the order bindCard takes them.
        bindCard(card, imageView, holder, imageBaseUrl, image, color, titleView, title);
    }

    /**
     * The card of a video row: its title and image on the card's colour.
     */
    public static void bindVideoCard(View card, ImageView imageView, View holder, String imageBaseUrl,
                                     String image, String color, TextView titleView, String title) {
        bindCard(card, imageView, holder, imageBaseUrl, image, color, titleView, title);
    }

    /**
     * The card is hidden when it has neither title nor image; a missing or bad colour falls back to
     * colorPrimary.
     */
    private static void bindCard(View card, ImageView imageView, View holder, String imageBaseUrl,
                                 String image, String color, TextView titleView, String title) {
        if (card == null) {
            return;
        }
        // A card with text but no image stays visible with its image view hidden; only the absence
        // of both hides the whole card.
        if (isEmpty(title) && isEmpty(image)) {
            card.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setText(isEmpty(title) ? "" : title);
        }
        if (holder != null) {
            // colorPrimary is the default: if the colour is, say, "#1E88E5" or a name such as
            // "red", parseColor replaces it, but a value like "abc" throws, and the default is
            // kept.
            int background = getAttrColor(R.color.colorPrimary, holder.getContext());
            if (!isEmpty(color)) {
                try {
                    background = Color.parseColor(color);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            holder.setBackgroundColor(background);
        }
        if (imageView != null) {
            if (isEmpty(image)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // The URL is plain concatenation, so imageBaseUrl must end with the path separator
                // for a bare file name to resolve.
                loadImageWithPlaceholder(imageView, imageBaseUrl + image, R.drawable.exam_place_holder);
            }
        }
    }

    public static void loadBannerAd(RelativeLayout adHolder, Activity activity) {
        if (AdsSDK.getInstance() != null && adHolder != null && activity != null) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(adHolder, activity);
        }
    }

    public static void loadNativeAd(RelativeLayout adHolder, int layoutRes, boolean isInLine) {
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null && adHolder != null) {
            // The layout is inflated without a parent, and earlier children are removed first, so
            // the holder ends up with only the new ad view.
            View view = LayoutInflater.from(adHolder.getContext()).inflate(layoutRes, null, false);
            adHolder.removeAllViews();
            adHolder.addView(view);
            // The SDK fills the views inside the holder and caches the ad; isInLine is passed
            // through as it is.
            AdsSDK.getInstance().getAdsNative().bindAndCacheNativeAd(new NativeUnifiedAdsFullViewHolder(adHolder), isInLine);
        }
    }
}
