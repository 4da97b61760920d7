package com.galnera.profile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.UiUtils;
import utils.ImageUploader;
import utils.PhotoSubmitter;
import utils.PictureCache;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.PictureBean;
import com.galnera.library.dialog.UploadPhoto;
import com.galnera.library.view.SpannedGridLayoutManager;
import com.galnera.profile.R;
import com.galnera.profile.adapter.PhotoLayoutAdapter;

import event.PhotoChangedEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.PhotoPresenter;

import callback.UploadCallback;
import callback.UploadPhotoCallback;

/**
 * The picture list is read from the current user when the activity is created and replaced in
 * photoChanged, so the adapter has to be handed the new list there as well.
 */
@TransLayout(layoutId = "activity_upload_photo")
public class UploadPhotoActivity extends TopActivity {
    @TransView
    private RecyclerView mRecyclerView;
    public PhotoLayoutAdapter photoAdapter;
    public List<PictureBean> pictures = App.getCurrentUser().getPictures();
    public UploadPhoto uploadDialog;
    public PhotoPresenter presenter;
    public static final int defaultFlag = 0;

    @Override
    public final void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new SpannedGridLayoutManager(new PhotoSpanLookup()));
        photoAdapter = new PhotoLayoutAdapter(context, pictures, new PhotoLayoutAdapter.Callback() {
            @Override
            public void callbackResize() {
            }
        });
        mRecyclerView.setAdapter(photoAdapter);
    }

    @Override
    public final void setupTitle() {
        setTitleRes(R.string.label_my_photo);
        // Delete is offered only when there is at least one picture. Otherwise -1 is passed in
        // place of a string resource.
        if (pictures.size() > 0) {
            setMenuText(R.string.label_delete);
        } else {
            setMenuText(-1);
        }
    }

    @Override
    public final void setupMenu() {
        if (presenter == null) {
            presenter = new PhotoPresenter(this);
        }
        // Reassigned even when the presenter already exists, so it always refers to this activity.
        presenter.view = this;
        setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Each click toggles delete mode. While deleting, the menu reads Save.
                 photoAdapter.deleteable = !photoAdapter.deleteable;
                 setMenuText(photoAdapter.deleteable ? R.string.label_save : R.string.label_delete);
                 photoAdapter.refresh();
            }
        });
    }

    public UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public void onCaptured(File cameraFile,Bitmap bm) {
            List<File> fileList = new ArrayList<>();
            fileList.add(cameraFile);
            // Every path that follows showLoading in onActivityResult ends in one of these three
            // callbacks, and each one hides the loading indicator.
            hideLoading();
            PhotoSubmitter.submitPhotos(context, fileList);
        }

        @Override
        public void onSelected(List<File> fileList, List<Bitmap> bm) {
            ArrayList<File> files = new ArrayList<>();
            files.addAll(fileList);
            hideLoading();
            PhotoSubmitter.submitPhotos(context, files);
        }

        @Override
        public void onCancel(){
            hideLoading();
        }
    };

    public UploadPhotoCallback pickerCallback = new UploadPhotoCallback() {
        @Override
        public void onGallery() {
            openCamera(100);
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
        }

        @Override
        public void onCamera() {
            int amtNeed = UiUtils.getInteger2(R.integer.post_photo_maxlength_once);
            int remain = UiUtils.getInteger2(R.integer.user_picture_maxlength) - pictures.size();
            // The cap is the smaller of the per-post limit and the free slots. For example, with a
            // per-post limit of 9, a total of 20 and 15 stored pictures, the cap is 5.
            int selectionLimit = amtNeed > remain ? remain : amtNeed;
            openPicker(selectionLimit, 101);
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
        }
    };


    // Request 101 returns picked images, request 100 a photo taken with the camera
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so no loading indicator is left showing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                List photoPaths = data.getParcelableArrayListExtra("extra_result_selection");
                if (photoPaths != null && photoPaths.size() > 0) {
                    showLoading();
                    ImageUploader.uploadPictures(photoPaths, context, uploadCallback);
                }
            } else if (requestCode == 100) {
                showLoading();
                ImageUploader.uploadCameraPhoto(ImageUploader.cameraFile, context, uploadCallback);
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by unregister in onDestroy, so no events reach a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void photoChanged(PhotoChangedEvent event) {
        pictures = App.getCurrentUser().getPictures();
        photoAdapter.pictures = pictures;
        // Any photo change leaves delete mode. When the list becomes empty, the adapter is
        // attached again instead of refreshed.
        if (pictures.size() > 0) {
            photoAdapter.deleteable = false;
            setMenuText(R.string.label_delete);
            photoAdapter.refresh();
        }else{
            setMenuText(-1);
            mRecyclerView.setAdapter(photoAdapter);
        }
        // The user's pictures are cached after every change.
        PictureCache.save(App.getCurrentUser());
    }

}
