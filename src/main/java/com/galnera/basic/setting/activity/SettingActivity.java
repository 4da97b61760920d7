/*
 * Settings hub. initData shows the installed version name. Each tapped row opens a screen or a
 * dialog: account edits, feedback, blocked members through the router, payments, notifications, a
 * web view for the agreement or policy, a rating dialog, or a sign-out confirmation. The sign-out
 * dialog's positive button is a LogoutClickListener holding this activity and the dialog, and
 * LogoutCallback is bound to this activity in initListeners.
 */
package com.galnera.basic.setting.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.galnera.basic.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.dialog.RateUsStarDialog;
import com.galnera.library.dialog.TransAlertDialog;

import router.Router;
import app.ui.UiUtils;

/**
 * 编辑资料，包括修改邮箱，用户名，密码，删除账号，退出登陆
 * 显示版本号，可查看服务协议、隐私政策
 */
@TransLayout(layoutId = "activity_setting")
public class SettingActivity extends TopActivity {

    @TransView
    private TextView tv_VersionName;

    public LogoutCallback presenter;

    public static final int defaultFlag = 0;

    @Override
    public final void initData() {
        String label = UiUtils.getString2(R.string.label_version_name);
        PackageManager packageManager = App.app.getPackageManager();
        String versionName;
        try {
            // If the package lookup fails, "1.0" is used, so the text reads the label, a space,
            // then "1.0".
            versionName = packageManager.getPackageInfo(App.app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        tv_VersionName.setText(label + " " + versionName);
    }

    @Override
    public final void initListeners() {
        if (presenter == null) {
            presenter = new LogoutCallback(SettingActivity.this);
        }
        presenter.view = SettingActivity.this;
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_settings);
    }

    @OnClickEvent(ids = {"btvEmail", "btvUsername", "btvPassword", "btvDeleteAccount", "btvFeedback",
            "btvBlock", "btvPayment", "btvRateus", "btvSignout",
            "btvServiceAgreement", "btvPrivacyPolicy","btvNotifications"})
    public void onClickEvent(View view) {

        // A second rapid tap is dropped, so one row cannot open two screens.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.btvEmail) {
            startActivity(new Intent(SettingActivity.this, ChangeEmailActivity.class));
        } else if (view.getId() == R.id.btvUsername) {
            startActivity(new Intent(SettingActivity.this, ChangeUsernameActivity.class));
        } else if (view.getId() == R.id.btvPassword) {
            startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));
        } else if (view.getId() == R.id.btvDeleteAccount) {
            startActivity(new Intent(SettingActivity.this, DeleteAccountActivity.class));
        } else if (view.getId() == R.id.btvFeedback) {
            startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
        } else if (view.getId() == R.id.btvBlock) {
            // Blocked members are opened by name through the router rather than by class, with no
            // extras.
            Router.getInstance().navigate(activityRef, "BlockedMemberActivity", null, -1);
        } else if (view.getId() == R.id.btvPayment) {
            startActivity(new Intent(SettingActivity.this, PaymentsActivity.class));
        } else if (view.getId() == R.id.btvRateus) {
            RateUsStarDialog rateUsStarDialog = new RateUsStarDialog(activityRef);
            rateUsStarDialog.show();
        } else if (view.getId() == R.id.btvSignout) {
            // Sign-out goes through confirmation; the cancel button has a null listener, and a tap
            // outside the dialog also closes it.
            TransAlertDialog dialog = new TransAlertDialog(SettingActivity.this);
            dialog.createDialog();
            dialog.dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(R.string.tips_sign_out);
            dialog.setPositiveButton(R.string.label_sure, new LogoutClickListener(SettingActivity.this, dialog));
            dialog.setNegativeButton(R.string.label_cancel, null);
            dialog.arrangeAndShow();
        } else if (view.getId() == R.id.btvServiceAgreement) {
            // 查看用户协议
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            // The web view type selects the page: 0 for the service agreement, 1 for the privacy
            // policy below.
            intent.putExtra("extra_webview_type", 0);
            startActivity(intent);
        } else if (view.getId() == R.id.btvPrivacyPolicy) {
            // 查看隐私政策
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("extra_webview_type", 1);
            startActivity(intent);
        }else if (view.getId()==R.id.btvNotifications){
            //通知开关设置
            startActivity(new Intent(SettingActivity.this,NotificationsControlActivity.class));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Releases the presenter after the superclass teardown.
        if (null != presenter) {
            presenter = null;
        }
    }

}
