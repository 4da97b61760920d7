/*
 * Runs the action for the item picked from UserProfileActivity's menu by matching its text against
 * the activity's label fields: block asks for confirmation, unblock calls setBlocked at once, like
 * and unlike call likeClick, and report opens ReportActivity with the user id.
 */
package app.profile.listener;

import android.os.Bundle;

import callback.AlbumSelectListener;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.profile.R;
import com.galnera.profile.activity.UserProfileActivity;

import router.Router;
import app.ui.UiUtils;

public final class UserProfileMenuListener implements AlbumSelectListener {
    public final UserProfileActivity activity;

    public UserProfileMenuListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemSelected(int itemIndex) {
        // The index is cast from menuOptions to String, so the list must hold strings in the order
        // shown.
        String item = (String) activity.menuOptions.get(itemIndex);

        if (activity.labelBlock.equals(item)) {

            TransAlertDialog tad = new TransAlertDialog(activity.activityRef);
            tad.createDialog();
            tad.dialog.setCanceledOnTouchOutside(true);
            tad.setTitle(R.string.label_block_dialg_title);
            tad.setMessage(UiUtils.getString2(R.string.lable_block_dialog_content));
            tad.setPositiveButton(R.string.label_block, new BlockConfirmClickListener(activity));
            tad.setNegativeButton(R.string.label_cancel, new NoOpClickListener());
            tad.arrangeAndShow();

        } else if (activity.labelUnblock.equals(item)) {
            // Unlike block, unblock runs without a confirmation dialog.
            activity.showProgressDialog();

            activity.getMomentCallback().setBlocked(activity.userId, false, activity);

        } else if (activity.labelLike.equals(item)) {
            activity.likeClick();

        } else if (activity.labelUnlike.equals(item)) {
            activity.likeClick();

        } else if (activity.labelReport.equals(item)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_user_id", activity.userId);
            // The bundle key "extra_user_id" carries the viewed user's id to the report screen.
            Router.getInstance().navigate(activity.activityRef, "ReportActivity", bundle, -1);
        }

        // Dismissed after every pick, including one that matches no label.
        activity.functionDialog.dismiss();
    }
}
