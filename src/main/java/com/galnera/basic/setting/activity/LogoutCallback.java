/*
 * On the presenter's onRefreshed, clears the saved password and session, then routes to Login in a
 * new task that replaces the old one, so Back cannot reach signed-in screens.
 */
package com.galnera.basic.setting.activity;

import android.content.Intent;

import androidx.activity.UserPrefs;

import app.profile.ProfilePresenter;

import router.Router;

public final class LogoutCallback extends ProfilePresenter {

    public final SettingActivity activity;

    public LogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshed() {
        UserPrefs.savePassword("");
        UserPrefs.clearSession();
        Router.getInstance().navigate(activity.activityRef, "Login", null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
