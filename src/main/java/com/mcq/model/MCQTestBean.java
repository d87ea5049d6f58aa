/*
 * Gson-mapped listing row for one test; the snake_case keys come from @SerializedName. A key
 * missing from the JSON leaves its field at the Java default: 0 for numbers, null for strings.
 */
package com.mcq.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test of a category (or sub-category) as the content server lists it, with the local
 * attempted state. A daily quiz's id is its date, yyyyMMdd.
 */
public class MCQTestBean {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("cat_id")
    @Expose
    private int catId;
    @SerializedName("sub_cat_id")
    @Expose
    private int subCatId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("instruction")
    @Expose
    private String instruction;
    /**
     * Listed test time; the play screen itself reads its limit from MCQMockHomeBean.
     */
    @SerializedName("test_time")
    @Expose
    private int testTime;
    @SerializedName("quest_marks")
    @Expose
    private double questMarks;
    /**
     * Deducted per wrong answer when the attempt is scored from these values.
     */
    @SerializedName("negative_marking")
    @Expose
    private double negativeMarking;
    /**
     * A count from the listing; the play screen counts the questions it actually loads instead.
     */
    @SerializedName("question_count")
    @Expose
    private int questionCount;
    private boolean attempted;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }
}
