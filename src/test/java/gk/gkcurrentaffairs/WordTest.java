/*
 * Drives the GK home through Robolectric. Each test starts the splash screen with a main or
 * notification intent and waits for the home to load. It then taps into word-power, tip or reader
 * screens and checks their lists, pagers, bookmarks and database rows. Rows a test depends on are
 * inserted through DbHelper before the home starts. The shared helpers find lists by
 * R.id.itemsRecyclerView and open cards through their ll_today view.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.activity.slider.WordPowerBookmarkActivity;
import gk.gkcurrentaffairs.activity.wordofday.CommonModel;
import gk.gkcurrentaffairs.activity.wordofday.GrammerDescripitionActivity;
import gk.gkcurrentaffairs.activity.wordofday.TodayWordDescription;
import gk.gkcurrentaffairs.activity.wordofday.TodayWordAdapter;
import gk.gkcurrentaffairs.activity.wordofday.WordPowerActivity;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;

/**
 * F4 word power from the GK home's tile, the grammar pager from a tip notification, and the rules
 * these screens rest on (F1–F3, F5, F6 from the English-vocabulary home's tiles: WordVocabTest).
 */
public class WordTest extends AppTestCase {

    /**
     * JUnit builds a new instance for each test, so this reads the default night mode as it stands
     * before that test changes anything.
     */
    private final int nightMode = AppCompatDelegate.getDefaultNightMode();

    @After
    public void restoreNightMode() {
        // The default night mode is static, process-wide AppCompatDelegate state; restoring it
        // stops a mode picked in one test from theming later tests' activities.
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    private static DbHelper db() {
        return AppApplication.getInstance().getDBObject();
    }

    private static HomeActivity home() throws Exception {
        return home(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Starts at the splash screen so the launch intent's extras take the normal entry path. It
     * returns only after the config has loaded and the first item of the home's third titled
     * section has an image URL, so tiles built from that data exist before a test taps them.
     */
    private static HomeActivity home(Intent launch) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        waitFor(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        waitFor(() -> AppData.getInstance().getHomePageDataMap().get(AppConstant.HOME_TITLE_ARRAY[2]).get(0).getImageUrl() != null);
        return home;
    }

    /** Taps the Word Power tile of the home's Easy Learning section. */
    private static WordPowerActivity wordPower() throws Exception {
        HomeActivity home = home();
        // The fragment tagged "home" must have a RecyclerView as its root view, or this cast
        // fails.
        RecyclerView sections = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        waitFor(() -> sections.getChildCount() > 1);
        // A RecyclerView lays out only rows near the screen, and findViewWithTag searches only
        // attached views, so the list is scrolled to position 7 before the tile is looked for.
        sections.scrollToPosition(7);
        waitFor(() -> sections.findViewWithTag("el_ll_4") != null);
        sections.findViewWithTag("el_ll_4").performClick();
        return next(home, WordPowerActivity.class);
    }

    private static RecyclerView cards(Activity activity, int count) throws Exception {
        return cards(activity.findViewById(android.R.id.content), count);
    }

    /**
     * Waits for an exact item count and at least one laid-out row, because getChildAt in openCard
     * needs a bound row; a count that is past the target never matches.
     */
    private static RecyclerView cards(View root, int count) throws Exception {
        RecyclerView list = root.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static <T extends Activity> T openCard(RecyclerView list, int index, Class<T> type) {
        // getChildAt indexes laid-out rows, not adapter positions, so index matches the card's
        // position only while the list is at its top.
        list.getChildAt(index).findViewById(R.id.ll_today).performClick();
        return next((Activity) list.getContext(), type);
    }

    private static <T extends Fragment> T pagerFragment(ViewPager pager, int position) {
        // Callers read the returned fragment's view, so this works only when the app's adapter
        // returns the fragment the pager already attached; a freshly created fragment has no view.
        return (T) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    @Test
    public void wordPowerTabsFilterByTitleAndBookmarksAreListed() throws Exception {
        WordPowerActivity power = wordPower();
        ViewPager pager = power.findViewById(R.id.viewpager);
        // Worked numbers: tab 0 shows all 5 entries and tab 1 shows the 2 filed under its title,
        // so "Vast", card 0 of the full list, must not appear in tab 1.
        RecyclerView all = cards(pagerFragment(pager, 0).getView(), 5);
        pager.setCurrentItem(1);
        RecyclerView antonyms = cards(pagerFragment(pager, 1).getView(), 2);
        assertTrue(texts(antonyms).toString(), texts(antonyms).contains("Scarce"));
        assertFalse(texts(antonyms).contains("Vast"));

        pager.setCurrentItem(0);
        TodayWordDescription word = openCard(all, 0, TodayWordDescription.class);
        ViewPager words = word.findViewById(R.id.vp_detail);
        waitFor(() -> words.getAdapter() != null);
        // The word pager holds the same 5 entries as the tab it was opened from, and its first
        // page opens on the Synonyms section.
        assertEquals(5, words.getAdapter().getCount());
        assertEquals("Synonyms", ((TextView) words.findViewWithTag("pager_item0").findViewById(R.id.tv_page_tittle)).getText().toString());
        // Bookmarking on the detail screen is what puts exactly one card, the opened "Vast", in
        // the bookmark list below.
        shadowOf(word).clickMenuItem(R.id.action_fav);
        shadowOf(power).clickMenuItem(R.id.action_fav);
        WordPowerBookmarkActivity saved = next(power, WordPowerBookmarkActivity.class);
        assertTrue(texts(cards(saved, 1)).contains("Vast"));
        // A recreated bookmarks screen must still have one child in R.id.content; a second child
        // would mean its content was added again on top of the restored one.
        WordPowerBookmarkActivity turned = Robolectric.buildActivity(WordPowerBookmarkActivity.class, saved.getIntent()).setup().recreate().get();
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.content)).getChildCount());
        saved.findViewById(R.id.iv_back).performClick();
        assertTrue(saved.isFinishing());
    }

    /**
     * Builds the extras a tip notification carries, with every value as a String. Category 1784
     * matches the row the tip test inserts.
     */
    private static Intent tipNotification(int id) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra(AppConstant.TYPE, String.valueOf(AppConstant.NOTIFICATION_VERSION_1));
        intent.putExtra(AppConstant.NOTIFICATION_VERSION_1_TYPE, String.valueOf(AppConstant.NOTIFICATION_VERSION_1_OPEN_ARTICLE_TIPS_TRICKS));
        intent.putExtra(AppConstant.CAT_ID, "1784");
        intent.putExtra(AppConstant.DATA, String.valueOf(id));
        return intent;
    }

    @Test
    public void tipFromNotificationMissingLocallyIsFetchedByIdAndAnUnknownOneCloses() throws Exception {
        CommonModel stored = new CommonModel();
        stored.setId(17843);
        stored.setCategoryId(1784);
        stored.setTitle("Practise mock tests");
        stored.setDescription("<p>Take a full mock test every Sunday.</p>");
        db().insertCommonModels(Collections.singletonList(stored), 1784);

        // Id 17842 is not among the inserted rows. Even so, the pager opens on the second of 2
        // pages, and that page's HTML holds text the inserted row lacks, so its content came from
        // somewhere other than that row.
        HomeActivity home = home(tipNotification(17842));
        GrammerDescripitionActivity grammar = next(home, GrammerDescripitionActivity.class);
        ViewPager pager = grammar.findViewById(R.id.vp_detail);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        WebView web = pager.findViewWithTag("pager_item1").findViewById(R.id.tv_desc);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("one page of notes"));

        // Share and a mode change before the tip is looked up (held back while the test holds the
        // database) do not fail.
        HomeActivity again = home(tipNotification(99999));
        SQLiteDatabase held = db().getWritableDatabase();
        held.beginTransaction();
        GrammerDescripitionActivity unknown;
        try {
            unknown = next(again, GrammerDescripitionActivity.class);
            unknown.findViewById(R.id.fb_main).performClick();
            unknown.findViewById(R.id.fb_share).performClick();
            // With no tip loaded yet, share starts no activity.
            assertNull(shadowOf(unknown).getNextStartedActivity());
            unknown.findViewById(R.id.fb_mode).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        } finally {
            // Ending the transaction in finally frees the database even when an assertion above
            // fails; an open transaction would block the lookup this test waits on and any later
            // database use.
            held.setTransactionSuccessful();
            held.endTransaction();
        }
        // Once the database is free, the lookup of the unknown id 99999 finds nothing, and the
        // screen finishes itself.
        waitFor(unknown::isFinishing);
    }

