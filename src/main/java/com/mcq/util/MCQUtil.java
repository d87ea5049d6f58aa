/*
 * Static helpers for the MCQ engine: string checks, image loading through the app's shared Picasso
 * instance, building an MCQCategoryProperty from a host, an existing property or the app's
 * CategoryProperty, and scoring a finished attempt.
 */
package com.mcq.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.model.MCQQuestion;
import com.mcq.model.MCQResult;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;

public class MCQUtil {

    public static boolean isEmptyOrNull(String value) {
        return value == null || TextUtils.isEmpty(value);
    }

    public static String getMockImageUrl() {
        return SupportUtil.getMockImageUrl();
    }

    /**
     * A fileName that is a full URL is loaded as it is; otherwise it is appended to baseUrl.
     */
    public static void loadUserImage(String fileName, String baseUrl, ImageView imageView, int placeHolder) {
        // A missing file name shows the placeholder and loads nothing.
        if (isEmptyOrNull(fileName)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        // baseUrl is joined as is, with no slash added, so it must end with one for "a.png" to
        // land under it.
        String url = fileName.startsWith("http://") || fileName.startsWith("https://") ? fileName : baseUrl + fileName;
        AppApplication.getInstance().getPicasso().load(url).placeholder(placeHolder).into(imageView);
    }

    public static MCQCategoryProperty getCatProperty(String host, int catId) {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setHost(host);
        property.setCatId(catId);
        return property;
    }

    /**
     * Changes and returns the object passed in, overwriting its catId and query.
     */
    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty property, int catId, String query) {
        property.setCatId(catId);
        property.setQuery(query);
        return property;
    }

    public static MCQCategoryProperty getCatProperty(CategoryProperty categoryProperty, int catId, String query) {
        // Copies the app category's fields across, using the host key "gk_main_host" when the
        // category has none.
        MCQCategoryProperty property = getCatProperty(isEmptyOrNull(categoryProperty.getHost()) ? "gk_main_host" : categoryProperty.getHost(), catId);
        property.setTitle(categoryProperty.getTitle());
        property.setImageResId(categoryProperty.getImageResId());
        property.setSubCat(categoryProperty.isSubCat());
        property.setSeeAnswer(categoryProperty.isSeeAnswer());
        property.setQuery(query);
        return property;
    }

    /**
     * Scores answers (the chosen option 1-4 per question, 0 when skipped): each correct answer
     * earns the question's marks (testMarks shared out when questMarks is 0, else 1) and each
     * wrong one loses negativeMarking.
     */
    public static MCQResult getResult(List<MCQQuestion> questions, int[] answers, MCQMockHomeBean mockHomeBean) {
        MCQResult result = new MCQResult();
        int correct = 0, wrong = 0;
        // answers must be at least as long as questions; each index pairs with the question at the
        // same index.
        for (int i = 0; i < questions.size(); i++) {
            if (answers[i] == 0) {
                continue;
            }
            if (answers[i] == questions.get(i).getAnswer()) {
                correct++;
            } else {
                wrong++;
            }
        }
        double questMarks = mockHomeBean.getQuestMarks();
        // Zero or negative questMarks falls back to an even split: testMarks 50 over 25 questions
        // gives 2 each; with no testMarks or no questions, 1.
        if (questMarks <= 0) {
            questMarks = mockHomeBean.getTestMarks() > 0 && questions.size() > 0 ? mockHomeBean.getTestMarks() / questions.size() : 1;
        }
        result.setCorrect(correct);
        result.setWrong(wrong);
        result.setUnattempted(questions.size() - correct - wrong);
        // For example, 10 questions, 6 right, 3 wrong, 1 skipped, 2 marks each and 0.5 negative:
        // 12 - 1.5 = 10.5 out of 20.
        result.setScore(correct * questMarks - wrong * mockHomeBean.getNegativeMarking());
        result.setMaxScore(questions.size() * questMarks);
        return result;
    }
}
