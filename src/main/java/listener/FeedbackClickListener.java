/*
 * Click handler on a support feedback message. It opens the feedback details screen for the
 * feedback that the message carries.
 */
package listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galbeto.message.bean.MessageBean;

import app.ui.UiUtils;

import router.Router;

/**
 * A feedback message from support: opens the feedback it answers.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final MessageBean message;
    public final Context context;

    public FeedbackClickListener(MessageBean message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap is ignored. A message with no feedback attached does nothing, so the
        // getId call below never sees a null bean.
        if (UiUtils.isDoubleClick() || message.getFeedbackBean() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The details screen receives only the feedback id, under "extra_feedback_id".
        bundle.putString("extra_feedback_id", message.getFeedbackBean().getId());
        Router.getInstance().navigate(context, "FeedbackDetailsActivity", bundle, -1);
    }
}
