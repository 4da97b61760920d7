/*
 * Keeps a moment's shown-picture position in step with a ViewPager's selected page; only
 * onPageSelected does anything, and both scroll callbacks are empty.
 */
package com.galnera.moment.adapter;

import androidx.viewpager.widget.ViewPager;

/**
 * 动态进行翻页的监听器，用于接收翻页时的事件
 */
public final class MomentsDetailPageListener implements ViewPager.OnPageChangeListener {

    public final MomentsDetailAdapter.MomentsViewHolder holder;

    public MomentsDetailPageListener(MomentsDetailAdapter.MomentsViewHolder momentsHolder) {
        super();
        holder = momentsHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // The index is stored first and updatePictureIndex is called second, so that call runs
        // after the moment already holds the new page index.
        holder.moment.setCurrentPictureSize(pos);
        holder.updatePictureIndex();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
