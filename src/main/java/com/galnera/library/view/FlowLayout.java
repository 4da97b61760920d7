/*
 * Lays children out left to right in rows, starting a new row when the next child plus its margins
 * would pass the width. onMeasure and onLayout repeat the same wrap arithmetic over visible
 * children, with lineSpacing between rows. onLayout also records in lineEnds how many children
 * land in each row. Children added with params get the itemHeight, itemMargin and itemPadding
 * attributes imposed by addView. The generateLayoutParams overrides give children
 * MarginLayoutParams so margins count in both passes.
 */
package com.galnera.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galnera.library.R;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {

	public int lineSpacing = 0;
	public int itemHeight = 0;
	public int itemMargin = 0;
	public int itemPadding = 0;
	/**
	 * Holds child counts per row from the last layout, not indices: five children split three and
	 * two give [3, 2]. With no visible children it holds [0].
	 */
	public final ArrayList<Integer> lineEnds = new ArrayList<>();

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		lineSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
		itemHeight = a.getDimensionPixelSize(R.styleable.FlowLayout_itemHeight, 0);
		itemMargin = a.getDimensionPixelSize(R.styleable.FlowLayout_itemMargin, 0);
		itemPadding = a.getDimensionPixelSize(R.styleable.FlowLayout_itemPadding, 0);
		a.recycle();

	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		final int paddingBottom = getPaddingBottom();
		int widthResultSize = 0;
		int heightResultSize = 0;

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 左右内边距之和
		int defaultWidth = paddingLeft + paddingRight;
		// 当前行已占用的宽度
		int lastLineWidth = defaultWidth;
		// 当前行的最大高度
		int lastLineHeight = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v.getVisibility() == GONE) {
				continue;
			}
			int marginW = 0, marginH = 0;
			LayoutParams layoutParams = v.getLayoutParams();
			if (layoutParams instanceof MarginLayoutParams) {
				// paddingTop here is the top of the current row, passed on as height already used.
				measureChildWithMargins(v, widthMeasureSpec, 0, heightMeasureSpec, paddingTop);
				MarginLayoutParams params = (MarginLayoutParams) layoutParams;
				marginW = params.leftMargin + params.rightMargin;
				marginH = params.topMargin + params.bottomMargin;
			} else {
				measureChild(v, widthMeasureSpec, heightMeasureSpec);
			}

			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();

			width += marginW;
			height += marginH;
			// The row width starts at left plus right padding, so both paddings are reserved.
			// Example with no padding, width 300, children 120 wide and 40 tall, and lineSpacing
			// 10: the third child wraps, since 240 + 120 > 300, and the height becomes 50 + 40 =
			// 90. A child wider than the whole row still wraps from an empty row, adding
			// lineSpacing above it.
			if (lastLineWidth + width > widthSize) { // 当前行已经满了，换行重新排列
				paddingTop += lastLineHeight + lineSpacing;
				lastLineWidth = defaultWidth;
				lastLineHeight = 0;
			}

			if (height > lastLineHeight) {
				lastLineHeight = height;
			}

			lastLineWidth += width;
		}

		// Width always takes the spec's size, whatever its mode; height is the content height
		// unless the parent fixed it exactly.
		widthResultSize = widthSize;
		heightResultSize = paddingTop + lastLineHeight + paddingBottom;
		if (heightMode == MeasureSpec.EXACTLY) {
			heightResultSize = heightSize;
		}

		setMeasuredDimension(widthResultSize, heightResultSize);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		final int paddingTop = getPaddingTop();

		int width = r - l;
		// 左右内边距之和
		int defaultWidth = paddingLeft + paddingRight;
		// 当前行已占用的宽度
		int lastLineWidth = defaultWidth;
		// 当前行的最大高度
		int lastLineHeight = 0;
		// 子item的起始Left位置
		int childStartLeft = paddingLeft;
		int childStartTop = paddingTop;
		int lineNumCount = 0;
		lineEnds.clear();
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v.getVisibility() == GONE) {
				continue;
			}
			int left;
			int top;
			int right;
			int bottom;
			int width2 = v.getMeasuredWidth();
			int height2 = v.getMeasuredHeight();
			int marginW = 0;
			int marginH = 0;
			LayoutParams layoutParams = v.getLayoutParams();
			if (layoutParams instanceof MarginLayoutParams) {
				MarginLayoutParams params = (MarginLayoutParams) layoutParams;

				marginW = params.leftMargin + params.rightMargin;
				marginH = params.topMargin + params.bottomMargin;
				left = childStartLeft + params.leftMargin;
				top = childStartTop + params.topMargin;
				bottom = top + height2;
				right = left + width2;
			} else {
				left = childStartLeft;
				top = childStartTop;
				bottom = childStartTop + height2;
				right = left + width2;
			}

			int childW = width2 + marginW;
			int childH = height2 + marginH;
			if (lastLineWidth + childW > width) { // 当前行已经满了，换行重新排列
				// The count is recorded before the wrapping child is counted, so it closes the
				// previous row.
				lineEnds.add(lineNumCount);
				childStartTop = childStartTop + lastLineHeight + lineSpacing;
				if (layoutParams instanceof MarginLayoutParams) {
					MarginLayoutParams params = (MarginLayoutParams) layoutParams;
					left = paddingLeft + params.leftMargin;
					top = childStartTop + params.topMargin;
					bottom = top + height2;
					right = left + width2;
				} else {
					left = paddingLeft;
					top = childStartTop;
					bottom = childStartTop + height2;
					right = left + width2;
				}
				lastLineWidth = defaultWidth;
				childStartLeft = paddingLeft;
				lineNumCount = 0;
				lastLineHeight = 0;

			}
			v.layout(left, top, right, bottom);
			lineNumCount++;
			if (childH > lastLineHeight) {
				lastLineHeight = childH;
			}
			lastLineWidth += childW;
			// childW includes both margins, so the next child starts past this child's right
			// margin.
			childStartLeft = childStartLeft + childW;
		}
		lineEnds.add(lineNumCount);
	}

	/**
	 * 重写此方法提供面向FlowLayout的LayoutParams
	 */
	@Override
	public final LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Lets margin attributes on XML children be read into their params.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	public final LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(super.generateDefaultLayoutParams());
	}

	@Override
	public final LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public final void addView(View child, LayoutParams params) {
		// The params argument is not used; the child's own params, or wrap_content on both sides,
		// form the base.
		LayoutParams layoutParams = child.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		if (itemHeight > 0) {
			layoutParams.height = itemHeight;
		}
		// Copying through the LayoutParams constructor keeps only width and height. Margins become
		// itemMargin on the left and right and 0 on the top and bottom, and any padding the child
		// had is replaced the same way.
		MarginLayoutParams marginParams = new MarginLayoutParams(layoutParams);
		marginParams.setMargins(itemMargin, 0, itemMargin, 0);
		child.setPadding(itemPadding, 0, itemPadding, 0);
		super.addView(child, marginParams);
	}
}
