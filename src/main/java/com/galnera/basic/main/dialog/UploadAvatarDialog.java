/*
 * Shows a prompt asking for a profile picture that cannot be cancelled, and closes it when an
 * avatar update arrives on the default EventBus. The constructor registers the dialog as a
 * subscriber. A click posts an AvatarUpdateRequest for some other subscriber to act on. An
 * incoming AvatarUpdateEvent calls hide, which unregisters, and dismiss unregisters only if the
 * dialog is still registered.
 */
package com.galnera.basic.main.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.galnera.basic.R;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.UiUtils;
import app.ui.ViewInjector;

import event.AvatarUpdateEvent;
import event.AvatarUpdateRequest;

/**
 * A dialog to remind user to upload profile picture
 */
public class UploadAvatarDialog extends Dialog {
    @TransView
    private Button btnComplete;

    @Override
    public final void hide() {
        // Hiding also ends the subscription, so a hidden dialog receives no more avatar events.
        super.hide();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Checked because hide may already have unregistered this dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onAvatarUpdated(AvatarUpdateEvent event) {
        hide();
    }

    @OnClickEvent(ids = {"btnComplete", "ivComplement"})
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        int vId = v.getId();

        if (vId == R.id.btnComplete || vId == R.id.ivComplement) {
            // The dialog stays open here; it closes only when the matching AvatarUpdateEvent comes
            // back.
            EventBus.getDefault().post(new AvatarUpdateRequest());
        }
    }

    /**
     * Listens for the avatar upload from the start, so the prompt closes once it is done; like the
     * complete-profile prompt it cannot be cancelled.
     */
    public UploadAvatarDialog(BaseActivity activity) {
        super(activity, R.style.CompleteDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_upload_avatar, null);
        setContentView(view);
        ViewInjector.getInstance().inject(this, view);
        setCancelable(false);
        EventBus.getDefault().register(this);
    }
}
