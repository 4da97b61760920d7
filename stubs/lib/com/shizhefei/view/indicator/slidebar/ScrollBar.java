// Stand-in for the ViewPagerIndicator library (com.shizhefei.view.indicator), which no registry
// serves: the bar drawn under the current tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /** Height of the bar for a tab of this height. */
    int getHeight(int tabHeight);

    /** Width of the bar for a tab of this width. */
    int getWidth(int tabWidth);

    /** The view drawn as the bar. */
    View getSlideView();

    /** Called while the pager moves between tabs. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
