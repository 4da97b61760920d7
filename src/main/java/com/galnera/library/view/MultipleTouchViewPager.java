/*
 * Resets the disallow-intercept flag on every touch event it receives.
 */
package com.galnera.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MultipleTouchViewPager extends ViewPager {

    public MultipleTouchViewPager(Context context) {
        super(context);
    }

    public MultipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The reset also goes up the parent chain, so a child's request lasts only until the next
        // event arrives.
        requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(event);
    }
}
