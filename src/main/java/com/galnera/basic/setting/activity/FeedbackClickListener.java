/*
 * Click handler for the feedback screen: it submits the FeedbackActivity's feedback when a
 * description is present, and otherwise shows the label_input_text_picture toast without
 * submitting.
 */
package com.galnera.basic.setting.activity;

import android.view.View;

import app.ui.ToastUtils;
import app.ui.UiUtils;

import com.galnera.basic.R;

public final class FeedbackClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isDescriptionEmpty()) {
            FeedbackActivity.submitFeedback(activity);
        } else {
            ToastUtils.show(UiUtils.getString2(R.string.label_input_text_picture));
        }
    }
}
