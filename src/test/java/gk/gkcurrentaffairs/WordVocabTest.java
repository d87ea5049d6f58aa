/*
 * Runs the English-vocabulary flavour's home in Robolectric and opens its first-row tiles through
 * the tags sl1_click_1 to sl1_click_3. The tests check the word, quote and tip lists, their
 * pagers, bookmarks, clipboard copies and shares, and the font and night-mode dialogs. Database
 * checks go through DbHelper; the word list's first card is row 8014 and the next is 8013. The
 * last two tests cover how the word list grows. Entries known only by id are fetched when the end
 * of the list is reached, and a reload run on AsyncTask's pool must change the list only from the
 * main thread.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.activity.slider.QuotesDayActivity;
import gk.gkcurrentaffairs.activity.slider.TipsDayActivity;
import gk.gkcurrentaffairs.activity.slider.WordDayActivity;
import gk.gkcurrentaffairs.activity.wordofday.CommonModel;
import gk.gkcurrentaffairs.activity.wordofday.GrammerDescripitionActivity;
import gk.gkcurrentaffairs.activity.wordofday.TodayWordDescription;
import gk.gkcurrentaffairs.activity.wordofday.TodayWordFragment;
import gk.gkcurrentaffairs.activity.wordofday.ToolTipDialog;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;

/**
 * F1–F3, F5, F6: word, quote and tip of the day and the word and grammar pagers, each opened from
 * its tile of the English-vocabulary flavour's home (runs in the flavour's own JVM).
 */
public class WordVocabTest extends AppTestCase {

    private static DbHelper db() {
        return AppApplication.getInstance().getDBObject();
    }

    /** Taps tile n of the English-vocabulary home's first row. */
    private static <T extends Activity> T vocabTile(int n, Class<T> type) throws Exception {
        // Starts at the splash screen like a normal launch. The tile is looked for only after the
        // config has loaded and a view tagged for tile n exists.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        waitFor(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        View tiles = home.getSupportFragmentManager().findFragmentByTag("home").getView();
        waitFor(() -> tiles.findViewWithTag("sl1_click_" + n) != null);
        tiles.findViewWithTag("sl1_click_" + n).performClick();
        return next(home, type);
    }

    private static RecyclerView cards(Activity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        // Needs an exact item count plus one laid-out row, because openCard and getChildAt(0) read
        // bound rows.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static <T extends Activity> T openCard(RecyclerView list, int index, Class<T> type) {
        // Child index equals adapter position only while the list is at its top, which holds for
        // the freshly opened lists here.
        list.getChildAt(index).findViewById(R.id.ll_today).performClick();
        return next((Activity) list.getContext(), type);
    }

    private final int nightMode = AppCompatDelegate.getDefaultNightMode();

