/*
 * Holds the avatar, send-time and content views of a received text message row, each marked
 * @TransView, plus an int field marked @TransRes; no binding logic lives here.
 */
package com.galnera.message.adpater.view;

import android.view.View;
import android.widget.TextView;

import com.galnera.library.annotation.TransRes;
import com.galnera.library.annotation.TransView;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

public class ReceiveMessageTextView extends ItemViewHolder {
    @TransRes
    private int itemMessageReceive;
    @TransView
    public SimpleDraweeView ivAvatar;
    @TransView
    public TextView tvSendTime;
    @TransView
    public TextView tvContent;

    public ReceiveMessageTextView(View itemView) {
        super(itemView);
    }
}
