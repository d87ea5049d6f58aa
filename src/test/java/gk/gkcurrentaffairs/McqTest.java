/*
 * Plays the app's multiple-choice tests from the home tiles and other screens that open them, then
 * checks the test engine's scoring, timing and answer rules directly. Before each test, openHome
 * reaches the home screen, waits for the config and fixes the rank list, so that tapTile can turn
 * a section name into an index for SupportUtil.openCategory. The tests walk from screen to screen
 * with start, awaitNext and next. On a test screen, shown finds the displayed question among the
 * stored ones, so that answer can click the right or a wrong option. Results are read from the
 * result screen's text views and from the MCQ database.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.login.LoginSdk;
import com.mcq.activity.MCQResultActivity;
import com.mcq.activity.MCQSubCategoryActivity;
import com.mcq.activity.MCQTestActivity;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.model.MCQQuestion;
import com.mcq.model.MCQResult;
import com.mcq.model.MCQTestBean;
import com.mcq.util.MCQUtil;
import com.mcq.util.database.MCQDbUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import gk.gkcurrentaffairs.activity.CalenderActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.MCQIntermediateActivity;
import gk.gkcurrentaffairs.activity.NotesMCQActivity;
import gk.gkcurrentaffairs.activity.NotesMcqOnlyActivity;
import gk.gkcurrentaffairs.activity.NotesMcqPdfActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SelectCategoryActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.adapter.MCQCountAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.MockTestBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * MCQ tests and quizzes (D1–D8), each started from its home tile or caller, played against the
 * content server; then the engine's scoring, timing and error rules.
 */
public class McqTest extends AppTestCase {

    /**
     * The home activity reached in openHome; tile taps and several screens start from it, so it
     * must be set before any test body runs.
     */
    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        waitFor(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        // Fixing the rank list to the home title array makes the order of sections known, so the
        // indexOf call in tapTile finds each section name.
        AppData.getInstance().setRankList(Arrays.asList(AppConstant.HOME_TITLE_ARRAY));
    }

    /** Taps the tile of a home section, as HomeListFragment does. */
    private void tapTile(String section, int position) {
        // A section missing from the rank list gives an index of -1, and that value is passed on
        // unchanged.
        SupportUtil.openCategory(AppData.getInstance().getRankList().indexOf(section), position, home);
    }