    @After
    public void restoreNightMode() {
        // The default night mode is static AppCompatDelegate state, so restoring it keeps the
        // night mode picked in the grammar test out of later tests.
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    @Test
    public void wordOfTheDayShowsLatestWordsBookmarksSharesAndListsSaved() throws Exception {
        WordDayActivity words = vocabTile(1, WordDayActivity.class);
        RecyclerView list = cards(words, 10);
        View first = list.getChildAt(0);
        List<String> texts = texts(first);
        assertTrue(texts.toString(), texts.contains("Nimble"));
        assertTrue(texts.toString(), texts.contains("quick and light in movement or action"));

        first.findViewById(R.id.ll_item_save).performClick();
        // isFavCheck returning 1 for row 8014 ties the first card to that row.
        assertEquals(1, db().isFavCheck(8014));
        first.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(words).getNextStartedActivity();
        // The shared text is the word, then " = ", then its meaning.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Nimble = quick and light"));

        shadowOf(words).clickMenuItem(R.id.action_fav);
        // The bookmark menu opens a second WordDayActivity that lists only saved words, here just
        // the one saved above.
        WordDayActivity saved = next(words, WordDayActivity.class);
        RecyclerView savedList = cards(saved, 1);
        assertTrue(texts(savedList).contains("Nimble"));

        // After recreate, R.id.content must still hold a single child, so the list is not added a
        // second time when state is restored.
        WordDayActivity turned = Robolectric.buildActivity(WordDayActivity.class, words.getIntent()).setup().recreate().get();
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.content)).getChildCount());
        words.findViewById(R.id.iv_back).performClick();
        assertTrue(words.isFinishing());
    }

    @Test
    public void quoteOfTheDayShowsQuotesAndCopiesOne() throws Exception {
        QuotesDayActivity quotes = vocabTile(2, QuotesDayActivity.class);
        View first = cards(quotes, 4).getChildAt(0);
        assertTrue(texts(first).toString(), texts(first).contains("Knowledge is power."));
        TextView copy = first.findViewById(R.id.tv_readmore);
        assertEquals("Copy", copy.getText().toString());
        // Copy puts the quote's text, and nothing else, on the clipboard.
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Knowledge is power.", clipboard.getText().toString());

        QuotesDayActivity turned = Robolectric.buildActivity(QuotesDayActivity.class, quotes.getIntent()).setup().recreate().get();
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.content)).getChildCount());
        quotes.findViewById(R.id.iv_back).performClick();
        assertTrue(quotes.isFinishing());
    }

    @Test
    public void tipOfTheDayListsTipsAndOpensOneInTheGrammarPager() throws Exception {
        TipsDayActivity tips = vocabTile(3, TipsDayActivity.class);
        RecyclerView list = cards(tips, 3);
        assertTrue(texts(list).toString(), texts(list).contains("Practise mock tests"));
        GrammerDescripitionActivity grammar = openCard(list, 0, GrammerDescripitionActivity.class);
        // The tip's id reaches the grammar pager as the int extra "id"; 17843 is the first tip
        // card.
        assertEquals(17843, grammar.getIntent().getIntExtra("id", 0));

        TipsDayActivity turned = Robolectric.buildActivity(TipsDayActivity.class, tips.getIntent()).setup().recreate().get();
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.content)).getChildCount());
        tips.findViewById(R.id.iv_back).performClick();
        assertTrue(tips.isFinishing());
    }

    @Test
    public void wordPagerPagesBookmarksCopiesAndShowsItsTipOnce() throws Exception {
        WordDayActivity words = vocabTile(1, WordDayActivity.class);
        RecyclerView list = cards(words, 10);
        TodayWordDescription word = openCard(list, 0, TodayWordDescription.class);
        // Opening a word shows the ToolTipDialog first. The count of shown dialogs taken below
        // checks that it is not shown again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ToolTipDialog);
        ViewPager pager = word.findViewById(R.id.vp_detail);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // Idling the main looper lets the pager build page 1 before the test looks it up by its
        // tag.
        shadowOf(getMainLooper()).idle();
        View page = pager.findViewWithTag("pager_item1");
        assertTrue(texts(page).toString(), texts(page).contains("Meticulous"));
        // The favourite menu acts on the current page. Page 1 is row 8013, so that row is saved,
        // while row 8014, the card that was opened, stays unsaved.
        shadowOf(word).clickMenuItem(R.id.action_fav);
        assertEquals(1, db().isFavCheck(8013));
        assertEquals(0, db().isFavCheck(8014));
        page.findViewById(R.id.tv_copytext).performClick();
        ClipboardManager clipboard = (ClipboardManager) word.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Meticulous", clipboard.getText().toString());

        int dialogs = ShadowDialog.getShownDialogs().size();
        // Opening the same word again adds no shown dialog, so the tip appears only on the first
        // visit.
        Robolectric.buildActivity(TodayWordDescription.class, word.getIntent()).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void grammarPagerShowsTipsWithFontModeFavouriteAndShare() throws Exception {
        TipsDayActivity tips = vocabTile(3, TipsDayActivity.class);
        GrammerDescripitionActivity grammar = openCard(cards(tips, 3), 0, GrammerDescripitionActivity.class);
        ViewPager pager = grammar.findViewById(R.id.vp_detail);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        WebView web = pager.findViewWithTag("pager_item0").findViewById(R.id.tv_desc);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Take a full mock test"));

        grammar.findViewById(R.id.fb_main).performClick();
        // The font button is reached by first expanding the main floating button.
        grammar.findViewById(R.id.fb_font).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_plus_font).performClick();
        // One tap on plus stores a web font size of 110, which then becomes the WebView's text
        // zoom.
        assertEquals(110, AppPreferences.getWebFontSize(grammar));
        shadowOf(getMainLooper()).idle();
        // The WebView is looked up again after the looper runs, so the check reads the view the
        // pager holds now rather than the one found earlier.
        WebView bigger = pager.findViewWithTag("pager_item0").findViewById(R.id.tv_desc);
        assertEquals(110, bigger.getSettings().getTextZoom());

        grammar.findViewById(R.id.fb_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        assertFalse(AppPreferences.isDayMode(grammar));
        // Night mode turns the content_main background plain black.
        assertEquals(Color.BLACK, ((ColorDrawable) grammar.findViewById(R.id.content_main).getBackground()).getColor());

        shadowOf(grammar).clickMenuItem(R.id.action_fav);
        assertEquals(1, db().isFavCheck(17843));
        grammar.findViewById(R.id.fb_share).performClick();
        Intent share = shadowOf(grammar).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Take a full mock test"));
    }

    @Test
    public void wordsNotDownloadedYetAreFetchedByIdAtTheEndOfTheList() throws Exception {
        WordDayActivity first = vocabTile(1, WordDayActivity.class);
        cards(first, 10);
        // After the first visit, four category 8 ids are known but have no content yet.
        waitFor(() -> db().fetchLatestEmptyIds(new String[]{"8"}).length == 4);
        WordDayActivity again = Robolectric.buildActivity(WordDayActivity.class, first.getIntent()).setup().get();
        RecyclerView list = cards(again, 10);
        // Reaching the last of the 10 cards fetches the 4 empty ids, so 10 + 4 gives 14 cards, and
        // afterwards no empty id is left.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(0, db().fetchLatestEmptyIds(new String[]{"8"}).length);
        list.scrollToPosition(13);
        // Position 13 holds the last fetched word, and it must be bound before its texts are read.
        waitFor(() -> list.findViewHolderForAdapterPosition(13) != null);
        assertTrue(texts(list).toString(), texts(list).contains("Abate"));
    }

    @Test
    public void wordListTakesAReloadOnTheMainThreadAndATabNotYetShownStartsIdle() throws Exception {
        WordDayActivity words = vocabTile(1, WordDayActivity.class);
        RecyclerView list = cards(words, 10);
        settleRequests();
        CommonModel added = new CommonModel();
        added.setId(8100);
        added.setCategoryId(8);
        added.setTitle("Zeal");
        added.setOptionQuestion("Zeal");
        added.setOptionA("great energy");
        // Row 8100 is added to category 8 while the list holds 10 cards, so a reload should give
        // 11.
        db().insertCommonModels(Collections.singletonList(added), 8);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = tasks.getCompletedTaskCount();
        ((TodayWordFragment) words.getSupportFragmentManager().findFragmentById(R.id.content)).callAsyncTaskDATA("all");
        // Polls for up to 5000 ms until the pool completes another task. Sleeping runs nothing on
        // the main thread, so if the reload changed the list off the main thread, the change would
        // already show in the assertion below.
        for (long end = System.currentTimeMillis() + 5000; tasks.getCompletedTaskCount() == done && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals("the list changes on the main thread only", 10, list.getAdapter().getItemCount());
        // Once main-thread work runs, the reloaded list shows 11 cards.
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        TodayWordFragment tab = new TodayWordFragment();
        Bundle args = new Bundle();
        args.putInt("cat_id", 8);
        tab.setArguments(args);
        // commitNow attaches the new tab at once, so its view exists before onRefreshFragment is
        // called.
        words.getSupportFragmentManager().beginTransaction().replace(R.id.content, tab).commitNow();
        settleRequests();
        // A refresh on a tab that has just been attached ends with all 11 category 8 cards,
        // including the added Zeal.
        tab.onRefreshFragment();
        assertTrue(texts(cards(words, 11)).contains("Zeal"));
    }
}
