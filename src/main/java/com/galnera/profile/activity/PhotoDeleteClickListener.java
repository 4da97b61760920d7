/*
 * Deletes one photo from the upload screen on the server. It looks up the picture at its fixed
 * position in the activity's list, shows a progress dialog and sends a DELETE request. The result
 * goes to a PictureDeleteCallback built from the activity's shared remove callback and the picture
 * id.
 */
package com.galnera.profile.activity;

import android.text.TextUtils;
import android.view.View;

import com.galnera.profile.adapter.PhotoLayoutAdapter;

import app.ui.HttpHelper;

import api.PictureDeleteCallback;
import app.profile.listener.PictureRemoveCallback;

import org.xutils.http.HttpMethod;

/**
 * 删除图片事件监听器
 */
public final class PhotoDeleteClickListener implements View.OnClickListener {
    /**
     * Holds the UploadPhotoActivity whose pictures list, progress dialog and shared remove
     * callback this listener uses.
     */
    public final UploadPhotoActivity.PhotoClickHandler adapter;
    /**
     * Index into activity.pictures, captured when the listener was created.
     */
    public final int position;

    public PhotoDeleteClickListener(UploadPhotoActivity.PhotoClickHandler adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final UploadPhotoActivity activity = adapter.activity;
        // Does nothing when the position is past the end of the list, for example after earlier
        // removals shrank it.
        if (activity.pictures.size() > position) {
            activity.showProgressDialog();
            // Created once and stored on the activity, so later deletes reuse the same callback.
            if (activity.pictureRemoveCallback == null) {
                activity.pictureRemoveCallback = new PictureRemoveCallback(activity);
            }
            PictureRemoveCallback callback = activity.pictureRemoveCallback;
            String id = activity.pictures.get(position).getId();
            // 在线删除
            String url = !TextUtils.isEmpty(id)
                    ? "https://www.app.example/server/app/user/picture/" + id
                    : "https://www.app.example/server/app/user/picture/";
            HttpHelper.request2(HttpMethod.DELETE, url, null, new PictureDeleteCallback(callback, id));
        }
    }
}
