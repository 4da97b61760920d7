/*
 * Dialog fragment with one NumberPicker for a single age. onCreate applies the theme, and
 * onCreateView removes the title, clears the window background and injects the annotated views.
 * onViewCreated sets the picker's range and starting value. Each value change is kept in
 * currentAge, which Done passes to the listener before dismissing. onStart pins the window to the
 * bottom at full screen width with a capped height.
 */
package com.galnera.library.numberpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.galnera.library.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;
import app.ui.UiUtils;

import org.xutils.common.util.DensityUtil;

public class AgeSinglePickerDialog extends DialogFragment
    implements NumberPicker.OnValueChangeListener {
    @TransView
    private LinearLayout lnlContent;

    @TransView
    private NumberPicker mNumberPicker;
    @TransView
    private TextView ibBack;
    @TransView
    private TextView ibDone;
    @TransView
    private TextView tvTitle;

    private OnDataPickedListener mListener;

    private int currentAge;

    private Context mContext;

    public interface OnDataPickedListener {
        void onDataPicked(int data);
    }

    public AgeSinglePickerDialog() {
        super();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the shared empty CreationExtras instead of the fragment's default extras.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.AgePickTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // The dialog already exists by onCreateView, so its window can be adjusted here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_age_single_picker, container);
        ViewInjector.getInstance().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvTitle.setText(R.string.label_my_age);
        initNumberPicker();
    }

    private void initNumberPicker() {
        mNumberPicker.setOnValueChangedListener(this);
        mNumberPicker.setMinValue(
            UiUtils.getInteger2(R.integer.picker_min_age));
        mNumberPicker.setMaxValue(
            UiUtils.getInteger2(R.integer.picker_max_age));
        mNumberPicker.setWrapSelectorWheel(false);
        mNumberPicker.setOnLongPressUpdateInterval(200L);

        // Zero means no age came through setCurrentAge, so the default_age_picke_age resource is
        // used. setCurrentAge only takes effect if called before the view is created.
        if (currentAge == 0) {
            currentAge =
                UiUtils.getInteger2(R.integer.default_age_picke_age);
        }
        mNumberPicker.setValue(currentAge);

        EditText EditText = (EditText) mNumberPicker.findViewById(R.id.np__numberpicker_input);
        EditText.setFocusable(false);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Keeps the latest value so Done can report it without reading the picker.
        currentAge = newVal;
    }

    @OnClickEvent(ids = { "ibBack", "ibDone" })
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.ibBack) {
            dismiss();
        } else if (id == R.id.ibDone) {
            if (mListener != null) {
                mListener.onDataPicked(currentAge);
            }
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = DensityUtil.getScreenWidth();
            // Height is capped at half the screen. On a 2000-pixel-tall screen the cap is 1000, so
            // content measuring 600 gets 600 and content measuring 1200 gets 1000.
            int height = DensityUtil.getScreenHeight() / 2;
            // Measuring with 0 specs (UNSPECIFIED) gives the content's natural height.
            lnlContent.measure(0, 0);
            int mlnhight = lnlContent.getMeasuredHeight();
            int maxHeight = mlnhight < height ? mlnhight : height;
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setLayout(width, maxHeight);
            }
        }
    }

    public void setmListener(OnDataPickedListener mListener) {
        this.mListener = mListener;
    }

    public void setCurrentAge(int currentAge) {
        this.currentAge = currentAge;
    }
}
