/*
 * Lets the user write feedback text, attach up to a configured number of pictures, and upload both
 * in one multipart request. When the host is a TopActivity, initData points its menu button at a
 * click listener and builds a three-column picture grid. The grid's add tile opens a tip dialog;
 * that dialog's pictureLimitCallback opens the gallery for the remaining slots, and
 * pictureSelectCallback appends the chosen files and bitmaps to the two lists the adapter was
 * built with. submitFeedback reads the text and those lists and sends them with a
 * ProfileLoadCallback wrapping the shared FeedbackSubmitCallback. Pressing back with text entered
 * asks for confirmation before finishing.
 */
package com.galnera.basic.setting.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.basic.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.adapter.PostLocalPictureAdapter;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.library.dialog.UploadPhotoTips;

import callback.ImagePickCallback;
import callback.ResultCallback;
import picker.GalleryPickHandler;
import app.profile.ProfileLoadCallback;
import app.ui.HttpHelper;
import app.ui.KeyboardUtils;
import app.ui.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TransLayout(layoutId = "activity_feedback")
public class FeedbackActivity extends TopActivity {

    public static final int defaultValue = 0;

    @TransView
    private EditText etDesc;

    @TransView
    private ImageView ivPhoto;

    @TransView
    private ImageView ivClosePicture;

    @TransView
    private RecyclerView rv_local_picture;

    /* 本地图片列表 */
    public ArrayList pictureFiles = new ArrayList<>();
    /**
     * Both callbacks append to pictureFiles and pictureBitmaps together, so index i of each
     * describes the same picture. The count of free gallery slots is taken from
     * pictureBitmaps.size().
     */
    public ArrayList pictureBitmaps = new ArrayList<>();

    public PostLocalPictureAdapter pictureAdapter;

    /* 图片上传提示 */
    public UploadPhotoTips uploadTipsDialog;
    public FeedbackSubmitCallback feedbackPresenter;

    @Override
    public final void initData() {
        // The send menu item belongs to the host activity, so it is set up only when the host is a
        // TopActivity; any other host gets no send button from here.
        if (hostActivity instanceof TopActivity) {
            ((TopActivity) hostActivity).setMenuText(R.string.label_send);
            ((TopActivity) hostActivity).setMenuClickListener(new FeedbackClickListener(this));
        }
        rv_local_picture.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is given the two lists themselves, so items added to them later show up
        // after notifyDataSetChanged. The last argument is the configured picture limit.
        pictureAdapter = new PostLocalPictureAdapter(activityRef, pictureBitmaps, pictureFiles,
                new PostLocalPictureAdapter.OnAddPictureClickListener() {
                    @Override
                    public void onClick() {
                        KeyboardUtils.hideKeyboard(hostActivity);

                        // The tip dialog is built on the first tap and reused on later taps.
                        if (null == uploadTipsDialog) {
                            uploadTipsDialog = new UploadPhotoTips(FeedbackActivity.this, pictureLimitCallback);
                        }
                        uploadTipsDialog.show();
                    }
                }, UiUtils.getInteger2(R.integer.post_feedback_picture_maxlength));
        rv_local_picture.setAdapter(pictureAdapter);
    }

    @Override
    public final void initListeners() {
        // The presenter is created lazily here and again in submitFeedback, so either path works
        // whichever runs first.
        if (feedbackPresenter == null) {
            feedbackPresenter = new FeedbackSubmitCallback(this);
        }

        feedbackPresenter.view = this;
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_send_feedback);
        KeyboardUtils.toggleKeyboard();
    }

    @Override
    public final boolean shouldFinishOnBack() {
        if (null != uploadTipsDialog) {
            uploadTipsDialog.dismiss();
        }
        if (isDescriptionEmpty()) {
            return true;
        }
        TransAlertDialog dialog = new TransAlertDialog(activityRef);
        dialog.createDialog();
        dialog.dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.edit_discard_your_post);
        dialog.setPositiveButton(R.string.label_discard, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FeedbackActivity.this.finish();
            }

        });
        dialog.setNegativeButton(R.string.label_cancel, new NoOpClickListener());
        dialog.arrangeAndShow();
        return false;
    }

    /**
     * 输入内容是否为空
     */
    public final boolean isDescriptionEmpty() {
        // Checking emptiness also hides the keyboard, so the discard dialog is not covered by it.
        KeyboardUtils.hideKeyboard(FeedbackActivity.this);
        CharSequence feedbackContent = etDesc.getText();

        if (TextUtils.isEmpty(feedbackContent)) {
            return true;
        }
        return false;
    }

    public static void submitFeedback(FeedbackActivity activity) {
        activity.showProgressDialog();
        // Normalization example: "a\n\n\nb" becomes "a\r\n\r\nb". Three or more line breaks, with
        // only whitespace between them, collapse to one blank line, while "a\n\nb" is left
        // unchanged.
        String feedbackContent = activity.etDesc.getText().toString();
        // 将多个连续的换行替换为最多2个换行
        feedbackContent = feedbackContent.replaceAll("(\r?\n(\\s*\r?\n){2,})", "\r\n\r\n");
        if (activity.feedbackPresenter == null) {
            activity.feedbackPresenter = new FeedbackSubmitCallback(activity);
        }
        FeedbackSubmitCallback presenter = activity.feedbackPresenter;
        // The title is "id" followed by the user id. Title and content are sent only when
        // non-empty, and the pictures go under the "files" field.
        String userId = App.getCurrentUser().getId();
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("title", "id" + userId);
        }
        if (!TextUtils.isEmpty(feedbackContent)) {
            map.put("content", feedbackContent);
        }
        HttpHelper.upload(new ProfileLoadCallback(presenter), BaseBean.class,
                "https://www.service.example/server/app/feedback", "files", activity.pictureFiles, map);
    }


    public final ImagePickCallback pictureLimitCallback = new ImagePickCallback() {
        @Override
        public void onContinue() {
            // Example: with a limit of 9 and 4 pictures already chosen, the gallery opens for 5
            // more.
            final int limitSize = UiUtils.getInteger2(R.integer.post_feedback_picture_maxlength);
            int currentSize = limitSize - pictureBitmaps.size();
            openGallery2(currentSize, new GalleryPickHandler(FeedbackActivity.this));
        }

    };

    /**
     * Gallery results arrive either as one decoded picture or as a batch. Both paths append the
     * file and bitmap together, close the progress dialog and refresh the grid; onFailure only
     * closes the dialog and leaves the lists unchanged.
     */
    public final ResultCallback pictureSelectCallback = new ResultCallback() {
        @Override
        public void onBitmapLoaded(File file, Bitmap bitmap) {
            pictureFiles.add(file);
            pictureBitmaps.add(bitmap);
            dismissProgressDialog();
            pictureAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(List<File> fs, List<Bitmap> bs) {
            pictureFiles.addAll(fs);
            pictureBitmaps.addAll(bs);
            dismissProgressDialog();
            pictureAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure() {
            dismissProgressDialog();
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The picture lists and the presenter are released after the superclass teardown.
        pictureFiles = null;
        pictureBitmaps = null;
        if (null != feedbackPresenter) {
            feedbackPresenter = null;
        }
    }
}
