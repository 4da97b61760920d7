/*
 * Discard handler for CompleteInfoActivity: it still sends the holder's partial answers as a
 * profile update through a new DiscardCallback, then finishes the activity without waiting for the
 * result.
 */
package com.galnera.profile.activity;

import android.view.View;

import com.galnera.library.bean.UserBean;

import app.profile2.CompleteInfoHolder;
import app.profile2.ProfileMapper;

public final class DiscardClickListener implements View.OnClickListener {
    private final CompleteInfoActivity activity;

    public DiscardClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DiscardCallback callback = new DiscardCallback();
        UserBean userBean = ProfileMapper.toUserBean(CompleteInfoHolder.getInstance());
        callback.updateProfile(userBean, "");
        activity.finish();
    }
}
