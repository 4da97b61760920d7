/*
 * Receives the result of a feedback-details request for a FeedbackDetailsActivity. On success the
 * content is always shown, but the bean is stored and the views rebuilt only when it is non-null.
 * On error the progress view switches to its error state, and onFinished does nothing.
 */
package com.galnera.basic.setting.activity;

import com.galnera.library.bean.FeedbackBean;

import app.callback.RequestCallback;

public final class FeedbackDetailsCallback implements RequestCallback<FeedbackBean> {

    public final FeedbackDetailsActivity activity;

    public FeedbackDetailsCallback(FeedbackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FeedbackBean feedbackBean) {
        FeedbackDetailsActivity.getProgressView(activity).showContent();
        if (feedbackBean != null) {
            activity.feedback = feedbackBean;
            activity.initViews();
        }
    }

    @Override
    public void onError(Throwable error) {
        FeedbackDetailsActivity.getProgressView(activity).showError();
    }

    @Override
    public void onFinished() {

    }
}
