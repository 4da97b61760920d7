/*
 * Collects the last sign-up fields and checks them before moving on. Taps reach onClickEvent,
 * which the annotation binds to btnContinue and ivEye. The eye switches the password between
 * masked and plain text. Continue checks the e-mail, then the password, copies the three fields
 * into registBean and asks pageCallback for the next page. The host must set registBean before
 * Continue is tapped; without pageCallback the fields are stored but the page does not change.
 */
package com.galnera.basic.register.fragment;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnera.basic.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.RegistBean;
import com.galnera.library.fragment.BaseFragment;

import app.ui.ToastUtils;
import app.ui.UiUtils;

import host.PageCallback;

import validation.IoUtils;

/**
 * Last registration page: user name, e-mail and password. Continue writes them into registBean,
 * and the wizard then sends the sign-up. The user name may stay empty.
 */
public class RegisterFragmentPageFour extends BaseFragment {

    @TransView
    private EditText etUsername;

    @TransView
    private EditText etEmail;

    @TransView
    private EditText etPassword;

    @TransView
    private ImageView ivEye;

    public PageCallback pageCallback;

    public RegistBean registBean;

    @OnClickEvent(ids = {"btnContinue", "ivEye"})
    public void onClickEvent(View view) {
        // Drops a tap that UiUtils.isDoubleClick reports as repeated, for both the eye and
        // Continue.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ivEye) {
            ivEye.setSelected(!ivEye.isSelected());
            // A selected eye means visible: selected shows plain text, unselected masks it again.
            etPassword.setTransformationMethod(ivEye.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the display method changes.
            etPassword.setSelection(etPassword.getText().length());
        } else if (id == R.id.btnContinue) {
            String email = etEmail.getText().toString().trim();
            // The password is not trimmed, so spaces typed in it are kept and checked as part of
            // it.
            String password = etPassword.getText().toString();
            // Only the first failing check is shown: e-mail first, then password.
            String tip = IoUtils.filterEmail(email);
            // An empty or null result from a filter means that check passed.
            if (TextUtils.isEmpty(tip)) {
                tip = IoUtils.filterPassword(password);
            }
            if (!TextUtils.isEmpty(tip)) {
                ToastUtils.showToast(tip);
                return;
            }
            // The user name is stored trimmed and is not checked, so it may be empty.
            registBean.setUserName(etUsername.getText().toString().trim());
            registBean.setEmail(email);
            registBean.setPassword(password);
            if (pageCallback != null) {
                pageCallback.onPageNext();
            }
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_register_four, null);
    }

    @Override
    public final void loadData() {

    }
}
