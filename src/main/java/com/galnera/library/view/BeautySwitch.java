/*
 * Settings row with a title, an optional description, a switch and an optional divider, built by
 * inflating item_beautiful_switch into itself and styled from the beautiful_switch attributes. The
 * switch does not respond to taps; its state is read and written through isChecked and setChecked,
 * and setTitleColorLight greys the title and disables the switch.
 */
package com.galnera.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnera.library.R;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;
import app.ui.UiUtils;

public class BeautySwitch extends LinearLayout {

	/**
	 * Filled by ViewInjector from the inflated layout; null until the constructor's inject call.
	 */
	@TransView
	private ConstraintLayout clSwitch;
	@TransView
	private TextView tvTitle;
	@TransView
	private TextView tvDescribe;
	@TransView
	private Switch sc_btn;
	@TransView
	private View v_divider;

	public SwitchChangeListener switchChangeListener;

	/**
	 * Kept so setTitleColorLight(true) can restore the configured colour after it was greyed.
	 */
	public final int titleColor;

	public BeautySwitch(Context context) {
		this(context, null);
	}

	public BeautySwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BeautySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.beautiful_switch);
		String titleText = typedArray.getString(R.styleable.beautiful_switch_sw_titleText);
		String descriText = typedArray.getString(R.styleable.beautiful_switch_sw_describe_text);
		titleColor = typedArray.getColor(R.styleable.beautiful_switch_sw_titleText_color, UiUtils.getColor(R.color.theme_primary_text_color));
		UiUtils.getColor(R.color.theme_secondary_text_color);
		// The size is read in pixels and applied below with COMPLEX_UNIT_PX, so it is not scaled a
		// second time.
		float titleSize = typedArray.getDimensionPixelSize(R.styleable.beautiful_switch_sw_titleText_size, UiUtils.getDimensionPixelSize2(R.dimen.title_beautytext_size));
		int min_height = typedArray.getDimensionPixelSize(R.styleable.beautiful_switch_sw_min_height, UiUtils.getDimensionPixelSize2(R.dimen.beautifulView_min_height));
		// The divider is shown unless the attribute sets it to false.
		boolean isdivider = typedArray.getBoolean(R.styleable.beautiful_switch_sw_need_divider, true);
		typedArray.recycle();

		LayoutInflater inflater = LayoutInflater.from(context);
		View inflate = inflater.inflate(R.layout.item_beautiful_switch, this);
		inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Every @TransView field is used right after this call, so it must run before any of them
		// is touched.
		ViewInjector.getInstance().inject(this, inflate);
		tvTitle.setText(titleText);
		tvTitle.setTextColor(titleColor);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		clSwitch.setMinHeight(min_height);
		v_divider.setVisibility(isdivider ? VISIBLE : GONE);
		// Check changes go to BeautySwitchCheckedListener, which is given this view.
		sc_btn.setOnCheckedChangeListener(new BeautySwitchCheckedListener(this));

		// A null or empty description hides its text view entirely.
		if (TextUtils.isEmpty(descriText)) {
			tvDescribe.setVisibility(GONE);
		} else {
			tvDescribe.setText(descriText);
			tvDescribe.setVisibility(VISIBLE);
		}
		// Tapping the switch does not toggle it; callers change its state with setChecked.
		sc_btn.setClickable(false);
	}

	public final boolean isChecked() {
		return sc_btn.isChecked();
	}

	public void setChecked(boolean checked) {
		sc_btn.setChecked(checked);
	}

	public void setSwitchChangeListener(SwitchChangeListener switchChangeListener) {
		this.switchChangeListener = switchChangeListener;
	}

	public void setTitleColorLight(boolean light) {
		if (light) {
			tvTitle.setTextColor(titleColor);
			sc_btn.setEnabled(true);
		} else {
			tvTitle.setTextColor(UiUtils.getColor(R.color.theme_secondary_text_color));
			sc_btn.setEnabled(false);
		}
	}

	/**
	 * Callback type stored in switchChangeListener; it receives the new checked state.
	 */
	public interface SwitchChangeListener {
		void onCheckedChanged(boolean isChecked);
	}

}
