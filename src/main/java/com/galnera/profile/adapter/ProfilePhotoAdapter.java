/*
 * Lists profile pictures. Tapping a picture opens a GalleryDialog at that index over the
 * MyProfileFragment's own pictures list. The fragment is reached only through listener, a field
 * set after construction, and until it is set taps do nothing.
 */
package com.galnera.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listener.ProfilePhotoListener;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.PictureBean;
import com.galnera.library.dialog.GalleryDialog;
import com.galnera.profile.R;
import com.galnera.profile.fragment.MyProfileFragment;
import com.galnera.profile.fragment.PhotoActionListener;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.BaseViewHolder;
import image.ImageLoader;

import java.util.List;

public final class ProfilePhotoAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public List<PictureBean> pictures;
    public ProfilePhotoListener listener;

    public ProfilePhotoAdapter(Context context, List<PictureBean> pictures) {
        this.pictures = pictures;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (pictures != null) {
            return pictures.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemViewHolder is ever created, so this cast holds for every row.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Kept so the gallery opens at the tapped picture.
        viewHolder.position = position;
        PictureBean bean = pictures.get(position);
        if (bean != null) {
            ImageLoader.load(viewHolder.ivPicture, bean.getPicture());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_picture_my_profile, null);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends BaseViewHolder {
        @TransView
        SimpleDraweeView ivPicture;
        public int position;

        public ItemViewHolder(View view) {
            super(view);
        }

        @SuppressWarnings("unused")
        @OnClickEvent(ids = {"ivPicture"})
        public void ItemClick(View view) {
            if (listener != null) {
                // The listener must be a PhotoActionListener; any other type fails this cast.
                PhotoActionListener handler = (PhotoActionListener) listener;
                MyProfileFragment fragment = handler.fragment;
                // The dialog uses the fragment's context and list, not the adapter's inflater and
                // pictures.
                Context context = fragment.context;
                GalleryDialog dialog = new GalleryDialog(context);
                dialog.showPictures(position, fragment.pictures);
                dialog.show();
            }
        }
    }
}
