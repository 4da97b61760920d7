package util;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.IndicatorViewPager;

import app.ui.ToastUtils;

/**
 * Sub-tab page changes: the tab that is opened has been seen, so its count badge (the first child of
 * the tab view) is cleared.
 */
public final class TabPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {

    public final IndicatorViewPager indicatorViewPager;

    public TabPageChangeListener(IndicatorViewPager indicatorViewPager) {
        this.indicatorViewPager = indicatorViewPager;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        View tab = indicatorViewPager.getIndicatorView().getItemView(currentItem);
        if (tab instanceof ViewGroup && ((ViewGroup) tab).getChildAt(0) != null) {
            ToastUtils.showBadge(tab.getContext(), ((ViewGroup) tab).getChildAt(0), 0, 2);
        }
    }
}
