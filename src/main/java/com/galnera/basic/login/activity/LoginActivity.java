/*
 * Login screen. It validates the entered email and password, shows a loading dialog, and passes
 * the credentials to LoginRequest along with this activity. On success it navigates to the Main
 * route, caches the email, and saves or clears the password depending on cbAgreement; the failure
 * and error callbacks only close the dialog. Click handlers clear the fields, toggle password
 * visibility, and route to the password reset or registration screens. initData refills the fields
 * from UserPrefs, and initListeners restyles the input hints as text and focus change.
 */
package com.galnera.basic.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.UserPrefs;

import com.galnera.basic.R;
import com.galnera.basic.register.dialog.RegisterLoadingDialog;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.login.LoginRequest;
import router.Router;
import app.ui.CacheHelper;
import app.ui.ToastUtils;

@TransLayout(layoutId = "activity_login")
public class LoginActivity extends TopActivity {
    @TransView
    private Button btnLogin;
    @TransView
    private CheckBox cbAgreement;
    public static final int DEFAULT_VALUE;
    @TransView
    private TextInputEditText etAccount;
    @TransView
    private TextInputEditText etPassword;
    @TransView
    private ImageView ivSeeLoginPd;
    @TransView
    private TextInputLayout tilAccount;
    @TransView
    private TextInputLayout tilPassword;
    @TransView
    private TextView tvAgreement;
    @TransView
    private TextView tvSignUp;
    /**
     * A new dialog is created on each valid attempt; the callbacks dismiss whichever one is
     * current and skip the call while it is null.
     */
    public RegisterLoadingDialog loadingDialog;
    /**
     * Created on the first valid attempt, reused afterwards, and set to null in onDestroy.
     */
    public LoginRequest loginPresenter;
    /**
     * Starts as false, so the first tap on the eye icon switches the field to plain text.
     */
    public boolean passwordVisible;

    static {
        DEFAULT_VALUE = 0;
    }

