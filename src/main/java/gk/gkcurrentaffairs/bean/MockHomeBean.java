/*
 * Gson model whose fields are each mapped to a JSON key, with a setter for every field so a parsed
 * test can also be edited. Mark values are doubles, so fractions such as 0.25 parse as given.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a mock test's settings.
 */
public class MockHomeBean {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("negative_marking")
    @Expose
    private double negativeMarking;
    @SerializedName("test_marks")
    @Expose
    private double testMarkes;
    @SerializedName("see_answer")
    @Expose
    private boolean seeAnswer;
    /**
     * An int field, so a non-integral JSON number such as 30.5 makes Gson fail the whole parse
     * with JsonSyntaxException.
     */
    @SerializedName("test_time")
    @Expose
    private int testTime;
    /**
     * Absent from JSON, this reads 0.0, as do the other double fields.
     */
    @SerializedName("quest_marks")
    @Expose
    private double questMarks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public double getTestMarkes() {
        return testMarkes;
    }

    public void setTestMarkes(double testMarkes) {
        this.testMarkes = testMarkes;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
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
}
