/*
 * Gson-mapped question record: @SerializedName ties each field to a snake_case JSON key, and
 * @Expose marks it for Gson set up to require that mark. The four options are stored as separate
 * fields but are read and written as a String[] through getOptions and setOptions, whose index i
 * is answer number i + 1.
 */
package com.mcq.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of a test as the content server sends it and the engine stores it. answer is the
 * number (1-4) of the correct option.
 */
public class MCQQuestion {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("cat_id")
    @Expose
    private int catId;
    @SerializedName("sub_cat_id")
    @Expose
    private int subCatId;
    @SerializedName("mock_test_id")
    @Expose
    private int mockTestId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("option_a")
    @Expose
    private String optionA;
    @SerializedName("option_b")
    @Expose
    private String optionB;
    @SerializedName("option_c")
    @Expose
    private String optionC;
    @SerializedName("option_d")
    @Expose
    private String optionD;
    /**
     * Compared directly with the chosen option number in getResult, so it must use the same 1-4
     * numbering.
     */
    @SerializedName("answer")
    @Expose
    private int answer;
    /**
     * Shown as the explanation after a choice in seeAnswer mode when not empty.
     */
    @SerializedName("description")
    @Expose
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Builds a new array on each call, always of length 4, holding null where an option is
     * missing.
     */
    public String[] getOptions() {
        return new String[]{optionA, optionB, optionC, optionD};
    }

    /**
     * Needs at least four entries, index 0 becoming option A; fewer throw
     * ArrayIndexOutOfBoundsException and extra ones are ignored.
     */
    public void setOptions(String[] options) {
        optionA = options[0];
        optionB = options[1];
        optionC = options[2];
        optionD = options[3];
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
