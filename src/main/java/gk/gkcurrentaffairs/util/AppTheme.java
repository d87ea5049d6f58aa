/*
 * Applies night-mode colours to toolbars, tabs, cards, text, icons and dividers. A single instance
 * is kept per application object, and each check reads the day/night setting from AppPreferences,
 * so a change takes effect on the next call without rebuilding the object. In day mode,
 * updateActivityStyle and setTabBackground leave colours alone and cards turn white. The array
 * text setter, the colour filter and the divider setter apply night colours without checking the
 * mode themselves.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * Colours views for the day/night setting kept in AppPreferences.
 */
public class AppTheme {

    /**
     * Fixed night palette: a black window, dark grey cards and bars, light grey text and icons,
     * and dark grey dividers.
     */
    private static final int NIGHT_BACKGROUND = Color.BLACK;
    private static final int NIGHT_CARD = Color.rgb(33, 33, 33);
    private static final int NIGHT_TEXT = Color.LTGRAY;
    private static final int NIGHT_DIVIDER = Color.DKGRAY;

    private static AppTheme instance;
    private final Context context;

    private AppTheme(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One per application object.
     */
    public static AppTheme getInstance(Context context) {
        // A new instance replaces the old one when called with a different application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppTheme(context);
        }
        return instance;
    }

    public static boolean isDayMode(Context context) {
        return AppPreferences.isDayMode(context);
    }

    public boolean isDayMode() {
        return AppPreferences.isDayMode(context);
    }

    public boolean isNightMode() {
        return !isDayMode();
    }

    public void updateActivityStyle(Activity activity, Toolbar toolbar) {
        if (isNightMode()) {
            activity.getWindow().getDecorView().setBackgroundColor(NIGHT_BACKGROUND);
            if (toolbar != null) {
                toolbar.setBackgroundColor(NIGHT_CARD);
                toolbar.setTitleTextColor(Color.WHITE);
            }
        }
    }

    /**
     * elevation: the tabs' elevation in pixels.
     */
    public void setTabBackground(TabLayout tabLayout, int elevation) {
        if (tabLayout == null) {
            return;
        }
        // The elevation is set in both modes; only the colours depend on night mode.
        tabLayout.setElevation(elevation);
        if (isNightMode()) {
            tabLayout.setBackgroundColor(NIGHT_CARD);
            // Unselected tabs are grey and the selected tab is white.
            tabLayout.setTabTextColors(Color.GRAY, Color.WHITE);
        }
    }

    public void setCardBackgroundColor(CardView cardView) {
        if (cardView != null) {
            cardView.setCardBackgroundColor(isNightMode() ? NIGHT_CARD : Color.WHITE);
        }
    }

    public void setTextColor(TextView textView, int colorRes) {
        if (textView != null) {
            // colorRes is a colour resource id, resolved against the stored context, not a colour
            // value.
            textView.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    public void setTextColor(TextView[] textViews) {
        // Every non-null view gets the night text colour, in either mode; null entries are
        // skipped.
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextColor(NIGHT_TEXT);
            }
        }
    }

    public void setColorFilter(ImageView imageView) {
        if (imageView != null) {
            imageView.setColorFilter(NIGHT_TEXT, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setDividerColor(View divider) {
        if (divider != null) {
            divider.setBackgroundColor(NIGHT_DIVIDER);
        }
    }
}
