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
import android.view.View;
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
import java.util.List;

import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.activity.slider.QuotesDayActivity;
import gk.gkcurrentaffairs.activity.slider.TipsDayActivity;
import gk.gkcurrentaffairs.activity.slider.WordDayActivity;
import gk.gkcurrentaffairs.activity.slider.WordPowerBookmarkActivity;
import gk.gkcurrentaffairs.activity.wordofday.CommonModel;
import gk.gkcurrentaffairs.activity.wordofday.GrammerDescripitionActivity;
import gk.gkcurrentaffairs.activity.wordofday.TodayWordDescription;
import gk.gkcurrentaffairs.activity.wordofday.TodayWordAdapter;
import gk.gkcurrentaffairs.activity.wordofday.ToolTipDialog;
import gk.gkcurrentaffairs.activity.wordofday.WordPowerActivity;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.fragment.EnglishVocabFragment;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;

/**
 * F1–F6: word, quote and tip of the day, word power and the word and grammar pagers.
 */
public class WordTest extends AppTestCase {

    private static DbHelper db() {
        return AppApplication.getInstance().getDBObject();
    }

    private static HomeActivity home() throws Exception {
        return home(new Intent(Intent.ACTION_MAIN));
    }

    private static HomeActivity home(Intent launch) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        waitFor(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        waitFor(() -> AppData.getInstance().getHomePageDataMap().get(AppConstant.HOME_TITLE_ARRAY[2]).get(0).getImageUrl() != null);
        return home;
    }

