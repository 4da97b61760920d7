/*
 * A Runnable that AboutMeLabelPagerAdapter posts to a label page's ScrollView so the scroll runs
 * after layout.
 */
package com.galnera.profile.adapter;

import android.widget.ScrollView;

import com.galnera.library.view.FlowLayout;

public final class ScrollToBottomTask implements Runnable {

    public final ScrollView scrollView;
    public final FlowLayout flowLayout;

    public ScrollToBottomTask(ScrollView scrollView, FlowLayout flowLayout) {
        this.scrollView = scrollView;
        this.flowLayout = flowLayout;
    }

    @Override
    public void run() {
        if (scrollView != null) {
            // Scrolls to ten times the first label's measured height. ScrollView clamps scrollTo
            // to its range, so any larger value stops at the bottom.
            scrollView.scrollTo(0, flowLayout.getChildAt(0).getMeasuredHeight() * 10);
        }
    }
}
