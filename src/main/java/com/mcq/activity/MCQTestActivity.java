/*
 * Loads a test's questions from the database through the app's McqTestHandler, then plays them one
 * at a time and keeps the chosen option for each question in answers, an array that runs parallel
 * to questions. A Handler on the main looper reposts timerTick about once a second; each tick
 * recomputes the elapsed time from SystemClock and submits on its own once the limit is reached.
 * Option taps, previous/next and submit all arrive through onClick, which ignores everything until
 * the questions have loaded. submit scores through MCQUtil.getResult, saves the result, may raise
 * the play level, and passes the result to MCQResultActivity before closing this screen.
 */
package com.mcq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mcq.MCQSdk;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.bean.MCQTestProperty;
import com.mcq.model.MCQQuestion;
import com.mcq.model.MCQResult;
import com.mcq.util.MCQUtil;
import com.mcq.util.McqTestHandler;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Plays a test: one question at a time with four options, previous/next, a timer counting down
 * the test time (or up when it has none; read from the clock, as ticks drift) and submit, which
 * scores the answers and shows the result. With seeAnswer an answer is fixed once chosen and the
 * right one is shown.
 */
public class MCQTestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Option views in order A to D; index i stands for answer number i + 1 throughout this class.
     */
    private static final int[] OPTION_IDS = {R.id.mcq_tv_option_a, R.id.mcq_tv_option_b, R.id.mcq_tv_option_c, R.id.mcq_tv_option_d};
    private static final int COLOR_SELECTED = Color.parseColor("#BBDEFB");
    private static final int COLOR_CORRECT = Color.parseColor("#C8E6C9");
    private static final int COLOR_WRONG = Color.parseColor("#FFCDD2");

    private MCQTestProperty property;
    private MCQMockHomeBean mockHomeBean;
    private ArrayList<MCQQuestion> questions;
    /**
     * Chosen option (1-4) per question, 0 while unanswered; allocated only when the questions
     * arrive.
     */
    private int[] answers;
    /**
     * Index into questions of the question on screen; showQuestion is the only writer.
     */
    private int position;
    /**
     * startTime is the elapsedRealtime reading when play began; elapsedSeconds is the whole
     * seconds since then, refreshed by each tick and saved as the time taken.
     */
    private long elapsedSeconds, startTime;
    /**
     * Set by the first submit, so a timeout and a tap arriving together cannot score and save
     * twice.
     */
    private boolean isFinished;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TextView tvTimer, tvCount, tvQuestion, tvExplanation;
    private final TextView[] tvOptions = new TextView[OPTION_IDS.length];
    private View btPrevious, btNext, btSubmit;

    /**
     * Reposts to the next whole-second boundary measured from startTime, so small delays do not
     * pile up: at 2350 ms elapsed it waits 650 ms and next runs near 3000 ms.
     */
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            long elapsedMillis = SystemClock.elapsedRealtime() - startTime;
            elapsedSeconds = elapsedMillis / 1000;
            updateTimer();
            // Checked only when the test has a limit; a 10-minute test submits once elapsedSeconds
            // reaches 600.
            if (getTimeLimit() > 0 && elapsedSeconds >= getTimeLimit()) {
                Toast.makeText(MCQTestActivity.this, "Time is up", Toast.LENGTH_SHORT).show();
                submit();
            } else {
                handler.postDelayed(this, 1000 - elapsedMillis % 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_test);
        property = (MCQTestProperty) getIntent().getSerializableExtra(MCQSdk.EXTRA_TEST_PROPERTY);
        // Every later step reads the settings and the query, so a missing one closes the screen
        // before any view is bound.
        if (property == null || property.getMockBean() == null || property.getCategoryProperty() == null) {
            finish();
            return;
        }
        mockHomeBean = property.getMockBean();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(property.getTestTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTimer = findViewById(R.id.mcq_tv_timer);
        tvCount = findViewById(R.id.mcq_tv_count);
        tvQuestion = findViewById(R.id.mcq_tv_question);
        tvExplanation = findViewById(R.id.mcq_tv_explanation);
        for (int i = 0; i < OPTION_IDS.length; i++) {
            tvOptions[i] = findViewById(OPTION_IDS[i]);
            // All four options share this activity as listener; onClick tells them apart by view
            // id.
            tvOptions[i].setOnClickListener(this);
        }
        btPrevious = findViewById(R.id.mcq_btn_previous);
        btNext = findViewById(R.id.mcq_btn_next);
        btSubmit = findViewById(R.id.mcq_btn_submit);
        btPrevious.setOnClickListener(this);
        btNext.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        // Views are bound first because the load callback fills them in.
        loadQuestions();
    }

    private McqTestHandler getTestHandler() {
        return AppApplication.getInstance().getMcqTestHandler();
    }

    /**
     * Runs the category's query on the database through runOnDb and handles the list in the
     * callback.
     */
    private void loadQuestions() {
        final String query = property.getCategoryProperty().getQuery();
        getTestHandler().runOnDb(new Callable<ArrayList<MCQQuestion>>() {
            @Override
            public ArrayList<MCQQuestion> call() {
                return getTestHandler().getDbUtil().getQuestions(query);
            }
        }, new McqTestHandler.Callback<ArrayList<MCQQuestion>>() {
            @Override
            public void onResult(ArrayList<MCQQuestion> result) {
                // The user may have left while the query ran; the late result is then dropped.
                if (isFinishing()) {
                    return;
                }
                // A null or empty list leaves nothing to play, so the screen closes.
                if (result == null || result.isEmpty()) {
                    Toast.makeText(MCQTestActivity.this, "No questions found", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                questions = result;
                answers = new int[questions.size()];
                showQuestion(0);
                // The clock starts only once the first question is shown, so load time is not
                // counted; the first tick follows one second later.
                startTime = SystemClock.elapsedRealtime();
                updateTimer();
                handler.postDelayed(timerTick, 1000);
            }
        });
    }

    private long getTimeLimit() {
        // testTime is in minutes; the long literal keeps the product long. Zero or less means no
        // limit.
        return mockHomeBean.getTestTime() * 60L;
    }

    private void updateTimer() {
        // Counts down with a limit, clamped at 0, and counts up without one: a 10-minute test at
        // 125 s shows 475 s as "07:55".
        long seconds = getTimeLimit() > 0 ? Math.max(getTimeLimit() - elapsedSeconds, 0) : elapsedSeconds;
        tvTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
    }

    private void showQuestion(int index) {
        position = index;
        MCQQuestion question = questions.get(index);
        tvCount.setText(String.format(Locale.ENGLISH, "%d/%d", index + 1, questions.size()));
        tvQuestion.setText(fromHtml(question.getQuestion()));
        String[] options = question.getOptions();
        for (int i = 0; i < tvOptions.length; i++) {
            // Expects four options, which getOptions always supplies.
            tvOptions[i].setText(fromHtml(options[i]));
        }
        updateOptions();
        // Previous and next are disabled at the first and last question.
        btPrevious.setEnabled(index > 0);
        btNext.setEnabled(index < questions.size() - 1);
    }

    private void updateOptions() {
        MCQQuestion question = questions.get(position);
        int answer = answers[position];
        // Answers are revealed only in seeAnswer mode and only once this question has a choice.
        boolean showAnswer = mockHomeBean.isSeeAnswer() && answer != 0;
        for (int i = 0; i < tvOptions.length; i++) {
            int color = Color.TRANSPARENT;
            // The correct option is checked first, so a right choice shows the correct colour; a
            // wrong choice shows the wrong colour; with no reveal the choice only shows as
            // selected.
            if (showAnswer && i + 1 == question.getAnswer()) {
                color = COLOR_CORRECT;
            } else if (showAnswer && i + 1 == answer) {
                color = COLOR_WRONG;
            } else if (i + 1 == answer) {
                color = COLOR_SELECTED;
            }
            tvOptions[i].setBackgroundColor(color);
        }
        if (showAnswer && !MCQUtil.isEmptyOrNull(question.getDescription())) {
            tvExplanation.setText(fromHtml(question.getDescription()));
            tvExplanation.setVisibility(View.VISIBLE);
        } else {
            tvExplanation.setVisibility(View.GONE);
        }
    }

    private CharSequence fromHtml(String text) {
        // Null fields become empty text instead of reaching SupportUtil.
        return text == null ? "" : SupportUtil.fromHtml(text);
    }

    private void selectOption(int option) {
        // In seeAnswer mode the first choice locks, since the right answer is shown at once;
        // otherwise a new tap replaces the earlier choice.
        if (mockHomeBean.isSeeAnswer() && answers[position] != 0) {
            return;
        }
        answers[position] = option;
        updateOptions();
    }

    private void submit() {
        if (isFinished) {
            return;
        }
        isFinished = true;
        // Stops the timer first so no tick fires after the result is built.
        handler.removeCallbacks(timerTick);
        MCQResult result = MCQUtil.getResult(questions, answers, mockHomeBean);
        result.setCatId(property.getCategoryProperty().getCatId());
        result.setTestId(property.getTestId());
        result.setTitle(property.getTestTitle());
        // Uses the value from the last tick, so the time taken is in whole seconds.
        result.setTimeTaken(elapsedSeconds);
        getTestHandler().saveResult(result);
        // A hub's "Play" test with at least half of its questions right raises the play level.
        if (mockHomeBean.isPlay() && result.getCorrect() * 2 >= questions.size()) {
            AppPreferences.setPlayLevel(this, result.getCatId(), AppPreferences.getPlayLevel(this, result.getCatId()) + 1);
        }
        Intent intent = new Intent(this, MCQResultActivity.class);
        intent.putExtra(MCQSdk.EXTRA_TEST_PROPERTY, property);
        intent.putExtra(MCQSdk.EXTRA_RESULT, result);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Taps before the load finishes are ignored, since answers does not exist yet.
        if (questions == null) {
            return;
        }
        int id = v.getId();
        for (int i = 0; i < OPTION_IDS.length; i++) {
            if (id == OPTION_IDS[i]) {
                selectOption(i + 1);
                return;
            }
        }
        // The position checks repeat the enabled state of the buttons.
        if (id == R.id.mcq_btn_previous && position > 0) {
            showQuestion(position - 1);
        } else if (id == R.id.mcq_btn_next && position < questions.size() - 1) {
            showQuestion(position + 1);
        } else if (id == R.id.mcq_btn_submit) {
            submit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up leaves without submitting, so nothing is scored or saved.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so it cannot run against a destroyed screen.
        handler.removeCallbacks(timerTick);
        super.onDestroy();
    }
}
