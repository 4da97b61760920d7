/*
 * A ColorBar slide indicator whose bar length follows the text width of the tabs. getWidth
 * measures the current tab's label once and caches it in tabWidth. onPageScrolled overwrites that
 * cache with a blend of the two tabs being scrolled between. Each label is either the tab view
 * itself or its tvSubTab child.
 */
package app.decor;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.application.App;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

public final class TabTextSlideBar extends ColorBar {

    /**
     * Zero doubles as "not measured yet".
     */
    public int tabWidth = 0;
    public final Indicator indicatorView;

    public TabTextSlideBar(App app, ScrollIndicatorView indicator, int maxlength, int minLength) {
        super(app, maxlength, minLength);
        indicatorView = indicator;
    }

    // Bar length: text width of the current tab, measured once
    @Override
    public final int getWidth(int position) {
        // Because zero means unmeasured, an empty label or a missing adapter makes the next call
        // measure again.
        if (tabWidth == 0 &&
                this.indicatorView.getIndicatorAdapter() != null) {
            TextView textView = this.getTabTextView(indicatorView.getCurrentItem());
            if (textView != null) {
                tabWidth = measureTextWidth(textView);
            }
        }
        return tabWidth;
    }

    // Blends the bar length between two neighbouring tabs while scrolling
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentItemWidth = measureTextWidth(this.getTabTextView(position));
        int nextItemWidth = measureTextWidth(this.getTabTextView(position + 1));
        // Linear blend. For example, widths 100 and 60 at offset 0.25 give 100×0.75 + 0.25×60 =
        // 90.
        tabWidth = (int) (currentItemWidth * (1.0F - positionOffset) + positionOffset * nextItemWidth);
    }

    public final TextView getTabTextView(int position) {
        View tabItemView = indicatorView.getItemView(position);
        if (tabItemView == null) return null;
        // Yields null when the tab view is not a TextView and has no tvSubTab child, which
        // measures as width 0.
        return tabItemView instanceof TextView ? (TextView) tabItemView :
                (TextView) tabItemView.findViewById(R.id.tvSubTab);
    }

    public static int measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;

        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int left = bounds.left;
        int width = bounds.width();
        // Returns the right edge of the text bounds, so any left offset is counted. For example,
        // bounds from 2 to 50 give 50.
        int right = left + width;
        return right;
    }
}
