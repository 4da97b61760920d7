/*
 * Click handler for one pager picture: it holds that page's index and, on tap, passes the index
 * and the adapter's full picture list to the adapter's listener.
 */
package com.galnera.moment.adapter;

import android.view.View;

/**
 * 动态图片点击事件监听器
 */
public final class PictureClickListener implements View.OnClickListener {

    public final int position;
    public final PictureDetailPagerAdapter adapter;

    public PictureClickListener(PictureDetailPagerAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Does nothing when the adapter has no listener.
            adapter.listener.onPictureClick(position, adapter.pictures);
        }
    }

}
