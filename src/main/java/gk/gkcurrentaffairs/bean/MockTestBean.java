/*
 * Maps only option_question; Gson skips any other key in the question JSON.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a test question.
 */
public class MockTestBean {

    @SerializedName("option_question")
    @Expose
    private String optionQuestion;

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }
}
