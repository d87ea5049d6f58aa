/*
 * Wraps the Play in-app review API in two steps: requestReviewFlow obtains a ReviewInfo, and on
 * success launchReviewFlow starts the review from the held Activity. Each outcome is logged
 * through Utility.log and, when a status callback is supplied, also handed to it as text. The
 * public no-argument overload passes no callback.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.text.TextUtils;

import com.norlevan.analytics.AppFeatureAnalytics;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;

public class ReviewApi {

    private final Activity activity;
    private final ReviewManager manager;
    private final AppFeatureAnalytics analyticsUtil;

    public ReviewApi(Activity activity) {
        this.activity = activity;
        //Obtain an instance of a ReviewManager. You will need this object to ask for a Review Flow.
        // ReviewManagerFactory is part of the library.
        manager = ReviewManagerFactory.create(activity);
        analyticsUtil = AppFeatureAnalytics.getInstance(activity);
    }

    /**
     * Empty messages are dropped before logging. A null callback only skips the notification.
     */
    private void logWarning(ReviewAPIStatus apiStatus, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Utility.log(message);
        if (apiStatus != null) {
            apiStatus.onComplete(message);
        }
    }

    public void requestReviewFlowAPI() {
        requestReviewFlowAPI(null);
    }

    /**
     * If the request task finishes unsuccessfully with no exception, nothing is reported.
     */
    public void requestReviewFlowAPI(ReviewAPIStatus apiStatus) {
        if (manager == null) return;
        Task<ReviewInfo> managerInfoTask = manager.requestReviewFlow();
        managerInfoTask.addOnCompleteListener((Task<ReviewInfo> task) -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnSuccessListener((Void val) -> {
                    logWarning(apiStatus, "In-app review launchReviewFlow onSuccess finished");
                }).addOnFailureListener((Exception e) -> {
                    logWarning(apiStatus, "In-app review launchReviewFlow onFailure, reason=" + e.getMessage());
                });
                // The analytics event fires as soon as the launch is requested, before the
                // launch's success or failure listener runs.
                if (analyticsUtil != null) {
                    analyticsUtil.onLaunchInAppReview("true");
                }
            } else if (task.getException() != null) {
                logWarning(apiStatus, "In-app review requestReviewFlow task.isSuccessful() request failed, reason=" + task.getException().toString());
            }
        }).addOnFailureListener((Exception e) -> {
            logWarning(apiStatus, "In-App requestReviewFlow onFailure, reason=" + e.getMessage());
        });
    }

    private interface ReviewAPIStatus {
        void onComplete(String message);
    }
}
