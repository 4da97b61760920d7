/*
 * Holds the views of one sent image message row: avatar, send time, hint text, the image, a
 * progress bar and a resend button, each marked @TransView; the holder sets no content itself.
 */
package com.galnera.message.adpater.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnera.library.annotation.TransView;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

public class SentMessageImageView extends ItemViewHolder {
    @TransView
    public SimpleDraweeView ivAvatar;
    @TransView
    public TextView tvSendTime;
    @TransView
    public TextView tvHintTips;
    @TransView
    public SimpleDraweeView ivImage;

    @TransView
    public ProgressBar pbProgress;
    @TransView
    public Button btnResend;

    public SentMessageImageView(View itemView) {
        super(itemView);
    }
}
