/*
 * Builds a settings-style row from one inflated layout. The constructor reads the styled
 * attributes, inflates the row into this LinearLayout, and then sets the title, icon, hint, arrow,
 * colors, margin and divider from them. A non-empty hint_text shows the about text and the
 * edit-tips icon in place of the arrow. need_hide_arrow is applied last, so it has the final say
 * over the arrow. After construction, callers change only the content text, its single-line mode
 * and the title color through the public methods.
 */
package com.galnera.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;
import app.ui.UiUtils;

import org.xutils.common.util.DensityUtil;

public class BeautyTextView extends LinearLayout {
	@TransView
	private View mContentView;
	@TransView
	private View mContainer;
	@TransView
	private TextView tvTitle;
	@TransView
	private TextView tvContent;
	@TransView
	private TextView tv_about;
	@TransView
	private ImageView ivTitle;
	@TransView
	private ImageView ivEditTips;
	@TransView
	private ImageView ivArrow;
	@TransView
	private View v_divider;
	public final Drawable titleIcon, arrowDrawable;
	/**
	 * Both colors are read once from the attributes, with theme colors as defaults;
	 * setTitleColorLight switches the title between these two.
	 */
	public final int titleColor, contentColor;
	public Drawable backgroundDrawable;

	public BeautyTextView(final Context context) {
		this(context, null);
	}

	/**
	 * Also makes the content visible, so it shows even if the inflated layout starts it hidden.
	 */
	public final void showContent(final String text) {
		tvContent.setText(text);
		tvContent.setVisibility(View.VISIBLE);
	}

	public String getText() {
		return tvContent.getText().toString();
	}

	public void setSingleLine(boolean single) {
		tvContent.setSingleLine(single);
	}

	/**
	 * true restores the title color; false paints the title in the content color.
	 */
	public void setTitleColorLight(boolean isLight) {
		tvTitle.setTextColor(isLight ? titleColor : contentColor);
	}

	public BeautyTextView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BeautyTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.beautiful_textview);
		backgroundDrawable = a.getDrawable(R.styleable.beautiful_textview_backgroundRes);
		titleIcon = a.getDrawable(R.styleable.beautiful_textview_title_icon);
		arrowDrawable = a.getDrawable(R.styleable.beautiful_textview_arrow_resoure);
		String title = a.getString(R.styleable.beautiful_textview_title_text);
		String hintStr = a.getString(R.styleable.beautiful_textview_hint_text);
		String hintContentStr = a.getString(R.styleable.beautiful_textview_hint_content_text);
		titleColor = a.getColor(R.styleable.beautiful_textview_title_text_color, UiUtils.getColor(R.color.theme_primary_text_color));
		// The size is already in pixels, which is why it is later applied with COMPLEX_UNIT_PX
		// rather than scaled again as sp.
		final float titleSize = a.getDimensionPixelSize(R.styleable.beautiful_textview_title_text_size, UiUtils.getDimensionPixelSize2(R.dimen.title_beautytext_size));
		contentColor = a.getColor(R.styleable.beautiful_textview_content_text_color, UiUtils.getColor(R.color.theme_secondary_text_color));
		final int dividerColor = a.getColor(R.styleable.beautiful_textview_divider_color, UiUtils.getColor(R.color.divider_color));
		final boolean needDivider = a.getBoolean(R.styleable.beautiful_textview_need_divider, true);
		final boolean needDefaultBgDrawable = a.getBoolean(R.styleable.beautiful_textview_need_background_drawable, true);
		final boolean hideArrow = a.getBoolean(R.styleable.beautiful_textview_need_hide_arrow, false);
		// A plain number, converted as dp when applied: 16 becomes the pixel width of 16 dp on
		// this screen.
		int marginLeftInt = a.getInt(R.styleable.beautiful_textview_title_margin_left, 0);
		int titleIconColor = a.getColor(R.styleable.beautiful_textview_title_icon_tint, UiUtils.getColor(R.color.theme_primary_text_color));
		// Every attribute read must come before recycle; the array must not be touched afterwards.
		a.recycle();

		final LayoutInflater mInflate = LayoutInflater.from(context);
		// With a root given, inflate attaches the layout to this view and returns this view, so
		// the params set next size the row itself: -1 is match_parent width and -2 is wrap_content
		// height.
		View v = mInflate.inflate(R.layout.item_beautiful_textview, this);
		v.setLayoutParams(new LayoutParams(-1, -2));
		// The annotated view fields are only read after this call.
		ViewInjector.getInstance().inject(this, v);

		// The default background applies only when none was given and need_background_drawable is
		// not false; with both absent, the background is set to null.
		if (null == backgroundDrawable && needDefaultBgDrawable) {
			backgroundDrawable = UiUtils.getDrawable(R.drawable.item_background_light);
		}
		setBackground(backgroundDrawable);

		if (null != titleIcon) {
			ivTitle.setImageDrawable(titleIcon);
			ivTitle.setVisibility(View.VISIBLE);
		}else{
			ivTitle.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(hintContentStr)) {
			tvContent.setHint(hintContentStr);
		}

		tvTitle.setText(title);
		if (!TextUtils.isEmpty(hintStr)) {
			tv_about.setHint(hintStr);
			ivEditTips.setVisibility(View.VISIBLE);
			tv_about.setVisibility(View.VISIBLE);
			ivArrow.setVisibility(View.GONE);
		} else {
			ivEditTips.setVisibility(View.GONE);
			tv_about.setVisibility(View.GONE);
			ivArrow.setVisibility(View.VISIBLE);
		}

		if (null != arrowDrawable) {
			ivArrow.setImageDrawable(arrowDrawable);
		}

		tvTitle.setTextColor(titleColor);
		tvContent.setTextColor(contentColor);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		// The cast needs tvTitle's parent in the inflated layout to be a LinearLayout.
		LayoutParams params = (LayoutParams) tvTitle.getLayoutParams();
		params.leftMargin = DensityUtil.dip2px(marginLeftInt);
		tvTitle.setLayoutParams(params);

		v_divider.setBackgroundColor(dividerColor);
		v_divider.setVisibility(needDivider ? View.VISIBLE : View.GONE);

		// SRC_IN keeps the icon's shape and paints it fully in the tint color.
		ivTitle.setColorFilter(titleIconColor, PorterDuff.Mode.SRC_IN);

		// Runs last, so it overrides the arrow visibility chosen by the hint branch above.
		ivArrow.setVisibility(hideArrow ? View.GONE : View.VISIBLE);
	}
}
