/*
 * Requests a reconnect when the connection prompt is tapped, ignoring double taps and doing
 * nothing while ImManager's state equals 1.
 */
package com.galnera.message.activity;

import app.im.ImManager;

import android.view.View;

import app.ui.UiUtils;

/**
 * 连接提示的点击事件：未连接时重新连接
 * */
public final class PromptClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }

        if (ImManager.getInstance().state != 1) {
            ImManager.getInstance().reconnectAsync();
        }
    }
}
