/*
 * Lets the signed-in user change their account email. The screen shows the current address and
 * checks the new address, its confirmation and the current password, then sends them in a UserBean
 * through a ProfilePresenter. initListeners creates that presenter and makes this activity its
 * view before the first click. The click handler recreates the presenter only if onDestroy has
 * cleared it. When onStartRequest runs, it stores the new address on the current user, blanks the
 * cached email and saved password, closes the progress dialog and finishes. The clear and eye
 * icons only edit or reveal the field beside them.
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
import app.ui.CacheHelper;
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
 * 更换邮箱页面
 *
 */
@TransLayout(layoutId = "activity_change_email")
public class ChangeEmailActivity extends TopActivity {
    @TransView
    private TextView tvCurrentEmail;
    @TransView
    private EditText etNewEmail;
    @TransView
    private ImageView ivClearEmail;
    @TransView
    private EditText etNewEmailConfirm;
    @TransView
    private ImageView ivClearEmailConfirm;
    @TransView
    private EditText etOldPassword;
    @TransView
    private ImageView ivClearPass;
    @TransView
    private ImageView ivEye;
    @TransView
    private TextView tvForgotPassword;
    @TransView
    private Button btnChange;

    /**
     * Shared by initListeners, the click handler and onDestroy; it is null after onDestroy, so the
     * click handler null-checks it before each request.
     */
    public ProfilePresenter changePresenter;

    @OnClickEvent(ids = {"btnChange", "ivClearEmail", "ivClearEmailConfirm", "ivClearPass", "ivEye", "tvForgotPassword"})
    public void onClickEvent(View v) {
        // A tap that UiUtils reports as a double click is dropped before any branch, so a quick
        // repeat tap does not run a branch twice.
        if (UiUtils.isDoubleClick()) return;
        if (v.getId() == R.id.btnChange) {
            boolean bol = true;
            // filterEmail returns an error message for a bad address and an empty result for a
            // good one. The new address is checked before its confirmation, so at most one error
            // toast shows per tap.
            String tip = IoUtils.filterEmail(etNewEmail.getText().toString());
            if (!TextUtils.isEmpty(tip)) {
                ToastUtils.showError(tip);
                bol = false;
            } else {
                String email = IoUtils.filterEmail(etNewEmailConfirm.getText().toString());
                if (!TextUtils.isEmpty(email)) {
                    ToastUtils.showError(email);
                    bol = false;
                } else if (!etNewEmail.getText().toString().equals(etNewEmailConfirm.getText().toString())) {
                    ToastUtils.showError(UiUtils.getString2(R.string.tips_confirm_email_not_same));
                    bol = false;
                }
            }
            // The password is only checked once both email checks pass, keeping to one error per
            // tap.
            if (bol) {
                boolean isPass = true;
                String pass = IoUtils.filterPassword(etOldPassword.getText().toString());
                if (!TextUtils.isEmpty(pass)) {
                    ToastUtils.showError(pass);
                    isPass = false;
                }
                if (isPass) {
                    // The bean carries the current password and the new email, and both are taken
                    // from the field text as typed.
                    UserBean userBean = new UserBean();
                    userBean.setPassword(etOldPassword.getText().toString());
                    userBean.setEmail(etNewEmail.getText().toString());
                    // onStartRequest (the success) dismisses this dialog.
                    showProgressDialog();
                    // The presenter is rebuilt here only if onDestroy has set it to null.
                    if (changePresenter == null) {
                        changePresenter = new ProfilePresenter();
                    }
                    changePresenter.updateUser(userBean);
                }
            }
        } else if (v.getId() == R.id.ivClearEmail) {
            etNewEmail.setText("");
        } else if (v.getId() == R.id.ivClearEmailConfirm) {
            etNewEmailConfirm.setText("");
        } else if (v.getId() == R.id.ivEye) {
            // The eye's selected state decides the mode: selected shows the password as plain
            // text, unselected masks it again.
            ivEye.setSelected(!ivEye.isSelected());
            etOldPassword.setTransformationMethod(ivEye.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // After the display mode changes, the cursor is put back at the end of the text.
            etOldPassword.setSelection(etOldPassword.getText().length());
        } else if (v.getId() == R.id.ivClearPass) {
            etOldPassword.setText("");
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
        // The presenter is dropped after the base class tears down; later code paths check for
        // null before using it.
        changePresenter = null;
    }

    @Override
    public final void onStartRequest() {
        //更换邮箱保存邮箱状态为空
        ToastUtils.showMessage(10, UiUtils.getString2(R.string.tips_email_update_successful));
        // Updates the in-memory user with the new address read from the field.
        App.getCurrentUser().setEmail(etNewEmail.getText().toString());
        // Replaces the cached "acache_user_email" entry and the saved password with empty values.
        CacheHelper.getInstance(App.appContext).put("acache_user_email", "");
        UserPrefs.savePassword("");
        dismissProgressDialog();
        // The dialog is dismissed before finish, so it does not outlive the screen.
        finish();
    }

    @Override
    public final void initData() {
        // If the user has no email, tvCurrentEmail keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(App.getCurrentUser().getEmail())) {
            tvCurrentEmail.setText(App.getCurrentUser().getEmail());
        }
    }

    @Override
    public final void initListeners() {
        if (changePresenter == null) {
            changePresenter = new ProfilePresenter();
        }
        // Registers this activity as the receiver of update results such as onStartRequest.
        changePresenter.view = this;
        // Each watcher only toggles its field's clear icon: it is visible while the field has text
        // and gone when the field is empty, e.g. deleting the last character hides it.
        etNewEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivClearEmail.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewEmailConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivClearEmailConfirm.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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
    }

    @Override
    public final void initViews() {
        // The title comes from a string resource; no other view set-up happens here.
        setTitleText(R.string.label_change_email);
    }

}
