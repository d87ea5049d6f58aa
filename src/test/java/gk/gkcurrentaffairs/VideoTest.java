/*
 * Drives the video screens end to end from a notification intent: Splash hands it to Home, which
 * leads to VDHomeActivity once the config has loaded. Each test then moves through exam picking,
 * page lists, sub-lists, the video page and the player by tapping views and taking the next
 * started activity. The helpers are used in one order: openVideoHome, optionally preceded by
 * stored exam preferences as in openSscHome, then pageList or subList to reach the current
 * RecyclerView and clickRow to tap a row by its text. Setup clears VideoManager's static instance
 * before each test and teardown clears the login state, so no test inherits another's module or
 * user. The tall 3000dp window lays out more rows at once for lookups by text.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mcq.MCQSdk;
import com.mcq.activity.MCQTestActivity;
import com.mcq.bean.MCQTestProperty;
import com.mcq.model.MCQQuestion;
import com.video.VideoManager;
import com.video.activity.VDContentActivity;
import com.video.activity.VDHomeActivity;
import com.video.activity.VDSubListActivity;
import com.video.activity.YoutubeActivity;
import com.video.adapter.TabPagerAdapter;
import com.video.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.util.AppConstant;

/**
 * H1–H4, the video module, started from the app's video entry: a notification of type
 * "open video module" that Splash hands to Home.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class VideoTest extends AppTestCase {

    @Before
    public void newVideoModule() throws Exception {
        // VideoManager keeps the first instance of the process: let this test's app build its own.
        Field instance = VideoManager.class.getDeclaredField("instance");
        // setAccessible lets the write past Java access checks; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test in the class fails in setup.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void signOut() {
        // Clearing the id and both completion flags keeps a test that signed in from leaving a
        // signed-in user for a later test, which the bookmark failure test depends on.
        AppApplication.getInstance().getLoginSdk().updatePref("auto_id", "");
        AppApplication.getInstance().getLoginSdk().setRegComplete(false);
        AppApplication.getInstance().getLoginSdk().setLoginComplete(false);
    }

    private VDHomeActivity openVideoHome() throws Exception {
        // Both extras are strings, so the numeric notification type goes through String.valueOf.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(AppConstant.TYPE, "5")
                .putExtra(AppConstant.NOTIFICATION_VERSION_1_TYPE, String.valueOf(AppConstant.NOTIFICATION_VERSION_1_OPEN_VIDEO_MODULE));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        // The video home is looked for only once the config has loaded, so next does not run
        // before Home has moved on.
        waitFor(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        return next(home, VDHomeActivity.class);
    }

    /** The video home of a user who picked "SSC Exams" before, its first page loaded. */
    private VDHomeActivity openSscHome() throws Exception {
        // 301 is the id that the picker itself stores for SSC Exams in the first test, so the home
        // opens straight on that exam's pages.
        Prefs.getInstance(RuntimeEnvironment.getApplication()).putInt("exam_category_id", 301);
        Prefs.getInstance(RuntimeEnvironment.getApplication()).putString("exam_category_title", "SSC Exams");
        VDHomeActivity home = openVideoHome();
        // Percentage: Basics is the last row in that page's expected order, so seeing it means the
        // page has been bound.
        waitFor(() -> shown(pageList(home)).contains("Percentage: Basics"));
        return home;
    }

    private static VDContentActivity openVideo(VDHomeActivity home, String title) {
        // The row must already be laid out on the current page, or clickRow fails the test.
        clickRow(pageList(home), title);
        return next(home, VDContentActivity.class);
    }

    /** The list of the page shown in the video home's pager. */
    private static RecyclerView pageList(VDHomeActivity home) {
        ViewPager pager = home.findViewById(R.id.vd_viewpager);
        TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
        // Any step can be missing while the home is still loading, and then null is returned
        // rather than thrown; shown turns that null into an empty list, so a waitFor keeps
        // polling.
        View page = adapter == null ? null : adapter.getItem(pager.getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.vd_rv_list);
    }

    /** The list of a sub-list screen, none before its fragment is added. */
    private static RecyclerView subList(VDSubListActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.vd_frameLayout);
        // findFragmentById on the container gives the fragment placed there, and both it and its
        // view are absent until the screen has added it.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.vd_rv_list);
    }

    /** The texts under the view, none while it does not exist yet. */
    private static List<String> shown(View view) {
        return view == null ? Collections.emptyList() : texts(view);
    }

    private static void clickRow(RecyclerView list, String text) {
        // 0 is not a resource id, so it selects the row view itself.
        clickRow(list, text, 0);
    }

    /** Taps the row showing text, on its view part (an exam row takes taps on its inner layout). */
    private static void clickRow(RecyclerView list, String text, int part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only attached rows are checked, so a row the adapter holds but has not laid out is
            // not found.
            if (shown(row).contains(text)) {
                (part == 0 ? row : row.findViewById(part)).performClick();
                return;
            }
        }
        // The failure message lists what the list did show.
        fail(text + " not in " + shown(list));
    }

    /**
     * Each expected text must first occur after the previous one's first occurrence; a missing
     * text gives -1 and fails. With texts [A, B, C], expected A, C passes at indexes 0 and 2,
     * while C, A fails at A; a text expected twice fails because its index does not grow.
     */
    private static void assertInOrder(List<String> texts, String... expected) {
        int last = -1;
        for (String text : expected) {
            int index = texts.indexOf(text);
            assertTrue(text + " after the one before in " + texts, index > last);
            last = index;
        }
    }

    /**
     * Gives the resource id the drawable was created from, so icon states can be compared with
     * drawable resources.
     */
    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homePicksExamThenShowsPagesViewModeDateAndBookmarks() throws Exception {
        VDHomeActivity home = openVideoHome();
        RecyclerView exams = home.findViewById(R.id.vd_rv_exam_list);
        // Rows can only be tapped once the picker is visible and holds all three exams.
        waitFor(() -> exams.getVisibility() == View.VISIBLE && exams.getChildCount() == 3);
        assertInOrder(shown(exams), "SSC Exams", "Banking Exams", "Railway Exams");
        clickRow(exams, "SSC Exams", R.id.vd_adapter_ll_holder);
        // The choice is stored in Prefs right away, which is what openSscHome later reproduces.
        assertEquals(301, Prefs.getInstance(home).getInt("exam_category_id"));
        assertEquals(View.GONE, home.findViewById(R.id.vd_dlg_exam_holder).getVisibility());

        RecyclerView strip = home.findViewById(R.id.vd_rv_header);
        waitFor(() -> shown(pageList(home)).contains("Percentage: Basics"));
        // In the default view the strip starts with Recent; the list view below drops it and shows
        // only subjects.
        assertEquals(Arrays.asList("Recent", "Maths", "Reasoning", "Current Affairs"), shown(strip));
        assertEquals("SSC Exams", ((TextView) home.findViewById(R.id.vd_tv_main_title)).getText().toString());
        // The default page groups videos under day headers, newest first, with unreleased ones
        // under Live Soon at the top.
        assertInOrder(shown(pageList(home)), "Live Soon", "Percentage Marathon", "May 12", "Daily Current Affairs: 12 May",
                "May 11", "Blood Relations Tricks", "May 10", "Percentage: Basics");

        // The list icon switches the page from videos to topics, so the wait is for a topic name
        // rather than a video title.
        home.findViewById(R.id.video_iv_list).performClick();
        waitFor(() -> shown(pageList(home)).contains("Profit and Loss"));
        assertEquals(Arrays.asList("Maths", "Reasoning", "Current Affairs"), shown(strip));
        assertEquals(Arrays.asList("Percentage", "Profit and Loss"), shown(pageList(home)));

        home.findViewById(R.id.video_iv_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 4 reaches the sub-list as 05 in the
        // year-month-day date extra.
        picker.updateDate(2024, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive click posted to the main thread, so any activity it starts
        // is recorded before next is asked.
        shadowOf(Looper.getMainLooper()).idle();
        VDSubListActivity day = next(home, VDSubListActivity.class);
        assertEquals("2024-05-10", day.getIntent().getStringExtra("date"));
        waitFor(() -> shown(subList(day)).contains("Percentage: Basics"));
        assertInOrder(shown(subList(day)), "May 10", "Profit and Loss in One Class", "Percentage: Basics");
        // The day list holds that date's videos only, so the previous day's header must be absent.
        assertFalse(shown(subList(day)).contains("May 11"));

        home.findViewById(R.id.video_iv_bookmark).performClick();
        Intent bookmarks = shadowOf(home).getNextStartedActivity();
        assertEquals(VDSubListActivity.class.getName(), bookmarks.getComponent().getClassName());
        // The bookmark icon starts the sub-list with type 4, where the category card in another
        // test uses type 3.
        assertEquals(4, bookmarks.getIntExtra("type", 0));

        // A second video home built from the same intent repeats the date pick, so the date list
        // must also open when a home screen is created again in the same process.
        VDHomeActivity again = Robolectric.buildActivity(VDHomeActivity.class, home.getIntent()).setup().get();
        again.findViewById(R.id.video_iv_calendar).performClick();
        DatePickerDialog secondPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        secondPicker.updateDate(2024, 4, 10);
        secondPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VDSubListActivity sameDay = next(again, VDSubListActivity.class);
        waitFor(() -> shown(subList(sameDay)).contains("Percentage: Basics"));
    }

    @Test
    public void subCategoryOpensTopicVideosUnderLiveSoonAndDayHeaders() throws Exception {
        VDHomeActivity home = openSscHome();
        // Topics replace videos in the page, and tapping a topic opens its sub-list.
        home.findViewById(R.id.video_iv_list).performClick();
        waitFor(() -> shown(pageList(home)).contains("Percentage"));
        clickRow(pageList(home), "Percentage");
        VDSubListActivity topic = next(home, VDSubListActivity.class);
        // The tapped topic's name becomes the sub-list title.
        assertEquals("Percentage", topic.getSupportActionBar().getTitle());
        waitFor(() -> shown(subList(topic)).contains("Percentage: Basics"));
        RecyclerView list = subList(topic);
        // The sub-list uses the same Live Soon and day grouping as the home page.
        assertInOrder(shown(list), "Live Soon", "Percentage Marathon", "May 12", "Percentage: Practice Set", "May 10", "Percentage: Basics");

        // The row after the second video is kept for an ad: it shows nothing and opens nothing.
        View adRow = list.findViewHolderForAdapterPosition(4).itemView;
        assertTrue(shown(adRow).isEmpty());
        adRow.performClick();
        assertNull(shadowOf(topic).getNextStartedActivity());

        // Not released yet: a note instead of the video.
        clickRow(list, "Percentage Marathon");
        // The note is searched in the whole window, as it is not one of the list rows.
        waitFor(() -> shown(topic.getWindow().getDecorView()).contains("This feed will be available at 01 Jan 10:00 AM"));
        assertNull(shadowOf(topic).getNextStartedActivity());

        clickRow(list, "Percentage: Practice Set");
        VDContentActivity video = next(topic, VDContentActivity.class);
        assertTrue(shown(video.getWindow().getDecorView()).contains("Percentage: Practice Set"));

        // The video's category card lists that category, fetched by its id.
        video.findViewById(R.id.vd_adapter_ll_holder).performClick();
        VDSubListActivity category = next(video, VDSubListActivity.class);
        // Type 3 is the same type the recreate test passes together with a category id.
        assertEquals(3, category.getIntent().getIntExtra("type", 0));
        waitFor(() -> shown(subList(category)).contains("Percentage: Basics"));
        assertEquals("Percentage", category.getSupportActionBar().getTitle());
    }

    @Test
    public void videoPageShowsClassAndOpensBookmarkPdfAndMcq() throws Exception {
        // This is the sign-in the bookmark calls below rely on, and signOut clears it after the
        // test.
        AppApplication.getInstance().getLoginSdk().openLoginPage(null, false);
        // The MCQ button's test is later checked to carry mock test id 7001, the id given to this
        // stored question.
        MCQQuestion question = new MCQQuestion();
        question.setId(1);
        question.setCatId(AppConstant.VIDEO_CONTENT_ID);
        question.setMockTestId(7001);
        question.setQuestion("25% of 80 is?");
        question.setOptions(new String[]{"20", "25", "30", "40"});
        question.setAnswer(1);
        AppApplication.getInstance().getMcqTestHandler().getDbUtil().insertQuestions(Collections.singletonList(question));

        VDHomeActivity home = openSscHome();
        VDContentActivity video = openVideo(home, "Percentage: Basics");
        List<String> texts = shown(video.getWindow().getDecorView());
        // The action bar title is the video's release day, written with the month name.
        assertEquals("10 May 2024", video.getSupportActionBar().getTitle());
        for (String text : new String[]{"Percentage: Basics", "Percentage", "Anil Kumar", "PDF", "MCQ Test", "About this class"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        ImageView bookmark = video.findViewById(R.id.vd_iv_bookmark);
        assertEquals(R.drawable.vd_bookmark_empty, drawableOf(bookmark));

        bookmark.performClick();
        // The icon changes asynchronously after the tap, so the test polls before checking the
        // toast.
        waitFor(() -> drawableOf(bookmark) == R.drawable.vd_bookmark_fill);
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.video_iv_bookmark).performClick();
        VDSubListActivity list = next(home, VDSubListActivity.class);
        waitFor(() -> shown(subList(list)).contains("Percentage: Basics"));
        // Only the bookmarked video is listed, so another video of the same exam must be absent.
        assertFalse(shown(subList(list)).contains("Percentage: Practice Set"));

        video.findViewById(R.id.vd_ll_holder_pdf).performClick();
        Intent pdf = shadowOf(video).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF opens in the in-app browser with its full address in the data extra, and only
        // the end of the path is fixed.
        assertTrue(pdf.getStringExtra("data"), pdf.getStringExtra("data").endsWith("/files/video/percentage_notes.pdf"));

        video.findViewById(R.id.vd_ll_holder_mcq).performClick();
        // The MCQ activity starts after an asynchronous step, so the test peeks until one is
        // recorded and only then takes it.
        waitFor(() -> shadowOf(video).peekNextStartedActivity() != null);
        Intent mcq = shadowOf(video).getNextStartedActivity();
        assertEquals(MCQTestActivity.class.getName(), mcq.getComponent().getClassName());
        assertEquals(7001, ((MCQTestProperty) mcq.getSerializableExtra(MCQSdk.EXTRA_TEST_PROPERTY)).getTestId());

        // A second tap on the same icon removes the bookmark again.
        bookmark.performClick();
        waitFor(() -> drawableOf(bookmark) == R.drawable.vd_bookmark_empty);
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoWithoutReleaseDateIsListedAndOpensAndLinkWithoutAppStays() throws Exception {
        // Exam 302 is stored without a title, so the home must load that exam's pages from the id
        // alone.
        Prefs.getInstance(RuntimeEnvironment.getApplication()).putInt("exam_category_id", 302);
        VDHomeActivity home = openVideoHome();
        waitFor(() -> shown(pageList(home)).contains("Banking Terms"));
        // The video with no release date is expected after the last dated one, under that same day
        // header.
        assertInOrder(shown(pageList(home)), "May 09", "RBI and Monetary Policy", "Banking Terms");
        VDContentActivity video = openVideo(home, "Banking Terms");
        assertTrue(shown(video.getWindow().getDecorView()).contains("Banking Terms"));

        // A description link that no installed app opens leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView description = video.findViewById(R.id.vd_wv_desc);
        // The proxy answers every WebResourceRequest method with the same Uri, so only getUrl
        // returns a meaningful value.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("mailto:classes@example.com"));
        // true means the client took the link itself instead of the WebView loading it, and the
        // page must stay open afterwards.
        assertTrue(shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, link));
        assertFalse(video.isFinishing());
    }

    @Test
    public void categoryListAddedOnceWhenLeftBeforeItsAnswerAndRecreated() throws Exception {
        // The sub-list is built here without Splash, so the app is initialised directly and the
        // config awaited first.
        AppApplication.getInstance().init();
        waitFor(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VDSubListActivity.class).putExtra("type", 3).putExtra("category_id", 3111);
        // The screen is paused and stopped right after creation, so the category answer arrives
        // while it is in the background.
        ActivityController<VDSubListActivity> screen = Robolectric.buildActivity(VDSubListActivity.class, intent).create().start().resume().pause().stop();
        // The title set while stopped shows the answer was handled in the background.
        waitFor(() -> "Percentage".equals(screen.get().getSupportActionBar().getTitle()));
        // Back in the foreground the list must appear from that answer without a new request from
        // the test.
        screen.restart().resume().visible();
        waitFor(() -> shown(subList(screen.get())).contains("Percentage: Basics"));

        screen.recreate();
        waitFor(() -> "Percentage".equals(screen.get().getSupportActionBar().getTitle()) && shown(subList(screen.get())).contains("Percentage: Basics"));
        // After recreation exactly one fragment must remain: the restored one, with no second copy
        // added by the new activity or the late answer.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void playOpensPlayerThatCuesAndPlaysTheVideo() throws Exception {
        VDContentActivity video = openVideo(openSscHome(), "Blood Relations Tricks");
        video.findViewById(R.id.vd_iv_video_thumb).performClick();
        YoutubeActivity player = next(video, YoutubeActivity.class);
        // The player must receive the video's id in the data extra.
        assertEquals("bloodRel004", player.getIntent().getStringExtra("data"));
        List<String> events = new ArrayList<>();
        // Analytics events are read back from the log under that tag, keeping the first word of
        // each message as the event name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg.split(" ")[0]);
        }
        // The click event must precede the player's loading, loaded, started and playing events in
        // that order, and other events may fall between them.
        assertInOrder(events, "VD_DSC_PG_CLK_PLAY", "VD_PLAYER_onLoading", "VD_PLAYER_onLoaded", "VD_PLAYER_onVideoStarted", "VD_PLAYER_onPlaying");
    }

    @Test
    public void examWithoutPagesShowsNoDataWithRetryAndTitleReopensPicker() throws Exception {
        VDHomeActivity home = openVideoHome();
        RecyclerView exams = home.findViewById(R.id.vd_rv_exam_list);
        // Only the row count is awaited, since the tap needs just the row to exist.
        waitFor(() -> exams.getChildCount() == 3);
        clickRow(exams, "Railway Exams", R.id.vd_adapter_ll_holder);
        TextView error = home.findViewById(R.id.vd_sub_exam_tv_error);
        // Railway Exams has no pages, so the error text appears instead of page content.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("No Data", error.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vd_sub_exam_bt_error).getVisibility());

        home.findViewById(R.id.vd_sub_exam_bt_error).performClick();
        // The progress indicator shows at once on retry, before the reload answers.
        assertEquals(View.VISIBLE, home.findViewById(R.id.vd_sub_exam_pb_error).getVisibility());
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The retry ends in the same error and the home data holder stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.vd_sub_exam_ll_home_data).getVisibility());

        // Tapping the title holder reopens the exam picker overlay.
        home.findViewById(R.id.video_ll_exam_holder).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.vd_dlg_exam_holder).getVisibility());
        waitFor(() -> exams.getVisibility() == View.VISIBLE);
        clickRow(exams, "SSC Exams", R.id.vd_adapter_ll_holder);
        waitFor(() -> shown(pageList(home)).contains("Percentage: Basics"));
        // Picking SSC Exams afterwards replaces the stored id and title.
        assertEquals(301, Prefs.getInstance(home).getInt("exam_category_id"));
        assertEquals("SSC Exams", Prefs.getInstance(home).getString("exam_category_title"));
    }

    @Test
    public void withoutSignedInUserBookmarkFailsAndBookmarkListIsEmpty() throws Exception {
        // No sign-in happens here, and signOut after each test clears any earlier one.
        VDHomeActivity home = openSscHome();
        VDContentActivity video = openVideo(home, "Percentage: Basics");
        ImageView bookmark = video.findViewById(R.id.vd_iv_bookmark);
        bookmark.performClick();
        waitFor(() -> "Error in ic_bookmark. Please try later".equals(ShadowToast.getTextOfLatestToast()));
        // The failure shows only as a toast, and the icon stays on the empty drawable.
        assertEquals(R.drawable.vd_bookmark_empty, drawableOf(bookmark));

        home.findViewById(R.id.video_iv_bookmark).performClick();
        VDSubListActivity list = next(home, VDSubListActivity.class);
        assertEquals("Bookmark", list.getSupportActionBar().getTitle());
        // No Data is looked for in the whole container, because an empty result shows no list
        // rows.
        waitFor(() -> shown(list.findViewById(R.id.vd_frameLayout)).contains("No Data"));
    }

    @Test
    public void screensStartedWithoutTheirDataCloseWithError() {
        // The video SDK is fetched first so the module exists before the screens are built, each
        // with no intent extras at all.
        AppApplication.getInstance().getVideoSdk();
        List<Class<? extends Activity>> screens = Arrays.asList(VDHomeActivity.class, VDSubListActivity.class, VDContentActivity.class, YoutubeActivity.class);
        for (Class<? extends Activity> screen : screens) {
            // The toast record is reset for each screen, so the check reads that screen's toast
            // and not one left by the screen before.
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            // Every screen must finish and show a toast starting with Error.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error"));
        }
    }
}
