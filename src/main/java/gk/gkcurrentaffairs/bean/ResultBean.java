/*
 * Mutable result holder filled through setters with no checks. Nothing keeps correctAns at or
 * below numberQue.
 */
package gk.gkcurrentaffairs.bean;

/**
 * A test attempt and its result, read from the database.
 */
public class ResultBean {

    private String title;
    private String date;
    private boolean completed;
    private int correctAns;
    /**
     * Any score derived from these is left to the caller, e.g. 7 correct of 10 gives 70%. A
     * numberQue of 0 would make such a division meaningless.
     */
    private int numberQue;
    /**
     * A preformatted string, not a duration number.
     */
    private String timeTaken;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
    }

    public int getNumberQue() {
        return numberQue;
    }

    public void setNumberQue(int numberQue) {
        this.numberQue = numberQue;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }
}
