/*
 * Opens a single mock test in the MCQ SDK. onMcqOpen passes the app's MCQ test handler a database
 * filter built by getQuery, and the handler calls back with needToDownload. Only when that is true
 * does openMcqPage build test and category properties from fixed defaults and launch the test
 * through the MCQ SDK. openMcqPage then reports the test to upDateMockDb.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;

import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.bean.MCQTestProperty;
import com.mcq.listeners.MCQTest;
import com.mcq.util.MCQUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;

public class UtilMCQTest {
    /**
     * Builds a category without subcategories, with answers hidden and the same "gk_main_host"
     * host key that onMcqOpen passes to the handler.
     */
    private static MCQCategoryProperty getCategoryProperty(int catID) {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setCatId(catID);
        property.setTitle("Test");
        property.setImageResId(R.drawable.mock_test);
        property.setSubCat(false);
        property.setHost("gk_main_host");
        property.setSeeAnswer(false);
        return property;
    }

    /**
     * Fixed defaults: no timer (0), no total or negative marks, one mark per question, answers
     * hidden and sync on. The instruction text is HTML that uses <br> breaks.
     */
    private static MCQMockHomeBean getMockHomeBean(int subCatID, int mockTestID) {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setId(mockTestID);
        mockHomeBean.setSubCatId(subCatID);
        mockHomeBean.setTitle("Test");
        mockHomeBean.setSeeAnswer(false);
        mockHomeBean.setSync(true);
        mockHomeBean.setInstruction("1. Unlimited Test Time. Test Timer starts from 0<br><br>2. Each question is of 1 marks.<br><br>3. No Negative Marking<br><br>4. You can view your Score & Rank after submitting the test.<br><br>5. Rank is calculated on the basis of Marks Scored & Time");
        mockHomeBean.setTestTime(0);
        mockHomeBean.setTestMarks(0.0);
        mockHomeBean.setNegativeMarking(0.0);
        mockHomeBean.setQuestMarks(Integer.parseInt("1"));
        return mockHomeBean;
    }

    /**
     * Builds a selection from two ints using the DbHelper column names; for example, catID 5 and
     * mockTestID 12 give "<cat column>=5 AND <mock test column>=12".
     */
    private static String getQuery(int catID, int mockTestID) {
        return DbHelper.COLUMN_CAT_ID + "=" + catID + " AND " +
                DbHelper.COLUMN_MOCK_TEST_ID + "=" + mockTestID;
    }

    public static void onMcqOpen(final int catId, final int mockTestId, final Activity context, final int subCatId) {
        AppApplication.getInstance().getMcqTestHandler().handleNormalMCQ(mockTestId, catId, getQuery(catId, mockTestId), subCatId, context, "gk_main_host", new MCQTest.Download() {
            @Override
            public void openMCQ(boolean needToDownload) {
                if (needToDownload) {
                    UtilMCQTest.openMcqPage(catId, mockTestId, UtilMCQTest.getMockHomeBean(subCatId, mockTestId), context);
                }
            }
        });
    }

    private static void openMcqPage(int catID, int mockTestID, MCQMockHomeBean mockHomeBean, Activity context) {
        if (mockHomeBean != null) {
            MCQCategoryProperty categoryProperty = getCategoryProperty(catID);
            MCQTestProperty property = new MCQTestProperty()
                    .setTestId(mockHomeBean.getId())
                    .setTestTitle(mockHomeBean.getTitle())
                    .setMockBean(mockHomeBean)
                    .setResult(false)
                    .setCategoryProperty(MCQUtil.getCatProperty(categoryProperty, categoryProperty.getCatId(), UtilMCQTest.getQuery(catID, mockTestID)));
            AppApplication.getInstance().getMCQSdk().openMockTest(context, property);
        }
        // Runs even when mockHomeBean is null, so the handler is called for this test whether or
        // not a test was opened.
        AppApplication.getInstance().getMcqTestHandler().upDateMockDb(mockTestID, catID, "is_attempted", "is_downloaded");
    }
}
