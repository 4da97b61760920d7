/*
 * Changes only measurement: the parent's height limit is replaced, and the width spec is passed on
 * unchanged.
 */
package com.galnera.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 以极大的 AT_MOST 高度测量，使列表完整展开
 */
public class NoScrollRecyclerView extends RecyclerView {
	public NoScrollRecyclerView(Context context) {
		super(context);
	}

	public NoScrollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public final void onMeasure(int widthSpec, int heightSpec) {
		// MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two bits carry
		// the mode.
		super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
