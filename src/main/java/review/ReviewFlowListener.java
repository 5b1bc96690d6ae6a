/*
 * Holds the manager, activity and callback it needs to move from the info request to the review
 * flow.
 */
package review;

import android.app.Activity;

import callbacks.AdCallbacks;
import core.Logger;

/**
 * The review request: once it is granted, launches the review flow on the activity and reports
 * success when the flow completes; a failed request reports fail.
 */
public final class ReviewFlowListener implements n4.OnCompleteListener<k4.ReviewInfo> {
    public final k4.e_2 reviewManager;
    public final Activity activity;
    public final AdCallbacks callback;

    public ReviewFlowListener(k4.e_2 reviewManager, Activity activity, AdCallbacks callback) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete(n4.e_2<k4.ReviewInfo> task) {
        // A failed request returns here with false and never launches the flow.
        if (!task.isSuccessful()) {
            Logger.error("GooglePlaySDK.requestReview failed,e=" + task.getException());
            callback.onResult(false);
            return;
        }
        // The lambda ignores the flow's result and reports true, so any way the flow finishes
        // counts as success.
        reviewManager.launchReviewFlow(activity, task.getResult()).a(flow -> callback.onResult(true));
    }
}
