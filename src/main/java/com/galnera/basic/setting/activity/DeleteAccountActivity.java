/*
 * Asks the signed-in user for their password and a reason before deleting the account. A tap on
 * btnChange checks the password with IoUtils.filterPassword and requires a non-empty reason. It
 * then opens a TransAlertDialog whose delete button gets a SettingClickListener built with this
 * activity and whose cancel button gets a PlaceholderClickListener. submitDeletion reads both
 * fields again, shows the progress dialog and sends an HTTP DELETE with the password and reason as
 * parameters; the DeleteAccountCallback is wrapped in a UserUpdateCallback to take the response.
 * initListeners creates that callback and wires the clear icon, and onDestroy drops it.
 */
package com.galnera.basic.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.profile.UserUpdateCallback;
import app.ui.HttpHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;
import validation.IoUtils;
import router.Router;

import com.galnera.basic.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.dialog.TransAlertDialog;

import java.util.HashMap;

import org.xutils.http.HttpMethod;

/**
 * 删除帐号界面
 *
 */
@TransLayout(layoutId = "activity_delete_account")
public class DeleteAccountActivity extends TopActivity {
    @TransView
    private EditText etPassword;
    @TransView
    private ImageView ivClearPass;
    @TransView
    private ImageView ivEye;
    @TransView
    private TextView tvForgotPassword;
    @TransView
    private EditText etDeleteReason;
    public static final int EMPTY_FLAG = 0;

    /**
     * Built with this activity in initListeners, rebuilt by submitDeletion if it is null, and set
     * to null in onDestroy.
     */
    public DeleteAccountCallback deletePresenter;

    /**
     * btnChange is handled through its id alone; there is no field for it here.
     */
    @OnClickEvent(ids = {"btnChange", "ivClearPass", "ivEye", "tvForgotPassword"})
    public void onClickEvent(View v) {
        // A tap that UiUtils reports as a double click is ignored before any branch runs.
        if (UiUtils.isDoubleClick()) return;
        if (v.getId() == R.id.btnChange) {
            boolean bol = true;
            String passwordTip = IoUtils.filterPassword(etPassword.getText().toString());
            if (!TextUtils.isEmpty(passwordTip)) {
                ToastUtils.showError(passwordTip);
                bol = false;
            } else if (TextUtils.isEmpty(etDeleteReason.getText())) {
                ToastUtils.showError(UiUtils.getString2(R.string.tips_reason_request));
                bol = false;
            }
            if (bol) {
                // No request is sent from this branch; it only opens the confirmation dialog, and
                // a tap outside the dialog dismisses it.
                TransAlertDialog builder = new TransAlertDialog(activityRef);
                builder.createDialog();
                builder.dialog.setCanceledOnTouchOutside(true);
                builder.setMessage(UiUtils.getString2(R.string.delete_account_tip));
                builder.setPositiveButton(R.string.label_delete, new SettingClickListener(this, 0));
                builder.setNegativeButton(R.string.label_cancel, new PlaceholderClickListener(0));
                builder.arrangeAndShow();
            }
        } else if (v.getId() == R.id.ivClearPass) {
            etPassword.setText("");
        } else if (v.getId() == R.id.ivEye) {
            ivEye.setSelected(!ivEye.isSelected());
            etPassword.setTransformationMethod(ivEye.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Keeps the cursor at the end of the password after switching between masked and plain
            // text.
            etPassword.setSelection(etPassword.getText().length());
        } else if (v.getId() == R.id.tvForgotPassword) {
            Bundle mBundle = new Bundle();
            // Passes the current user's email under "extra_email" to the ForgetPassword route.
            mBundle.putString("extra_email", App.getCurrentUser().getEmail());
            Router.getInstance().navigate(activityRef, "ForgetPassword", mBundle, -1);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this runs, the callback is null until initListeners or submitDeletion creates it
        // again.
        deletePresenter = null;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        if (deletePresenter == null) {
            deletePresenter = new DeleteAccountCallback(this);
        }
        // The callback gets this activity through its constructor and is also given it as its
        // view.
        deletePresenter.view = this;
        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the password field has text.
                ivClearPass.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_delete_account);
    }

    /**
     * Static, so it works on the activity passed in rather than on an instance. If either field is
     * empty it does nothing at all, with no toast and no dialog.
     */
    public static void submitDeletion(DeleteAccountActivity activity) {
        // This only checks that both fields are non-empty; it does not run filterPassword again.
        if (!TextUtils.isEmpty(activity.etPassword.getText()) && !TextUtils.isEmpty(activity.etDeleteReason.getText())) {
            String newPassword = activity.etPassword.getText().toString();
            String reason = activity.etDeleteReason.getText().toString();
            activity.showProgressDialog();
            if (activity.deletePresenter == null) {
                activity.deletePresenter = new DeleteAccountCallback(activity);
            }
            DeleteAccountCallback presenter = activity.deletePresenter;
            HashMap<String, String> map = new HashMap<>();
            // The outer check already required both texts to be non-empty, so the map ends up with
            // both keys, "password" and "reason".
            if (!TextUtils.isEmpty(newPassword)) {
                map.put("password", newPassword);
            }
            if (!TextUtils.isEmpty(reason)) {
                map.put("reason", reason);
            }
            // The DeleteAccountCallback is wrapped in a UserUpdateCallback and handed to request2
            // together with the DELETE method and the parameter map.
            HttpHelper.request2(HttpMethod.DELETE, "https://www.app-server.example/server/app/user/", map, new UserUpdateCallback(presenter));
        }
    }
}
