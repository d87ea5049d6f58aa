/*
 * Serializable result bean filled in two steps, counts and scores by MCQUtil.getResult and ids,
 * title and time by MCQTestActivity.submit, then saved and sent to the result screen as an Intent
 * extra.
 */
package com.mcq.model;

import java.io.Serializable;

/**
 * The outcome of one attempt: answer counts, score out of maxScore and time taken in seconds.
 */
public class MCQResult implements Serializable {

    private int catId;
    private int testId;
    private String title;
    private int correct;
    private int wrong;
    /**
     * Questions minus correct minus wrong, so the three counts add up to the question count.
     */
    private int unattempted;
    /**
     * Can go negative: 1 right at 1 mark and 4 wrong at 0.5 each gives -1.
     */
    private double score;
    private double maxScore;
    /**
     * Whole seconds.
     */
    private long timeTaken;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public int getUnattempted() {
        return unattempted;
    }

    public void setUnattempted(int unattempted) {
        this.unattempted = unattempted;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }
}
