/*
 * Binds up to a fixed number of a moment's pictures into RecyclerView cells. The cap comes from an
 * integer resource read once in the constructor, getItemCount clips the list to it, and
 * onBindViewHolder loads each picture into a cell's image view. Each cell's holder keeps its bound
 * position, so a tap reports that index and the whole picture list to the shared
 * MomentActionListener.
 */
package com.galnera.moment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.PictureBean;
import com.galnera.moment.R;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.BaseViewHolder;
import image.ImageLoader;
import listener.MomentActionListener;
import app.ui.UiUtils;

import java.util.List;

/**
 * 动态照片展示的适配器
 */
public final class MomentsPictureAdapter extends RecyclerView.Adapter {

    // 展示动态的最多图片个数
    public final int maxLength;
    public final MomentActionListener listener;
    public final LayoutInflater inflater;
    // 用于存放当前页需要展示的动态图片
    public List<PictureBean> pictures;

    public MomentsPictureAdapter(Context context, List data, MomentActionListener listener, int lineCount) {
        super();
        maxLength = UiUtils.getInteger2(R.integer.post_moments_picture_maxlength);
        this.pictures = data;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of list size and cap: with a cap of 9, a list of 12 shows 9 cells
        // and a list of 4 shows 4.
        if (pictures.size() < maxLength) {
            return pictures.size();
        } else {
            return maxLength;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            // Saved so that ItemClick can report which picture was tapped.
            mHolder.position = position;
            final PictureBean pictureBean = pictures.get(position);
            // A null entry leaves the cell's image as it was.
            if (pictureBean != null) {
                ImageLoader.load(mHolder.ivPicture, pictureBean.getPicture());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_picture, null);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends BaseViewHolder {

        public int position;
        @TransView
        SimpleDraweeView ivPicture;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @OnClickEvent(ids = {"ivPicture"})
        public void ItemClick(View v) {
            if (v.getId() == R.id.ivPicture) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onPictureClick(position, pictures);
                }
            }
        }
    }

}
