/*
 * Handles two kinds of selection for a target that each method casts to the type it needs. When
 * images are picked, it starts a UCrop session for a RegisterActivity. When a comment menu item is
 * chosen on a DetailActivity, it opens a delete confirmation, navigates to a report screen or
 * opens a block confirmation. An instance serves only the callback matching its target's type,
 * because the casts are unchecked and a wrong type throws. Menu entries are matched by comparing
 * the chosen label against localized strings.
 */
package app.callback;

import android.net.Uri;
import android.os.Bundle;

import callback.ActionCallback;
import callback.AlbumSelectListener;

import com.galnera.basic.register.activity.RegisterActivity;
import com.galnera.basic.setting.activity.PlaceholderClickListener;
import com.galnera.basic.setting.activity.SettingClickListener;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.moment.R;
import com.galnera.moment.activity.DetailActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import router.Router;

import app.ui.UiUtils;

public final class DialogActionHandler
        implements ActionCallback, AlbumSelectListener {

    /**
     * Either a RegisterActivity or a DetailActivity, depending on which callback the instance is
     * registered for.
     */
    public final Object target;

    public DialogActionHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onImagesSelected(ArrayList paths) {
        RegisterActivity registerAct = ((RegisterActivity) target);
        int current = RegisterActivity.initialPage;
        // Only the first picked item is cropped, and it must be a Uri.
        Uri sourceUri = (Uri) paths.get(0);
        // The millisecond timestamp in the name keeps successive crops in the cache directory from
        // reusing one file name.
        Uri targetUri = Uri.fromFile(new File(registerAct.getCacheDir(),
                "SugarCropImage" + System.currentTimeMillis() + ".jpeg"));
        UCrop uCrop = UCrop.of(sourceUri, targetUri);
        UCrop.Options options = new UCrop.Options();
        int textTheme = com.galnera.basic.R.color.text_theme;
        options.setToolbarColor(UiUtils.getColor(textTheme));
        options.setStatusBarColor(UiUtils.getColor(textTheme));
        int white = com.galnera.basic.R.color.white;
        options.setToolbarWidgetColor(UiUtils.getColor(white));
        options.setActiveControlsWidgetColor(UiUtils.getColor(textTheme));
        options.setRootViewBackgroundColor(UiUtils.getColor(textTheme));
        options.setDimmedLayerColor(UiUtils.getColor(com.galnera.basic.R.color.activity_bg));
        options.setLogoColor(UiUtils.getColor(white));
        // The 4:5 ratio fixes the crop frame, so a selection 400 pixels wide is 500 pixels tall.
        uCrop = uCrop.withAspectRatio(4f, 5f);
        // UCrop is started from the host activity, so that activity receives the cropped result.
        uCrop.withOptions(options).start(registerAct.hostActivity);
    }

    @Override
    public final void onItemSelected(int position) {
        DetailActivity detailAct = (DetailActivity) target;
        // The label at the chosen position, not the position itself, decides which branch runs.
        String menuStr = (String) detailAct.commentMenuItems.get(position);
        if (menuStr.equals(UiUtils.getString2(R.string.label_delete))) {
            TransAlertDialog alertDialog = new TransAlertDialog(detailAct.activityRef);
            alertDialog.createDialog();
            alertDialog.dialog.setCanceledOnTouchOutside(true);
            alertDialog.setTitle(R.string.momentcomment_delet_confirm);
            // The positive button hands the detail activity to a SettingClickListener built with
            // 2.
            alertDialog.setPositiveButton(R.string.label_sure,
                    new SettingClickListener(detailAct, 2));
            alertDialog.setNegativeButton(R.string.label_cancel,
                    new PlaceholderClickListener(1));
            alertDialog.arrangeAndShow();
        } else if (menuStr.equals(UiUtils.getString2(R.string.label_report_user)) ||
                menuStr.equals(UiUtils.getString2(R.string.label_report_comment))) {
            Bundle reportBundle = new Bundle();
            // The report screen is reached by its route name, with the comment author, moment and
            // comment ids as extras.
            reportBundle.putInt("REPORT_FROM", -1);
            reportBundle.putString("extra_user_id", detailAct.selectedComment.getUser().getId());
            reportBundle.putInt("extra_moment_id", detailAct.moment.getId());
            reportBundle.putInt("extra_comment_id", detailAct.selectedComment.getId());
            Router.getInstance().navigate(detailAct.activityRef, "ReportActivity", reportBundle, -1);
        } else if (menuStr.equals(UiUtils.getString2(R.string.label_block_user))){
            TransAlertDialog alertDialog = new TransAlertDialog(detailAct.activityRef);
            alertDialog.createDialog();
            alertDialog.dialog.setCanceledOnTouchOutside(true);
            alertDialog.setTitle(R.string.label_block_dialg_title);
            alertDialog.setMessage(UiUtils.getString2(R.string.lable_block_dialog_content));
            alertDialog.setPositiveButton(R.string.label_block, v -> {
                // blocks the comment's author
                detailAct.showProgressDialog();
                detailAct.getDetailListener().setBlocked(detailAct.selectedComment.getUser().getId(), true, detailAct);
            });
            alertDialog.setNegativeButton(R.string.label_cancel, v -> {
            });
            alertDialog.arrangeAndShow();
        }

        // Runs after every branch, including a label that matches none, so the comment menu closes
        // whatever was chosen.
        if (detailAct.commentDialog != null) {
            detailAct.commentDialog.dismiss();
        }
    }
}
