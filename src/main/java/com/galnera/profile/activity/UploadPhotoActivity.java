/*
 * Shows the current user's pictures in a spanned grid and adds new ones from the camera or the
 * gallery. Continue in the tips dialog opens a reused picker dialog, whose choices go to
 * pickerCallback. Both the camera request (code 100) and the gallery selection are handled in
 * onActivityResult, which shows progress and passes the images to ImagePicker. ImagePicker's
 * result reaches uploadCallback, which hides progress and submits the files. The pictures list is
 * shared with the adapter, and a PhotoChangedEvent received between onCreate and onDestroy reloads
 * it and resets the title menu.
 */
package com.galnera.profile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.UserPrefs;

import app.profile.listener.PictureRemoveCallback;
import app.ui.ImagePicker;
import app.ui.UiUtils;
import utils.ImageUploader;
import utils.PhotoSubmitter;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.PictureBean;
import com.galnera.library.dialog.UploadPhoto;
import com.galnera.library.dialog.UploadPhotoTips;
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

import callback.ImagePickCallback;
import callback.ResultCallback;
import upload.UploadPhotoCallback;

@TransLayout(layoutId = "activity_upload_photo")
public class UploadPhotoActivity extends TopActivity {
    @TransView
    private RecyclerView mRecyclerView;
    public PhotoLayoutAdapter photoAdapter;
    /**
     * Read from the current user when the activity is constructed; initViews hands this same
     * reference to the adapter, and photoChanged replaces it in both places.
     */
    public List<PictureBean> pictures = App.getCurrentUser().getPictures();
    public UploadPhoto uploadDialog;
    public PhotoPresenter presenter;
    public PictureRemoveCallback pictureRemoveCallback;
    public UploadPhotoTips uploadPhotoTips;
    public static final int defaultFlag = 0;

    /**
     * The photo cells' link back to this activity: taps on a cell reach the activity through it.
     */
    public class PhotoClickHandler implements PhotoLayoutAdapter.Callback {
        public final UploadPhotoActivity activity = UploadPhotoActivity.this;

        @Override
        public void callbackResize() {
        }
    }

    /**
     * "Continue" of the tips dialog of an empty cell: asks where the new photo comes from.
     */
    public ImagePickCallback photoTipsCallback = new ImagePickCallback() {
        @Override
        public void onContinue() {
            // The dialog is built on first use and reused after that; its callback is
            // pickerCallback, so the camera or gallery choice is handled there.
            if (uploadDialog == null) {
                uploadDialog = new UploadPhoto(activityRef);
                uploadDialog.callback = pickerCallback;
                uploadDialog.hostActivity = activityRef;
            }
            uploadDialog.show();
        }
    };

    @Override
    public final void initViews() {
        mRecyclerView.setLayoutManager(new SpannedGridLayoutManager(new PhotoSpanLookup()));
        photoAdapter = new PhotoLayoutAdapter(activityRef, pictures, new PhotoClickHandler());
        mRecyclerView.setAdapter(photoAdapter);
    }

    @Override
    public final void initData() {
        setTitleText(R.string.label_my_photo);
        // The delete menu appears only when there is at least one picture; otherwise setMenuText
        // gets -1, the same value photoChanged uses when the list becomes empty.
        if (pictures.size() > 0) {
            setMenuText(R.string.label_delete);
        } else {
            setMenuText(-1);
        }
    }

    @Override
    public final void initListeners() {
        // The presenter is created once and cleared again in onDestroy; its view is pointed back
        // at this activity on every call.
        if (presenter == null) {
            presenter = new PhotoPresenter(this);
        }
        presenter.view = this;
        setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Each tap flips the mode: the first shows the save label, the second shows
                 // delete again. notifyDataSetChanged redraws every cell so each one reflects the
                 // new mode.
                 photoAdapter.selectMode = !photoAdapter.selectMode;
                 setMenuText(photoAdapter.selectMode ? R.string.label_save : R.string.label_delete);
                 photoAdapter.notifyDataSetChanged();
            }
        });
    }

    public ResultCallback uploadCallback = new ResultCallback() {
        @Override
        public void onBitmapLoaded(File cameraFile,Bitmap bm) {
            // The single camera file is wrapped in a one-element list so that both paths submit
            // through the same call.
            List<File> fileList = new ArrayList<>();
            fileList.add(cameraFile);
            // Every path that follows showProgressDialog in onActivityResult ends in one of these three
            // callbacks, and each one hides the loading indicator.
            dismissProgressDialog();
            PhotoSubmitter.submitPhotos(activityRef, fileList);
        }

        @Override
        public void onSuccess(List<File> fileList, List<Bitmap> bm) {
            ArrayList<File> files = new ArrayList<>();
            files.addAll(fileList);
            dismissProgressDialog();
            PhotoSubmitter.submitPhotos(activityRef, files);
        }

        @Override
        public void onFailure(){
            dismissProgressDialog();
        }
    };

    public UploadPhotoCallback pickerCallback = new UploadPhotoCallback() {
        @Override
        public void onTakePhoto() {
            // Code 100 selects the camera branch of onActivityResult, which reads the captured
            // image from ImageUploader.photoFile.
            ImageUploader.takePhoto(activityRef, 100);
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
        }

        @Override
        public void onPickImage() {
            // The limit is the smaller of the per-post maximum and the space left. For example, a
            // per-post maximum of 9 with a total maximum of 12 and 5 existing pictures gives
            // remain 7, so the limit is 7.
            int amtNeed = UiUtils.getInteger2(R.integer.post_photo_maxlength_once);
            int remain = UiUtils.getInteger2(R.integer.user_picture_maxlength) - pictures.size();
            int selectionLimit = amtNeed > remain ? remain : amtNeed;
            // The gallery selection is fed back into onActivityResult as request 101 with
            // RESULT_OK, under the "extra_result_selection" key that the 101 branch reads.
            openGallery2(selectionLimit, paths -> onActivityResult(101, RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", paths)));
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
        }
    };


    // Request 101 returns picked images, request 100 a photo taken with the camera
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code does nothing, so no progress indicator is shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                List photoPaths = data.getParcelableArrayListExtra("extra_result_selection");
                // A null or empty selection returns before showProgressDialog, so no indicator is
                // left open without a callback to hide it.
                if (photoPaths != null && photoPaths.size() > 0) {
                    showProgressDialog();
                    ImagePicker.selectImages(new ArrayList(photoPaths), activityRef, uploadCallback);
                }
            } else if (requestCode == 100) {
                showProgressDialog();
                ArrayList<Uri> photo = new ArrayList<>();
                photo.add(Uri.fromFile(ImageUploader.photoFile));
                ImagePicker.selectImages(photo, activityRef, uploadCallback);
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits photoChanged to the activity's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter = null;
    }

    /**
     * MAIN delivery keeps the adapter and menu updates below on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void photoChanged(PhotoChangedEvent event) {
        pictures = App.getCurrentUser().getPictures();
        // The adapter keeps its own reference, so it must be given the newly loaded list.
        photoAdapter.pictures = pictures;
        // A non-empty list leaves select mode and restores the delete label. An empty list clears
        // the menu and sets the adapter on the RecyclerView again, which rebinds the grid.
        if (pictures.size() > 0) {
            photoAdapter.selectMode = false;
            setMenuText(R.string.label_delete);
            photoAdapter.notifyDataSetChanged();
        }else{
            setMenuText(-1);
            mRecyclerView.setAdapter(photoAdapter);
        }
        // The user, with its updated pictures, is saved after each change.
        UserPrefs.saveUser(App.getCurrentUser());
    }

}
