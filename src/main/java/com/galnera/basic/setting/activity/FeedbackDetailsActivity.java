/*
 * Shows one submitted feedback entry. initData reads the id from the launching intent, switches to
 * the loading state and requests the entry, handing the response to FeedbackDetailsCallback.
 * initViews fills in the text and adds one image row per attached picture when feedback is set.
 * getProgressView gives outside code access to the loading view.
 */
package com.galnera.basic.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.basic.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.FeedbackBean;
import com.galnera.library.bean.FeedbackPictureBean;
import com.galnera.library.view.ProgressCombineView;
import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;
import app.ui.HttpHelper;

/**
 * 反馈问题详情页面
 */
@TransLayout(layoutId = "activity_feedback_details")
public class FeedbackDetailsActivity extends TopActivity {

    /**
     * 反馈信息的id
     */
    public String feedbackId;
    public FeedbackBean feedback;

    @TransView
    private TextView tvContent;

    @TransView
    private LinearLayout llContainer;

    @TransView
    private ProgressCombineView mProgressCombineView;

    public static ProgressCombineView getProgressView(FeedbackDetailsActivity activity) {
        return activity.mProgressCombineView;
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // With no intent or no extras, feedbackId stays null.
        if (intent != null && intent.getExtras() != null) {
            feedbackId = intent.getExtras().getString("extra_feedback_id");
        }

        mProgressCombineView.showLoading();

        String url = "https://www.service.example/server/app/feedback";
        // Without an id the bare path is requested; with id 42 the path gains "/42".
        if (!TextUtils.isEmpty(feedbackId)) {
            url += "/" + feedbackId;
        }
        HttpHelper.get2(url, null, FeedbackBean.class, new FeedbackDetailsCallback(this));

    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_feedback);

        // Nothing in this class assigns feedback, so this block runs only if it was set before
        // initViews. Each picture inflates a new row and appends it after any rows already in
        // llContainer.
        if (feedback != null) {
            tvContent.setText(feedback.getContent());
            if (feedback.getPictures() != null && feedback.getPictures().size() > 0) {
                for (FeedbackPictureBean pictureBean : feedback.getPictures()) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_feedback_picture, null);
                    SimpleDraweeView ivPicture = view.findViewById(R.id.ivPicture);
                    ImageLoader.load(ivPicture, pictureBean.getPicture());

                    llContainer.addView(view);
                }

            }
        }
    }

}
