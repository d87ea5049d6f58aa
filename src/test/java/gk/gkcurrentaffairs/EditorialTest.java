/*
 * Drives the editorial screens in Robolectric the way a user reaches them: splash, then home, then
 * the editorial tile or a profile row. Each test checks both what the screens show and the rows
 * the module's SQLite store holds. The helpers work as one pattern: settle pumps the main looper
 * until a condition holds, open follows and checks the intent the last screen started, and row and
 * page find content on screen by its visible text. The module's static singletons are nulled by
 * reflection before each test. Several tests run work through backgroundOnly to show that lists
 * take their results only on the main thread.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.jalvera.EditorialManager;
import com.jalvera.activity.ETCategoryActivity;
import com.jalvera.activity.ETSearchActivity;
import com.jalvera.activity.ETSubCatActivity;
import com.jalvera.activity.EditorialMultipleActivity;
import com.jalvera.activity.PointsActivity;
import com.jalvera.activity.TranslatorActivity;
import com.jalvera.activity.WordsActivity;
import com.jalvera.model.PageData;
import com.jalvera.model.Question;
import com.jalvera.model.ViewSettings;
import com.jalvera.util.AppPrefs;
import com.jalvera.util.EditorialHelper;
import com.jalvera.util.cache.EditorialDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;

/**
 * G1–G6, the editorial module, started from the home tile or the profile rows with the content
 * server running; then the rules its screens rest on.
 */
public class EditorialTest extends AppTestCase {

    /** The module keeps singletons bound to the first app: each test starts with its own. */
    @Before
    public void freshModule() throws Exception {
        // The strings are the static field names; getDeclaredField throws NoSuchFieldException if
        // one is renamed, so every test then fails in setup instead of quietly sharing state.
        clear(EditorialManager.class, "instance");
        clear(EditorialDatabase.class, "instance");
        clear(EditorialDatabase.class, "database");
        clear(EditorialHelper.class, "instance");
        clear(AppPrefs.class, "instance");
    }

    /**
     * Reads a private field by reflection; owner is the instance whose value is read, and the only
     * caller passes the helper so it can reach its speech engine.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Passing null as the owner only works for static fields; a non-static name would make
     * Field.set throw NullPointerException.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper, its clock moving on for the screens' delayed posts, until the condition holds. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, 30 seconds, while the looper's own clock moves 100 ms
        // per pass.
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before any idling, so an already true condition returns at once
        // without moving the clock.
        while (!condition.call()) {
            // Fails the test with "timed out" instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background threads, such as network calls, time to finish
            // between passes.
            Thread.sleep(20);
        }
    }

    /**
     * Runs the action and the background part of the tasks it starts, and nothing on the main
     * thread: what the tasks hand over there waits for the next settle.
     */
    private static <T> T backgroundOnly(Callable<T> action) throws Exception {
        // A PausedExecutorService queues what is submitted instead of running it, and
        // overrideExecutor sends AsyncTask background work there.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        try {
            T result = action.call();
            // runAll runs the queued background work on this thread after the action returns; what
            // that work posts to the main looper stays queued, because the paused looper is not
            // idled here.
            tasks.runAll();
            return result;
        } finally {
            // Restored in finally, even when the action throws, so later AsyncTasks in the same
            // test run on the default executor again.
            ShadowPausedAsyncTask.overrideExecutor(null);
            tasks.shutdown();
        }
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call for the same
        // start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives create, start, resume and visible; the controller is returned so a test can
        // later pause, resume or recreate the screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static HomeActivity home() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        // The screens reached from home are read only after the config manager reports the config
        // loaded.
        settle(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        return home;
    }

    private static ETCategoryActivity editorialTile() throws Exception {
        HomeActivity home = home();
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        // The tile with tag "db_ll_4" exists only once the home list has bound that row, hence the
        // wait before the click.
        settle(() -> list.findViewWithTag("db_ll_4") != null);
        list.findViewWithTag("db_ll_4").performClick();
        return next(home, ETCategoryActivity.class);
    }

