/*
 * Shows the chat partner's menu and runs the chosen entry. onClick reads the partner from
 * activity.chatPresenter.user, fills `items` with four labels and opens a FunctionDialog with this
 * object as its selection listener. onItemSelected then maps the tapped position back through the
 * same `items` list, so it depends on onClick having built that list first. Block and delete ask
 * for confirmation in a TransAlertDialog, while unblock runs at once. Delete sends a stanza on the
 * IM executor and closes the chat screen when it succeeds.
 */
package listeners;

import android.os.Bundle;
import android.view.View;

import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.dialog.FunctionDialog;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.message.R;
import com.galnera.message.activity.ChatActivity;
import com.galbeto.message.bean.MessageUserBean;

import app.callback.RequestCallback;
import app.event.BlockChangedEvent;
import app.im.ImManager;
import app.im.SendStanzaTask;
import app.ui.HttpHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import callback.AlbumSelectListener;

import dialog.CancelDialogListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.HttpMethod;

import router.Router;

/**
 * The chat screen's top-right menu: view profile, block or unblock, report, delete the
 * conversation. mode 2 is the chat partner's menu.
 */
public final class ActionClickListener implements View.OnClickListener, AlbumSelectListener {
    public final ChatActivity activity;
    public final int mode;
    /**
     * The list is kept between the two calls, because the position in onItemSelected only means
     * something against it. It is cleared and rebuilt on each open, so the second label shows the
     * current block state.
     */
    public final ArrayList<String> items = new ArrayList<>();

    public ActionClickListener(ChatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        MessageUserBean user = activity.chatPresenter.user;
        // With no partner loaded yet, no menu opens.
        if (user == null) {
            return;
        }
        items.clear();
        items.add(activity.labelViewProfile);
        // "1" means the user has already blocked this partner, so unblock is offered. Any other
        // value, null included, offers block.
        items.add("1".equals(user.getBlockedByMe()) ? activity.labelUnblock : activity.labelBlock);
        items.add(activity.labelReport);
        items.add(activity.labelDelete);
        activity.functionDialog = new FunctionDialog(activity.activityRef, items, this);
        activity.functionDialog.show();
    }

    @Override
    public void onItemSelected(int position) {
        final MessageUserBean user = activity.chatPresenter.user;
        // The action is chosen by comparing label text, because the entry at position 1 can be
        // either block or unblock.
        String item = items.get(position);
        if (activity.labelViewProfile.equals(item)) {
            Router.getInstance().openUserProfile(activity.activityRef, user.getId(), user.getUserName());
        } else if (activity.labelBlock.equals(item)) {
            final TransAlertDialog dialog = new TransAlertDialog(activity.activityRef);
            dialog.createDialog();
            // Tapping outside closes the dialog without blocking.
            dialog.dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(R.string.label_block_dialg_title);
            dialog.setMessage(UiUtils.getString2(R.string.lable_block_dialog_content));
            dialog.setPositiveButton(R.string.label_block, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation closes before the request, and block() then shows its
                    // progress dialog.
                    dialog.dismiss();
                    block(user.getId(), true);
                }
            });
            dialog.setNegativeButton(R.string.label_cancel, new CancelDialogListener(dialog));
            dialog.arrangeAndShow();
        } else if (activity.labelUnblock.equals(item)) {
            // Unblocking needs no confirmation.
            block(user.getId(), false);
        } else if (activity.labelReport.equals(item)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_user_id", user.getId());
            Router.getInstance().navigate(activity.activityRef, "ReportActivity", bundle, -1);
        } else if (activity.labelDelete.equals(item)) {
            final TransAlertDialog dialog = new TransAlertDialog(activity.activityRef);
            dialog.createDialog();
            dialog.dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage(UiUtils.getString2(R.string.tips_delete_conversation));
            dialog.setPositiveButton(R.string.label_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The partner's id is sent on the IM executor, off the main thread.
                    ImManager.getInstance().executor.submit(new SendStanzaTask(user.getId(), new ImManager.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            // finish() is posted to the main handler, because the callback arrives
                            // on whatever thread ran the task.
                            App.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.showRequestError();
                        }
                    }));
                }
            });
            dialog.setNegativeButton(R.string.label_cancel, new CancelDialogListener(dialog));
            dialog.arrangeAndShow();
        }
        // The menu closes after every choice, while a confirmation dialog opened above stays on
        // screen.
        activity.functionDialog.dismiss();
    }

    /**
     * POST user/block blocks, DELETE unblocks; on success every screen hears BlockChangedEvent.
     */
    public final void block(final String userId, final boolean blocked) {
        // The progress dialog is closed in onFinished, whether the request succeeds or fails.
        activity.showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("blockID", userId);
        // Both actions use the same address and the same blockID parameter, and only the method
        // differs. Example: blocked = false sends DELETE with blockID set to the partner's id.
        HttpHelper.request2(blocked ? HttpMethod.POST : HttpMethod.DELETE, "https://www.service.example/server/app/user/block",
                map, new RequestCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // The event carries the user id and the new state, so each screen can
                        // update that user without reloading.
                        EventBus.getDefault().post(new BlockChangedEvent(userId, blocked));
                    }

                    @Override
                    public void onFailure(BaseBean bean) {
                        // The server's error message from the failed response is shown as it is.
                        ToastUtils.show(bean.getErrorMsg());
                    }

                    @Override
                    public void onFinished() {
                        activity.dismissProgressDialog();
                    }
                });
    }
}