    /** Taps tile n of the English-vocabulary home's first row (that flavour's home, shown in Home). */
    private static <T extends Activity> T vocabTile(int n, Class<T> type) throws Exception {
        HomeActivity home = home();
        AppData.getInstance().setHomePageEngVocubData();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_container, new EnglishVocabFragment()).commitNow();
        View tile = home.findViewById(R.id.home_container);
        waitFor(() -> tile.findViewWithTag("sl1_click_" + n) != null);
        tile.findViewWithTag("sl1_click_" + n).performClick();
        return next(home, type);
    }

    /** Taps the Word Power tile of the home's Easy Learning section. */
    private static WordPowerActivity wordPower() throws Exception {
        HomeActivity home = home();
        RecyclerView sections = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        waitFor(() -> sections.getChildCount() > 1);
        sections.scrollToPosition(7);
        waitFor(() -> sections.findViewWithTag("el_ll_4") != null);
        sections.findViewWithTag("el_ll_4").performClick();
        return next(home, WordPowerActivity.class);
    }

    private static RecyclerView cards(Activity activity, int count) throws Exception {
        return cards(activity.findViewById(android.R.id.content), count);
    }

    private static RecyclerView cards(View root, int count) throws Exception {
        RecyclerView list = root.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static <T extends Activity> T openCard(RecyclerView list, int index, Class<T> type) {
        list.getChildAt(index).findViewById(R.id.ll_today).performClick();
        return next((Activity) list.getContext(), type);
    }

    private static <T extends Fragment> T pagerFragment(ViewPager pager, int position) {
        return (T) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    private final int nightMode = AppCompatDelegate.getDefaultNightMode();

    @After
    public void restoreHome() {
        AppData.getInstance().setHomePageData();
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
        assertEquals(1, db().isFavCheck(8014));
        first.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(words).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Nimble = quick and light"));

        shadowOf(words).clickMenuItem(R.id.action_fav);
        WordDayActivity saved = next(words, WordDayActivity.class);
        RecyclerView savedList = cards(saved, 1);
        assertTrue(texts(savedList).contains("Nimble"));
    }

    @Test
    public void quoteOfTheDayShowsQuotesAndCopiesOne() throws Exception {
        QuotesDayActivity quotes = vocabTile(2, QuotesDayActivity.class);
        View first = cards(quotes, 4).getChildAt(0);
        assertTrue(texts(first).toString(), texts(first).contains("Knowledge is power."));
        TextView copy = first.findViewById(R.id.tv_readmore);
        assertEquals("Copy", copy.getText().toString());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Knowledge is power.", clipboard.getText().toString());
    }

    @Test
    public void tipOfTheDayListsTipsAndOpensOneInTheGrammarPager() throws Exception {
        TipsDayActivity tips = vocabTile(3, TipsDayActivity.class);
        RecyclerView list = cards(tips, 3);
        assertTrue(texts(list).toString(), texts(list).contains("Practise mock tests"));
        GrammerDescripitionActivity grammar = openCard(list, 0, GrammerDescripitionActivity.class);
        assertEquals(17843, grammar.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void wordPowerTabsFilterByTitleAndBookmarksAreListed() throws Exception {
        WordPowerActivity power = wordPower();
        ViewPager pager = power.findViewById(R.id.viewpager);
        RecyclerView all = cards(pagerFragment(pager, 0).getView(), 5);
        pager.setCurrentItem(1);
        RecyclerView antonyms = cards(pagerFragment(pager, 1).getView(), 2);
        assertTrue(texts(antonyms).toString(), texts(antonyms).contains("Scarce"));
        assertFalse(texts(antonyms).contains("Vast"));

        pager.setCurrentItem(0);
        TodayWordDescription word = openCard(all, 0, TodayWordDescription.class);
        ViewPager words = word.findViewById(R.id.vp_detail);
        waitFor(() -> words.getAdapter() != null);
        assertEquals(5, words.getAdapter().getCount());
        shadowOf(word).clickMenuItem(R.id.action_fav);
        shadowOf(power).clickMenuItem(R.id.action_fav);
        WordPowerBookmarkActivity saved = next(power, WordPowerBookmarkActivity.class);
        assertTrue(texts(cards(saved, 1)).contains("Vast"));
    }

    @Test
    public void wordPagerPagesBookmarksCopiesAndShowsItsTipOnce() throws Exception {
        WordDayActivity words = vocabTile(1, WordDayActivity.class);
        RecyclerView list = cards(words, 10);
        TodayWordDescription word = openCard(list, 0, TodayWordDescription.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ToolTipDialog);
        ViewPager pager = word.findViewById(R.id.vp_detail);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        View page = pager.findViewWithTag("pager_item1");
        assertTrue(texts(page).toString(), texts(page).contains("Meticulous"));
        shadowOf(word).clickMenuItem(R.id.action_fav);
        assertEquals(1, db().isFavCheck(8013));
        assertEquals(0, db().isFavCheck(8014));
        page.findViewById(R.id.tv_copytext).performClick();
        ClipboardManager clipboard = (ClipboardManager) word.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Meticulous", clipboard.getText().toString());

        int dialogs = ShadowDialog.getShownDialogs().size();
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
        grammar.findViewById(R.id.fb_font).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_plus_font).performClick();
        assertEquals(110, AppPreferences.getWebFontSize(grammar));
        shadowOf(getMainLooper()).idle();
        WebView bigger = pager.findViewWithTag("pager_item0").findViewById(R.id.tv_desc);
        assertEquals(110, bigger.getSettings().getTextZoom());

        grammar.findViewById(R.id.fb_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        assertFalse(AppPreferences.isDayMode(grammar));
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
        waitFor(() -> db().fetchLatestEmptyIds(new String[]{"8"}).length == 4);
        WordDayActivity again = Robolectric.buildActivity(WordDayActivity.class, first.getIntent()).setup().get();
        RecyclerView list = cards(again, 10);
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(0, db().fetchLatestEmptyIds(new String[]{"8"}).length);
        list.scrollToPosition(13);
        waitFor(() -> list.findViewHolderForAdapterPosition(13) != null);
        assertTrue(texts(list).toString(), texts(list).contains("Abate"));
    }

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

        HomeActivity home = home(tipNotification(17842));
        GrammerDescripitionActivity grammar = next(home, GrammerDescripitionActivity.class);
        ViewPager pager = grammar.findViewById(R.id.vp_detail);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        WebView web = pager.findViewWithTag("pager_item1").findViewById(R.id.tv_desc);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("one page of notes"));

        GrammerDescripitionActivity unknown = next(home(tipNotification(99999)), GrammerDescripitionActivity.class);
        waitFor(unknown::isFinishing);
    }

    @Test
    public void wordPowerTabWithoutEntriesShowsNoData() throws Exception {
        ViewPager pager = wordPower().findViewById(R.id.viewpager);
        pager.setCurrentItem(5);
        TextView noData = pagerFragment(pager, 5).getView().findViewById(R.id.tv_no_data);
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
        db().insertCommonModels(Arrays.asList(four, other), 0);

        HomeActivity home = home();
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        list.setAdapter(new TodayWordAdapter(home, new ArrayList<>(Collections.singletonList(four)), null, 4));
        home.setContentView(list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ll_today).performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), reader.getComponent().getClassName());
        ArrayList<HomeBean> articles = new ArrayList<>();
        db().fetchDescData(articles, reader.getStringExtra("query"), 4001, 0, false);
        assertEquals(1, articles.size());
        assertEquals("Rivers of India", articles.get(0).getTitle());
    }
}