    private static HomeActivity profileRow(int id) throws Exception {
        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_profile);
        // The row is looked up by id on the home activity only after the bottom bar switched to
        // the profile item.
        home.findViewById(id).performClick();
        return home;
    }

    /** The list of the category screen's tab at that position. */
    private static RecyclerView tab(ETCategoryActivity category, int position) {
        // "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives its
        // fragments; until the pager has created that page findFragmentByTag returns null and
        // getView throws NullPointerException.
        return category.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position)
                .getView().findViewById(R.id.itemsRecyclerView);
    }

    /** The row of the list showing that text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only children now laid out are searched, so a row scrolled off screen counts as absent;
        // tests scroll before they look.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static EditorialMultipleActivity readerFromLatest(String title) throws Exception {
        ETCategoryActivity category = editorialTile();
        RecyclerView latest = tab(category, 0);
        // Waits for the row in the Latest tab, taps it, then waits until the reader's current page
        // shows that same title.
        settle(() -> row(latest, title) != null);
        row(latest, title).performClick();
        EditorialMultipleActivity reader = next(category, EditorialMultipleActivity.class);
        settle(() -> page(reader) != null && texts(page(reader)).contains(title));
        return reader;
    }

    /** The reader's page now shown. */
    private static View page(EditorialMultipleActivity reader) {
        ViewPager pager = reader.findViewById(R.id.vp_detail);
        // Pages carry the tag "pager_item" plus their position; the result is null until the
        // current page exists, which is why callers test for null first.
        return pager.findViewWithTag("pager_item" + pager.getCurrentItem());
    }

    private static TextView description(EditorialMultipleActivity reader) {
        return page(reader).findViewById(R.id.tv_desc);
    }

    /** The tap target of one word of the text. */
    private static ClickableSpan word(TextView text, String word) {
        Spanned spanned = (Spanned) text.getText();
        // Each word is a separate span; the match is exact and case-sensitive, so "water" does not
        // find "Water".
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(word)) return span;
        }
        // Failing with the word's name shows which word the text lacked.
        throw new AssertionError("no word " + word);
    }

    private static EditorialDatabase store() {
        // Reached through the manager each time, so after freshModule it is the database bound to
        // this test's application.
        return EditorialManager.getInstance().getDataStore(AppApplication.getInstance());
    }

    private static int count(String sql, String... args) {
        // The query must yield one row with an integer in column 0, as COUNT(*) does;
        // try-with-resources closes the cursor.
        try (Cursor cursor = store().getReadableDatabase().rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The text-to-speech engine of the module, reported ready as a device's engine does. */
    private static TextToSpeech speechReady() throws Exception {
        // The helper's private textToSpeech field holds the engine the shadow reports on.
        EditorialHelper helper = EditorialManager.getInstance().getHelper(AppApplication.getInstance());
        TextToSpeech speech = (TextToSpeech) field(EditorialHelper.class, helper, "textToSpeech");
        // The init listener captured by the shadow is called by hand; callers invoke this after
        // the tap that asks for speech, then read what was spoken.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return speech;
    }

    private static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editorialTileOpensTabsPagesAndBookmarks() throws Exception {
        ETCategoryActivity category = editorialTile();
        // The screen's title comes from the name "Editorial".
        assertEquals("Editorial", category.getSupportActionBar().getTitle().toString());
        TabLayout tabs = category.findViewById(R.id.tabs);
        // Three tabs: Latest at 0, Category at 1, the bookmarks list at 2.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Category", tabs.getTabAt(1).getText().toString());
        RecyclerView latest = tab(category, 0);
        settle(() -> row(latest, "Water for every home") != null);
        // Scrolling to the end asks for the next page until the server has no more.
        settle(() -> {
            // Each pass scrolls to the last item so the list asks for another page; the loop ends
            // once the last server title is on screen.
            latest.scrollToPosition(latest.getAdapter().getItemCount() - 1);
            return row(latest, "Keeping rivers alive") != null;
        });
        // Twelve titled editorials of category 2027 are stored once every page has been loaded.
        assertEquals(12, count("SELECT COUNT(*) FROM editorial_list WHERE cat_id=2027 AND title IS NOT NULL"));
        // Scrolled back so the first row is laid out again and can be found.
        latest.scrollToPosition(0);
        settle(() -> row(latest, "Water for every home") != null);
        // The save control writes is_fav at once, since the next line checks it without waiting.
        row(latest, "Water for every home").findViewById(R.id.ll_item_save).performClick();
        assertEquals(1, count("SELECT COUNT(*) FROM editorial_list WHERE id=70112 AND is_fav=1"));
        RecyclerView fav = tab(category, 2);
        // The bookmarks tab at position 2 lists the saved editorial, and only it.
        settle(() -> row(fav, "Water for every home") != null);
        assertEquals(1, fav.getAdapter().getItemCount());
    }

    private static List<Question> editorials(String json) {
        // The anonymous TypeToken subclass carries the generic type List<Question> to Gson, which
        // erasure would otherwise lose.
        return ConfigManager.getGson().fromJson(json, new TypeToken<List<Question>>() {
        }.getType());
    }

    @Test
    public void failedPageLeavesNoLoadMoreIndicator() throws Exception {
        // Stored editorials, listed while the server cannot be reached: the next page fails too.
        AppApplication app = AppApplication.getInstance();
        // Port 1 on the loopback address refuses connections, so every request fails quickly.
        ConfigPreferences.setConfigServerUrl(app, "http://127.0.0.1:1/");
        // The module is reached only after the URL is changed.
        app.getEditorialSdk();
        store().runInTransaction(() -> {
            // Saved under category 2027, the same id the screen below is opened with through
            // withWidth.
            store().saveEditorials(editorials("[{\"id\":70112,\"title\":\"Water for every home\",\"category_id\":202702}]"), 2027, false);
            return null;
        });
        Intent open = new Intent(app, ETCategoryActivity.class).putExtra("cat_property", ViewSettings.create().withWidth(2027).withName("Editorial"));
        RecyclerView latest = tab(Robolectric.buildActivity(ETCategoryActivity.class, open).setup().get(), 0);
        settle(() -> row(latest, "Water for every home") != null);
        // Half a second more lets the failed request for the next page finish and the screen
        // react.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The load-more indicator sits two parents above the list.
        assertEquals(View.GONE, ((View) latest.getParent().getParent()).findViewById(R.id.ll_load_more).getVisibility());
    }

    @Test
    public void categoryTabOpensSubCategoryWithItsEditorials() throws Exception {
        ETCategoryActivity category = editorialTile();
        ((ViewPager) category.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The Category tab lists the sub-categories.
        RecyclerView subCategories = tab(category, 1);
        settle(() -> row(subCategories, "The Hindu Editorial") != null);
        assertNotNull(row(subCategories, "Indian Express Editorial"));
        row(subCategories, "The Hindu Editorial").performClick();
        // open keeps the controller so the screen can be recreated at the end.
        ActivityController<ETSubCatActivity> turned = open(category, ETSubCatActivity.class);
        ETSubCatActivity sub = turned.get();
        assertEquals("The Hindu Editorial", sub.getSupportActionBar().getTitle().toString());
        RecyclerView list = sub.findViewById(R.id.itemsRecyclerView);
        // The sub-category screen shows only its own editorials.
        settle(() -> row(list, "Health care in villages") != null);
        settle(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return row(list, "Keeping rivers alive") != null;
        });
        // The six editorials of this sub-category and the ad slot before the third.
        assertEquals(7, list.getAdapter().getItemCount());
        // The database holds six titled rows for sub-category 202701, against seven adapter items.
        assertEquals(6, count("SELECT COUNT(*) FROM editorial_list WHERE sub_cat_id=202701 AND title IS NOT NULL"));
        // Turned, the screen keeps its one list.
        turned.recreate();
        // After recreate the fragment manager holds exactly one fragment, so the restored list is
        // not added a second time.
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void readerPagesMarksReadTranslatesWordsAndBookmarks() throws Exception {
        EditorialMultipleActivity reader = readerFromLatest("Water for every home");
        // The page also shows the sub-category name of the editorial.
        assertTrue(texts(page(reader)).contains("Indian Express Editorial"));
        // Opening a page sets is_read for its editorial.
        settle(() -> count("SELECT COUNT(*) FROM editorial_list WHERE id=70112 AND is_read=1") == 1);
        TextView description = description(reader);
        // Tapping the word span asks for its translation; the meaning appears as "word = meaning".
        word(description, "water").onClick(description);
        TextView meaning = reader.findViewById(R.id.tv_translated_word);
        settle(() -> meaning.getText().toString().equals("water = पानी"));
        reader.findViewById(R.id.btn_save_word).performClick();
        // The save button stores the word with its meaning in saved_words.
        settle(() -> count("SELECT COUNT(*) FROM saved_words WHERE word='water' AND meaning='पानी'") == 1);
        shadowOf(reader).clickMenuItem(R.id.action_bookmark);
        // The bookmark menu item sets is_fav at once, without waiting.
        assertEquals(1, count("SELECT COUNT(*) FROM editorial_list WHERE id=70112 AND is_fav=1"));
        ((ViewPager) reader.findViewById(R.id.vp_detail)).setCurrentItem(1);
        // Page 1 of the pager is editorial 70111, which is also marked read once shown.
        assertTrue(texts(page(reader)).contains("Health care in villages"));
        settle(() -> count("SELECT COUNT(*) FROM editorial_list WHERE id=70111 AND is_read=1") == 1);
    }

    @Test
    public void unknownWordHasNoMeaningToSave() throws Exception {
        EditorialMultipleActivity reader = readerFromLatest("Water for every home");
        TextView description = description(reader);
        // "Taps" has no translation: an error toast appears and the meaning part stays empty.
        word(description, "Taps").onClick(description);
        settle(() -> "Error, please try later.".equals(lastToast()));
        assertEquals("Taps = ", ((TextView) reader.findViewById(R.id.tv_translated_word)).getText().toString());
        reader.findViewById(R.id.btn_save_word).performClick();
        // Half a second for any save to run, before checking that nothing was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, count("SELECT COUNT(*) FROM saved_words"));
    }

    @Test
    public void noteModeSavesSelectedTextAsPoint() throws Exception {
        EditorialMultipleActivity reader = readerFromLatest("Water for every home");
        // Note mode makes the description selectable, so a range of it can be picked.
        shadowOf(reader).clickMenuItem(R.id.action_take_note);
        TextView description = description(reader);
        assertTrue(description.isTextSelectable());
        String text = description.getText().toString();
        // The phrase must be in the text; indexOf would give -1 otherwise and the selection below
        // would be invalid.
        int start = text.indexOf("water must flow");
        description.requestFocus();
        Selection.setSelection((Spannable) description.getText(), start, start + "water must flow".length());
        // Adding a point saves only the selected range, with the editorial's id and title.
        shadowOf(reader).clickMenuItem(R.id.action_add_point);
        settle(() -> "Point added successful.".equals(lastToast()));
        assertEquals(1, count("SELECT COUNT(*) FROM point_list WHERE id=70112 AND title='Water for every home' AND description='water must flow'"));
    }

    @Test
    public void readerFontNightReadAloudAndScreenshotShare() throws Exception {
        EditorialMultipleActivity reader = readerFromLatest("Water for every home");
        shadowOf(reader).clickMenuItem(R.id.action_text_size);
        Dialog font = ShadowDialog.getLatestDialog();
        font.findViewById(R.id.dlg_plus_font).performClick();
        // One press of the plus button leaves the stored font size at 18.
        assertEquals(18, AppPrefs.getFontSize(reader));
        float density = reader.getResources().getDisplayMetrics().scaledDensity;
        // getTextSize is in pixels: the 18 sp size times scaledDensity.
        assertEquals(18 * density, description(reader).getTextSize(), 0.01);

        shadowOf(reader).clickMenuItem(R.id.action_day_night);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        assertFalse(AppPrefs.isDayMode(reader));
        // Night mode draws the description in white.
        assertEquals(Color.WHITE, description(reader).getCurrentTextColor());

        shadowOf(reader).clickMenuItem(R.id.action_read);
        TextToSpeech speech = speechReady();
        // Read aloud speaks the whole description text.
        assertEquals(description(reader).getText().toString(), shadowOf(speech).getLastSpokenText());

        // Registers the permission library's content provider under the app's authority so the
        // library can run in the test.
        Robolectric.setupContentProvider(TedPermissionProvider.class, "gk.gkcurrentaffairs.tedpermissionprovider");
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewPager pager = reader.findViewById(R.id.vp_detail);
        // Waits until the pager has laid out, so the screenshot has the page's real size.
        settle(() -> !pager.isLayoutRequested());
        shadowOf(reader).clickMenuItem(R.id.action_share);
        // The permission screen is started from the application context, hence the application's
        // shadow.
        Intent ask = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Running the permission screen with storage already granted lets the share go on.
        Robolectric.buildActivity(TedPermissionActivity.class, ask).setup();
        settle(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString().startsWith("content://gk.gkcurrentaffairs.fileprovider/"));
        // The share text carries the category and editorial ids, 2027 and 70112.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("article=2027,70112,"));
        // The image is the page on screen, not the taller next one ("Health care in villages", two paragraphs).
        String shot = ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().replaceFirst("/external/", "");
        // The content URI path starts with "/external/", which stands for the external storage
        // directory, so the rest is the file's path there.
        Bitmap image = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), shot).getPath());
        // The image is exactly as tall as the page's editorial layout.
        assertEquals(page(reader).findViewById(R.id.layout_editorial).getHeight(), image.getHeight());
    }

    @Test
    public void linkedEditorialIsFetchedOnceConfigArrivesAndUnknownOneCloses() throws Exception {
        // A link to one editorial, opened while the config server cannot be reached.
        AppApplication app = AppApplication.getInstance();
        // Kept to restore the reachable server later in the test.
        String configServer = ConfigPreferences.getConfigServerUrl(app);
        ConfigPreferences.setConfigServerUrl(app, "http://127.0.0.1:1/");
        app.getEditorialSdk();
        Intent link = new Intent(app, ETCategoryActivity.class)
                .putExtra("cat_property", ViewSettings.create().withWidth(2027).withName("Editorial"))
                .putExtra("Category", true).putExtra("_Click_Article", 70105);
        ETCategoryActivity category = Robolectric.buildActivity(ETCategoryActivity.class, link).setup().get();
        EditorialMultipleActivity reader = next(category, EditorialMultipleActivity.class);
        // With the config unreachable, the reader shows its no-data view.
        settle(() -> reader.findViewById(R.id.ll_no_data).isShown());
        // The reader waits for the config, then fetches the editorial by its id.
        ConfigPreferences.setConfigServerUrl(app, configServer);
        ConfigManager config = app.getConfigManager();
        settle(() -> {
            // loadConfig is retried on each pass until it succeeds against the restored server.
            config.loadConfig();
            return config.isConfigLoaded();
        });
        settle(() -> page(reader) != null && texts(page(reader)).contains("Schools after the pandemic"));
        // The fetched editorial is stored with its sub-category 202701.
        assertEquals(1, count("SELECT COUNT(*) FROM editorial_list WHERE id=70105 AND sub_cat_id=202701"));

        // A copy of the link with an id the server does not know; the reader it opens finishes
        // itself.
        Intent unknown = new Intent(link).putExtra("_Click_Article", 99999);
        category = Robolectric.buildActivity(ETCategoryActivity.class, unknown).setup().get();
        EditorialMultipleActivity missing = next(category, EditorialMultipleActivity.class);
        settle(missing::isFinishing);
    }

    @Test
    public void searchMenuFindsStoredEditorialsByTitle() throws Exception {
        ETCategoryActivity category = editorialTile();
        RecyclerView latest = tab(category, 0);
        // Waits for the sub-category name as well, so the row is fully bound before searching.
        settle(() -> row(latest, "Water for every home") != null && texts(row(latest, "Water for every home")).contains("Indian Express Editorial"));
        shadowOf(category).clickMenuItem(R.id.action_search);
        ETSearchActivity search = next(category, ETSearchActivity.class);
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        // The search item appears on the toolbar only after the menu is inflated, hence the wait.
        settle(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        SearchView query = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        RecyclerView results = search.findViewById(R.id.itemsRecyclerView);
        // setQuery without submit is enough to start a search; "WATER" still finds "Water", so the
        // match ignores case.
        query.setQuery("WATER", false);
        settle(() -> row(results, "Water for every home") != null);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(texts(row(results, "Water for every home")).contains("Indian Express Editorial"));
        // Only stored editorials are found, and a quote stays inside the title pattern. The list on
        // screen takes the results on the main thread, not while the search runs.
        backgroundOnly(() -> {
            query.setQuery("rivers", false);
            return null;
        });
        // The "rivers" search has run, but its result is not delivered, so the list still shows
        // the earlier single hit.
        assertEquals(1, results.getAdapter().getItemCount());
        // After delivery, "rivers" finds nothing: "Keeping rivers alive" comes on a later page,
        // which this test never scrolls to.
        settle(() -> "No Data Found".equals(lastToast()) && results.getAdapter().getItemCount() == 0);
        // Reset so the next "No Data Found" must come from the new query.
        ShadowToast.reset();
        // The apostrophe makes no SQL error; the search just finds nothing.
        query.setQuery("farmer's", false);
        settle(() -> "No Data Found".equals(lastToast()));
        query.setQuery("rockets", false);
        settle(() -> row(results, "Space for private rockets") != null);
        row(results, "Space for private rockets").performClick();
        // A search result opens the reader like a list row does.
        EditorialMultipleActivity reader = next(search, EditorialMultipleActivity.class);
        settle(() -> page(reader) != null && texts(page(reader)).contains("Space for private rockets"));
    }

    @Test
    public void storeRollsBackAFailedTransactionAndReadsWithoutSelection() throws Exception {
        // The first date is year-month-day, the second day/month/year.
        List<Question> page = editorials("[{\"id\":1,\"title\":\"One\",\"updated_at\":\"2026-12-17\"},"
                + "{\"id\":2,\"title\":\"Two\",\"updated_at\":\"17/12/2026\"}]");
        // A malformed date in the second editorial: neither is kept.
        store().runInTransaction(() -> {
            store().saveEditorials(page, 2027, false);
            return null;
        });
        // Neither id 1 nor 2 was stored, so the save of the first was rolled back with the second.
        assertEquals(0, count("SELECT COUNT(*) FROM editorial_list WHERE id IN (1, 2)"));
        ArrayList<PageData> list = new ArrayList<>();
        store().runInTransaction(() -> {
            // subList(0, 1) keeps only the editorial with the well-formed date.
            store().saveEditorials(page.subList(0, 1), 2027, false);
            // With no selection every titled editorial is read.
            store().loadEditorialList(list, null, 2027, false);
            return null;
        });
        assertEquals(1, list.size());
        // A selection the table cannot answer (cat_name is a column of the points) keeps the list.
        store().loadEditorialListWithSelection(list, "cat_name='Editorial'", 1, 2027);
        // The list already holds the row from the previous load, so size 1 means it was neither
        // cleared nor added to.
        assertEquals(1, list.size());
    }

    private static void savePoint(int id, String title, String text) {
        // withIndex sets the id the point is stored under; the same object is passed as both
        // editorial arguments, and text is kept as the point's description.
        PageData editorial = new PageData().withIndex(id);
        editorial.setTitle(title);
        store().runInTransaction(() -> {
            store().savePointEditorial(editorial, editorial, text, 2027);
            return null;
        });
    }

    @Test
    public void profileAddPointsListsOpensAndDeletesPoints() throws Exception {
        savePoint(70112, "Water for every home", "water must flow in them every day");
        savePoint(70111, "Health care in villages", "Nurses trained for primary care can fill the gap.");
        savePoint(70105, "Schools after the pandemic", "Classes resumed.");
        // The profile row opens the points screen.
        ActivityController<PointsActivity> controller = open(profileRow(R.id.ll_profile_add_points), PointsActivity.class);
        PointsActivity points = controller.get();
        RecyclerView list = points.findViewById(R.id.itemsRecyclerView);
        // A point's row shows its description, or its title.
        settle(() -> row(list, "water must flow in them every day") != null && row(list, "Health care in villages") != null);

        // Two rows deleted one after the other, before either delete has called back.
        row(list, "Classes resumed.").findViewById(R.id.ll_item_delete).performClick();
        // The second delete is tapped while the first is still pending; each takes off only its
        // own row and the third stays.
        row(list, "Health care in villages").findViewById(R.id.ll_item_delete).performClick();
        settle(() -> row(list, "Health care in villages") == null && row(list, "Classes resumed.") == null
                && row(list, "water must flow in them every day") != null);

        // The last point, deleted from its reader, leaves the list when the user comes back.
        row(list, "water must flow in them every day").performClick();
        // Paused before the reader opens, so the resume below reloads the points.
        controller.pause();
        EditorialMultipleActivity reader = next(points, EditorialMultipleActivity.class);
        settle(() -> page(reader) != null && texts(page(reader)).contains("water must flow in them every day"));
        // Deleting from the reader removes the point and closes the reader.
        shadowOf(reader).clickMenuItem(R.id.action_delete);
        settle(reader::isFinishing);
        // The list on screen takes the reloaded points on the main thread.
        backgroundOnly(controller::resume);
        // Right after resume the list still has two rows; the reloaded points arrive on the main
        // thread later.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView empty = points.findViewById(R.id.tv_no_data);
        // With no points left the empty view shows "No Data".
        settle(() -> row(list, "water must flow in them every day") == null && empty.isShown() && empty.getText().toString().equals("No Data"));
        assertEquals(0, count("SELECT COUNT(*) FROM point_list"));
    }

    @Test
    public void profileVocabularyListsSpeaksTranslatesAndDeletesWords() throws Exception {
        store().runInTransaction(() -> {
            // Two words with their meanings, stored before the screen is opened.
            store().saveWord("water", "पानी");
            store().saveWord("river", "नदी");
            return null;
        });
        HomeActivity home = profileRow(R.id.ll_profile_vocabulary);
        // The list on screen takes the stored words on the main thread, once they are read.
        WordsActivity words = backgroundOnly(() -> next(home, WordsActivity.class));
        RecyclerView list = words.findViewById(R.id.itemsRecyclerView);
        // Empty until the stored words are delivered on the main thread.
        assertEquals(0, list.getAdapter().getItemCount());
        settle(() -> row(list, "water") != null);
        assertTrue(texts(row(list, "water")).contains("पानी"));

        // The speak button speaks the meaning, not the word.
        row(list, "water").findViewById(R.id.iv_speak).performClick();
        assertEquals("पानी", shadowOf(speechReady()).getLastSpokenText());

        row(list, "water").performClick();
        TranslatorActivity translator = next(words, TranslatorActivity.class);
        WebView page = translator.findViewById(R.id.webView);
        // The translator loads a URL ending in the word as its q parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("&q=water"));

        // A word tapped twice, before its delete has called back, takes only itself off the list.
        View river = row(list, "river").findViewById(R.id.ll_item_delete);
        // Both taps happen before either delete has called back, as their results wait for the
        // main thread.
        backgroundOnly(() -> {
            river.performClick();
            return river.performClick();
        });
        // Only the tapped word leaves the list; the other stays.
        settle(() -> row(list, "river") == null && row(list, "water") != null);

        row(list, "water").findViewById(R.id.ll_item_delete).performClick();
        TextView empty = words.findViewById(R.id.tv_no_data);
        settle(() -> empty.isShown() && empty.getText().toString().equals("No Data"));
        // The last delete empties saved_words and shows the empty view.
        assertEquals(0, count("SELECT COUNT(*) FROM saved_words"));
    }
}
