/*
 * Maps the tapped row of the detail's more dialog to an action by comparing its text with
 * localized string resources, then dismisses that dialog; the confirm dialogs it opens carry their
 * own button handlers.
 */
package menu;

import android.os.Bundle;

import callback.AlbumSelectListener;

import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.moment.R;
import com.galnera.moment.activity.BlockClickListener;
import com.galnera.moment.activity.DetailActivity;
import com.galnera.moment.activity.NoOpClickListener;

import org.xutils.http.HttpMethod;

import app.ui.HttpHelper;
import app.ui.UiUtils;

import moment.LikeActionCallback;

import router.Router;

/**
 * The "more" menu of a moment's detail. Its rows are DetailActivity.menuItems: Delete for one's own
 * moment (after a confirm), else Report user, Report moment and Block user (after a confirm).
 */
public final class MoreMenuListener implements AlbumSelectListener {

    public final DetailActivity activity;

    public MoreMenuListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes menuItems, whose entries are Strings; a label that matches none of the
        // resources below does nothing but close the dialog.
        String menuStr = (String) activity.menuItems.get(position);
        if (menuStr.equals(UiUtils.getString2(R.string.label_delete))) {
            TransAlertDialog alertDialog = new TransAlertDialog(activity.activityRef);
            alertDialog.createDialog();
            alertDialog.dialog.setCanceledOnTouchOutside(true);
            alertDialog.setTitle(R.string.moment_delet_confirm);
            // Confirming shows progress and sends a DELETE for this moment id; cancelling or
            // tapping outside leaves the moment untouched.
            alertDialog.setPositiveButton(R.string.label_sure, v -> {
                activity.showProgressDialog();
                // success reaches onActionDone, which tells the feed and closes the detail
                HttpHelper.request2(HttpMethod.DELETE, "https://www.app-server.example/server/app/moment/" + activity.momentId,
                        null, new LikeActionCallback(activity.getDetailListener(), activity.momentId));
            });
            alertDialog.setNegativeButton(R.string.label_cancel, new NoOpClickListener());
            alertDialog.arrangeAndShow();
        } else if (menuStr.equals(UiUtils.getString2(R.string.label_report_user))
                || menuStr.equals(UiUtils.getString2(R.string.label_report_moment))) {
            Bundle reportBundle = new Bundle();
            // Both report rows open the same report screen with the author's id and this moment's
            // id; REPORT_FROM and the request code are -1.
            reportBundle.putInt("REPORT_FROM", -1);
            reportBundle.putString("extra_user_id", activity.moment.getUser().getId());
            reportBundle.putInt("extra_moment_id", activity.momentId);
            Router.getInstance().navigate(activity.activityRef, "ReportActivity", reportBundle, -1);
        } else if (menuStr.equals(UiUtils.getString2(R.string.label_block_user))) {
            TransAlertDialog alertDialog = new TransAlertDialog(activity.activityRef);
            alertDialog.createDialog();
            alertDialog.dialog.setCanceledOnTouchOutside(true);
            alertDialog.setTitle(R.string.label_block_dialg_title);
            alertDialog.setMessage(UiUtils.getString2(R.string.lable_block_dialog_content));
            // The block itself is left to BlockClickListener, which gets the whole detail
            // activity.
            alertDialog.setPositiveButton(R.string.label_block, new BlockClickListener(activity));
            alertDialog.setNegativeButton(R.string.label_cancel, new NoOpClickListener());
            alertDialog.arrangeAndShow();
        }
        // Runs after every row, so the more dialog closes even while a confirm dialog stays open;
        // the null check covers a detail without one.
        if (activity.moreDialog != null) {
            activity.moreDialog.dismiss();
        }
    }
}
