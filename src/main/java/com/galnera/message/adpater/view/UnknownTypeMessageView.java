/*
 * Holds the views for a message row of unrecognised type: avatar, content text, send time and a
 * view-profile button, all marked @TransView, with no binding logic here.
 */
package com.galnera.message.adpater.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnera.library.annotation.TransView;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

public class UnknownTypeMessageView extends ItemViewHolder {
    @TransView
    public SimpleDraweeView ivAvatar;
    @TransView
    public TextView tvContent;
    @TransView
    public TextView tvSendTime;
    @TransView
    public Button btnViewProfile;

    public UnknownTypeMessageView(View itemView) {
        super(itemView);
    }
}
