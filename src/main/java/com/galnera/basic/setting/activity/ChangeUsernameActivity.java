/*
 * Lets the signed-in user choose a new user name. initData shows the current name from
 * App.getCurrentUser. initListeners creates the ProfilePresenter and shows or hides the clear icon
 * as text is typed. A tap on btnChange sends the trimmed name through updateUser while a progress
 * dialog shows. When the presenter calls onStartRequest, the new name is copied into the current
 * user and the screen closes. The presenter is created on demand in both places and set to null in
 * onDestroy.
 */
package com.galnera.basic.setting.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.profile.ProfilePresenter;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import com.galnera.basic.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;

/**
 * 更换用户名页面: shows the current user name and saves a new one with PUT user/.
 */
@TransLayout(layoutId = "activity_change_username")
public class ChangeUsernameActivity extends TopActivity {
    @TransView
    private TextView tvCurrentUsername;
    @TransView
    private EditText etNewUsername;
    @TransView
    private ImageView ivClearUsername;
    @TransView
    private Button btnChange;

    public ProfilePresenter changePresenter;

    @OnClickEvent(ids = {"btnChange", "ivClearUsername"})
    public void onClickEvent(View v) {
        if (UiUtils.isDoubleClick()) return;
        if (v.getId() == R.id.btnChange) {
            // Spaces around the name are not kept; a name of only spaces counts as empty.
            String userName = etNewUsername.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showError(UiUtils.getString2(R.string.tips_username_Less));
                return;
            }
            UserBean userBean = new UserBean();
            userBean.setUserName(userName);
            // The dialog stays up until onStartRequest dismisses it.
            showProgressDialog();
            // Creates the presenter here if it is null when the button is tapped, and attaches
            // this activity as its view before the request goes out.
            if (changePresenter == null) {
                changePresenter = new ProfilePresenter();
                changePresenter.view = this;
            }
            changePresenter.updateUser(userBean);
        } else if (v.getId() == R.id.ivClearUsername) {
            // Clearing the text also hides the clear icon through the TextWatcher, because the
            // length becomes 0.
            etNewUsername.setText("");
        }
    }

    /**
     * The update succeeded: the signed-in user takes the new name.
     */
    @Override
    public final void onStartRequest() {
        ToastUtils.showMessage(10, UiUtils.getString2(R.string.tips_username_update_successful));
        // Reads the name from the field again, trimmed the same way as when it was sent.
        App.getCurrentUser().setUserName(etNewUsername.getText().toString().trim());
        dismissProgressDialog();
        finish();
    }

    @Override
    public final void initData() {
        // If the current name is null or empty, tvCurrentUsername keeps the text its layout gives
        // it.
        if (!TextUtils.isEmpty(App.getCurrentUser().getUserName())) {
            tvCurrentUsername.setText(App.getCurrentUser().getUserName());
        }
    }

    @Override
    public final void initListeners() {
        if (changePresenter == null) {
            changePresenter = new ProfilePresenter();
        }
        changePresenter.view = this;
        etNewUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field holds at least one character; spaces
                // count as characters.
                ivClearUsername.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_change_username);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this, a later tap or initListeners call builds a new presenter.
        changePresenter = null;
    }
}
