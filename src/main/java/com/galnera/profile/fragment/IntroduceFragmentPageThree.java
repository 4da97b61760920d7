/*
 * The third page of the profile completion flow, where the user writes a self-introduction.
 * initData shows a zero counter and prefills the field from the current user's saved introduction.
 * Each edit passes the trimmed text to saveIntroduce. saveIntroduce refreshes the length counter
 * in tvWarn, stores the text in CompleteInfoHolder and asks the hosting CompleteInfoActivity to
 * refresh its Next button.
 */
package com.galnera.profile.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.profile2.CompleteInfoHolder;
import app.ui.UiUtils;

import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.profile.R;
import com.galnera.profile.activity.CompleteInfoActivity;

/**
 * 说明:个人短信息自我介绍补全页
 */
public class IntroduceFragmentPageThree extends BaseCompleteFragment {

    @TransView
    private EditText etIntroduce;
    @TransView
    private TextView tvWarn;
    public static final int INITIAL_COUNT;

    static {
        INITIAL_COUNT = 0;
    }

    @Override
    public final void initData() {
        UserBean userBean = App.getCurrentUser();
        // The counter shows "0" until some text exists; a prefilled introduction replaces it right
        // away.
        tvWarn.setText(String.format(UiUtils.getString2(R.string.label_introduce_warn),"0"));
        if(!TextUtils.isEmpty(userBean.getIntroduce())){
            // If the TextWatcher is already attached, setText also triggers it, so saveIntroduce
            // runs a second time with the trimmed text. This direct call saves the stored text as
            // it is, untrimmed.
            etIntroduce.setText(userBean.getIntroduce());
            saveIntroduce(userBean.getIntroduce());
        }
    }

    @Override
    public final void loadData() {

    }

    public final void saveIntroduce(String introduce){
        // The count is the length of the saved text: typing "hi  " through the watcher counts 2
        // after trimming.
        tvWarn.setText(String.format(UiUtils.getString2(R.string.label_introduce_warn), Integer.valueOf(introduce.length())));
        CompleteInfoHolder.getInstance().setIntroduce(introduce);
        CompleteListener completeListener = this.completeListener;
        // The cast requires completeListener to be the CompleteInfoActivity, or it throws
        // ClassCastException.
        if (null != completeListener) {
            ((CompleteInfoActivity) completeListener).updateNextButtonState();
        }
    }

    @Override
    public final void initListeners() {
        etIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or whitespace-only text is saved as empty, so the holder and counter
                // follow the field when it is cleared.
                if(null != s){
                    String introduce=s.toString().trim();
                    // Every change rewrites the holder, so it always holds the latest trimmed text
                    // rather than only the final one.
                    saveIntroduce(introduce);
                }
            }
        });
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, as on the other completion page, and container is not used.
        return inflater.inflate(R.layout.fragment_introduce_complete, null);
    }

    @Override
    public final void onViewReady() {

    }
}
