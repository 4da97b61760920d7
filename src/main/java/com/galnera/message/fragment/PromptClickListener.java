/*
 * Handles taps on the reconnect prompt: it ignores rapid repeat taps and taps made while the IM
 * manager's state is 1, and otherwise starts an asynchronous reconnect.
 */
package com.galnera.message.fragment;

import android.view.View;

import app.im.ImManager;

import app.ui.UiUtils;

/**
 * 处理处于重试状态的点击事件
 */
public final class PromptClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (UiUtils.isDoubleClick())
            return;

        if (ImManager.getInstance().state == 1) {
            return;
        }

        ImManager.getInstance().reconnectAsync();
    }
}
