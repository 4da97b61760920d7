/*
 * Requests a password reset email. The address may be prefilled from the launching intent, and a
 * clear icon shows only while the field has text. Tapping save validates the address, shows
 * progress and sends it as a GET parameter with a ProfileSaveCallback wrapping the
 * ProfilePresenter. The presenter's view is bound to this activity in initListeners, and
 * onStartRequest closes the screen with a success toast when it is invoked.
 */
package com.galnera.basic.setting.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnera.basic.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.BaseBean;

import validation.IoUtils;
import app.profile.ProfileSaveCallback;
import app.profile.ProfilePresenter;
import app.ui.HttpHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import java.util.HashMap;

/**
 * 忘记密码
 */
@TransLayout(layoutId = "activity_forget_password")
public class ForgetPasswordActivity extends TopActivity {

    @TransView
    private EditText etEmail;

    @TransView
    private ImageView ivClearEmail;

    @TransView
    private Button btnSave;

    public ProfilePresenter forgetPasswordPresenter;

    public static ImageView getClearEmailView(ForgetPasswordActivity activity) {
        return activity.ivClearEmail;
    }

    @Override
    public final void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String email = getIntent().getExtras().getString("extra_email");
            // A missing address leaves the field empty. The cursor is moved to the end so that
            // typing appends to the prefilled text.
            etEmail.setText(TextUtils.isEmpty(email) ? "" : email);
            etEmail.setSelection(etEmail.getText().length());
        }
    }

    @Override
    public final void initListeners() {
        if (forgetPasswordPresenter == null) {
            forgetPasswordPresenter = new ProfilePresenter();
        }
        forgetPasswordPresenter.view = ForgetPasswordActivity.this;

        etEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the text length: shown for one or more characters,
                // removed from layout at zero.
                ivClearEmail.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_forgot_password);
    }

    @OnClickEvent(ids = {"ivClearEmail", "btnSave"})
    public void onClickEvent(View view) {
        // A second rapid tap is dropped, so save cannot fire two requests in quick succession.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.ivClearEmail) {
            etEmail.setText("");
        } else if (viewId == R.id.btnSave) {
            // An invalid address stops here after validateInputEmail shows its toast, so no
            // request is sent.
            if (validateInputEmail()) {
                showProgressDialog();
                String email = etEmail.getText().toString();
                if (forgetPasswordPresenter == null) {
                    forgetPasswordPresenter = new ProfilePresenter();
                }
                // The email parameter is added only when the text is non-empty.
                HashMap map = new HashMap<>();
                if (!TextUtils.isEmpty(email)) {
                    map.put("email", email);
                }
                HttpHelper.get2("https://www.service.example/server/app/forget_password", map, BaseBean.class,
                        new ProfileSaveCallback(forgetPasswordPresenter));
            }
        }
    }


    @Override
    public final void onStartRequest() {
        dismissProgressDialog();
        ToastUtils.showToast(10, UiUtils.getString2(R.string.email_reset_successful));
        ForgetPasswordActivity.this.finish();
    }


    private boolean validateInputEmail() {
        // Validates the field's current text through the overload below.
        return validateInputEmail(etEmail.getText().toString());
    }

    /**
     * filterEmail returns an error message; any non-empty message means invalid and is shown as
     * a toast, while empty or null means valid.
     */
    private boolean validateInputEmail(String email) {

        String result = null;
        result = IoUtils.filterEmail(email);
        if (!TextUtils.isEmpty(result)) {
            ToastUtils.showMessage(result);
            return false;
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the superclass teardown.
        if (null != forgetPasswordPresenter) {
            forgetPasswordPresenter = null;
        }
    }
}
