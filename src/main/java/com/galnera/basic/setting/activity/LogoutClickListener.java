/*
 * Confirms logout from a dialog. It dismisses the dialog, makes sure the SettingActivity holds a
 * LogoutCallback, and sends the logout request through HttpHelper.get2, whose result reaches that
 * callback through ProfileRefreshCallback.
 */
package com.galnera.basic.setting.activity;

import android.view.View;

import app.profile.ProfileRefreshCallback;
import app.ui.HttpHelper;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.dialog.TransAlertDialog;

public final class LogoutClickListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final TransAlertDialog dialog;

    public LogoutClickListener(SettingActivity activity, TransAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The presenter is created once and then reused, so repeated clicks share one
        // LogoutCallback.
        if (activity.presenter == null) {
            activity.presenter = new LogoutCallback(activity);
        }
        LogoutCallback logoutCallback = activity.presenter;
        HttpHelper.get2("https://www.appserver.example/server/app/logout", null, BaseBean.class, new ProfileRefreshCallback(logoutCallback));
    }
}
