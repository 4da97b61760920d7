/*
 * Holds the avatar, send-time and image views of a received image message row, each marked
 * @TransView; the holder sets no content itself.
 */
package com.galnera.message.adpater.view;

import android.view.View;
import android.widget.TextView;

import com.galnera.library.annotation.TransView;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

public class ReceiveMessageImageView extends ItemViewHolder {
    @TransView
    public SimpleDraweeView ivAvatar;
    @TransView
    public TextView tvSendTime;
    @TransView
    public SimpleDraweeView ivImage;

    public ReceiveMessageImageView(View itemView) {
        super(itemView);
    }
}
