/*
 * Lets the signed-in user change their password. The old password, the new one and its
 * confirmation are each checked by IoUtils.filterPassword, and the two new entries must be
 * identical. A UserBean holding the new and the old password then goes to
 * ProfilePresenter.updateUser. initListeners creates the presenter, makes this activity its view
 * and wires the three clear icons. Each of the three eye icons switches only its own field between
 * masked and plain text. When onStartRequest runs, it stores the new password on the current user,
 * blanks the saved password, closes the progress dialog and finishes.
 */
package com.galnera.basic.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.UserPrefs;

import app.profile.ProfilePresenter;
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
import com.galnera.library.bean.UserBean;

/**
 * 更换密码页面
 *
 */
@TransLayout(layoutId = "activity_change_password")
public class ChangePasswordActivity extends TopActivity {
    @TransView
    private EditText etOldPassword;
    @TransView
    private ImageView ivClearPass;
    @TransView
    private ImageView ivEye;
    @TransView
    private EditText etNewPassword;
    @TransView
    private ImageView ivClearPass1;
    @TransView
    private ImageView ivEye1;
    @TransView
    private EditText etNewAgaginPassword;
    @TransView
    private ImageView ivClearPass2;
    @TransView
    private ImageView ivEye2;
    @TransView
    private TextView tvForgotPassword;
    @TransView
    private Button btnChange;

    /**
     * Created in initListeners and set to null in onDestroy; the click handler rebuilds it if it
     * is null.
     */
    public ProfilePresenter changePresenter;

    /**
     * Nothing is preloaded; all three password fields start as the layout leaves them.
     */
    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        // Only builds the presenter if none exists yet, then registers the view so update results
        // come back to this screen.
        if (changePresenter == null) {
            changePresenter = new ProfilePresenter();
        }
        // Registers this activity as the receiver of update results such as onStartRequest.
        changePresenter.view = this;
        // Each watcher shows its field's clear icon only while that field has text; ivClearPass,
        // ivClearPass1 and ivClearPass2 belong to the old, new and confirmation fields in that
        // order.
        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivClearPass.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivClearPass1.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewAgaginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivClearPass2.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public final void initViews() {
        // The title comes from a string resource; no other view set-up happens here.
        setTitleText(R.string.label_change_password);
    }

    @Override
    public final void onStartRequest() {
        ToastUtils.showMessage(10, UiUtils.getString2(R.string.tips_password_update_successful));
        // Stores the new password from the field on the in-memory current user.
        App.getCurrentUser().setPassword(etNewPassword.getText().toString());
        // Overwrites the saved password with an empty value.
        UserPrefs.savePassword("");
        dismissProgressDialog();
        // The dialog is closed before finish so it does not outlive the screen.
        finish();
    }

    @OnClickEvent(ids = {"btnChange", "ivClearPass", "ivClearPass1", "ivClearPass2", "ivEye", "ivEye1", "ivEye2", "tvForgotPassword"})
    public void onClickEvent(View v) {
        // A tap that UiUtils reports as a double click is ignored before any branch runs.
        if (UiUtils.isDoubleClick()) return;
        if (v.getId() == R.id.btnChange) {
            boolean bol = true;
            // All three fields are filtered up front, but only the first failing message is shown,
            // in the order old, new, confirmation. For example, a bad old password hides a bad new
            // one until it is fixed.
            String oldPass = IoUtils.filterPassword(etOldPassword.getText().toString());
            String newPass = IoUtils.filterPassword(etNewPassword.getText().toString());
            String newAgainPass = IoUtils.filterPassword(etNewAgaginPassword.getText().toString());
            if (!TextUtils.isEmpty(oldPass)) {
                ToastUtils.showError(oldPass);
                bol = false;
            } else if (!TextUtils.isEmpty(newPass)) {
                ToastUtils.showError(newPass);
                bol = false;
            } else if (!TextUtils.isEmpty(newAgainPass)) {
                ToastUtils.showError(newAgainPass);
                bol = false;
            } else if (!etNewPassword.getText().toString().equals(etNewAgaginPassword.getText().toString())) {
                ToastUtils.showError(UiUtils.getString2(R.string.tips_confirm_password_not_same));
                bol = false;
            }
            if (bol) {
                // Both fields have already passed filterPassword, so this emptiness check can only
                // stop the request if filterPassword accepts empty text.
                if (!TextUtils.isEmpty(etNewPassword.getText()) && !TextUtils.isEmpty(etOldPassword.getText())) {
                    String newPassword = etNewPassword.getText().toString();
                    String oldPassword = etOldPassword.getText().toString();
                    UserBean userBean = new UserBean();
                    // Here setPassword carries the new password and setOldPassword the current
                    // one. In ChangeEmailActivity, setPassword carries the current password
                    // instead.
                    userBean.setPassword(newPassword);
                    userBean.setOldPassword(oldPassword);
                    // onStartRequest (the success) dismisses this dialog.
                    showProgressDialog();
                    // The presenter is rebuilt only if onDestroy has cleared it.
                    if (changePresenter == null) {
                        changePresenter = new ProfilePresenter();
                    }
                    changePresenter.updateUser(userBean);
                }
            }
        } else if (v.getId() == R.id.ivClearPass) {
            etOldPassword.setText("");
        } else if (v.getId() == R.id.ivClearPass1) {
            etNewPassword.setText("");
        } else if (v.getId() == R.id.ivClearPass2) {
            etNewAgaginPassword.setText("");
        } else if (v.getId() == R.id.ivEye) {
            // Each eye icon is paired with one field: ivEye with etOldPassword, ivEye1 with
            // etNewPassword and ivEye2 with etNewAgaginPassword. Each one keeps its own selected
            // state, and the cursor is moved back to the end after each switch.
            ivEye.setSelected(!ivEye.isSelected());
            etOldPassword.setTransformationMethod(ivEye.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            etOldPassword.setSelection(etOldPassword.getText().length());
        } else if (v.getId() == R.id.ivEye1) {
            ivEye1.setSelected(!ivEye1.isSelected());
            etNewPassword.setTransformationMethod(ivEye1.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            etNewPassword.setSelection(etNewPassword.getText().length());
        } else if (v.getId() == R.id.ivEye2) {
            ivEye2.setSelected(!ivEye2.isSelected());
            etNewAgaginPassword.setTransformationMethod(ivEye2.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            etNewAgaginPassword.setSelection(etNewAgaginPassword.getText().length());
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
        // Drops the presenter reference; the click handler checks for null before reusing it.
        changePresenter = null;
    }
}
