/*
 * Inflates a fixed upgrade banner into this LinearLayout and sets its tip text from the tv_tip
 * attribute; the visit count is the only text callers change afterwards.
 */
package com.galnera.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;

public class ContactUpgradeView extends LinearLayout {
	@TransView
	private TextView tvVisitTip, tvVisitCount;
	@TransView
	private Button btnUpgrade;
	@TransView
	private ImageView iv_upgrad_picture;

	public ContactUpgradeView(Context context) {
		this(context, null);
	}

	/**
	 * Null or empty input shows an empty string, as the tip does in the constructor.
	 */
	public void setVisitCountStr(String visitCount) {
		tvVisitCount.setText(TextUtils.isEmpty(visitCount) ? "" : visitCount);
	}

	public ContactUpgradeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ContactUpgradeView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.upgrad_contact);
		String tvTip = a.getString(R.styleable.upgrad_contact_tv_tip);

		a.recycle();

		final LayoutInflater mInflate = LayoutInflater.from(context);
		View v = mInflate.inflate(R.layout.layout_upgrad_bg, this);
		// inflate with a root returns this view, so the banner itself takes match_parent width and
		// wrap_content height.
		v.setLayoutParams(new LayoutParams(-1, -2));
		ViewInjector.getInstance().inject(this, v);

		// A missing tv_tip attribute gives null, which is shown as empty text.
		tvVisitTip.setText(TextUtils.isEmpty(tvTip) ? "" : tvTip);
	}
}