    /**
     * Unlike awaitNext, this method builds and sets up the started activity itself and returns its
     * controller, so a test can later pause and resume the screen to make it reload. It fails at
     * once if no activity was started or if the started activity is of another class.
     */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the activity to start the next screen, then starts it. */
    private static <T extends Activity> T awaitNext(Activity from, Class<T> type) throws Exception {
        // Peeking leaves the intent in the queue, so next can still take it once the wait ends.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static MCQTestActivity awaitTest(Activity from) throws Exception {
        MCQTestActivity test = awaitNext(from, MCQTestActivity.class);
        // The count label is filled only when the questions are loaded; an empty label means the
        // screen is not yet ready to be answered.
        waitFor(() -> text(test, R.id.mcq_tv_count).length() > 0);
        return test;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The option views in order a to d; a stored answer from 1 to 4 maps to index answer - 1.
     */
    private static final int[] OPTIONS = {R.id.mcq_tv_option_a, R.id.mcq_tv_option_b, R.id.mcq_tv_option_c, R.id.mcq_tv_option_d};

    /** The stored question on screen. */
    private static MCQQuestion shown(MCQTestActivity test) {
        // Every stored question is compared with the text on screen, so if two stored questions
        // had the same text, the first one found would be returned.
        for (MCQQuestion question : dbUtil().getQuestions(null)) {
            if (question.getQuestion().equals(text(test, R.id.mcq_tv_question))) return question;
        }
        throw new AssertionError("not stored: " + text(test, R.id.mcq_tv_question));
    }

    /** Answers the question on screen right or wrong, then moves on. */
    private static void answer(MCQTestActivity test, boolean right) {
        int answer = shown(test).getAnswer();
        // A right answer clicks index answer - 1. A wrong answer clicks answer % 4, the next
        // option, wrapping round at the end: answer 2 gives index 2 (option c) and answer 4 gives
        // index 0 (option a), never the right index.
        test.findViewById(OPTIONS[right ? answer - 1 : answer % 4]).performClick();
        // Next is pressed after every answer, so calling answer n times leaves the screen on
        // question n + 1.
        test.findViewById(R.id.mcq_btn_next).performClick();
    }

    private static MCQResultActivity submit(MCQTestActivity test) throws Exception {
        test.findViewById(R.id.mcq_btn_submit).performClick();
        return awaitNext(test, MCQResultActivity.class);
    }

    private static MCQDbUtil dbUtil() {
        // Questions and results are read back from the database held by the app's MCQ test
        // handler.
        return AppApplication.getInstance().getMcqTestHandler().getDbUtil();
    }

    private static void click(RecyclerView list, String title) throws Exception {
        // The wait checks the whole list; the loop then clicks the first child row whose own texts
        // hold the title. If no single row holds it, nothing is clicked and the method returns
        // quietly.
        waitFor(() -> texts(list).contains(title));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    private static String today(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysAgo);
        // Gives eight digits: year, then month, then day. The English locale keeps the digits
        // independent of the device locale. Tests compare this string with quiz titles and parse
        // it as a mock test id.
        return String.format(Locale.ENGLISH, "%tY%<tm%<td", calendar);
    }

    @Test
    public void d1_hubPlaysTwentyQuestionsOfItsSubject() throws Exception {
        tapTile("Exam Master", 0);
        NotesMCQActivity hub = next(home, NotesMCQActivity.class);
        hub.findViewById(R.id.ll_play).performClick();
        MCQTestActivity test = awaitTest(hub);
        // Play mode serves twenty questions, all from category 105.
        assertEquals("1/20", text(test, R.id.mcq_tv_count));
        assertEquals(105, shown(test).getCatId());
        answer(test, true);
        answer(test, false);
        MCQResultActivity result = submit(test);
        // One right and one wrong answer out of twenty give 1 / 20, with the other 18 unattempted,
        // so a wrong answer takes no marks off here.
        assertEquals("1 / 20", text(result, R.id.mcq_tv_score));
        assertEquals("18", text(result, R.id.mcq_tv_unattempted));
        // The hub is reopened and its level read only after the last result for category 105 has
        // been stored.
        waitFor(() -> dbUtil().getLastResult(105, 105) != null);
        // 1 of 20 right keeps the play level; half right raises it, shown when the hub opens again.
        tapTile("Exam Master", 0);
        hub = next(home, NotesMCQActivity.class);
        assertEquals("Current level : 1", text(hub, R.id.play_game));
        hub.findViewById(R.id.ll_play).performClick();
        test = awaitTest(hub);
        // Ten right out of twenty is exactly half, the point at which the level goes up.
        for (int i = 0; i < 10; i++) answer(test, true);
        assertEquals("10 / 20", text(submit(test), R.id.mcq_tv_score));
        tapTile("Exam Master", 0);
        assertEquals("Current level : 2", text(next(home, NotesMCQActivity.class), R.id.play_game));
    }

    @Test
    public void d2_challengeLevelStartsItsTimedTest() throws Exception {
        tapTile("Exam Master", 0);
        NotesMCQActivity hub = next(home, NotesMCQActivity.class);
        hub.findViewById(R.id.ll_challenge).performClick();
        MCQIntermediateActivity levels = next(hub, MCQIntermediateActivity.class);
        assertTrue(texts(levels.findViewById(android.R.id.content)).containsAll(Arrays.asList("Beginner", "Intermediate", "Advanced")));
        // The third entry of the challenge level picker is expected to start a test with a
        // ten-minute countdown.
        levels.findViewById(R.id.ll_three).performClick();
        MCQTestActivity test = awaitTest(levels);
        assertEquals("10:00", text(test, R.id.mcq_tv_timer));
        answer(test, true);
        assertEquals("1 / 20", text(submit(test), R.id.mcq_tv_score));
    }

    @Test
    public void d3_pickedSubCategoriesMakeTheTest() throws Exception {
        SelectCategoryActivity select = pickSubCategories(0);
        RecyclerView list = select.findViewById(R.id.itemsRecyclerView);
        // Clicking a row toggles its sub-category in the pick. Only this one is picked, so the
        // five questions served all come from sub-category 232.
        click(list, "Reasoning Mock Test");
        select.findViewById(R.id.bt_submit).performClick();
        MCQTestActivity test = awaitTest(select);
        assertEquals("1/5", text(test, R.id.mcq_tv_count));
        assertEquals(232, shown(test).getSubCatId());
        answer(test, true);
        answer(test, true);
        // Two right out of five questions.
        assertEquals("2 / 5", text(submit(test), R.id.mcq_tv_score));
    }

    /** The sub-category picker of an Exam Master hub's second training level. */
    private SelectCategoryActivity pickSubCategories(int tile) throws Exception {
        tapTile("Exam Master", tile);
        NotesMCQActivity hub = next(home, NotesMCQActivity.class);
        hub.findViewById(R.id.ll_training).performClick();
        MCQIntermediateActivity levels = next(hub, MCQIntermediateActivity.class);
        levels.findViewById(R.id.ll_two).performClick();
        SelectCategoryActivity select = next(levels, SelectCategoryActivity.class);
        return select;
    }

    /** A pick whose test failed to open is not kept for the next submit. */
    @Test
    public void d3_unpickedSubCategoryIsNotSubmittedAgain() throws Exception {
        SelectCategoryActivity select = pickSubCategories(1);
        RecyclerView list = select.findViewById(R.id.itemsRecyclerView);
        click(list, "English Vocabulary MCQ");
        select.findViewById(R.id.bt_submit).performClick();
        // Waiting for questions to be stored lets the first submit finish before the same row is
        // clicked again, which removes it from the pick.
        waitFor(() -> dbUtil().getQuestions(null).size() > 0);
        click(list, "English Vocabulary MCQ");
        select.findViewById(R.id.bt_submit).performClick();
        // With nothing left picked, the second submit only shows this toast and opens no test.
        assertEquals("Please select Category", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void d4_choosersOpenNotesMcqAndPdf() throws Exception {
        // Tile 4 of Exam Master opens the notes-or-MCQ chooser; its notes button is expected to
        // open the sub-category screen with category 134 in the data extra.
        tapTile("Exam Master", 4);
        NotesMcqOnlyActivity notesMcq = next(home, NotesMcqOnlyActivity.class);
        notesMcq.findViewById(R.id.ll_mcq).performClick();
        MCQSubCategoryActivity tests = next(notesMcq, MCQSubCategoryActivity.class);
        waitFor(() -> texts(tests.findViewById(R.id.mcq_rv_list)).contains("Maths Tricks MCQ 1"));
        notesMcq.findViewById(R.id.ll_notes).performClick();
        Intent notes = shadowOf(notesMcq).getNextStartedActivity();
        assertEquals(SubCatActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(134, notes.getIntExtra("data", 0));

        // Builds a category of type 11 whose raw data lists three children: notes 104 of type 8,
        // MCQ 108 of type 7 and PDF 141 of type 10. The test expects openSubCategory to show the
        // notes, MCQ and PDF chooser for it, with each button routing to its own child.
        CategoryBean bean = new CategoryBean();
        bean.setCategoryId(166);
        bean.setCategoryName("SSC Notes");
        bean.setCategoryType(11);
        bean.setRawData("[{\"id\":104,\"title\":\"Notes\",\"category_type\":8,\"image\":\"exam.png\"},"
                + "{\"id\":108,\"title\":\"MCQ\",\"category_type\":7,\"image\":\"ssc.png\"},"
                + "{\"id\":141,\"title\":\"PDF\",\"category_type\":10,\"image\":\"gk_pdf.png\"}]");
        // The sixth Exam Master tile only supplies the property that is passed along with the
        // bean.
        CategoryProperty tile = AppData.getInstance().getHomePageDataMap().get("Exam Master").get(5);
        SupportUtil.openSubCategory(home, null, bean, tile, "http://127.0.0.1/files/images/", 0);
        NotesMcqPdfActivity notesMcqPdf = next(home, NotesMcqPdfActivity.class);
        notesMcqPdf.findViewById(R.id.ll_mcq).performClick();
        MCQSubCategoryActivity subCategories = next(notesMcqPdf, MCQSubCategoryActivity.class);
        waitFor(() -> texts(subCategories.findViewById(R.id.mcq_rv_list)).containsAll(Arrays.asList("SSC CGL", "SSC CHSL", "SSC MTS")));
        notesMcqPdf.findViewById(R.id.ll_notes).performClick();
        notes = shadowOf(notesMcqPdf).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), notes.getComponent().getClassName());
        // The notes button passes the notes child, id 104, as the cat_property extra; the PDF
        // button below passes child 141 the same way.
        assertEquals(104, ((CategoryProperty) notes.getSerializableExtra("cat_property")).getId());
        notesMcqPdf.findViewById(R.id.ll_pdf).performClick();
        Intent pdf = shadowOf(notesMcqPdf).getNextStartedActivity();
        assertEquals(PDFListActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(141, ((CategoryProperty) pdf.getSerializableExtra("cat_property")).getId());
    }

    @Test
    public void d5_subCategoryTestIsPlayedAndMarkedAttempted() throws Exception {
        tapTile("Exam Target Questions", 0);
        MCQSubCategoryActivity ssc = next(home, MCQSubCategoryActivity.class);
        click(ssc.findViewById(R.id.mcq_rv_list), "SSC CGL");
        // start keeps the controller, so this list screen can be paused and resumed after the test
        // is played.
        ActivityController<MCQSubCategoryActivity> cgl = start(ssc, MCQSubCategoryActivity.class);
        RecyclerView list = cgl.get().findViewById(R.id.mcq_rv_list);
        click(list, "SSC CGL Mock Test 1");
        // Before the attempt the row offers Start; once the result is saved and the screen
        // resumes, the same list must show Re-Attempt.
        assertTrue(texts(list).contains("Start"));
        MCQTestActivity test = awaitTest(cgl.get());
        // This sub-category test counts down from fifteen minutes.
        assertEquals("15:00", text(test, R.id.mcq_tv_timer));
        answer(test, true);
        answer(test, false);
        // One right and one wrong answer give a fractional score out of 8, so a wrong answer takes
        // marks off in this test.
        assertEquals("1.50 / 8", text(submit(test), R.id.mcq_tv_score));
        // Pausing and resuming gives the list a chance to reload; the wait then looks for the
        // changed label.
        cgl.pause().resume();
        waitFor(() -> texts(list).contains("Re-Attempt"));
    }

    @Test
    public void d6_mockTestKeepsAnswersEndsOnTimeAndScoresWithNegativeMarking() throws Exception {
        tapTile("Exam Master", 0);
        NotesMCQActivity hub = next(home, NotesMCQActivity.class);
        hub.findViewById(R.id.ll_study).performClick();
        MCQSubCategoryActivity gk = next(hub, MCQSubCategoryActivity.class);
        click(gk.findViewById(R.id.mcq_rv_list), "General Knowledge Mock Test");
        MCQSubCategoryActivity tests = next(gk, MCQSubCategoryActivity.class);
        click(tests.findViewById(R.id.mcq_rv_list), "GK Mock Test 1");
        MCQTestActivity test = awaitTest(tests);
        answer(test, true);
        answer(test, true);
        answer(test, false);
        // After four answers the screen is on question five.
        answer(test, true);
        test.findViewById(R.id.mcq_btn_previous).performClick();
        // Two steps back land on question three, the one answered wrong.
        test.findViewById(R.id.mcq_btn_previous).performClick();
        MCQQuestion third = shown(test);
        // answer % 4 picks a wrong option again, and the result below still counts exactly one
        // wrong, so the earlier choice stays when a question is revisited.
        test.findViewById(OPTIONS[third.getAnswer() % 4]).performClick();
        // Nine minutes and half a second into a ten-minute test, the screen is still open and
        // shows one minute left; the extra half second lets the timer's last tick run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9).plusMillis(500));
        assertFalse(test.isFinishing());
        assertEquals("01:00", text(test, R.id.mcq_tv_timer));
        // The final minute ends the test on its own, and the result screen reports the full ten
        // minutes as the time taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(test.isFinishing());
        MCQResultActivity result = next(test, MCQResultActivity.class);
        assertEquals("5.50 / 10", text(result, R.id.mcq_tv_score));
        assertEquals("3", text(result, R.id.mcq_tv_correct));
        assertEquals("1", text(result, R.id.mcq_tv_wrong));
        assertEquals("10:00", text(result, R.id.mcq_tv_time));
        waitFor(() -> {
            // Waits until mock test 501 in category 105, sub-category 231 is marked attempted; the
            // check returns false while the test is absent from the list.
            for (MCQTestBean bean : dbUtil().getTests(105, 231)) {
                if (bean.getId() == 501) return bean.isAttempted();
            }
            return false;
        });
        // The stored score must match the 5.50 shown on the result screen.
        assertEquals(5.5, dbUtil().getLastResult(105, 501).getScore(), 0);
    }

    /** The calendar's day cells under view, with their dates (two cells may share a date). */
    private static List<View> dayViews(View view, List<View> cells) {
        // Day cells are found by the simple name of their class and collected depth first into
        // cells, which is also the list returned.
        if (view.getClass().getSimpleName().equals("DayView")) {
            cells.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dayViews(((ViewGroup) view).getChildAt(i), cells);
        }
        return cells;
    }

    private static Object field(View cell, String name) throws Exception {
        // getDeclaredField sees only fields declared on the cell's own class, and setAccessible
        // allows a non-public value to be read.
        Field field = cell.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(cell);
    }

    /** The dates of the calendar's days that carry a mark. */
    private static Set<CalendarDay> markedDays(View calendar) throws Exception {
        Set<CalendarDay> days = new HashSet<>();
        for (View cell : dayViews(calendar, new ArrayList<>())) {
            // A day counts as marked when its cell has a custom background; the Set merges cells
            // that share a date.
            if (field(cell, "customBackground") != null) days.add((CalendarDay) field(cell, "date"));
        }
        return days;
    }

    private static CalendarDay daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return CalendarDay.from(day);
    }

    @Test
    public void d7_calendarMarksQuizDaysPlaysTodayAndShowsRank() throws Exception {
        LoginSdk.getInstance(AppApplication.getInstance()).openLoginPage(home, false);
        tapTile("Daily Booster", 1);
        ActivityController<CalenderActivity> controller = start(home, CalenderActivity.class);
        CalenderActivity calendar = controller.get();
        MaterialCalendarView calendarView = calendar.findViewById(R.id.materialCalendarView);
        Set<CalendarDay> expected = new HashSet<>();
        // The six days before today, from 1 to 6 days back.
        for (int i = 1; i < 7; i++) expected.add(daysAgo(i));
        waitFor(() -> markedDays(calendarView).containsAll(expected));
        // Today is not marked before its quiz has been taken.
        assertFalse(markedDays(calendarView).contains(CalendarDay.today()));

        Button test = calendar.findViewById(R.id.btn_test);
        assertEquals("Take Test", test.getText().toString());
        test.performClick();
        MCQTestActivity quiz = awaitTest(calendar);
        // Today's quiz is titled with today's eight-digit date.
        assertEquals(today(0), quiz.getSupportActionBar().getTitle().toString());
        answer(quiz, true);
        answer(quiz, true);
        // Two right out of five questions.
        assertEquals("2 / 5", text(submit(quiz), R.id.mcq_tv_score));
        controller.pause().resume();
        // After pause and resume, the button must read Re-Attempt once today's result is stored.
        waitFor(() -> "Re-Attempt".equals(test.getText().toString()));
        calendar.findViewById(R.id.btn_rank).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rank dialog is filled after it opens, so the test waits for rank 2 of 3 instead of
        // reading it once.
        waitFor(() -> "2/3".equals(((TextView) dialog.findViewById(R.id.dlg_tv_rank)).getText().toString()));

        calendar.findViewById(R.id.btn_mock_test).performClick();
        MCQSubCategoryActivity caMock = next(calendar, MCQSubCategoryActivity.class);
        waitFor(() -> texts(caMock.findViewById(R.id.mcq_rv_list)).contains("CA Mock Test 1"));
    }

    @Test
    public void d8_dateWiseCardsOpenTodaysQuiz() throws Exception {
        tapTile("Daily Booster", 0);
        CategoryHeaderActivity cards = next(home, CategoryHeaderActivity.class);
        // The start button exists and gets its listener only after the date-wise cards have
        // loaded, so the test waits for both.
        waitFor(() -> cards.findViewById(R.id.ll_start_quiz) != null && cards.findViewById(R.id.ll_start_quiz).hasOnClickListeners());
        cards.findViewById(R.id.ll_start_quiz).performClick();
        MCQTestActivity quiz = awaitTest(cards);
        assertEquals(today(0), quiz.getSupportActionBar().getTitle().toString());
        assertEquals("1/5", text(quiz, R.id.mcq_tv_count));
        // Today's quiz questions carry today's date, as an integer, as their mock test id.
        assertEquals(Integer.parseInt(today(0)), shown(quiz).getMockTestId());
        answer(quiz, true);
        assertEquals("1 / 5", text(submit(quiz), R.id.mcq_tv_score));
    }

    @Test
    public void questionListRowsShowTheirOwnQuestions() {
        ArrayList<MockTestBean> questions = new ArrayList<>();
        for (String text : Arrays.asList("First question", "Second question")) {
            MockTestBean bean = new MockTestBean();
            bean.setOptionQuestion(text);
            questions.add(bean);
        }
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new MCQCountAdapter(false, questions, 1, 2, null, new ArrayList<>(), true);
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(home), 0);
            adapter.bindViewHolder(row, i);
            // Each row's WebView must have loaded its own question's text, which shows that the
            // rows do not repeat the first bean.
            String shown = shadowOf((WebView) row.itemView.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL().data;
            assertTrue(shown, shown.contains(questions.get(i).getOptionQuestion()));
        }
    }

    @Test
    public void scoreTakesQuestionMarksOrSharesTestMarksLessWrongAnswers() {
        List<MCQQuestion> questions = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            MCQQuestion question = new MCQQuestion();
            question.setAnswer(i);
            questions.add(question);
        }
        // Compared with the stored answers 1 to 4: question 1 is right, question 2 is wrong (3
        // given for 2), question 3 is unattempted (0) and question 4 is right.
        int[] answers = {1, 3, 0, 4};
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setQuestMarks(2);
        bean.setNegativeMarking(0.5);
        MCQResult result = MCQUtil.getResult(questions, answers, bean);
        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(result.getCorrect(), result.getWrong(), result.getUnattempted()));
        // With 2 marks a question and 0.5 taken off per wrong answer: 2 × 2 - 0.5 = 3.5, out of 4
        // × 2 = 8.
        assertEquals(3.5, result.getScore(), 1e-9);
        assertEquals(8, result.getMaxScore(), 1e-9);
        bean.setQuestMarks(0);
        bean.setTestMarks(10);
        // With no marks per question, the 10 test marks are shared over four questions, 2.5 each:
        // 2 × 2.5 - 0.5 = 4.5.
        assertEquals(4.5, MCQUtil.getResult(questions, answers, bean).getScore(), 1e-9);
        bean.setTestMarks(0);
        bean.setNegativeMarking(0);
        // With no marks set at all, each question is worth one, so the maximum for four questions
        // is 4.
        assertEquals(4, MCQUtil.getResult(questions, answers, bean).getMaxScore(), 1e-9);
    }

    @Test
    public void untimedQuizCountsUpAndAShownAnswerStays() throws Exception {
        // Opens yesterday's quiz directly; both progress callbacks are left empty.
        SupportUtil.openQuiz(home, AppApplication.getInstance().getDBObject(), today(1), new gk.gkcurrentaffairs.util.ProgressListener() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onHideProgress() {
            }
        });
        MCQTestActivity quiz = awaitTest(home);
        // This quiz has no time limit, so its timer starts at zero and counts up.
        assertEquals("00:00", text(quiz, R.id.mcq_tv_timer));
        MCQQuestion question = shown(quiz);
        quiz.findViewById(OPTIONS[question.getAnswer() % 4]).performClick();
        // Picking a wrong option shows the question's explanation.
        assertEquals(question.getDescription(), text(quiz, R.id.mcq_tv_explanation));
        // Clicking the right option afterwards does not replace the first pick: the result still
        // shows no right answers and one wrong.
        quiz.findViewById(OPTIONS[question.getAnswer() - 1]).performClick();
        // Thirty minutes later the untimed quiz is still open and shows 30:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30).plusMillis(500));
        assertFalse(quiz.isFinishing());
        assertEquals("30:00", text(quiz, R.id.mcq_tv_timer));
        MCQResultActivity result = submit(quiz);
        assertEquals("0 / 5", text(result, R.id.mcq_tv_score));
        assertEquals("1", text(result, R.id.mcq_tv_wrong));
    }

    @Test
    public void dayOrSubCategoryWithoutTestsOpensNone() throws Exception {
        tapTile("Daily Booster", 1);
        CalenderActivity calendar = start(home, CalenderActivity.class).get();
        View calendarView = calendar.findViewById(R.id.materialCalendarView);
        waitFor(() -> markedDays(calendarView).contains(daysAgo(1)));
        for (View cell : dayViews(calendarView, new ArrayList<>())) {
            // Ten days back is a day with no quiz; its cell is clicked to select it.
            if (daysAgo(10).equals(field(cell, "date"))) {
                cell.performClick();
                break;
            }
        }
        assertFalse(markedDays(calendarView).contains(daysAgo(10)));
        // With no quiz that day, the rank button is hidden.
        assertEquals(View.GONE, calendar.findViewById(R.id.btn_rank).getVisibility());
        calendar.findViewById(R.id.btn_test).performClick();
        View progress = calendar.findViewById(R.id.rl_download);
        // Take Test shows the download progress, which is hidden again when the lookup ends
        // without starting any test.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertNull(shadowOf(calendar).getNextStartedActivity());

        tapTile("Exam Target Questions", 0);
        MCQSubCategoryActivity ssc = next(home, MCQSubCategoryActivity.class);
        click(ssc.findViewById(R.id.mcq_rv_list), "SSC MTS");
        MCQSubCategoryActivity mts = next(ssc, MCQSubCategoryActivity.class);
        // A sub-category with no tests shows the no-data view and an empty list.
        waitFor(() -> mts.findViewById(R.id.mcq_tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) mts.findViewById(R.id.mcq_rv_list)).getChildCount());
    }

    @Test
    public void leaderBoardListsUsersByPoints() throws Exception {
        LoginSdk.getInstance(AppApplication.getInstance()).openLoginPage(home, false);
        SupportUtil.openMockLeaderBoard(home);
        com.mcq.activity.MCQLeaderBoardActivity board = next(home, com.mcq.activity.MCQLeaderBoardActivity.class);
        RecyclerView list = board.findViewById(R.id.mcq_rv_list);
        waitFor(() -> texts(list).contains("Rahul Singh"));
        List<String> texts = texts(list);
        // Users must appear in descending order of points; the three expected names are checked
        // pairwise by their position in the list texts.
        assertTrue(texts.toString(), texts.indexOf("Asha Verma") < texts.indexOf("Meera Iyer") && texts.indexOf("Meera Iyer") < texts.indexOf("Rahul Singh"));
    }
}
