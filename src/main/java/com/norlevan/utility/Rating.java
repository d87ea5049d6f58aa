/*
 * Mutable holder for the rating settings: one UIModel of prompt texts, three long session times
 * and three boolean flags, each behind a plain getter and setter with no range or null checks.
 */
package com.norlevan.utility;

/**
 * The "rating" block of the remote config: the prompt's texts and the settings RateUs takes
 * (times in hours).
 */
public class Rating {
    /**
     * Null until setUiModel is called, and getUiModel hands it back unchecked, so readers must
     * handle a missing ui object.
     */
    private UIModel uiModel;
    /**
     * The three session times default to 0 and accept any long, negative included, since nothing
     * here validates them.
     */
    private long sessionFirstInstallTime;
    private long sessionRepeatTime;
    private long sessionDifferenceTime;
    /**
     * The three flags default to false until set.
     */
    private boolean ratingShowOnlyOnce;
    private boolean ratingApi;
    private boolean negativeButtonPressedAndNotShowRating;

    public UIModel getUiModel() {
        return uiModel;
    }

    public void setUiModel(UIModel uiModel) {
        this.uiModel = uiModel;
    }

    public long getSessionFirstInstallTime() {
        return sessionFirstInstallTime;
    }

    public void setSessionFirstInstallTime(long sessionFirstInstallTime) {
        this.sessionFirstInstallTime = sessionFirstInstallTime;
    }

    public long getSessionRepeatTime() {
        return sessionRepeatTime;
    }

    public void setSessionRepeatTime(long sessionRepeatTime) {
        this.sessionRepeatTime = sessionRepeatTime;
    }

    public long getSessionDifferenceTime() {
        return sessionDifferenceTime;
    }

    public void setSessionDifferenceTime(long sessionDifferenceTime) {
        this.sessionDifferenceTime = sessionDifferenceTime;
    }

    public boolean isRatingShowOnlyOnce() {
        return ratingShowOnlyOnce;
    }

    public void setRatingShowOnlyOnce(boolean ratingShowOnlyOnce) {
        this.ratingShowOnlyOnce = ratingShowOnlyOnce;
    }

    public boolean isRatingApi() {
        return ratingApi;
    }

    public void setRatingApi(boolean ratingApi) {
        this.ratingApi = ratingApi;
    }

    public boolean isNegativeButtonPressedAndNotShowRating() {
        return negativeButtonPressedAndNotShowRating;
    }

    public void setNegativeButtonPressedAndNotShowRating(boolean negativeButtonPressedAndNotShowRating) {
        this.negativeButtonPressedAndNotShowRating = negativeButtonPressedAndNotShowRating;
    }
}
