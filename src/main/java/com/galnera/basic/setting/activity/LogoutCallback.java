package com.galnera.basic.setting.activity;

import android.content.Intent;

import androidx.activity.n_2;

import app.profile.ProfilePresenter;

import router.Router;

public final class LogoutCallback extends ProfilePresenter {

    public final SettingActivity activity;

    public LogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshed() {
        n_2.B0("");
        n_2.z();
        Router.getInstance().navigate(activity.activityContext, "Login", null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
