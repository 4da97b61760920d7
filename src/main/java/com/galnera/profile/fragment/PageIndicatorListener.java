/*
 * Slides the profile banner's highlight dot in step with the pager. Only onPageScrolled acts: it
 * turns the page position plus scroll fraction into a left margin on the fragment's
 * view_theme_point.
 */
package com.galnera.profile.fragment;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final  MyProfileFragment fragment;
    final int spacing;
    final int pageCount;

    public PageIndicatorListener(MyProfileFragment fragment, int spacing, int pageCount) {
        this.fragment = fragment;
        this.spacing = spacing;
        this.pageCount = pageCount;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MyProfileFragment fragment = this.fragment;
        // Since % binds tighter than +, the page is first reduced modulo pageCount and then the
        // fraction is added. For example, a step of 24px at position 5 of 4 pages with offset 0.5
        // gives (0.5 + 1) × 24 = 36px.
        float step = (float)(fragment.indicatorWidth + this.spacing);
        int leftMargin = (int)((positionOffset + position % this.pageCount) * step);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)MyProfileFragment.getViewThemePoint(fragment).getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        // The params are set again so the view applies the new margin in its next layout.
        MyProfileFragment.getViewThemePoint(fragment).setLayoutParams(layoutParams);
    }

    @Override
    public final void onPageSelected(int index) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
