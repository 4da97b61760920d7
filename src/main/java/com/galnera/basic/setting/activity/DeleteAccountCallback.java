/*
 * Wipes the saved password, the cached user email and the session when the presenter's
 * onUserUpdated fires, then opens the Login route.
 */
package com.galnera.basic.setting.activity;

import android.content.Intent;

import androidx.activity.UserPrefs;

import app.profile.ProfilePresenter;
import app.ui.CacheHelper;

import com.galnera.library.application.App;

import router.Router;

public final class DeleteAccountCallback extends ProfilePresenter {

    public final DeleteAccountActivity activity;

    public DeleteAccountCallback(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserUpdated() {
        UserPrefs.savePassword("");
        CacheHelper.get(App.appContext).put("acache_user_email", "");
        UserPrefs.clearSession();
        // Combining NEW_TASK with CLEAR_TASK drops every activity in the current task, so Back
        // cannot return to a signed-in screen.
        Router.getInstance().navigate(activity.activityRef, "Login", null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