    @Test
    public void wordPowerTabWithoutEntriesShowsNoData() throws Exception {
        ViewPager pager = wordPower().findViewById(R.id.viewpager);
        pager.setCurrentItem(5);
        TextView noData = pagerFragment(pager, 5).getView().findViewById(R.id.tv_no_data);
        // isShown needs the view and every ancestor to be visible, so this also waits until tab
        // 5's page is on screen.
        waitFor(() -> noData.isShown());
        assertEquals("No Data", noData.getText().toString());
    }

    @Test
    public void categoryFourCardOpensTheReaderOnItsOwnCategory() throws Exception {
        CommonModel four = new CommonModel();
        four.setId(4001);
        four.setCategoryId(4);
        four.setTitle("Rivers of India");
        CommonModel other = new CommonModel();
        other.setId(4002);
        other.setCategoryId(5);
        other.setTitle("Mountain passes");
        // The category 5 row sits next to the category 4 one so that a reader query not limited to
        // the card's category would return two articles instead of one.
        db().insertCommonModels(Arrays.asList(four, other), 0);

        HomeActivity home = home();
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        // The adapter is built directly, with category 4 and a single card, and without the home's
        // own screens.
        list.setAdapter(new TodayWordAdapter(home, new ArrayList<>(Collections.singletonList(four)), null, 4));
        // Replacing the home's content leaves this list as the only one on screen, so child 0 is
        // the category 4 card.
        home.setContentView(list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ll_today).performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), reader.getComponent().getClassName());
        ArrayList<HomeBean> articles = new ArrayList<>();
        // Running the reader's query for article 4001 yields only "Rivers of India", which shows
        // the query is tied to category 4.
        db().fetchDescData(articles, reader.getStringExtra("query"), 4001, 0, false);
        assertEquals(1, articles.size());
        assertEquals("Rivers of India", articles.get(0).getTitle());
    }
}
