/*
 * Takes touch events away from its children once a drag moves more vertically than horizontally;
 * other cases fall back to HorizontalScrollView's own interception.
 */
package com.galnera.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalInScrollView extends HorizontalScrollView {
	/**
	 * The detector is fed ACTION_DOWN and ACTION_MOVE events, from onInterceptTouchEvent.
	 */
	public final GestureDetector gestureDetector = new GestureDetector(new ScrollDirectionListener());

	public HorizontalInScrollView(Context context) {
		this(context, null);
	}

	public HorizontalInScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalInScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Long press is turned off so the detector does not schedule one while events are fed to
		// it.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public final class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {

		// 纵向滑动距离大于横向时返回 true
		@Override
		public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (Math.abs(distanceX) < Math.abs(distanceY)) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// DOWN is fed first so the detector has a start point for later scroll distances.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			gestureDetector.onTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			boolean handle = gestureDetector.onTouchEvent(ev);
			// Returning true claims the rest of the gesture for this view.
			if(handle){
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
