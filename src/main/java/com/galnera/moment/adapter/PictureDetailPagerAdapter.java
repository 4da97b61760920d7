/*
 * Pages through a moment's pictures in a ViewPager, capped at a resource-defined maximum.
 * instantiateItem inflates each page fresh, loads its image and attaches a PictureClickListener
 * with that page's index. The inflated view itself is the page key, and isViewFromObject and
 * destroyItem rely on that.
 */
package com.galnera.moment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galnera.library.bean.PictureBean;
import com.galnera.moment.R;
import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;
import listener.MomentActionListener;
import app.ui.UiUtils;

import java.util.List;

/**
 * 动态详情中照片展示的适配器
 */
public final class PictureDetailPagerAdapter extends PagerAdapter {

    public final MomentActionListener listener;
    public final List<PictureBean> pictures;
    public final int maxLength;
    public final LayoutInflater inflater;

    public PictureDetailPagerAdapter(Context context, List<PictureBean> data, int totalSize, MomentActionListener momentActionListener) {
        super();
        maxLength = UiUtils.getInteger2(R.integer.post_moments_picture_maxlength);
        this.pictures = data;
        this.listener = momentActionListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Same clipping as MomentsPictureAdapter: it returns the smaller of list size and cap, so
        // pages beyond the cap are never created.
        if (pictures.size() < maxLength) {
            return pictures.size();
        } else {
            return maxLength;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.item_detail_picture, null);
        SimpleDraweeView sdvPicture = (SimpleDraweeView) v.findViewById(R.id.ivPicture);
        final PictureBean pictureBean = pictures.get(position);
        // A null entry still gets a page and a click listener, just without a loaded image.
        if (pictureBean != null) {
            ImageLoader.load(sdvPicture, pictureBean.getPicture());
        }
        sdvPicture.setOnClickListener(new PictureClickListener(this, position));
        // The view must be added to the container before it is returned, since destroyItem later
        // removes this same view.
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
