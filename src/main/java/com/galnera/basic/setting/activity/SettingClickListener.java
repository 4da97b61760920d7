/*
 * One click listener shared by three screens and chosen by the action code. Action 0 submits the
 * DeleteAccountActivity's deletion, action 1 opens WebViewActivity with page type 0, and any other
 * value deletes the DetailActivity's selected moment comment. Each branch casts the stored
 * BaseActivity, so the activity passed in must match the action or the cast throws.
 */
package com.galnera.basic.setting.activity;

import android.content.Intent;
import android.view.View;

import app.ui.HttpHelper;

import com.galnera.basic.splash.activity.SplashActivity;
import com.galnera.library.activity.BaseActivity;
import com.galnera.moment.activity.DetailActivity;

import org.xutils.http.HttpMethod;

import moment.MomentDeleteAckCallback;
import moment.MomentsPresenter;

public final class SettingClickListener implements View.OnClickListener {

    public final int action;

    public final BaseActivity baseActivity;

    public SettingClickListener(BaseActivity baseActivity, int action) {
        this.action = action;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0://delete account
                DeleteAccountActivity.submitDeletion((DeleteAccountActivity)baseActivity);
                break;
            case 1://service agreement
                SplashActivity splashActivity = (SplashActivity)baseActivity;
                Intent intent = new Intent(splashActivity.activityRef, WebViewActivity.class);
                // Type 0 makes WebViewActivity load the service agreement page.
                intent.putExtra("extra_webview_type", 0);
                splashActivity.startActivity(intent);
                break;
            default://delete moment comment
                DetailActivity detailActivity = (DetailActivity)baseActivity;
                // The progress dialog is shown before the DELETE request, whose outcome goes to
                // the detail presenter through MomentDeleteAckCallback along with the comment ID.
                detailActivity.showProgressDialog();
                MomentsPresenter presenter = detailActivity.getDetailListener();
                int commentId = detailActivity.selectedComment.getId();
                // A comment ID of 0 is left off the path, so the request goes to the bare comment
                // endpoint.
                String url = commentId != 0
                        ? "https://www.appserver.example/server/app/moment/comment/" + commentId
                        : "https://www.appserver.example/server/app/moment/comment/";
                HttpHelper.request2(HttpMethod.DELETE, url, null, new MomentDeleteAckCallback(presenter, commentId));
                break;
        }
    }
}
