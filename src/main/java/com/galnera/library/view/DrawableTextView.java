/*
 * Tints one compound drawable of a text view with the theme text color while the view is pressed
 * or selected. The drawablePosition attribute picks which drawable; onDraw, setPressed and
 * setSelected each re-apply or clear the color filter from the current state.
 */
package com.galnera.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galnera.library.R;

import app.ui.UiUtils;

public class DrawableTextView extends AppCompatTextView {
	/**
	 * Index into getCompoundDrawables, which is ordered left, top, right, bottom, so the value
	 * must be 0 to 3; it is 0 when the attribute is absent.
	 */
	public final int drawablePosition;
	/**
	 * Null before the constructor reads it and whenever no drawable sits at that position; the
	 * state handlers skip tinting in that case.
	 */
	public Drawable drawable;

	public DrawableTextView(Context context) {
		this(context, null, -1);
	}

	public DrawableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ThemeImageView);
		drawablePosition = typedArray.getInt(R.styleable.ThemeImageView_drawablePosition, 0);
		typedArray.recycle();
		drawable = getCompoundDrawables()[drawablePosition];
	}

	@Override
	public final void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			// Re-read on every draw, so a drawable set after construction is tinted too.
			drawable = drawables[drawablePosition];
			if (drawable != null) {
				if (isPressed() || isSelected()) {
					drawable.setColorFilter(UiUtils.getColor(R.color.text_theme), PorterDuff.Mode.SRC_IN);
				} else {
					drawable.clearColorFilter();
				}
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (drawable == null) return;
		if (pressed) {
			drawable.setColorFilter(UiUtils.getColor(R.color.text_theme), PorterDuff.Mode.SRC_IN);
		} else {
			// Releasing a press keeps the tint while the view is still selected.
			if (!isSelected()) {
				drawable.clearColorFilter();
			}
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (drawable == null) return;
		if (selected) {
			drawable.setColorFilter(UiUtils.getColor(R.color.text_theme), PorterDuff.Mode.SRC_IN);
		} else {
			drawable.clearColorFilter();
		}
	}
}
