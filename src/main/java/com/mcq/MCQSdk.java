/*
 * Builds an MCQTestProperty from a mock test's id, title and bean, together with a category
 * property derived by MCQUtil.getCatProperty. It then sends that property under
 * EXTRA_TEST_PROPERTY to either the result screen or the test screen. The two EXTRA_ keys are the
 * ones the MCQ activities read back. The four-argument overload always opens the test.
 */
package com.mcq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mcq.activity.MCQLeaderBoardActivity;
import com.mcq.activity.MCQResultActivity;
import com.mcq.activity.MCQTestActivity;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.bean.MCQTestProperty;
import com.mcq.util.MCQUtil;

import gk.gkcurrentaffairs.bean.CategoryProperty;

/**
 * Opens the MCQ engine's screens: a test (or its last result) and the leaderboard.
 */
public class MCQSdk {

    public static final String EXTRA_TEST_PROPERTY = "mcq_test_property";
    public static final String EXTRA_RESULT = "mcq_result";

    private final Context context;

    public MCQSdk(Context context) {
        // Prefers the application context, so this object does not hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Plays the test of property, or shows its last result when property.isResult().
     */
    public void openMockTest(Context context, MCQTestProperty property) {
        Intent intent = new Intent(context, property.isResult() ? MCQResultActivity.class : MCQTestActivity.class);
        intent.putExtra(EXTRA_TEST_PROPERTY, property);
        // Starting from a context that is not an Activity, such as the application context kept in
        // this class, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openMockTest(CategoryProperty categoryProperty, int catId, String query, MCQMockHomeBean mockHomeBean) {
        // Passes false, so this overload plays the test rather than showing its result.
        openMockTest(categoryProperty, catId, query, mockHomeBean, false);
    }

    /**
     * Plays the questions query selects, with the time and marks of mockHomeBean.
     */
    public void openMockTest(CategoryProperty categoryProperty, int catId, String query, MCQMockHomeBean mockHomeBean, boolean isResult) {
        MCQTestProperty property = new MCQTestProperty()
                .setTestId(mockHomeBean.getId())
                .setTestTitle(mockHomeBean.getTitle())
                .setMockBean(mockHomeBean)
                .setResult(isResult)
                .setCategoryProperty(MCQUtil.getCatProperty(categoryProperty, catId, query));
        // Starts from the stored context, which is why the flag check in the other overload
        // matters here.
        openMockTest(context, property);
    }

    public void openLeaderBoard(Activity activity) {
        activity.startActivity(new Intent(activity, MCQLeaderBoardActivity.class));
    }
}
