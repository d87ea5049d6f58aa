/*
 * Checks when RateUs adds its prompt to a parent layout, which depends on dates written straight
 * into the app's shared preferences. Each test backdates "init_date" or "last_date" with hoursAgo,
 * then calls show, which builds a fresh RateUs each time so that every check rereads the stored
 * values. The tests judge visibility by the parent's child count: 0 means hidden, 1 means shown.
 * The positive button must open the store page, empty the parent and set "rate_done"; the negative
 * button only empties the parent.
 */
package com.norlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.norlevan.feature.RateUs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import gk.gkcurrentaffairs.AppTestCase;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;

/**
 * I1: the rate prompt on the home screen, and when it shows.
 */
public class RateUsTest extends AppTestCase {

    /**
     * Mode 0 is Context.MODE_PRIVATE; the tests rely on RateUs reading this same file name,
     * otherwise the backdated dates would not reach it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gk.gkcurrentaffairs", 0);
    }

    private static String hoursAgo(int hours) {
        // hours * 3600000L multiplies in long, so large values do not overflow: 600 hours gives
        // 2,160,000,000 ms, which is past int's maximum.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    /**
     * newInstance and init must run before getInstance().showUI; creating a new instance on every
     * call keeps earlier checks from affecting later ones.
     */
    private static RelativeLayout show(Activity activity) {
        RelativeLayout parent = new RelativeLayout(activity);
        RateUs.newInstance(activity).init();
        RateUs.getInstance().showUI(parent);
        return parent;
    }

    @Test
    public void homeShowsPromptAndRateOpensStorePage() throws Exception {
        // 50 hours falls inside the window the second test pins down (hidden at 48 hours, shown at
        // 60, hidden at 80), so Home should show the prompt.
        prefs().edit().putString("init_date", hoursAgo(50)).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RelativeLayout parent = home.findViewById(R.id.rl_rate_us);
        // The prompt appears only after work posted to the main looper runs, so the looper is
        // pumped until the parent gains a child.
        waitFor(() -> parent.getChildCount() > 0);
        assertTrue(texts(parent).contains("Enjoying the app?"));
        parent.findViewById(R.id.btn_positive).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=gk.gkcurrentaffairs"));
        assertEquals(0, parent.getChildCount());
        assertTrue(prefs().getBoolean("rate_done", false));
    }

    @Test
    public void promptWaitsForItsWindowFromInstall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("fresh install", 0, show(activity).getChildCount());
        prefs().edit().putString("init_date", hoursAgo(48)).commit();
        assertEquals("at the first-install time", 0, show(activity).getChildCount());
        // Past 80 hours the prompt stays hidden and init_date is rewritten, so the window starts
        // counting again from this call.
        prefs().edit().putString("init_date", hoursAgo(80)).commit();
        assertEquals("past the repeat time", 0, show(activity).getChildCount());
        assertNotEquals("window restarts from now", hoursAgo(80), prefs().getString("init_date", ""));
        prefs().edit().putString("init_date", hoursAgo(60)).commit();
        assertEquals(1, show(activity).getChildCount());
        assertFalse(prefs().getBoolean("first_install_check", true));
    }

    @Test
    public void laterDefersThenLastUsageWindowApplies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs().edit().putString("init_date", hoursAgo(60)).commit();
        RelativeLayout parent = show(activity);
        // The negative button removes the prompt but does not mark the app as rated.
        parent.findViewById(R.id.btn_negative).performClick();
        assertEquals(0, parent.getChildCount());
        assertFalse(prefs().getBoolean("rate_done", false));
        // Right after the prompt has shown, it stays hidden; it returns only once last_date is 30
        // hours back.
        assertEquals("shown just now", 0, show(activity).getChildCount());
        prefs().edit().putString("last_date", hoursAgo(30)).commit();
        assertEquals(1, show(activity).getChildCount());
    }
}
