package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.activity.NewsPaperActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SearchActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.fragment.CategoryHeaderDetailFragment;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.WebViewLite;

/**
 * The article jobs B1–B9, each started from its home tile or caller with the content server
 * running, then the rules and error paths they rest on.
 */
public class ArticlesTest extends AppTestCase {

    private static HomeActivity launch(Intent intent) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        await(() -> list.getChildCount() > 1);
        return home;
    }

    private static HomeActivity launchHome() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Taps the home tile with this tag (scrolling the home list to it) and opens its screen. */
    private static <T extends Activity> T openTile(HomeActivity home, String tag, Class<T> type) throws Exception {
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        for (int i = 0; list.findViewWithTag(tag) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
        }
        list.findViewWithTag(tag).performClick();
        return next(home, type);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The page of a FragmentPagerAdapter at this position. */
    private static Fragment page(FragmentActivity activity, int pagerId, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    private static Fragment childPage(Fragment parent, int pagerId, int position) {
        return parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.itemsRecyclerView);
    }

    /** The texts of the rows of the list, scrolled to its end as the user pages down. */
    private static List<String> rows(RecyclerView list) {
        if (list.getAdapter() == null) {
            return texts(list);
        }
        layout(list);
        list.scrollToPosition(Math.max(0, list.getAdapter().getItemCount() - 1));
        layout(list);
        return texts(list);
    }

    /** Taps the row of the list showing this text. */
    private static void tapRow(RecyclerView list, String text) {
        list.scrollToPosition(0);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** waitFor, with the main looper's clock running on, as screens post work with delays. */
    private static void await(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static int dbInt(String sql) {
        try (Cursor cursor = AppApplication.getInstance().getDBObject().getReadableDatabase().rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /** The article reader's page on screen. */
    private static View currentPage(DescActivity desc) {
        ViewPager pager = desc.findViewById(R.id.vp_detail);
        layout(pager);
        return pager.findViewWithTag(pager.getCurrentItem());
    }

    private static String webText(View page) {
        return shadowOf((WebView) page).getLastLoadDataWithBaseURL().data;
    }

    private static CategoryActivity govtJobs() throws Exception {
        CategoryActivity screen = openTile(launchHome(), "db_ll_3", CategoryActivity.class);
        RecyclerView latest = list(page(screen, R.id.viewpager, 0));
        await(() -> rows(latest) != null && latest.getAdapter().getItemCount() == 7);
        return screen;
    }

    // B1: the Govt Jobs tile; Latest pages through the server, a bookmark moves a row into Fav,
    // the search menu opens the category's search.
    @Test
    public void categoryTabsPageBookmarkAndSearch() throws Exception {
        CategoryActivity screen = govtJobs();
        RecyclerView latest = list(page(screen, R.id.viewpager, 0));
        List<String> titles = rows(latest);
        assertTrue(titles.toString(), titles.contains("Combined graduate level exam notice released"));

        // A reload changes the rows the list shows on the main thread only.
        AppApplication.getInstance().getDBObject().insertArticle(beans("[{id:4999,title:'Older notice',sub_cat_id:211}]", ServerBean[].class), 103, false, false);
        listKeptTillMainThread(latest, ((CategoryFragment) page(screen, R.id.viewpager, 0))::loadData);
        await(() -> latest.getAdapter().getItemCount() == 8);

        latest.scrollToPosition(0);
        layout(latest);
        latest.getChildAt(0).findViewById(R.id.ll_item_save).performClick();
        RecyclerView fav = list(page(screen, R.id.viewpager, 2));
        await(() -> fav.getAdapter().getItemCount() == 1);
        assertTrue(rows(fav).contains("Multi tasking staff answer key released"));
        assertEquals(1, dbInt("SELECT is_fav FROM article WHERE id=5016"));

        shadowOf(screen).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(103, search.getIntExtra("data", 0));
    }

    /**
     * Starts a reload and waits for the background tasks without running the main thread: the
     * list still shows its rows, which change only when the main thread takes the new ones.
     */
    private static void listKeptTillMainThread(RecyclerView list, Runnable reload) throws Exception {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        while (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
            assertTrue("busy", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        int shown = list.getAdapter().getItemCount();
        long done = tasks.getCompletedTaskCount();
        reload.run();
        while (tasks.getCompletedTaskCount() == done || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
            assertTrue("busy", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    // B1 opened without a category id: the Fav tab lists only the bookmarked articles.
    @Test
    public void favTabWithoutCategoryIdListsOnlyBookmarks() throws Exception {
        DbHelper db = AppApplication.getInstance().getDBObject();
        db.insertArticle(beans("[{id:1,title:'Kept'},{id:2,title:'Not kept'}]", ServerBean[].class), 0, false, false);
        db.updateArticle(1, DbHelper.COLUMN_FAV, 1, 0);
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(AppApplication.getInstance(), CategoryActivity.class).putExtra("data", false)).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView fav = list(page(screen, R.id.viewpager, 1));
        await(() -> fav.getAdapter().getItemCount() == 1);
        assertTrue(rows(fav).contains("Kept"));
    }

    // B2: the Category tab lists the sub-categories; a row opens that sub-category's articles,
    // shown with dates as the category's property asks.
    @Test
    public void categoryTabRowOpensSubCategoryArticles() throws Exception {
        CategoryActivity screen = openTile(launchHome(), "db_ll_3", CategoryActivity.class);
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView categories = list(page(screen, R.id.viewpager, 1));
        await(() -> rows(categories).containsAll(Arrays.asList("SSC Jobs", "Bank Jobs", "Railway Jobs")));
        tapRow(categories, "SSC Jobs");

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubCatActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<SubCatActivity> sub = Robolectric.buildActivity(SubCatActivity.class, opened).setup();
        RecyclerView articles = sub.get().findViewById(R.id.itemsRecyclerView);
        await(() -> rows(articles).contains("Combined graduate level exam notice released"));
        List<String> texts = rows(articles);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Multi tasking staff answer key released",
                "Stenographer exam dates announced", "2024-05-13 10:00:00")));
        assertFalse(texts.toString(), texts.contains("Specialist officer posts in public sector banks"));
        // Turned, the screen keeps one list.
        sub.recreate();
        assertEquals(1, sub.get().getSupportFragmentManager().getFragments().size());
        RecyclerView turned = sub.get().findViewById(R.id.itemsRecyclerView);
        await(() -> rows(turned).contains("Combined graduate level exam notice released"));
    }

    // B3: the Previous Year Papers tile (type 15) lists its sub-categories; a row opens its papers.
    @Test
    public void categoryListScreenOpensSubCategory() throws Exception {
        CategoryListActivity screen = openTile(launchHome(), "pyp_ll_1", CategoryListActivity.class);
        assertEquals("Previous Year Papers", screen.getSupportActionBar().getTitle());
        RecyclerView categories = screen.findViewById(R.id.itemsRecyclerView);
        await(() -> rows(categories).containsAll(Arrays.asList("SSC CGL Papers", "Bank PO Papers")));
        tapRow(categories, "SSC CGL Papers");

        SubCatActivity sub = next(screen, SubCatActivity.class);
        RecyclerView articles = sub.findViewById(R.id.itemsRecyclerView);
        await(() -> rows(articles).contains("SSC CGL 2023 general awareness paper"));

        // In letter mode a row shows its name's first letter, leading spaces aside; none for no name.
        CategoryBean spaced = new CategoryBean();
        spaced.setCategoryName(" SSC CGL Papers");
        CategoryBean unnamed = new CategoryBean();
        unnamed.setCategoryName("");
        CategoryListAdapter adapter = new CategoryListAdapter(screen, new ArrayList<>(Arrays.asList(spaced, unnamed)), position -> {
        }, R.layout.item_list_image_text);
        adapter.setTextual(true);
        RecyclerView letters = new RecyclerView(screen);
        letters.setLayoutManager(new LinearLayoutManager(screen));
        letters.setAdapter(adapter);
        layout(letters);
        assertEquals(Arrays.asList("S", "SSC CGL Papers"), texts(letters));
    }

    // B4: the Current Affairs tile: sub-category tabs, today's cards, the date picker moving to
    // yesterday's cards, whose quiz card carries that day.
    @Test
    public void dateWiseCardsByDayAndDatePicker() throws Exception {
        CategoryHeaderActivity screen = openTile(launchHome(), "db_ll_1", CategoryHeaderActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() > 1);
        assertEquals("Latest", tabs.getTabAt(0).getText().toString());
        assertEquals("National", tabs.getTabAt(3).getText().toString());
        assertEquals("Economy", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());

        Fragment latest = page(screen, R.id.viewpager, 0);
        ViewPager days = latest.getView().findViewById(R.id.viewpager);
        await(() -> days.getAdapter() != null);
        ViewPager today = cards(latest, 0);
        List<String> texts = texts(today);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Cabinet approves a new solar mission",
                "Trade ministers meet on supply chains", "1/3", "National")));

        pickDay(latest, 1);
        ViewPager cards = cards(latest, 1);
        assertTrue(texts(cards).contains("Exports rise for the third month"));
        cards.setCurrentItem(1);
        layout(cards);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        String day = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(yesterday.getTime());
        assertTrue(texts(cards).toString(), texts(cards).contains(day));

        // Today picked again after a far day rebuilds its page: its two cards and one quiz card.
        pickDay(latest, 3);
        pickDay(latest, 0);
        assertTrue(texts(cards(latest, 0)).toString(), texts(cards(latest, 0)).contains("1/3"));

        tabs.getTabAt(1).select();
        Fragment oneMinute = page(screen, R.id.viewpager, 1);
        ViewPager oneMinuteDays = oneMinute.getView().findViewById(R.id.viewpager);
        await(() -> oneMinuteDays.getAdapter() != null);
        oneMinuteDays.setCurrentItem(1);
        assertTrue(texts(cards(oneMinute, 1)).contains("One minute: GST collections reach a new high"));
        // A sub-category's card is shared with the link to its article in that sub-category.
        allowSharing();
        cards(oneMinute, 1).getChildAt(0).findViewById(R.id.iv_share).performClick();
        Intent shared = ((Intent) shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("?article=1101,5101,"));
    }

    // B4 after a rotation: the tabs the pager shows again load their days.
    @Test
    public void dateWiseCardsLoadAgainAfterRecreation() throws Exception {
        CategoryHeaderActivity first = openTile(launchHome(), "db_ll_1", CategoryHeaderActivity.class);
        ActivityController<CategoryHeaderActivity> controller = Robolectric.buildActivity(CategoryHeaderActivity.class, first.getIntent()).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() > 1);
        controller.recreate();
        CategoryHeaderActivity again = controller.get();
        await(() -> page(again, R.id.viewpager, 0) != null);
        Fragment latest = page(again, R.id.viewpager, 0);
        ViewPager days = latest.getView().findViewById(R.id.viewpager);
        await(() -> days.getAdapter() != null);
        assertTrue(texts(cards(latest, 0)).contains("1/3"));
        days.setCurrentItem(1);
        assertTrue(texts(cards(latest, 1)).contains("Exports rise for the third month"));
    }

    // B4 with the server out of reach keeps the day's stored cards; a card's share without storage
    // permission asks for it, whichever activity hosts the page.
    @Test
    public void storedCardsStayWhenServerFailsAndShareAsksPermission() throws Exception {
        ConfigPreferences.setConfigServerUrl(AppApplication.getInstance(), "http://127.0.0.1:1/");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        AppApplication.getInstance().getDBObject().insertArticle(beans("[{id:1,title:'Stored card',sub_cat_id:201,updated_at:'"
                + today + " 09:00:00'}]", ServerBean[].class), 101, false, false);
        PDFListActivity host = Robolectric.buildActivity(PDFListActivity.class,
                new Intent(AppApplication.getInstance(), PDFListActivity.class)).setup().get();
        CategoryHeaderDetailFragment day = new CategoryHeaderDetailFragment();
        Bundle args = new Bundle();
        args.putInt("cat_id", 101);
        args.putString("Title", "Current Affairs");
        args.putBoolean("is_load", true);
        args.putString("date", new SimpleDateFormat("yyyyMMMdd", Locale.US).format(Calendar.getInstance().getTime()));
        day.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, day).commitNow();
        ViewPager cards = day.getView().findViewById(R.id.view_pager);
        await(() -> cards.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cards.getAdapter().getCount());

        layout(cards);
        cards.findViewById(R.id.iv_share).performClick();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions));
    }

    // B4: another day's page loading from the server leaves today's cards' articles in place, so
    // today's card still opens its own article.
    @Test
    public void cardOpensItsArticleAfterAnotherDayLoaded() throws Exception {
        CategoryHeaderActivity screen = openTile(launchHome(), "db_ll_1", CategoryHeaderActivity.class);
        await(() -> page(screen, R.id.viewpager, 0) != null);
        Fragment latest = page(screen, R.id.viewpager, 0);
        cards(latest, 0);
        pickDay(latest, 1);
        cards(latest, 1);
        settleRequests(); // yesterday's refresh from the server has ended
        pickDay(latest, 0);
        cards(latest, 0).getChildAt(0).findViewById(R.id.card_num_tv).performClick();
        DescActivity desc = next(screen, DescActivity.class);
        await(() -> currentPage(desc) != null);
        TextView text = currentPage(desc).findViewById(R.id.tv_desc);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("Ministers agreed on steps"));
    }

    /** Picks the day this many days back with the tab's date picker; the day pager scrolls there. */
    private static void pickDay(Fragment tab, int daysAgo) throws Exception {
        tab.getView().findViewById(R.id.iv_calender).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager days = tab.getView().findViewById(R.id.viewpager);
        // The frames a device draws run the scroll to its end, where pages far from the day go.
        await(() -> {
            days.computeScroll();
            return days.getScrollX() == daysAgo * days.getWidth();
        });
        days.computeScroll();
    }

    /** The card stack of the day page at this position of a date-wise tab, once it has loaded. */
    private static ViewPager cards(Fragment tab, int position) throws Exception {
        await(() -> childPage(tab, R.id.viewpager, position) != null && childPage(tab, R.id.viewpager, position).getView() != null);
        ViewPager cards = childPage(tab, R.id.viewpager, position).getView().findViewById(R.id.view_pager);
        await(() -> {
            layout(cards);
            return cards.getAdapter() != null && cards.getAdapter().getCount() > 1;
        });
        return cards;
    }

    // B5: a row of the Govt Jobs list opens the reader at that article: it is marked read, the
    // next page is marked when shown, bookmark, zoom and night mode are kept.
    @Test
    public void readerPagesMarksReadBookmarkZoomAndMode() throws Exception {
        CategoryActivity screen = govtJobs();
        tapRow(list(page(screen, R.id.viewpager, 0)), "Railway technician recruitment opens");
        DescActivity desc = next(screen, DescActivity.class);
        await(() -> currentPage(desc) != null);
        assertTrue(webText(currentPage(desc)).contains("technician posts in all zones"));
        await(() -> dbInt("SELECT is_read FROM article WHERE id=5012") == 1);
        assertEquals(View.VISIBLE, desc.findViewById(R.id.tv_apply_online).getVisibility());
        assertEquals(View.GONE, desc.findViewById(R.id.tv_read_details).getVisibility());

        shadowOf(desc).clickMenuItem(R.id.action_fav);
        assertEquals(1, dbInt("SELECT is_fav FROM article WHERE id=5012"));
        ViewPager pager = desc.findViewById(R.id.vp_detail);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertTrue(webText(currentPage(desc)).contains("Public sector banks"));
        assertEquals(1, dbInt("SELECT is_read FROM article WHERE id=5006"));
        assertEquals(View.VISIBLE, desc.findViewById(R.id.tv_read_details).getVisibility());

        desc.findViewById(R.id.fb_main).performClick();
        desc.findViewById(R.id.fb_font).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_plus_font).performClick();
        assertEquals(110, AppPreferences.getZoomSize(desc));
        desc.findViewById(R.id.fb_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        assertFalse(AppPreferences.isDayMode(desc));
        assertTrue(webText(currentPage(desc)).contains("background-color: #000"));
    }

    // B6: the search menu of Govt Jobs finds its stored articles by title; a result opens it.
    @Test
    public void searchFindsCategoryArticlesByTitle() throws Exception {
        CategoryActivity screen = govtJobs();
        shadowOf(screen).clickMenuItem(R.id.action_search);
        SearchActivity search = next(screen, SearchActivity.class);
        MenuItem item = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("exam", false);
        RecyclerView results = search.findViewById(R.id.itemsRecyclerView);
        await(() -> results.getAdapter().getItemCount() == 2);
        assertTrue(rows(results).containsAll(Arrays.asList("Combined graduate level exam notice released", "Stenographer exam dates announced")));
        listKeptTillMainThread(results, () -> ((SearchView) item.getActionView()).setQuery("exam notice", false));
        await(() -> results.getAdapter().getItemCount() == 1);
        ((SearchView) item.getActionView()).setQuery("exam", false);
        await(() -> results.getAdapter().getItemCount() == 2);

        tapRow(results, "Stenographer exam dates announced");
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5013, open.getIntExtra("data", 0));
    }

    // B7: the Important Updates tile lists the updates, the next page (the oldest, past the first
    // five) when the list reaches its end; opening one marks it read, and back home the unread
    // count drops from 6 to 5.
    @Test
    public void importantUpdatesReadStateAndHomeCount() throws Exception {
        HomeActivity home = launchHome();
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        await(() -> navigation.getBadge(R.id.nav_home) != null && navigation.getBadge(R.id.nav_home).getNumber() == 6);

        ImpCategoryActivity screen = openTile(home, "db_ll_5", ImpCategoryActivity.class);
        RecyclerView updates = screen.findViewById(R.id.itemsRecyclerView);
        await(() -> rows(updates).contains("Exam calendar for the coming year published"));
        assertEquals(6, updates.getAdapter().getItemCount());
        tapRow(updates, "Exam calendar for the coming year published");
        assertEquals(DescActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, dbInt("SELECT is_read FROM article WHERE id=5009"));

        screen.finish();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(() -> navigation.getBadge(R.id.nav_home).getNumber() == 5);
    }

    // B8: the Newspapers tile lists the papers; a row opens its site in the in-app browser.
    @Test
    public void newspaperOpensInBrowser() throws Exception {
        NewsPaperActivity screen = openTile(launchHome(), "db_ll_6", NewsPaperActivity.class);
        RecyclerView papers = screen.findViewById(R.id.itemsRecyclerView);
        String name = screen.getResources().getStringArray(R.array.newspaper_list)[0];
        tapRow(papers, name);
        BrowserActivity browser = next(screen, BrowserActivity.class);
        assertEquals(name, browser.getSupportActionBar().getTitle());
        assertEquals(screen.getResources().getStringArray(R.array.newspaperUrl)[0],
                shadowOf((WebView) browser.findViewById(R.id.wv_browser)).getLastLoadedUrl());
    }

    // B9: a link opens an article whose "Apply Online" opens the in-app browser at that address.
    @Test
    public void applyOnlineOpensBrowser() throws Exception {
        HomeActivity home = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/app?id=103,5012,true")));
        DescActivity desc = next(home, DescActivity.class);
        await(() -> currentPage(desc) != null);
        desc.findViewById(R.id.tv_apply_online).performClick();
        BrowserActivity browser = next(desc, BrowserActivity.class);
        assertEquals("Railway technician recruitment opens", browser.getSupportActionBar().getTitle());
        assertEquals("https://jobs.example.org/apply/5012", shadowOf((WebView) browser.findViewById(R.id.wv_browser)).getLastLoadedUrl());
    }

    // B4 card actions: a card is shared as a picture of it, opens its article in the text reader
    // (B5: a tapped word gives its English meaning); the quiz card starts the day's quiz.
    @Test
    public void cardShareAndQuizStart() throws Exception {
        CategoryHeaderActivity screen = openTile(launchHome(), "db_ll_1", CategoryHeaderActivity.class);
        await(() -> page(screen, R.id.viewpager, 0) != null);
        ViewPager cards = cards(page(screen, R.id.viewpager, 0), 0);
        allowSharing();
        cards.getChildAt(0).findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(picture.toString(), picture.toString().endsWith("/101-5018.png"));

        // A card opens its article in the text reader, whose hint says any word can be tapped.
        cards.getChildAt(0).findViewById(R.id.card_num_tv).performClick();
        DescActivity desc = next(screen, DescActivity.class);
        await(() -> currentPage(desc) != null);
        assertEquals(View.VISIBLE, desc.findViewById(R.id.overlay).getVisibility());
        TextView text = currentPage(desc).findViewById(R.id.tv_desc);
        installSigned();
        tapWord(text, "सरकार");
        await(() -> ShadowDialog.getLatestDialog().isShowing() && message(ShadowDialog.getLatestDialog()).startsWith("सरकार :"));
        assertEquals("सरकार : government", message(ShadowDialog.getLatestDialog()));

        SupportUtil.hideDialog();
        cards.setCurrentItem(2);
        layout(cards);
        View quiz = cards.findViewById(R.id.btn_start_quiz);
        quiz.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(texts(progress.getWindow().getDecorView()).contains("Downloading..."));
    }

    // Extras of a notification arrive as Strings; Home passes them on as the ints and booleans
    // the category and reader read, and the reader downloads the article it lacks, even when the
    // config is still loading.
    @Test
    public void notificationStringExtrasReachArticleInTheirTypes() throws Exception {
        Intent notification = new Intent(Intent.ACTION_MAIN);
        notification.putExtra("type", "5");
        notification.putExtra("nv_one", "8");
        notification.putExtra("cat_id", "103");
        notification.putExtra("data", "5013");
        notification.putExtra("web_view", "false");
        notification.putExtra("Title", "Govt Jobs");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notification).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        Intent category = shadowOf(home).peekNextStartedActivity();
        assertEquals(103, category.getIntExtra("cat_id", 0));
        assertEquals(5013, category.getIntExtra("_Click_Article", 0));
        assertTrue(category.getBooleanExtra("Category", false));
        assertFalse(category.getBooleanExtra("web_view", true));
        CategoryActivity screen = next(home, CategoryActivity.class);
        assertEquals("Govt Jobs", screen.getSupportActionBar().getTitle());
        DescActivity desc = next(screen, DescActivity.class);
        await(() -> currentPage(desc) != null);
        TextView text = currentPage(desc).findViewById(R.id.tv_desc);
        assertTrue(text.getText().toString().contains("skill test for stenographers"));
    }

    // A link reaching Home before the config has loaded (as when Splash's config request is
    // slow): the reader downloads its article once the config loads.
    @Test
    public void articleLinkDownloadsOnceConfigLoads() throws Exception {
        Intent link = new Intent(AppApplication.getInstance(), HomeActivity.class);
        link.putExtra("type", "5");
        link.putExtra("nv_one", "2");
        link.putExtra("cat_id", "103");
        link.putExtra("data", "5014");
        link.putExtra("web_view", "true");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        DescActivity desc = next(home, DescActivity.class);
        AppApplication.getInstance().init();
        await(() -> currentPage(desc) != null);
        assertTrue(webText(currentPage(desc)).contains("Banks will hire specialist officers"));
    }

    // Tapping a word of an English-vocabulary article asks, then shows its Hindi meaning from the
    // content server; an unknown word gets the error; the text page shares as a picture.
    @Test
    public void tapWordShowsHindiMeaning() throws Exception {
        HomeActivity home = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/app?id=553,5020,false")));
        DescActivity desc = next(home, DescActivity.class);
        await(() -> currentPage(desc) != null);
        TextView text = currentPage(desc).findViewById(R.id.tv_desc);
        installSigned();

        tapWord(text, "economy");
        await(() -> ShadowDialog.getLatestDialog().isShowing() && message(ShadowDialog.getLatestDialog()).startsWith("economy :"));
        assertEquals("economy : अर्थव्यवस्था", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        tapWord(text, "shows");
        await(() -> "Error, please try later.".equals(ShadowToast.getTextOfLatestToast()));

        allowSharing();
        desc.findViewById(R.id.fb_main).performClick();
        desc.findViewById(R.id.fb_share).performClick();
        Intent chooser = shadowOf(desc).getNextStartedActivity();
        Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(picture.toString(), picture.toString().endsWith("/553-5020.png"));
    }

    private static void allowSharing() {
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app as a device has it, signed: the reader's requests carry its certificate's digest. */
    private static void installSigned() {
        Context app = AppApplication.getInstance();
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[]{new Signature(new byte[]{48, 1, 2, 3})});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
    }

    /** Taps the word in the article text, then "Yes" on the question. */
    private static void tapWord(TextView text, String word) {
        Spannable spans = (Spannable) text.getText();
        int start = spans.toString().indexOf(word);
        ClickableSpan[] found = spans.getSpans(start, start + word.length(), ClickableSpan.class);
        found[0].onClick(text);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(question).contains(word));
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // DbHelper: a re-download keeps the marks, ids wait as title-less rows, a replacing download
    // keeps only bookmarks, and the unread count is over the distinct important-update ids.
    @Test
    public void storedArticlesKeepMarksAndPendingIds() {
        DbHelper db = AppApplication.getInstance().getDBObject();
        db.insertArticle(beans("[{id:1,title:'A',sub_cat_id:11,updated_at:'2024-05-01 10:00:00'},{id:2,title:'B',sub_cat_id:12}]", ServerBean[].class), 7, false, false);
        db.updateArticle(1, DbHelper.COLUMN_FAV, 1, 7);
        db.updateArticle(2, DbHelper.COLUMN_READ, 1, 7);
        db.insertArticle(beans("[{id:2,title:'B2',sub_cat_id:12}]", ServerBean[].class), 7, false, false);
        db.insertArticleId(beans("[{id:5,sub_cat_id:11},{id:3,sub_cat_id:12},{id:2,sub_cat_id:12}]", IdBean[].class), 7);

        ArrayList<ListBean> list = new ArrayList<>();
        db.fetchHomeData(list, "", 7, false, true);
        assertEquals(2, list.size());
        assertEquals("B2", list.get(0).getText());
        assertTrue(list.get(0).isTrue());
        assertTrue(list.get(1).isFav());
        assertEquals(Arrays.asList("5", "3"), Arrays.asList(db.fetchLatestEmptyIds("", 7, null)));
        assertEquals(1, db.fetchHomeDataByDate("2024-05-01", DbHelper.COLUMN_CAT_ID + "=7", 7, false).size());

        db.insertArticle(beans("[{id:3,title:'C',sub_cat_id:12}]", ServerBean[].class), 7, false, true);
        db.fetchHomeData(list, "", 7, false, true);
        assertEquals(2, list.size());
        assertEquals(3, list.get(0).getId());
        assertEquals(1, list.get(1).getId());
        assertEquals(0, db.fetchLatestEmptyIds("", 7, null).length);

        AppPreferences.setImpUpdates(AppApplication.getInstance(), "[1, 3, 3, 9]");
        db.updateArticle(3, DbHelper.COLUMN_READ, 1, 7);
        assertEquals(2, db.getImpReadCount());
    }

    private static <T> List<T> beans(String json, Class<T[]> type) {
        return Arrays.asList(ConfigManager.getGson().fromJson(json, type));
    }

    // The reader's PDF share prints through android.print.PdfPrint, an app class in a framework
    // package: it loads and writes what the print adapter writes; a failed layout saves nothing.
    @Test
    public void pdfPrintWritesTheDocument() throws Exception {
        PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        File folder = new File(AppApplication.getInstance().getCacheDir(), "print");
        boolean[] saved = new boolean[2];
        new PdfPrint(attributes).print(new TextAdapter(true), folder, "12-345.pdf", isSaved -> saved[0] = isSaved);
        assertTrue(saved[0]);
        assertEquals("%PDF-1.4 article", new String(Files.readAllBytes(new File(folder, "12-345.pdf").toPath()), StandardCharsets.UTF_8));
        saved[1] = true;
        new PdfPrint(attributes).print(new TextAdapter(false), folder, "12-346.pdf", isSaved -> saved[1] = isSaved);
        assertFalse(saved[1]);
        assertFalse(new File(folder, "12-346.pdf").exists());
    }

    /** A print adapter as WebView's, writing a fixed text, or failing its layout. */
    private static class TextAdapter extends PrintDocumentAdapter {
        private final boolean layout;

        TextAdapter(boolean layout) {
            this.layout = layout;
        }

        @Override
        public void onLayout(PrintAttributes old, PrintAttributes attributes, CancellationSignal signal, LayoutResultCallback callback, Bundle extras) {
            if (layout) {
                callback.onLayoutFinished(new PrintDocumentInfo.Builder("article").build(), true);
            } else {
                callback.onLayoutFailed("no layout");
            }
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, WriteResultCallback callback) {
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                out.write("%PDF-1.4 article".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        }
    }

    // The browsers: the English-vocabulary home's Translator tile (type 33) opens its page; an
    // "id/file.pdf" value with "Category" (as the PDF list sends it) opens under
    // the PDF base URL; without an address the screen closes; SupportUtil's in-app web view opens
    // its URL in com.helper's browser.
    @Test
    public void browserAddresses() throws Exception {
        HomeActivity home = launchHome();
        // Home's own requests answer first: a late answer would read the vocabulary data put below.
        settleRequests();
        AppData data = AppData.getInstance();
        List<String> ranks = data.getRankList();
        try {
            data.setHomePageEngVocubData();
            data.setRankList(Arrays.asList(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB));
            SupportUtil.openCategory(1, 3, home);
            BrowserActivity translator = next(home, BrowserActivity.class);
            assertEquals("Translator", translator.getSupportActionBar().getTitle());
            assertEquals("https://translate.google.co.in/", shadowOf((WebView) translator.findViewById(R.id.wv_browser)).getLastLoadedUrl());
        } finally {
            data.initData();
            data.setRankList(ranks);
        }

        Intent pdf = new Intent(AppApplication.getInstance(), BrowserActivity.class);
        pdf.putExtra("data", "12/notes.pdf");
        pdf.putExtra("Category", true);
        pdf.putExtra("Title", "Notes");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, pdf).setup().get();
        assertEquals(AppPreferences.getBaseUrlPdf(browser) + "download-pdf/12/notes.pdf",
                shadowOf((WebView) browser.findViewById(R.id.wv_browser)).getLastLoadedUrl());
        assertTrue(AppPreferences.getBaseUrlPdf(browser).startsWith("http://127.0.0.1:"));
        // The script-enabled view that opens every link in place opens no local files.
        assertFalse(new WebViewLite(browser).getSettings().getAllowFileAccess());

        BrowserActivity empty = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(AppApplication.getInstance(), BrowserActivity.class)).setup().get();
        assertTrue(empty.isFinishing());

        Method open = SupportUtil.class.getDeclaredMethod("openWebViewInApp", Context.class, String.class, String.class);
        open.setAccessible(true);
        open.invoke(null, AppApplication.getInstance(), "Syllabus", "https://jobs.example.org/syllabus");
        Intent helper = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        com.helper.activity.BrowserActivity inApp = Robolectric.buildActivity(com.helper.activity.BrowserActivity.class, helper).setup().get();
        assertEquals("Syllabus", inApp.getSupportActionBar().getTitle());
        assertEquals("https://jobs.example.org/syllabus", shadowOf((WebView) inApp.findViewById(R.id.wv_browser)).getLastLoadedUrl());
    }

    // A sub-category without articles says so once the server has none either.
    @Test
    public void emptySubCategorySaysNoData() throws Exception {
        CategoryListActivity screen = openTile(launchHome(), "pyp_ll_1", CategoryListActivity.class);
        RecyclerView categories = screen.findViewById(R.id.itemsRecyclerView);
        await(() -> rows(categories).contains("Bank PO Papers"));
        tapRow(categories, "Bank PO Papers");
        SubCatActivity sub = next(screen, SubCatActivity.class);
        await(() -> texts(sub.findViewById(R.id.ll_no_data)).contains("No Data"));
        assertEquals(0, ((RecyclerView) sub.findViewById(R.id.itemsRecyclerView)).getAdapter().getItemCount());
    }
}
