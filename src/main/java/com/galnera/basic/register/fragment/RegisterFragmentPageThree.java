/*
 * The third registration page requires an avatar: Continue advances only after ivCamera has been
 * hidden, and setAvatar is the only code here that hides it, after showing the given image.
 * Tapping the camera or the photo circle opens the host RegisterActivity's upload tips dialog,
 * wired to that activity's upload listener.
 */
package com.galnera.basic.register.fragment;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnera.basic.R;
import com.galnera.basic.register.activity.RegisterActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.library.dialog.UploadPhotoTips;
import com.galnera.library.fragment.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.ToastUtils;
import app.ui.UiUtils;

import host.ActivityHost;
import host.PageCallback;

public class RegisterFragmentPageThree extends BaseFragment {

    @TransView
    private ImageView ivCamera;

    @TransView
    private SimpleDraweeView ivAvatar;

    public PageCallback pageCallback;

    public ActivityHost host;

    public RegisterFragmentPageThree() {
        BouncedManager.getInstance();
    }

    @OnClickEvent(ids = {"btnContinue", "ivCamera", "viewPhotoCircle"})
    public void onClickEvent(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnContinue) {
            // A visible camera icon means setAvatar has not yet run, so no avatar has been shown.
            if (ivCamera.getVisibility() == View.VISIBLE) {
                ToastUtils.showToast(UiUtils.getString2(R.string.label_upload_avatar_warn));
            } else {
                if (pageCallback != null)
                    pageCallback.onPageNext();
            }
        }
        if ((id == R.id.viewPhotoCircle || id == R.id.ivCamera) && null != host) {
            // The cast requires the host to be a RegisterActivity, since the dialog and its
            // listener are stored on that activity.
            RegisterActivity activity = (RegisterActivity) host;
            // The tips dialog is created once and reused
            if (activity.uploadPhotoTips == null) {
                // The dialog is stored on the activity, so it is shared by every tap on this page
                // for as long as that activity lives.
                activity.uploadPhotoTips = new UploadPhotoTips(activity.activityRef, activity.uploadPhotoListener);
            }
            activity.uploadPhotoTips.show();
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_register_three, null);
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void onViewReady() {
    }

    public final void setAvatar(Uri uri) {
        // Both views are bound only once the content view exists; a call made before that changes
        // nothing.
        if (null != ivAvatar && null != ivCamera) {
            ivAvatar.setImageURI(uri);
            ivCamera.setVisibility(View.GONE);
        }
    }

}
