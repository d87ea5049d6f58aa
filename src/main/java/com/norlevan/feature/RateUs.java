/*
 * Decides whether to ask the user for an app rating and shows the prompt either as an inline
 * dialog or through the in-app review API. newInstance builds an instance with default thresholds
 * and stores it in a static field. The setters must run before init, because init reads the stored
 * install, last-usage and current date stamps and checks them against the thresholds. showUI then
 * acts only if that check passed. The buttons clear every container the dialog was added to. The
 * install date, last-usage date, first-run flag and submitted flag persist in UserPreference
 * between launches.
 */
package com.norlevan.feature;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevan.R;
import com.norlevan.utility.DateUtil;
import com.norlevan.utility.ReviewApi;
import com.norlevan.utility.UIModel;
import com.norlevan.utility.UserPreference;
import com.norlevan.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class RateUs {
    /**
     * These defaults seed the constructor. The three time values are compared with
     * DateUtil.differenceBetween results, so they are in whatever unit that method returns.
     */
    private static final long DEFAULT_FIRST_INSTALL_TIME = 48;
    private static final boolean DEFAULT_SINGLE_USE_ONLY = true;
    private static final boolean DEFAULT_RATING_API = true;
    private static final long DEFAULT_REPEAT_TIME = 72;
    private static final long DEFAULT_DIFFERENCE_TIME = 24;

    /**
     * Holds the most recently built instance. getInstance returns null until newInstance has run
     * at least once.
     */
    private static RateUs rateUs;
    private final Activity activity;
    private final String packageName;
    private final UserPreference userPref;
    private final ReviewApi reviewApi;

    /**
     * Copied into isRatingNegativeButtonPressedAndNotShow when the negative button is tapped. Only
     * that second flag is read by showUI.
     */
    private boolean negativeButtonPressedAndNotShowRating;
    /**
     * Kept in memory only, so the first-showing branch of showUI is taken once per instance, not
     * once per install.
     */
    private boolean isShowFirstTime = false;
    private long sessionFirstInstallTime, sessionDifferenceTimeInHours, sessionRepeatTime;
    private boolean ratingShowOnlyOnce, ratingApi;
    /**
     * Every container the dialog was inflated into, so a single button tap can clear all of them.
     */
    private List<RelativeLayout> viewGroup = new ArrayList<>();

    private String sessionInstallTime, sessionLastTime, sessionCurrentTime;
    private UIModel uiData;
    private boolean isShowUI = false;
    private boolean isRatingNegativeButtonPressedAndNotShow = false;

    private RateUs(Activity activity) {
        this.activity = activity;
        packageName = activity.getApplicationContext().getPackageName();
        sessionFirstInstallTime = DEFAULT_FIRST_INSTALL_TIME;

        ratingShowOnlyOnce = DEFAULT_SINGLE_USE_ONLY;
        ratingApi = DEFAULT_RATING_API;
        sessionRepeatTime = DEFAULT_REPEAT_TIME;
        sessionDifferenceTimeInHours = DEFAULT_DIFFERENCE_TIME;
        negativeButtonPressedAndNotShowRating = false;

        userPref = new UserPreference(activity, packageName);
        reviewApi = new ReviewApi(activity);
    }

    /**
     * Empties the container before inflating so the rating layout is its only content. Inflating
     * with a parent attaches the layout and returns the parent, which setViewHolder then searches.
     */
    private void addScreenOnView(RelativeLayout parentView) {
        viewGroup.add(parentView);
        LayoutInflater layoutInflater = LayoutInflater.from(parentView.getContext());
        parentView.removeAllViews();
        setViewHolder(layoutInflater.inflate(R.layout.rating_screen, parentView));
    }

    /**
     * Null and already-empty containers are skipped. Clearing the list afterward stops later taps
     * from touching containers from an earlier showing.
     */
    private void cleanParentLayoutList() {
        for (RelativeLayout p : viewGroup) {
            if (p != null && p.getChildCount() > 0) {
                p.removeAllViews();
            }
        }
        viewGroup.clear();
    }

    public static RateUs getInstance() {
        return rateUs;
    }

    /**
     * Checks the gap between now and the stored install date against two thresholds, using strict
     * comparisons. With defaults 48 and 72: a gap of 50 returns true, and a gap of 30 returns
     * false and changes nothing. A gap of 80 returns false and also restamps the last-usage and
     * install dates, which restarts the window.
     */
    private boolean isFirstInstallCheckSession() {
        long MAX_DAY = DateUtil.differenceBetween(sessionCurrentTime, sessionInstallTime);
        if (MAX_DAY > sessionFirstInstallTime) {
            if (MAX_DAY < sessionRepeatTime) {
                return true;
            }
            updateLastUsageDate(true);
        }
        return false;
    }

    /**
     * Runs the same window test from the last-usage date, with sessionDifferenceTimeInHours as the
     * lower bound. An overshoot restamps only the last-usage date.
     */
    private boolean isUserActiveAndValidSession() {
        long MAX_DAY = DateUtil.differenceBetween(sessionCurrentTime, sessionLastTime);
        if (MAX_DAY > sessionDifferenceTimeInHours) {
            if (MAX_DAY < sessionRepeatTime) {
                return true;
            }
            updateLastUsageDate(false);
        }
        return false;
    }

    /**
     * Each call starts again from the defaults and replaces the static reference, so configuration
     * set on an earlier instance is dropped.
     */
    public static RateUs newInstance(Activity activity) {
        return rateUs = new RateUs(activity);
    }

    private void rateUs(Activity activity) {
        Uri uri = Uri.parse(Utility.PLAY_STORE_URL + packageName);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void requestReviewFlow() {
        if (reviewApi != null) {
            reviewApi.requestReviewFlowAPI();
        }
    }

    /**
     * The title is null-checked and an empty title keeps the layout's text. The message view and
     * both buttons must be present in the layout. Showing the prompt restamps both dates, so the
     * next window is measured from this showing.
     */
    private View setViewHolder(View rootview) {
        TextView title = rootview.findViewById(R.id.tv_rate_title);
        TextView message = rootview.findViewById(R.id.tv_message);
        Button noThanks = rootview.findViewById(R.id.btn_negative);
        Button rate = rootview.findViewById(R.id.btn_positive);
        if (uiData != null) {
            String t = uiData.getTitle();
            if (!t.equals("") && title != null) {
                title.setText(t);
            }
            message.setText(uiData.getBody());
            rate.setText(uiData.getPositiveButton());
            noThanks.setText(uiData.getNegativeButton());
        }
        if (ratingShowOnlyOnce) {
            //rateUs data saved
            userPref.setRatingShowOnlyOnce(true);
        }
        //rateUs data saved, update last install and use date
        updateLastUsageDate(true);

        noThanks.setOnClickListener((View v) -> {
            cleanParentLayoutList();
            if (negativeButtonPressedAndNotShowRating) {
                isRatingNegativeButtonPressedAndNotShow = true;
            }
        });


        // The synchronous commit in ratingSubmitted makes showUI skip every later showing.
        rate.setOnClickListener((View v) -> {
            rateUs(activity);
            cleanParentLayoutList();
            userPref.ratingSubmitted();
        });
        return rootview;
    }


    /**
     * The first run (persisted flag, default true) is judged from the install date, and later runs
     * from the last-usage date. The first-run flag is cleared only after its window passes, so a
     * failed check is retried on the next init.
     */
    private void startDateValidationProcess() {
        if (userPref.isFirstInstallCheck()) {
            //check first install check
            if (!isFirstInstallCheckSession()) return;
            userPref.setFirstInstallCheck(false);
        } else if (!isUserActiveAndValidSession()) {
            return;
        }
        isShowUI = true;
    }

    private void updateLastUsageDate(boolean installTime) {
        userPref.updateLastUsageDate();
        if (installTime) {
            userPref.reInitializeInstallationDate();
        }
    }

    /**
     * Reading each stored date also saves the current stamp when that date is missing. Call this
     * after the setters and before showUI.
     */
    public void init() {
        sessionInstallTime = userPref.getInstallationDate();
        sessionLastTime = userPref.getLastUsageDate();
        sessionCurrentTime = userPref.getCurrentDate();
        startDateValidationProcess();
    }

    public RateUs setNegativeButtonPressedAndNotShowRating(boolean negativeButtonPressed) {
        this.negativeButtonPressedAndNotShowRating = negativeButtonPressed;
        return this;
    }

    public RateUs setRatingApi(boolean ratingApi) {
        this.ratingApi = ratingApi;
        return this;
    }

    public RateUs setRatingShowOnlyOnce(boolean ratingShowOnlyOnce) {
        this.ratingShowOnlyOnce = ratingShowOnlyOnce;
        return this;
    }

    public RateUs setSessionDifferenceTime(long sessionDifferenceTime) {
        this.sessionDifferenceTimeInHours = sessionDifferenceTime;
        return this;
    }

    public RateUs setSessionFirstInstallTime(long sessionFirstInstallTime) {
        this.sessionFirstInstallTime = sessionFirstInstallTime;
        return this;
    }

    public RateUs setSessionRepeatTime(long sessionRepeatTime) {
        this.sessionRepeatTime = sessionRepeatTime;
        return this;
    }

    public RateUs setUiData(UIModel uiData) {
        this.uiData = uiData;
        return this;
    }

    /**
     * After a passing init, the first call shows the inline dialog when a container is given, or
     * otherwise the review API if ratingApi is set. Later calls on this instance repeat that only
     * when ratingShowOnlyOnce is false and the negative button has not set its stop flag.
     */
    public void showUI(RelativeLayout parentViewGroup) {
        if (isShowUI && userPref != null) {
            if (!userPref.isRatingSubmitted()) {
                if (!isShowFirstTime) {
                    isShowFirstTime = true;
                    if (parentViewGroup != null) {
                        addScreenOnView(parentViewGroup);
                    } else if (ratingApi) {
                        requestReviewFlow();
                    }
                } else {
                    if (!isRatingNegativeButtonPressedAndNotShow) {
                        if (!ratingShowOnlyOnce) {
                            if (parentViewGroup != null) {
                                addScreenOnView(parentViewGroup);
                            } else if (ratingApi) {
                                requestReviewFlow();
                            }
                        }
                    }
                }
            }
        }
    }
}
