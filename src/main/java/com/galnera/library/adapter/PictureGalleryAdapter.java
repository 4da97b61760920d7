/*
 * Builds the pages of a ViewPager gallery from a list of PictureBean, one inflated page per
 * picture. instantiateItem loads each picture URL into the page's SimpleDraweeView through
 * ImageLoader, adds the page to the container and returns the page itself as its key.
 * isViewFromObject compares that key by identity, and destroyItem removes the page from the
 * container.
 */
package com.galnera.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnera.library.R;
import com.galnera.library.bean.PictureBean;

import java.util.List;

import image.ImageLoader;

/**
 * The pages of the full-screen gallery: one picture a page; tapping a picture runs onTap (the
 * dialog's dismiss).
 */
public final class PictureGalleryAdapter extends PagerAdapter {

    public final LayoutInflater inflater;
    public final Runnable onTap;
    /**
     * Not final, so a new list can be assigned; a null list gives no pages.
     */
    public List<PictureBean> pictures;

    public PictureGalleryAdapter(Context context, List<PictureBean> pictures, Runnable onTap) {
        this.inflater = LayoutInflater.from(context);
        this.pictures = pictures;
        this.onTap = onTap;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.item_gallery_picture, container, false);
        SimpleDraweeView ivPicture = page.findViewById(R.id.ivPicture);
        PictureBean picture = pictures.get(position);
        // A null entry still gets a page, with no image loaded.
        if (picture != null) {
            ImageLoader.load(ivPicture, picture.getPicture());
        }
        // onTap must be non-null; every picture runs the same action.
        ivPicture.setOnClickListener(v -> onTap.run());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt when the picture list is replaced.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
