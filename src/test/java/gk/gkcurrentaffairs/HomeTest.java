/*
 * Starts the app from the splash screen in each test and uses the home screen's features through
 * their real views. The features covered are section reordering that survives a relaunch, the
 * notification list kept in the app's database table, the profile tab's rows, the settings rows
 * and night-mode switch, and the rough pad's drawing. Also covered are the config manager's host
 * aliases and category-tree fetching. Slow work runs off the main thread, so tests poll for
 * results with waitFor. The helpers at the end tap every slider page and home tile, build each
 * activity from the intent it recorded, and check that it shows titles found in the content
 * server's JSON files; HomeSscTest reuses walkEveryTile.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalvera.activity.PointsActivity;
import com.jalvera.activity.WordsActivity;
import com.mcq.activity.MCQLeaderBoardActivity;
import com.mcq.activity.MCQTestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.activity.RoughEditorActivity;
import gk.gkcurrentaffairs.activity.SettingActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.adapter.PaidSSCSliderAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;
import server.ContentServer;

/**
 * The rest of the home screen, started as the user starts it: A2 "move to", A5 notifications,
 * A6 profile, A7 settings, A8 rough pad; then the rules they rest on.
 */
public class HomeTest extends AppTestCase {

    /**
     * Builds and sets up the splash activity, then takes the HomeActivity it starts, so each
     * caller gets a home screen reached the way a user reaches it.
     */
    private HomeActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        return next(splash, HomeActivity.class);
    }

    /**
     * Selecting the bottom-navigation item is what adds the tab's fragment, so the lookup by tag
     * only finds a view after the selection; a tag that no selection created gives a null fragment
     * and a NullPointerException.
     */
    private static View tab(HomeActivity home, int navId, String tag) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(navId);
        return home.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void moveToReordersSectionsAndTheOrderStaysAfterRestart() throws Exception {
        HomeActivity home = launch();
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        // get-home-page-extra-data: the slider's pages and the exam-target and PDF-course tiles
        waitFor(() -> {
            // Row 0 holds the slider; until the list has a child there is nothing to inspect, so
            // the condition returns false instead of failing.
            RecyclerView slider = list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.itemsRecyclerView) : null;
            // Six slider pages mean the extra home data has been applied, which the section
            // assertions below depend on.
            return slider != null && slider.getAdapter() != null && slider.getAdapter().getItemCount() == 6;
        });
        Map<String, List<CategoryProperty>> sections = AppData.getInstance().getHomePageDataMap();
        assertTrue(sections.get("Exam Target Questions").get(0).getImageUrl().endsWith("/files/images/ssc.png"));
        assertTrue(sections.get("PDF Courses").get(2).getImageUrl().endsWith("/files/images/maths_pdf.png"));
        // The slider bound again (a refresh) keeps a single auto-scroll: one page per 8 seconds.
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // countPos is the adapter's private current-page counter, read by reflection because
        // nothing public exposes it.
        int page = ReflectionHelpers.getField(list.getAdapter(), "countPos");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Advancing the main looper by 8 seconds must move countPos by exactly one page; if the
        // rebind had started a second auto-scroll, the counter would move by two.
        assertEquals(page + 1, (int) ReflectionHelpers.getField(list.getAdapter(), "countPos"));

        list.scrollToPosition(2);
        // The move-to control of the exam-target row exists only once position 2 has been bound,
        // hence the wait after scrolling.
        waitFor(() -> list.findViewWithTag("etq_change") != null);
        list.findViewWithTag("etq_change").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dialog entries are labelled from 1, so the entry at index 4 reads "Move to 5 Position".
        assertEquals("Move to 5 Position", dialog.getListView().getAdapter().getItem(4));
        shadowOf(dialog).clickOnItem(4);
        List<String> moved = new ArrayList<>(AppData.getInstance().getRankList());
        assertEquals("Exam Master", moved.get(2));
        // After the move, the rank list must hold Exam Target Questions at index 5, and Exam
        // Master must have shifted up into index 2.
        assertEquals("Exam Target Questions", moved.get(5));
        waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
            return row != null && texts(row.itemView).contains("Exam Master");
        });

        // A second launch from the splash must leave the rank list equal to the order recorded
        // before it.
        launch();
        assertEquals(moved, AppData.getInstance().getRankList());
    }

    /**
     * Writes a notification row straight into the app's database before a launch; every row gets
     * the same fixed date value, and data holds the JSON the notification tap parses.
     */
    private static void storeNotification(int notificationId, String title, String data) {
        ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_NOTIFICATION_ID, notificationId);
        values.put(DbHelper.COLUMN_TITLE, title);
        values.put(DbHelper.COLUMN_DATA, data);
        values.put(DbHelper.COLUMN_DATE, "2024-05-07");
        AppApplication.getInstance().getDBObject().getWritableDatabase().insert(DbHelper.TABLE_NOTIFICATION, null, values);
    }

    private static List<String> storedNotifications() {
        List<String> rows = new ArrayList<>();
        // Rows are ordered by COLUMN_ID, so the result follows insertion order regardless of the
        // order the screen shows them in.
        try (Cursor cursor = AppApplication.getInstance().getDBObject().getReadableDatabase().query(DbHelper.TABLE_NOTIFICATION,
                new String[]{DbHelper.COLUMN_NOTIFICATION_ID, DbHelper.COLUMN_READ}, null, null, null, null, DbHelper.COLUMN_ID)) {
            while (cursor.moveToNext()) {
                // Each row becomes its notification id plus its read flag: a row with id 8 and
                // read set to 1 gives "8 read", and any other read value gives "unread".
                rows.add(cursor.getInt(0) + (cursor.getInt(1) == 1 ? " read" : " unread"));
            }
        }
        return rows;
    }

    @Test
    public void notificationTapOpensItsArticleAndDeleteRemovesIt() throws Exception {
        storeNotification(7, "Exam calendar for the coming year published", "{\"type\":\"5\",\"nv_one\":\"2\",\"cat_id\":\"112\",\"data\":\"5009\",\"web_view\":\"true\"}");
        storeNotification(8, "Admit cards for the railway group D exam are out", "{\"type\":\"5\",\"nv_one\":\"2\",\"cat_id\":\"112\",\"data\":\"5010\",\"web_view\":\"true\"}");
        HomeActivity home = launch();
        RecyclerView list = tab(home, R.id.nav_notification, "notification").findViewById(R.id.itemsRecyclerView);
        waitFor(() -> list.getChildCount() == 2);
        // Notification 8 was inserted last but is shown at child 0, so the list puts later rows
        // first.
        assertEquals("Admit cards for the railway group D exam are out", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Tapping notification 8 must open DescActivity with its data field 5010 as an int extra
        // and mark only that row read, giving "7 unread" and "8 read" in id order.
        list.getChildAt(0).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(5010, article.getIntExtra(AppConstant.DATA, 0));
        assertEquals(List.of("7 unread", "8 read"), storedNotifications());

        // Child 1 is notification 7; its delete button removes the database row as well as the
        // list item.
        list.getChildAt(1).findViewById(R.id.adp_iv_delete).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("8 read"), storedNotifications());
        assertTrue(texts(list).contains("Admit cards for the railway group D exam are out"));

        // Back on the screen, the reload reads the rows on its own thread; the list shown changes
        // only when they reach the main thread.
        storeNotification(10, "Answer keys of the bank clerk exam released", "{\"type\":\"5\",\"nv_one\":\"2\",\"cat_id\":\"112\",\"data\":\"5009\",\"web_view\":\"true\"}");
        // The reload goes through AsyncTask's shared pool, whose completed-task count is recorded
        // before onResume to detect when the reload task has finished.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = tasks.getCompletedTaskCount();
        home.getSupportFragmentManager().findFragmentByTag("notification").onResume();
        // The loop sleeps in 20 ms steps until at least one more task has completed and none is
        // active, giving up after 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; (tasks.getCompletedTaskCount() == done || tasks.getActiveCount() > 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Although the background read has finished and row 10 is stored, the adapter still holds
        // one item because the result has not yet been handed to the main thread; the following
        // wait sees both rows.
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void profileSignsInAndOpensItsRows() {
        HomeActivity home = launch();
        View profile = tab(home, R.id.nav_profile, "profile");
        TextView login = profile.findViewById(R.id.tv_login);
        assertEquals("Login", login.getText().toString());
        // Tapping Login signs in a local user in place, turning the label into "Profile" and
        // filling the user name.
        login.performClick();
        assertEquals("Profile", login.getText().toString());
        assertEquals("Local User", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());

        profile.findViewById(R.id.ll_profile_leaderboard).performClick();
        // The leaderboard row starts an activity inside the app, so next() is used to reach it,
        // while the external rows below are checked only by their intents.
        next(home, MCQLeaderBoardActivity.class);
        profile.findViewById(R.id.ll_profile_share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        profile.findViewById(R.id.ll_profile_more).performClick();
        // The more-apps row opens a Play Store developer page, so only the start of the URI is
        // compared.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));
        profile.findViewById(R.id.ll_profile_rate).performClick();
        // The rate row opens the Play Store details page of this build's own package through a
        // market URI.
        assertEquals("market://details?id=gk.gkcurrentaffairs", shadowOf(home).getNextStartedActivity().getDataString());
        profile.findViewById(R.id.ll_profile_add_points).performClick();
        next(home, PointsActivity.class);
        profile.findViewById(R.id.ll_profile_vocabulary).performClick();
        next(home, WordsActivity.class);
    }

    /**
     * The settings screen is built from the exact intent the home menu started and returned as a
     * controller, so callers can see the new instance when a night-mode change recreates it.
     */
    private ActivityController<SettingActivity> openSettings() {
        HomeActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.action_setting);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup();
    }

    private static void tapRow(SettingActivity settings, int row) {
        RecyclerView rows = settings.findViewById(R.id.itemsRecyclerView);
        // Rows are addressed by child index, so this assumes the settings list has laid out its
        // rows in a fixed order starting at 0.
        rows.getChildAt(row).performClick();
    }

    /**
     * Activities that tests leave open stay in AppCompat's list of live activities, and a
     * night-mode change recreates every one of them (Robolectric loops on those of earlier
     * tests): forget all but these.
     */
    @SuppressWarnings("unchecked")
    private static void forgetOpenActivitiesBut(AppCompatActivity... live) throws Exception {
        // sActivityDelegates is a private static collection of weak references in
        // AppCompatDelegate, reached by reflection.
        Field field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        field.setAccessible(true);
        List<AppCompatDelegate> keep = new ArrayList<>();
        // The keep list holds the delegates of the activities that must survive.
        for (AppCompatActivity activity : live) keep.add(activity.getDelegate());
        ((Collection<WeakReference<AppCompatDelegate>>) field.get(null)).removeIf(ref -> !keep.contains(ref.get()));
    }

    @Test
    public void settingsRefreshPolicyVideoAdsAndNightMode() throws Exception {
        ActivityController<SettingActivity> controller = openSettings();
        SettingActivity settings = controller.get();
        // Row 0 resets the network: a progress dialog shows at once and closes when the config
        // reload ends, followed by a success toast.
        tapRow(settings, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals("Congrats, Network is Reset.", ShadowToast.getTextOfLatestToast());

        tapRow(settings, 1);
        // Row 1 opens the privacy policy in BrowserActivity, with the page's URL passed in the
        // "data" extra.
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://app.example/privacy-policy", policy.getStringExtra("data"));

        tapRow(settings, 2);
        assertEquals("Video ads", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Old activities must be dropped before the switch is tapped, because the night-mode
        // change recreates every activity still in AppCompat's list.
        forgetOpenActivitiesBut(settings, HomeActivity.getInstance());
        settings.findViewById(R.id.switch_night_mode).performClick();
        // The tap must both store night mode in the app's preferences and set AppCompat's default
        // mode to MODE_NIGHT_YES.
        assertFalse(AppPreferences.isDayMode(settings));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Recreation swaps the controller's activity, and the new instance must read the stored
        // mode back into a checked switch.
        waitFor(() -> controller.get() != settings);
        assertTrue(((Switch) controller.get().findViewById(R.id.switch_night_mode)).isChecked());
    }

    @Test
    public void refreshWithTheConfigServerDownClosesTheDialogWithAnError() throws Exception {
        SettingActivity settings = openSettings().get();
        // Pointing the config server at an unreachable local address makes the reset request fail,
        // so the dialog must still close, this time with the error toast.
        ConfigPreferences.setConfigServerUrl(settings, "http://127.0.0.1:1/");
        tapRow(settings, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals("Error, Please try later", ShadowToast.getTextOfLatestToast());
    }

    /** The points of the line the pad draws (Robolectric's canvas keeps what is drawn on it). */
    private static int drawnPoints(View view) {
        // The bitmap takes the view's own size, so the view must already be laid out:
        // Bitmap.createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // No path paint recorded counts as zero points; otherwise only the first path drawn is
        // measured.
        return shadowOf(canvas).getPathPaintHistoryCount() == 0 ? 0 : shadowOf(shadowOf(canvas).getDrawnPath(0)).getPoints().size();
    }

    private static void touch(View view, int action, float x, float y) {
        // A down time of 0 and a meta state of 0 are enough for the pad's touch handling; the
        // event is recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void roughPadDrawsClearsAndShares() {
        HomeActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.action_rough_work);
        RoughEditorActivity pad = next(home, RoughEditorActivity.class);
        ViewGroup sheet = pad.findViewById(R.id.sdv_rough);
        View drawing = sheet.getChildAt(0);
        assertEquals(0, drawnPoints(drawing));
        touch(drawing, MotionEvent.ACTION_DOWN, 10, 10);
        touch(drawing, MotionEvent.ACTION_MOVE, 120, 90);
        touch(drawing, MotionEvent.ACTION_UP, 120, 90);
        // A down at (10, 10) followed by a move to (120, 90) yields a path of two points; the up
        // event at the same spot adds none.
        assertEquals(2, drawnPoints(drawing));

        shadowOf(pad).clickMenuItem(R.id.action_clear);
        assertEquals(1, sheet.getChildCount());
        // Clear swaps in a new drawing view instead of emptying the old one, so the sheet keeps
        // one child but not the same instance.
        assertNotSame(drawing, sheet.getChildAt(0));
        // The new view is drawn only after the main looper runs, so it is idled before its points
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, drawnPoints(sheet.getChildAt(0)));

        shadowOf(pad).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(pad).getNextStartedActivity().getAction());
    }

    @Test
    public void everyHostAliasTheCodeNamesReachesTheServerAndAnUnknownOneFails() throws Exception {
        launch();
        ConfigManager config = AppApplication.getInstance().getConfigManager();
        // getData is called only after the config has loaded, since the aliases are resolved from
        // the loaded config.
        waitFor(config::isConfigLoaded);
        Map<String, String> answers = new HashMap<>();
        String[] hosts = {"gk_main_host", "translater_host", "leaderboard_host", "gk_paid", "host_word_translate",
                "video_content", "download_pdf", "no_such_host"};
        for (String host : hosts) {
            Map<String, String> params = new HashMap<>();
            params.put("parent_id", "103");
            // Each callback records success and body under its alias, and every call uses the same
            // endpoint with parent_id 103, so each known alias should return the same data.
            config.getData(ConfigManager.GET, host, "get-home-data", params, (isSuccess, response) -> answers.put(host, isSuccess + " " + response));
        }
        // All eight answers, including the failing one, must arrive before any is checked.
        waitFor(() -> answers.size() == hosts.length);
        for (String host : hosts) {
            boolean known = !host.equals("no_such_host");
            // Known aliases must succeed with a body containing "Railway Jobs"; for no_such_host
            // the expected value is false, which holds as long as its answer is not both a success
            // and containing that text.
            assertEquals(host + ": " + answers.get(host), known, answers.get(host).startsWith("true") && answers.get(host).contains("Railway Jobs"));
        }
    }

    @Test
    public void categoryTreeStoresItsIdsAndNeitherAGoneHomeNorAnEmptyImageFails() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The home screen is built through a controller from the splash's next intent, so the test
        // can later destroy it explicitly.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        // An image URL on the first PDF course means the extra home data has been applied before
        // the category fetch starts.
        waitFor(() -> AppData.getInstance().getHomePageDataMap().get("PDF Courses").get(0).getImageUrl() != null);
        // A fetched category tree leaves its categories' ids in the important-updates setting.
        CategoryProperty banks = new CategoryProperty();
        banks.setId(109);
        boolean[] fetched = {false};
        new NetworkUtil(home).getCategoryData(null, banks, "gk_main_host", new NetworkUtil.HomeDataCallback<CategoryBean>() {
            public void onSuccess(ArrayList<CategoryBean> data, List<ServerCatListBean> listLatest, String imageURl) {}
            public void onFailure(Exception e) {}
            // fetched is set by the first onDataRefresh(false) and stays set, since |= never
            // clears it.
            public void onDataRefresh(boolean b) { fetched[0] |= !b; }
        });
        waitFor(() -> fetched[0]);
        // The ids of the fetched category tree under 109 must be stored as the string "[245,
        // 244]".
        assertEquals("[245, 244]", AppPreferences.getImpUpdates(home));

        // An image with no URL or no view loads nothing.
        SupportUtil.loadImage(new ImageView(home), "", R.drawable.place_holder_cat);
        SupportUtil.loadImage(null, "https://app.example/files/images/ssc.png", R.drawable.place_holder_cat);
        // The badge count asked for after the home screen is gone.
        controller.pause().stop().destroy();
        int logged = ShadowLog.getLogsForTag("DbHelper").size();
        SupportUtil.getImpCountFromDB();
        // Asking for the badge count after the home screen is destroyed must add no DbHelper log
        // entries, compared by count before and after.
        assertEquals(logged, ShadowLog.getLogsForTag("DbHelper").size());
    }

    @Test
    public void aNotificationWithBadDataOpensNothingAndStaysUnread() throws Exception {
        // The notification's data is not JSON, so a tap has no target to open.
        storeNotification(9, "Broken notification", "not json");
        HomeActivity home = launch();
        RecyclerView list = tab(home, R.id.nav_notification, "notification").findViewById(R.id.itemsRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // A failed tap must not mark the row read.
        assertEquals(List.of("9 unread"), storedNotifications());
    }

    @Test
    public void everyTileOpensAScreenWithItemsOfItsOwn() throws Exception {
        HomeActivity home = launch();
        waitFor(() -> AppData.getInstance().getHomePageDataMap().get("PDF Courses").get(0).getImageUrl() != null);
        // The expected list follows the slider's page order: the updates list's title, the paid
        // toast, a Play Store link, two more paid toasts, and the exam-calendar page.
        assertEquals(List.of("Important Updates", PAID, "market://details?id=com.example.quizpractice", PAID, PAID,
                "https://app.example/exam-calendar"), tapEveryBanner(home));
        walkEveryTile(home);
    }

    private static final String PAID = "Paid content is not available in this version.";

    /**
     * Taps each banner of the home slider once (page types 4, 2, 5, 1, 3, 6 in the data): what
     * it leads to, the title of the updates list, the page opened or the toast.
     */
    private static List<String> tapEveryBanner(HomeActivity home) throws Exception {
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        RecyclerView slider = list.getChildAt(0).findViewById(R.id.itemsRecyclerView);
        // Measuring the slider 10000 pixels wide lets all six pages be laid out at once, so each
        // position has a view holder to click.
        slider.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 10000, 600);
        List<String> led = new ArrayList<>();
        for (int i = 0; i < slider.getAdapter().getItemCount(); i++) {
            // The toast count is recorded before each tap so that a toast from an earlier page is
            // not taken for this page's toast.
            int toasts = ShadowToast.shownToastCount();
            slider.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(ImpCategoryActivity.class.getName())) {
                // The updates list is built and waited on until a known update title shows, so its
                // action-bar title is read only after the screen has loaded.
                ImpCategoryActivity updates = Robolectric.buildActivity(ImpCategoryActivity.class, intent).setup().get();
                waitFor(() -> texts(updates.getWindow().getDecorView()).contains("Registration for the state police constable exam opens"));
                led.add(updates.getSupportActionBar().getTitle().toString());
            } else {
                // No intent records the new toast, or "nothing" when none appeared; an intent
                // records its data URI, falling back to its "data" extra.
                led.add(intent == null ? ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "nothing"
                        : intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra("data"));
            }
        }
        return led;
    }

    /** Screens that list nothing from the content server: the app's own lists and the tools. */
    private static final Set<String> NO_SERVER_LIST = Set.of("NewsPaperActivity", "ClassesActivity", "CalenderActivity",
            "DictioneryActivity", "SpellCheckerActivity", "PronunciationActivity", "BrowserActivity");

    /**
     * Taps every tile of the home list (of each build's home) and every entry of a notes/MCQ
     * chooser it opens: each screen shows at least two items of the content server's data (by
     * their titles) besides the tile's own title.
     */
    static void walkEveryTile(HomeActivity home) throws Exception {
        Set<String> titles = new HashSet<>();
        // The data directory comes from ContentServer's system property, falling back to its
        // default; every .json file in it contributes titles.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(System.getProperty(ContentServer.DATA_PROPERTY, ContentServer.DEFAULT_DATA)), "*.json")) {
            for (Path file : files) addTitles(JsonParser.parseString(Files.readString(file)), titles);
        }
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            // The tiles are collected again on each pass, because tiles() scrolls and rebinds the
            // row and views found earlier may have been replaced.
            for (int i = 0; i < tiles(list, row).size(); i++) {
                View tile = tiles(list, row).get(i);
                // A tile's first text is taken as its name, both for error messages and to exclude
                // it from the titles counted.
                String name = texts(tile).get(0);
                tile.performClick();
                Activity screen = open(home, name);
                // A screen without ll_notes is a plain list and is checked directly; a screen with
                // it is a chooser whose entries are each opened and checked.
                if (screen.findViewById(R.id.ll_notes) == null) {
                    showsItems(screen, name, titles);
                    continue;
                }
                for (int entry : new int[]{R.id.ll_study, R.id.ll_notes, R.id.ll_mcq, R.id.ll_pdf}) {
                    if (screen.findViewById(entry) != null) {
                        screen.findViewById(entry).performClick();
                        showsItems(open(screen, name), name, titles);
                    }
                }
                // A hub's Play: a test of the hub's own questions.
                if (screen.findViewById(R.id.ll_play) != null) {
                    screen.findViewById(R.id.ll_play).performClick();
                    // Play starts its test asynchronously, so the test waits for an intent before
                    // taking it.
                    waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
                    Activity test = open(screen, name + " Play");
                    assertEquals(name, MCQTestActivity.class, test.getClass());
                    // The counter starting with "1/" shows the test has loaded its questions and
                    // is on the first one.
                    waitFor(() -> ((TextView) test.findViewById(R.id.mcq_tv_count)).getText().toString().startsWith("1/"));
                }
            }
        }
    }

    /**
     * Walks the JSON tree, collecting values under keys named exactly "title" or "option_question"
     * and recursing into every other value; a collected value must be a JSON primitive for
     * getAsString.
     */
    private static void addTitles(JsonElement data, Set<String> titles) {
        if (data.isJsonArray()) data.getAsJsonArray().forEach(item -> addTitles(item, titles));
        if (data.isJsonObject()) data.getAsJsonObject().entrySet().forEach(field -> {
            if (field.getKey().matches("title|option_question")) titles.add(field.getValue().getAsString());
            else addTitles(field.getValue(), titles);
        });
    }

    /** The tiles of a home row: its views tagged like "db_ll_1" or "sl1_click_1", or the cards of its booster strip. */
    private static List<View> tiles(RecyclerView list, int row) {
        // Scrolling and idling the main looper binds the row, so its view holder exists when it is
        // looked up.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> tiles = new ArrayList<>();
        addTiles(list.findViewHolderForAdapterPosition(row).itemView, tiles);
        return tiles;
    }

    private static void addTiles(View view, List<View> tiles) {
        // The whole tag must match: "db_ll_1" and "sl1_click_1" match, while "em_change" and
        // "db_ll_12" do not, because only one trailing digit is allowed.
        if (view.getTag() != null && view.getTag().toString().matches("\\w+_(ll|click)_\\d")) tiles.add(view);
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PaidSSCSliderAdapter) {
            // A booster strip is laid out wide so all its cards exist as children, and each card
            // is taken as a tile without searching inside it.
            view.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 10000, 600);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tiles.add(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof ViewGroup) {
            // Other view groups are searched through all their children, including a tagged view
            // that is itself a group.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) addTiles(((ViewGroup) view).getChildAt(i), tiles);
        }
    }

    private static Activity open(Activity from, String tile) throws Exception {
        // Each call takes and removes the next started intent, so repeated taps must each be
        // followed by one open.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(tile + " opened nothing", intent != null);
        // The activity class is loaded by name from the intent's component and built with that
        // intent, so the screen sees the same extras the tap sent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void showsItems(Activity screen, String tile, Set<String> titles) throws Exception {
        View view = screen.getWindow().getDecorView();
        try {
            // The check passes for screens in NO_SERVER_LIST, or when at least two distinct texts
            // on screen are content-server titles other than the tile's own name.
            waitFor(() -> NO_SERVER_LIST.contains(screen.getClass().getSimpleName()) || texts(view).stream()
                    .filter(text -> titles.contains(text) && !text.equals(tile)).distinct().count() >= 2);
        } catch (AssertionError e) {
            // When the wait fails with an AssertionError, it is rethrown with the tile, the screen
            // class and every text shown, to show what the screen listed instead.
            throw new AssertionError(tile + ": " + screen.getClass().getSimpleName() + " shows " + texts(view));
        }
    }
}
