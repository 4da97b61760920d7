/*
 * Confirms a block from the user profile screen: the progress dialog is shown first, then
 * setBlocked is asked to block activity.userId with the activity passed along.
 */
package app.profile.listener;

import android.view.View;

import com.galnera.profile.activity.UserProfileActivity;

/**
 * Proceed with block.
 */

public final class BlockConfirmClickListener implements View.OnClickListener {
    public final UserProfileActivity activity;

    public BlockConfirmClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.showProgressDialog();
        activity.getMomentCallback().setBlocked(activity.userId, true, activity);
    }
}
