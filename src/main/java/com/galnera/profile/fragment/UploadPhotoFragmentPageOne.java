/*
 * Shows the fragment_upload_photo_complete layout on a BaseCompleteFragment, with the avatar image
 * in sdvPhoto. Taps on ll_add_avatar and sdvPhoto are routed to onClickEvent through the
 * annotation.
 */
package com.galnera.profile.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.profile.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.UiUtils;

public class UploadPhotoFragmentPageOne extends BaseCompleteFragment {

    @TransView
    private SimpleDraweeView sdvPhoto;

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_upload_photo_complete, null);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onViewReady() {
    }

    @OnClickEvent(ids = {"ll_add_avatar", "sdvPhoto"})
    public void onClickEvent(View v) {
        // Taps arriving too soon after a previous one are dropped by UiUtils.isDoubleClick().
        if (UiUtils.isDoubleClick()) {
            return;
        }

        int id = v.getId();


    }
}
