/*
 * A ViewPager that neither intercepts nor consumes touches, so swipes reach its children or go
 * back to the parent; code can still change pages.
 */
package com.galnera.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSrollViewPager extends ViewPager
{
	public NoSrollViewPager(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev){
		return  false;
	}
	@Override
	public final boolean onTouchEvent(MotionEvent ev){
		return  false;
	}
}
