/*
 * Holds the avatar, content text and send-time views of a system information row, each marked
 * @TransView; it binds no data itself.
 */
package com.galnera.message.adpater.view;

import android.view.View;
import android.widget.TextView;

import com.galnera.library.annotation.TransView;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

public class SystemInfoMessageView extends ItemViewHolder {

    @TransView
    public SimpleDraweeView ivAvatar;
    @TransView
    public TextView tvContent;
    @TransView
    public TextView tvSendTime;

    public SystemInfoMessageView(View itemView) {
        super(itemView);
    }
}
