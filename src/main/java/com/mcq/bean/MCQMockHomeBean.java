/*
 * Mutable Serializable settings bean read by MCQTestActivity and MCQUtil.getResult; it has no
 * logic, so every rule about its values lives in those callers.
 */
package com.mcq.bean;

import java.io.Serializable;

/**
 * A test's settings as the MCQ engine plays it: marks, negative marking, time (0 = no limit)
 * whether answers are shown, and whether it is a hub's "Play" test, which can raise the play level.
 */
public class MCQMockHomeBean implements Serializable {

    private int id;
    private int subCatId;
    private String title;
    /**
     * Locks each question at its first choice and then reveals the correct option and any
     * explanation.
     */
    private boolean seeAnswer;
    private boolean sync;
    private String instruction;
    /**
     * Minutes; the play screen multiplies by 60, and 0 or less gives a count-up timer instead of a
     * limit.
     */
    private int testTime;
    /**
     * Used only when questMarks is 0 or less, then split evenly over the questions.
     */
    private double testMarks;
    /**
     * Subtracted once per wrong answer; skipped questions lose nothing.
     */
    private double negativeMarking;
    /**
     * Marks per correct answer; 0 or less makes getResult derive them from testMarks.
     */
    private double questMarks;
    /**
     * When true, at least half the questions right raises the category's play level on submit.
     */
    private boolean play;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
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

    public double getTestMarks() {
        return testMarks;
    }

    public void setTestMarks(double testMarks) {
        this.testMarks = testMarks;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
