/*
 * Holds the views of one sent text message row: avatar, send time, hint text, content text, a
 * progress bar and a resend button, each marked @TransView; the holder binds no data itself.
 */
package com.galnera.message.adpater.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnera.library.annotation.TransView;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

public class SentMessageTextView extends ItemViewHolder {
    @TransView
    public SimpleDraweeView ivAvatar;
    @TransView
    public TextView tvSendTime;

    @TransView
    public TextView tvHintTips;
    @TransView
    public TextView tvContent;

    @TransView
    public ProgressBar pbProgress;
    @TransView
    public Button btnResend;

    public SentMessageTextView(View itemView) {
        super(itemView);
    }
}