    // 1. 登录逻辑
    public final void attemptLogin() {
        hideSoftKeyboard();

        // Both values are trimmed, so input made only of spaces counts as empty and surrounding
        // spaces are never sent.
        String email = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        // The checks stop at the first failure, so only one toast appears. A 5-character password
        // gives tips_password_less, 31 characters gives tips_password_too_long, and lengths 6
        // through 30 pass.
        boolean valid = true;
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(R.string.tips_username_request);
            valid = false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.tips_password_request);
            valid = false;
        } else if (password.length() < 6) {
            ToastUtils.showToast(R.string.tips_password_less);
            valid = false;
        } else if (password.length() > 30) {
            ToastUtils.showToast(R.string.tips_password_too_long);
            valid = false;
        }

        if (valid) {
            loadingDialog = new RegisterLoadingDialog(activityRef);
            loadingDialog.show();
            if (loginPresenter == null) {
                loginPresenter = new LoginRequest();
            }
            // This activity is passed as the third argument, the object the request reports back
            // to.
            loginPresenter.login(email, password, this);
        }
    }

    // 请求出错
    @Override
    public final void onFailure(BaseBean bean) {
        // The superclass handles the failure bean before the dialog is closed.
        super.onFailure(bean);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 2. 登录监听
    @Override
    public final void onSuccess() {
        Router.getInstance().navigate(activityRef, "Main", null, -1);

        // Unlike attemptLogin, this email and the password below are stored untrimmed.
        String email = etAccount.getText().toString();
        CacheHelper.get(App.appContext)
                .put("acache_user_email", email);

        // The checkbox controls what persists. Checked saves the password and the flag "1";
        // unchecked saves an empty password and the flag "0". initData refills the password only
        // when the flag is "1".
        if (cbAgreement.isChecked()) {
            String password = etPassword.getText().toString();
            UserPrefs.savePassword(password);
            CacheHelper.get(App.appContext)
                    .put("acache_key_save_password", "1");
        } else {
            UserPrefs.savePassword("");
            CacheHelper.get(App.appContext)
                    .put("acache_key_save_password", "0");
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 3. 登录失败监听
    @Override
    public final void onError() {
        ToastUtils.showFailure();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 4. 点击事件
    @OnClickEvent(ids = {"ivClearAccount", "ivClearPassword", "btnLogin", "tvForgotPassword", "ivSeeLoginPd", "tvAgreement", "tvSignUp"})
    public void onClick(View v) {
        int id = v.getId();
        // This is an if chain of id comparisons, and each id listed in @OnClickEvent has its own
        // branch.
        if (id == R.id.ivClearAccount) {
            etAccount.setText("");
        } else if (id == R.id.ivClearPassword) {
            etPassword.setText("");
        } else if (id == R.id.btnLogin) {
            attemptLogin();
        } else if (id == R.id.tvForgotPassword) {
            // The current untrimmed email is passed under extra_email; this activity is not
            // finished, so it stays behind the reset screen.
            String email = etAccount.getText().toString();
            hideSoftKeyboard();
            Bundle bundle = new Bundle();
            bundle.putString("extra_email", email);
            Router.getInstance().navigate(activityRef, "ForgetPassword", bundle, -1);
        } else if (id == R.id.ivSeeLoginPd) {
            // 切换密码可见性
            if (passwordVisible) {
                ivSeeLoginPd.setSelected(false);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordVisible = false;
            } else {
                ivSeeLoginPd.setSelected(true);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordVisible = true;
            }
            // Puts the cursor back at the end of the text after the transformation change.
            etPassword.setSelection(etPassword.getText().length());
        } else if (id == R.id.tvAgreement) {
            // Tapping the label flips the checkbox, the same as tapping the box itself.
            if (cbAgreement.isChecked()) {
                cbAgreement.setChecked(false);
            } else {
                cbAgreement.setChecked(true);
            }
        } else if (id == R.id.tvSignUp) {
            Router.getInstance().navigate(activityRef, "Register", null, -1);
            // Unlike the forgot-password route, this finishes the login screen after opening
            // registration.
            finish();
        }
    }

    // 5. 销毁
    @Override
    public final void onDestroy() {
        super.onDestroy();
        loginPresenter = null;
    }

    // 6. 初始化数据
    @Override
    public final void initData() {
        // The email is filled whenever one is saved. The password needs both a saved value and the
        // cached flag "1" written by onSuccess.
        if (!TextUtils.isEmpty(UserPrefs.getSavedEmail())) {
            etAccount.setText(UserPrefs.getSavedEmail());
        }
        if (!TextUtils.isEmpty(UserPrefs.getSavedPassword())) {
            String value = CacheHelper.get(App.appContext).getAsString("acache_key_save_password");
            if ("1".equals(value)) {
                etPassword.setText(UserPrefs.getSavedPassword());
            }
        }
    }

    // 7. 初始化监听器
    @Override
    public final void initListeners() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // While the account field has text it uses the _Right hint style; when emptied it
                // goes back to the plain style.
                if (!TextUtils.isEmpty(editable)) {
                    tilAccount.setHintTextAppearance(R.style.UserCenter_TextAppearance_Hint_Right);
                } else {
                    tilAccount.setHintTextAppearance(R.style.UserCenter_TextAppearance_Hint);
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    tilPassword.setHintTextAppearance(R.style.UserCenter_TextAppearance_Hint_Right);
                } else {
                    tilPassword.setHintTextAppearance(R.style.UserCenter_TextAppearance_Hint);
                }
            }
        });

        // Gaining focus gives this layout the _Right style and resets the other to the plain style
        // whether or not either field has text, which can override the text-based style above.
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tilAccount.setHintTextAppearance(R.style.UserCenter_TextAppearance_Hint_Right);
                    tilPassword.setHintTextAppearance(R.style.UserCenter_TextAppearance_Hint);
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tilPassword.setHintTextAppearance(R.style.UserCenter_TextAppearance_Hint_Right);
                    tilAccount.setHintTextAppearance(R.style.UserCenter_TextAppearance_Hint);
                }
            }
        });

        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_GO submits, and it returns true to consume the action; any other
                // action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    int defaultValue = DEFAULT_VALUE;
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_welcome_back);
        // dividerView is not declared here; the title bar divider is hidden on this screen.
        dividerView.setVisibility(View.GONE);
    }
}
