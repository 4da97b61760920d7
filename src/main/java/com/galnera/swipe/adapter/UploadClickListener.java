/*
 * Handles a tap on the upload-photo card by posting an AvatarUpdateRequest on the default
 * EventBus, skipping taps that UiUtils.isDoubleClick flags.
 */
package com.galnera.swipe.adapter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.ui.UiUtils;

import event.AvatarUpdateRequest;

public final class UploadClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View view) {
    if (UiUtils.isDoubleClick()) {
      return;
    }
    EventBus.getDefault().post(new AvatarUpdateRequest());
  }
}
