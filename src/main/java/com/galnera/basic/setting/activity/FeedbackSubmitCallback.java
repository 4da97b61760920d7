/*
 * When the presenter's onLoaded fires, shows the feedback-sent toast with type 10, dismisses the
 * progress dialog and finishes the FeedbackActivity this callback was built with.
 */
package com.galnera.basic.setting.activity;

import app.profile.ProfilePresenter;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import com.galnera.basic.R;

public final class FeedbackSubmitCallback extends ProfilePresenter {

    public final FeedbackActivity activity;

    public FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        ToastUtils.showWithType(10, UiUtils.getString2(R.string.label_feedback_send_successful));
        activity.dismissProgressDialog();
        activity.finish();
    }
}
