/*
 * Screen for composing a moment from text in etDesc plus pictures shown in a three-column grid.
 * Picking a picture runs in steps: the adapter's add-picture click shows UploadPhotoTips, its
 * pictureLimitCallback opens the gallery for the free slots, and ImagePicker decodes the picks and
 * hands them to pictureResultCallback. That callback appends to selectedFiles and selectedBitmaps,
 * the lists also given to localPictureAdapter, and then refreshes the grid. The host's menu button
 * calls submitPost, which uploads the files with the optional text. Pressing back asks before
 * discarding anything that was entered.
 */
package com.galnera.moment.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ImagePickCallback;
import callback.ResultCallback;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.adapter.PostLocalPictureAdapter;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.dialog.LoadingProgressDialog;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.library.dialog.UploadPhotoTips;
import com.galnera.moment.R;
import com.galnera.moment.bean.MomentsBean;

import app.ui.HttpHelper;
import app.ui.ImagePicker;
import app.ui.KeyboardUtils;
import app.ui.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import p3.MomentsTextHelper;

import moment.MomentDetailCallback;

@TransLayout(layoutId = "activity_post_moments")
public class PostMomentsActivity extends TopActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Paired lists where index i of each describes the same picture, so every append adds to both
     * in the same order.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();
    public ArrayList<Bitmap> selectedBitmaps = new ArrayList<>();

    /**
     * Created on the first add-picture click and reused after that; it is dismissed when back is
     * pressed.
     */
    public UploadPhotoTips uploadPhotoTips;
    public MomentsTextHelper presenter;

    @TransView
    private ImageView ivPhoto;

    @TransView
    private RecyclerView rv_local_picture;

    @TransView
    private EditText etDesc;

    @TransView
    private ImageView ivClosePicture;

    public PostLocalPictureAdapter localPictureAdapter;
    public LoadingProgressDialog loadingDialog;

    @Override
    public final void initViews() {
        KeyboardUtils.toggleKeyboard();
    }

    @Override
    public final void initData() {
        // The title and the Post menu are set only when hostActivity is a TopActivity, and the
        // menu is the only path shown here that calls submitPost.
        if (hostActivity instanceof TopActivity) {
            TopActivity top = (TopActivity) hostActivity;
            top.setTitleText(R.string.label_post_momnets_title);
            top.setMenuText(R.string.label_post);
            top.setMenuClickListener(v -> submitPost(this));
        }
        rv_local_picture.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets both picture lists and the picture limit from
        // R.integer.post_moments_picture_maxlength, and its add-picture click starts the picking
        // flow.
        localPictureAdapter = new PostLocalPictureAdapter(activityRef, selectedBitmaps, selectedFiles, new PostLocalPictureAdapter.OnAddPictureClickListener() {
            @Override
            public void onClick() {
                KeyboardUtils.hideKeyboard(hostActivity);
                if (uploadPhotoTips == null) {
                    uploadPhotoTips = new UploadPhotoTips(PostMomentsActivity.this, pictureLimitCallback);
                }
                uploadPhotoTips.show();
            }
        }, UiUtils.getInteger2(R.integer.post_moments_picture_maxlength));
        rv_local_picture.setAdapter(localPictureAdapter);
    }

    @OnClickEvent(ids = {"ivPhoto"})
    public void onClickEvent(View v) {

    }

    /**
     * Shows a loading dialog, builds the request parameters, then starts a multipart upload whose
     * result goes through MomentDetailCallback.
     */
    public static void submitPost(PostMomentsActivity postMomentsActivity) {
        //显示loadingProgress
        postMomentsActivity.loadingDialog = new LoadingProgressDialog(postMomentsActivity.activityRef);
        postMomentsActivity.loadingDialog.show();

        String content = "";

        // TextUtils.isEmpty treats null and zero-length text alike, but whitespace-only text still
        // counts as content.
        if (!TextUtils.isEmpty(postMomentsActivity.etDesc.getText())) {
            // Worked example: "a\n\n\n\nb" matches one newline plus three more and becomes
            // "a\r\n\r\nb", while "a\n\nb" has only one following newline and is left as it is.
            content = postMomentsActivity.etDesc.getText().toString();
            //替换多个换行时，多余换行换成2个
            content = content.replaceAll("(\r?\n(\\s*\r?\n){2,})", "\r\n\r\n");
        }

        // The presenter is built on the first submit and reused by later ones.
        if (postMomentsActivity.presenter == null) {
            postMomentsActivity.presenter = new MomentsTextHelper(postMomentsActivity);
            postMomentsActivity.presenter.activity = postMomentsActivity;
        }
        //提交动态相关内容
        MomentsTextHelper presenter = postMomentsActivity.presenter;
        HashMap params = new HashMap<>();
        // A picture-only post sends no "content" key at all, not an empty one.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        // The selected files go under the multipart field "files", and the response is parsed as
        // MomentsBean.
        HttpHelper.upload(new MomentDetailCallback(presenter), MomentsBean.class,
                "https://www.moments.example/server/app/moment/", "files", postMomentsActivity.selectedFiles, params);
    }


    /**
     * onContinue asks the gallery only for the remaining slots: if the limit were 9 and 4 bitmaps
     * were chosen, it would ask for 5.
     */
    public final ImagePickCallback pictureLimitCallback = new ImagePickCallback() {
        @Override
        public void onContinue() {
            int maxLength = UiUtils.getInteger2(R.integer.post_moments_picture_maxlength);
            openGallery2(maxLength - selectedBitmaps.size(), uris -> {
                // the picks are compressed and decoded, then reach pictureResultCallback
                showProgressDialog();
                ImagePicker.selectImages(uris, PostMomentsActivity.this, pictureResultCallback);
            });
        }
    };

    /**
     * A single decoded picture arrives through onBitmapLoaded and a batch through onSuccess;
     * onFailure leaves both lists unchanged.
     */
    public final ResultCallback pictureResultCallback = new ResultCallback() {
        @Override
        public void onBitmapLoaded(File pic, Bitmap mBitmap) {
            selectedFiles.add(pic);
            selectedBitmaps.add(mBitmap);
            //关闭进度条
            dismissProgressDialog();
            localPictureAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure() {
            //关闭进度条
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(List<File> pics, List<Bitmap> bitmaps) {

            // Keeping the pairing depends on pics and bitmaps having the same length and order.
            selectedFiles.addAll(pics);
            selectedBitmaps.addAll(bitmaps);
            //关闭进度条
            dismissProgressDialog();
            localPictureAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Returning true lets back close the screen; returning false keeps it open while the discard
     * dialog decides, and its positive button calls finish().
     */
    @Override
    public final boolean shouldFinishOnBack() {
        if (uploadPhotoTips != null) {
            uploadPhotoTips.dismiss();
        }
        if (isContentEmpty()) {
            return true;
        } else {
            //导航离开确认对话框
            TransAlertDialog transAlertDialog = new TransAlertDialog(activityRef);
            transAlertDialog.createDialog();
            // Tapping outside the dialog keeps the draft, the same as Cancel.
            transAlertDialog.dialog.setCanceledOnTouchOutside(true);
            transAlertDialog.setMessage(UiUtils.getString2(R.string.edit_discard_your_post));
            transAlertDialog.setPositiveButton(R.string.label_discard, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            transAlertDialog.setNegativeButton(R.string.label_cancel, new NoOpClickListener());
            transAlertDialog.arrangeAndShow();
            return false;
        }
    }

    /**
     * 判断上传区域是否为空
     */
    public final boolean isContentEmpty() {
        KeyboardUtils.hideKeyboard(this);
        // Only text and selectedFiles are checked; the null check covers the list after onDestroy
        // has cleared it.
        if (TextUtils.isEmpty(etDesc.getText()) && (selectedFiles == null || selectedFiles.size() <= 0)) {
            return true;
        }
        return false;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        selectedFiles = null;
        selectedBitmaps = null;
        presenter = null;
    }
}
