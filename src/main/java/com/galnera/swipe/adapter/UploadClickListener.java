package com.galnera.swipe.adapter;

import android.view.View;

import d9.b_2;

import app.ui.UiUtils;

import event.AvatarUpdateRequest;

public final class UploadClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View view) {
    if (UiUtils.isDoubleClick()) {
      return;
    }
    // Posts a new AvatarUpdateRequest through b_2 on each accepted tap.
    b_2.b().e(new AvatarUpdateRequest());
  }
}
