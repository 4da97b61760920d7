/*
 * Edits one free-text profile field that arrives as an AboutBean extra, and keeps a live trimmed
 * character count in tvWarn. Saving trims the text, enforces a minimum length, closes without a
 * request when nothing changed, collapses runs of blank lines, and sends a new UserBean through
 * the EditAboutCallback presenter. For type "introduce", that bean carries only the introduction.
 * Back closes at once when the box is empty or unchanged; otherwise it asks before discarding.
 * onFinished hides the progress dialog that saveAbout shows.
 */
package com.galnera.profile.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.profile.R;
import com.galnera.profile.bean.AboutBean;

import app.profile.listener.EditAboutCallback;
import app.ui.KeyboardUtils;
import app.ui.ToastUtils;
import app.ui.UiUtils;

@TransLayout(layoutId = "activity_edit_about")
public class EditAboutActivity extends TopActivity {

    /**
     * Original text from the extra; after a save it holds the cleaned text that was sent. Both
     * back and save compare against it.
     */
    public String aboutContent;

    @TransView
    private EditText etContent;

    @TransView
    private TextView tvWarn;

    /**
     * Type string from the extra; only "introduce" changes the title, the hint and the field set
     * on save.
     */
    public String aobutType;

    public AboutBean aboutBean;

    @Override
    public final boolean shouldFinishOnBack() {
        KeyboardUtils.hideKeyboard(this);
        // Starts true, so an empty box counts as unchanged and back exits even when there was
        // original content.
        boolean compareContent = true;
        String currentContent = etContent.getText().toString();
        if (!TextUtils.isEmpty(etContent.getText())) {
            // Compares the untrimmed text here, while save compares the trimmed text, so added
            // trailing spaces alone bring up the discard prompt.
            compareContent = currentContent.equals(aboutContent);
        }
        //没有改变,退出
        if (compareContent) {
            return true;
        }
        TransAlertDialog discardDialog = new TransAlertDialog(activityRef);
        discardDialog.createDialog();
        discardDialog.dialog.setCanceledOnTouchOutside(true);
        discardDialog.setTitle(R.string.edit_discard_your_post);
        discardDialog.setPositiveButton(R.string.label_discard, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        discardDialog.setNegativeButton(R.string.label_cancel, new CancelClickListener());
        discardDialog.arrangeAndShow();
        return false;
    }

    @Override
    public final void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            aboutBean = (AboutBean) getIntent().getExtras().getSerializable("extra_about_bean");
        }
        // The counter starts at 0 and is replaced by the trimmed length when there is existing
        // content.
        tvWarn.setText(String.format(UiUtils.getString2(R.string.label_introduce_warn), "0"));
        if (aboutBean != null) {
            aobutType = aboutBean.getAboutType();
            aboutContent = aboutBean.getAboutContent();
            if ("introduce".equals(aobutType)) {
                setTitleText(R.string.label_monologue);
                etContent.setHint(R.string.label_introduce_hint);
            }
            if (!TextUtils.isEmpty(aboutContent)) {
                etContent.setText(aboutContent);
                // Puts the cursor at the end of the existing text.
                etContent.setSelection(aboutContent.length());
                tvWarn.setText(String.format(UiUtils.getString2(R.string.label_introduce_warn), aboutContent.trim().length()));
            }
        }
    }

    @Override
    public final void initViews() {
        setMenuText(R.string.label_save);
    }

    @Override
    public final void initListeners() {
        setMenuClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (UiUtils.isDoubleClick()) {
                    return;
                }
                saveAbout(EditAboutActivity.this);
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Blank or whitespace-only text skips the update, which leaves the previous count
                // displayed.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                    int count = s.toString().trim().length();
                    tvWarn.setText(String.format(UiUtils.getString2(R.string.label_introduce_warn), count));
                }
            }
        });
        if (presenter == null) {
            presenter = new EditAboutCallback(this);
        }
        presenter.listener = this;
    }

    public static void saveAbout(EditAboutActivity activity) {
        String contentStr = activity.etContent.getText().toString();
        // The minimum length comes from the integer resource default_age_picke_age; text shorter
        // than it after trimming only shows the tip.
        if (TextUtils.isEmpty(contentStr.trim()) || contentStr.trim().length() < UiUtils.getInteger2(R.integer.default_age_picke_age)) {
            ToastUtils.showToast(R.string.tips_about_empty);
            return;
        }
        // Unchanged trimmed text just closes the screen, with no request.
        if (contentStr.trim().equals(activity.aboutContent)) {
            activity.finish();
            return;
        }
        // Collapse runs of blank lines into a single empty line
        activity.aboutContent = contentStr.trim().replaceAll("(\r?\n(\\s*\r?\n){2,})", "\r\n\r\n");
        UserBean userBean = new UserBean();
        // aobutType must be non-null here, because a String switch on null throws; it is set only
        // when the extra held an AboutBean.
        switch (activity.aobutType) {
            case "introduce":
                userBean.setIntroduce(activity.aboutContent);
                break;
            // Any other type sends a UserBean with no field set.
            default:
                break;
        }
        activity.showProgressDialog();
        if (activity.presenter == null) {
            activity.presenter = new EditAboutCallback(activity);
        }
        // The progress dialog shown above is dismissed in onFinished.
        activity.presenter.updateProfile(userBean, "");
    }

    public EditAboutCallback presenter;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public final void onFinished() {
        dismissProgressDialog();
    }

    /**
     * Empty click handler; inside this class, the name CancelClickListener resolves to this nested
     * type rather than to the package-level class of the same name.
     */
    public static final class CancelClickListener implements View.OnClickListener {
        public CancelClickListener() {

        }

        @Override
        public final void onClick(View v) {

        }
    }
}
