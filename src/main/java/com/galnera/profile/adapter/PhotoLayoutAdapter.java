/*
 * Shows a fixed-size photo grid for UploadPhotoActivity. The first pictures.size() cells show
 * pictures, and each remaining cell up to maxCount is an add-photo tile. Photo cells open a
 * GalleryDialog or a delete confirmation, while add tiles show the activity's UploadPhotoTips. All
 * three actions reach the activity by casting actionListener to PhotoClickHandler. selectMode is
 * read at bind time to show or hide delete icons, so a caller that changes it must rebind the
 * cells.
 */
package com.galnera.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.activity.BaseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.PictureBean;
import com.galnera.library.dialog.GalleryDialog;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.library.dialog.UploadPhotoTips;
import com.galnera.profile.R;
import com.galnera.profile.activity.EmptyClickListener;
import com.galnera.profile.activity.PhotoDeleteClickListener;
import com.galnera.profile.activity.UploadPhotoActivity;
import com.galnera.profile.activity.UploadPhotoActivity.PhotoClickHandler;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.BaseViewHolder;
import image.ImageLoader;
import app.ui.UiUtils;

import java.util.List;

public final class PhotoLayoutAdapter extends RecyclerView.Adapter {

    /**
     * Read once when the class loads. It fixes the cell count no matter how many pictures exist.
     */
    public static final int maxCount =
            UiUtils.getInteger2(R.integer.user_picture_maxlength);
    public boolean selectMode;
    public final LayoutInflater inflater;
    public final PhotoActionListener actionListener;
    /**
     * Not final, so the list can be replaced; cell types follow its current size.
     */
    public List<PictureBean> pictures;

    public PhotoLayoutAdapter(Context context, List<PictureBean> pictures,
                              PhotoClickHandler actionListener) {
        this.pictures = pictures;
        this.selectMode = false;
        this.actionListener = actionListener;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with maxCount 9 and three pictures, positions 0 to 2 are type 0 photo cells and
        // positions 3 to 8 are type 1 add tiles.
        if (position >= pictures.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Add tiles are inflated without a parent, so their full width comes from these
            // explicit params.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = inflater.inflate(R.layout.item_add_photo, null);
            view.setLayoutParams(params);
            return new addPictureViewHoder(view);
        } else {
            View view = inflater.inflate(R.layout.item_screenshot_album, null);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof addPictureViewHoder) {
            return;
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            PictureBean bean = pictures.get(position);
            if (bean != null) {
                ImageLoader.load(viewHolder.ivScreenshot, bean.getPicture());
            }
            // The bound index is kept on the holder, so the gallery and the delete action use this
            // cell's position.
            viewHolder.position = position;
            viewHolder.ivDelete.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always maxCount, so pictures beyond that count get no cell.
        return maxCount;
    }

    public interface PhotoActionListener {
    }

    /**
     * What the owning screen hands the adapter; a photo tap reaches the screen through it.
     */
    public interface Callback extends PhotoActionListener {
        void callbackResize();
    }

    public class ItemViewHolder extends BaseViewHolder {
        @TransView
        ImageView ivDelete;
        @TransView
        SimpleDraweeView ivScreenshot;
        public int position;

        public ItemViewHolder(View view) {
            super(view);
        }

        @OnClickEvent(ids = {"ivScreenshot", "ivDelete"})
        public void ItemClick(View view) {
            if (view.getId() == R.id.ivScreenshot) {
                if (actionListener != null) {
                    UploadPhotoActivity activity =
                            ((PhotoClickHandler) actionListener).activity;
                    BaseActivity baseActivity = activity.activityRef;
                    GalleryDialog dialog = new GalleryDialog(baseActivity);
                    // The gallery starts at this cell's index and pages through the activity's own
                    // pictures list, not the adapter's list.
                    dialog.showPictures(position, activity.pictures);
                    dialog.show();
                }
            } else if (view.getId() == R.id.ivDelete) {
                if (actionListener != null) {
                    PhotoClickHandler handler =
                            (PhotoClickHandler) actionListener;
                    BaseActivity baseActivity = handler.activity.activityRef;
                    TransAlertDialog dialog = new TransAlertDialog(baseActivity);
                    dialog.createDialog();
                    // Tapping outside closes the confirmation just as Cancel does. Only the
                    // positive button, through PhotoDeleteClickListener with the stored position,
                    // acts on the photo.
                    dialog.dialog.setCanceledOnTouchOutside(true);
                    dialog.setMessage(UiUtils.getString2(R.string.label_delet_picture));
                    dialog.setPositiveButton(R.string.label_sure,
                            new PhotoDeleteClickListener(handler, position));
                    dialog.setNegativeButton(R.string.label_cancel, new EmptyClickListener());
                    dialog.arrangeAndShow();
                }
            }
        }

    }

    public class addPictureViewHoder extends BaseViewHolder {
        @TransView
        RelativeLayout rl_root;

        public addPictureViewHoder(View itemView) {
            super(itemView);
        }

        @OnClickEvent(ids = {"clRoot"})
        public void ItemClick(View view) {
            if (view.getId() == R.id.clRoot) {
                if (actionListener != null) {
                    UploadPhotoActivity activity =
                            ((PhotoClickHandler) actionListener).activity;
                    // The tips dialog is built once per activity and reused on later taps.
                    if (activity.uploadPhotoTips == null) {
                        activity.uploadPhotoTips =
                                new UploadPhotoTips(activity, activity.photoTipsCallback);
                    }
                    activity.uploadPhotoTips.show();
                }
            }
        }
    }
}
