/*
 * A ViewPager that, on each touch event it receives, asks its parent to stop intercepting touches
 * before handling the event itself, so an enclosing scrolling container cannot take over its
 * swipes.
 */
package com.galnera.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PaymentHeaderEmptyView extends ViewPager {
    public PaymentHeaderEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentHeaderEmptyView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
