/*
 * Reads the MCQTestProperty from EXTRA_TEST_PROPERTY and closes at once without it. A result
 * passed in EXTRA_RESULT is shown directly. Otherwise the last stored result for the category id
 * and test id is read through McqTestHandler.runOnDb and shown in its callback, or the screen
 * closes with a toast when there is none. Both buttons close this screen; retake first starts the
 * test activity with the same property.
 */
package com.mcq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mcq.MCQSdk;
import com.mcq.bean.MCQTestProperty;
import com.mcq.model.MCQResult;
import com.mcq.util.McqTestHandler;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Shows the result of an attempt (the last stored one when none is passed): score, right, wrong
 * and skipped answers and time taken; retake plays the test again.
 */
public class MCQResultActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept so the retake button can send it back with the result flag cleared.
     */
    private MCQTestProperty property;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_result);
        property = (MCQTestProperty) getIntent().getSerializableExtra(MCQSdk.EXTRA_TEST_PROPERTY);
        if (property == null) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Result");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.mcq_btn_retake).setOnClickListener(this);
        findViewById(R.id.mcq_btn_close).setOnClickListener(this);
        MCQResult result = (MCQResult) getIntent().getSerializableExtra(MCQSdk.EXTRA_RESULT);
        if (result != null) {
            showResult(result);
        } else {
            loadLastResult();
        }
    }

    private void loadLastResult() {
        final McqTestHandler testHandler = AppApplication.getInstance().getMcqTestHandler();
        // A property without category data looks up results under category id 0.
        final int catId = property.getCategoryProperty() != null ? property.getCategoryProperty().getCatId() : 0;
        testHandler.runOnDb(new Callable<MCQResult>() {
            @Override
            public MCQResult call() {
                return testHandler.getDbUtil().getLastResult(catId, property.getTestId());
            }
        }, new McqTestHandler.Callback<MCQResult>() {
            @Override
            public void onResult(MCQResult result) {
                if (result != null) {
                    showResult(result);
                } else if (!isFinishing()) {
                    Toast.makeText(MCQResultActivity.this, "No result yet", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    private void showResult(MCQResult result) {
        ((TextView) findViewById(R.id.mcq_tv_result_title)).setText(result.getTitle());
        ((TextView) findViewById(R.id.mcq_tv_score)).setText(String.format(Locale.ENGLISH, "%s / %s", format(result.getScore()), format(result.getMaxScore())));
        ((TextView) findViewById(R.id.mcq_tv_correct)).setText(String.valueOf(result.getCorrect()));
        ((TextView) findViewById(R.id.mcq_tv_wrong)).setText(String.valueOf(result.getWrong()));
        ((TextView) findViewById(R.id.mcq_tv_unattempted)).setText(String.valueOf(result.getUnattempted()));
        ((TextView) findViewById(R.id.mcq_tv_time)).setText(String.format(Locale.ENGLISH, "%02d:%02d", result.getTimeTaken() / 60, result.getTimeTaken() % 60));
    }

    private String format(double value) {
        // Whole values print with no decimal point via the long cast; other values round to two
        // places, so 2.333 gives 2.33 and a negative mark of -0.5 gives -0.50.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ENGLISH, "%.2f", value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mcq_btn_retake) {
            Intent intent = new Intent(this, MCQTestActivity.class);
            // The property is sent back with its result flag set to false, so the test screen
            // plays the test again.
            intent.putExtra(MCQSdk.EXTRA_TEST_PROPERTY, property.setResult(false));
            startActivity(intent);
        }
        // Runs for both buttons: retake replaces this screen with the test, and close just leaves
        // it.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
