/*
 * Shows locally chosen pictures in a RecyclerView, followed by an add cell while there is room for
 * more. The item type depends only on position: positions below bitmaps.size() are pictures, and
 * the position right after them is the add cell. Tapping a picture's close icon removes that index
 * from both bitmaps and files and redraws the grid, which can bring the add cell back. Tapping the
 * add cell calls addListener. The adapter keeps the caller's lists, so changes made on either side
 * affect both.
 */
package com.galnera.library.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import holder.ItemViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * The grid of pictures chosen for a new moment: each with a close icon that takes it out again,
 * and while fewer than maxLength are chosen, a last "+" cell that asks for more.
 */
public final class PostLocalPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_ADD = 2;

    public final LayoutInflater inflater;
    /**
     * Index-aligned with files: a removal takes the same index out of both.
     */
    public final ArrayList<Bitmap> bitmaps;
    public final ArrayList<File> files;
    public final OnAddPictureClickListener addListener;
    /**
     * The largest number of pictures; once bitmaps reaches it, the add cell disappears.
     */
    public final int maxLength;

    public PostLocalPictureAdapter(BaseActivity activity, ArrayList<Bitmap> bitmaps, ArrayList<File> files,
                                   OnAddPictureClickListener addListener, int maxLength) {
        this.inflater = LayoutInflater.from(activity);
        this.bitmaps = bitmaps;
        this.files = files;
        this.addListener = addListener;
        this.maxLength = maxLength;
    }

    @Override
    public int getItemCount() {
        int count = bitmaps.size();
        // With maxLength 9, 3 pictures give 4 cells, the last being the add cell, and 9 pictures
        // give 9 cells with no add cell.
        return count < maxLength ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position bitmaps.size() can be the add cell, because getItemCount adds at most one
        // cell.
        return position < bitmaps.size() ? TYPE_PICTURE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PICTURE) {
            return new PictureHolder(inflater.inflate(R.layout.item_local_picture, parent, false));
        }
        return new AddHolder(inflater.inflate(R.layout.item_add_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // AddHolder has nothing to bind.
        if (holder instanceof PictureHolder) {
            PictureHolder pictureHolder = (PictureHolder) holder;
            // Stored for the close tap. After a removal, notifyDataSetChanged rebinds every
            // holder, so later pictures get their shifted index.
            pictureHolder.position = position;
            pictureHolder.ivPicture.setImageBitmap(bitmaps.get(position));
        }
    }

    public class PictureHolder extends ItemViewHolder {
        @TransView
        private SimpleDraweeView ivPicture;
        @TransView
        private ImageView ivClosePicture;
        public int position;

        public PictureHolder(View view) {
            super(view);
        }

        @OnClickEvent(ids = {"ivClosePicture"})
        public void onClickEvent(View view) {
            // Skips a position left over from an earlier bind if the lists have since shrunk.
            if (position < bitmaps.size()) {
                bitmaps.remove(position);
                files.remove(position);
                // Refreshes everything, so each remaining holder's stored position is updated and
                // the add cell reappears when the count drops below maxLength.
                notifyDataSetChanged();
            }
        }
    }

    public class AddHolder extends ItemViewHolder {
        @TransView
        private View clRoot;

        public AddHolder(View view) {
            super(view);
        }

        @OnClickEvent(ids = {"clRoot"})
        public void onClickEvent(View view) {
            // With no listener, the tap is ignored.
            if (addListener != null) {
                addListener.onClick();
            }
        }
    }

    /**
     * The "+" cell was tapped.
     */
    public interface OnAddPictureClickListener {
        void onClick();
    }
}
