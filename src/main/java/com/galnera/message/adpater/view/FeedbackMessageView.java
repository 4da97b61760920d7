/*
 * Binds one feedback message to its chat row. It shows or hides the send time by the message's
 * show flag, sets the support avatar and the body text, and shows the feedback text and details
 * link only when feedback data exists. Both of those views share one click listener. The feedback
 * object is parsed from the message's JSON extra on the first bind and stored on the message, so
 * later binds of the same message skip parsing.
 */
package com.galnera.message.adpater.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.FeedbackBean;
import com.galnera.message.R;
import com.galbeto.message.bean.MessageBean;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

import listener.FeedbackClickListener;

import app.ui.DateUtils;

public class FeedbackMessageView extends ItemViewHolder {
    @TransView
    private SimpleDraweeView ivAvatar;
    @TransView
    public TextView tvSendTime;
    @TransView
    public TextView tvContent;
    @TransView
    public TextView tvFeedbackContent;
    @TransView
    public TextView tvDetails;


    public final void bindMessage(Context context, MessageBean message) {
        if (message.getIsShow() == 1) { // 显示时间
            tvSendTime.setVisibility(View.VISIBLE);

        } else {


            tvSendTime.setVisibility(View.GONE);
        }
        ivAvatar.setImageResource(R.drawable.icon_support);
        // The time text is set even when the view is hidden, so it is already correct if a later
        // bind makes it visible.
        tvSendTime.setText(Html.fromHtml(DateUtils.formatChatTime(message.getTime().getTime())));
        tvContent.setText(message.getBody());


        // Parsing happens only when nothing is cached and extra is non-empty; an empty extra
        // leaves the bean null and takes the hide branch below.
        if (null == message.getFeedbackBean() && !TextUtils.isEmpty(message.getExtra()))
            message.setFeedbackBean(JSON.parseObject(message.getExtra(), FeedbackBean.class));

        if (null != message.getFeedbackBean()) {
            tvFeedbackContent.setText(message.getFeedbackBean().getContent());
            // One listener serves both the feedback text and the details link, so a tap on either
            // acts the same way.
            FeedbackClickListener listener = new FeedbackClickListener(message, context);

            tvFeedbackContent.setOnClickListener(listener);
            tvFeedbackContent.setClickable(true);
            tvDetails.setOnClickListener(listener);
            tvDetails.setClickable(true);

            tvFeedbackContent.setVisibility(View.VISIBLE);
            tvDetails.setVisibility(View.VISIBLE);
        } else {
            tvFeedbackContent.setVisibility(View.GONE);
            tvDetails.setVisibility(View.GONE);
        }
    }

    public FeedbackMessageView(View itemView) {
        super(itemView);
    }
}
