/*
 * Two linked spinners pick a low and a high age within a range read from XML attributes, 18 to 99
 * unless overridden. A change on either spinner hides the soft keyboard and pulls the other
 * spinner along so low never exceeds high. It then resets both ranges from the stored bounds and
 * notifies the listeners with the high age first. Values are read back by parsing each spinner's
 * input text. Saved state carries both ages, and restore reapplies the last clamp direction.
 */
package com.galnera.library.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.library.R;

public class AgePicker extends FrameLayout {
    private static final boolean DEFAULT_SPINNERS_SHOWN = true;
    private static final boolean DEFAULT_ENABLED_STATE = true;
    
    /**
     * Not constants despite the name: the constructor, setStartAge and setEndAge overwrite them,
     * and every range reset reads them.
     */
    private int DEFAULT_START_AGE = 18;
    private int DEFAULT_END_AGE = 99;
    
    private final LinearLayout mSpinners;
    private final NumberPicker mLowAgeSpinner;
    private final NumberPicker mMaxAgeSpinner;
    private final EditText mMaxAgeSpinnerInput;
    private final EditText mLowAgeSpinnerInput;
    
    /**
     * Both listeners are optional; notifyDateChanged calls each one that is non-null.
     */
    private OnDateChangedListener mOnAgeChangedListener;
    private OnAgeChangedExtendListener mOnAgeChangedExtendListener;
    
    /**
     * Kept separately so setEnabled can skip repeated calls and isEnabled reports this flag rather
     * than the superclass state.
     */
    private boolean mIsEnabled = DEFAULT_ENABLED_STATE;
    
    public interface OnAgeChangedExtendListener {
        void onAgeChanged(int maxAge, int lowAge);
    }
    
    public interface OnDateChangedListener {
        void onDateChanged(AgePicker view, int maxAge, int lowAge);
    }
    
    public AgePicker(Context context) {
        this(context, null);
    }
    
    public AgePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.datePickerStyle);
    }
    
    public AgePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.AgePicker, defStyle, 0);
        a.getBoolean(R.styleable.AgePicker_dp_spinnersShown_age, true);
        // XML bounds are stored in the fields, so later resets keep them. With dp_startAge 20,
        // the minimum stays 20.
        int startAge = DEFAULT_START_AGE = a.getInt(R.styleable.AgePicker_dp_startAge, DEFAULT_START_AGE);
        int endAge = DEFAULT_END_AGE = a.getInt(R.styleable.AgePicker_dp_endAge, DEFAULT_END_AGE);
        
        int layoutResourceId = a.getResourceId(
            R.styleable.AgePicker_dp_internalLayout_age, R.layout.age_picker_holo);
        a.recycle();
        
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view. The findViewById calls below need it to
        // contain the pickers, month and year ids, including when dp_internalLayout_age names
        // another layout.
        inflater.inflate(layoutResourceId, this, true);
        
        // low age
        NumberPicker.OnValueChangeListener lowAgeChangeListener = new NumberPicker.OnValueChangeListener() {
            
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keyboard first, then the high spinner is clamped to the new low value, then
                // listeners are notified, so they see the adjusted pair.
                updateInputState();
                updateSpinnersMinAge();
                notifyDateChanged();
            }
        };
        
        // high age
        NumberPicker.OnValueChangeListener maxAgeChangeListener = new NumberPicker.OnValueChangeListener() {
            
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateInputState();
                updateSpinnersMaxAge();
                notifyDateChanged();
            }
        };
        
        // initialize mSpinners
        mSpinners = (LinearLayout) findViewById(R.id.pickers);
        
        // low age
        mLowAgeSpinner = (NumberPicker) findViewById(R.id.month);
        mLowAgeSpinner.setMinValue(startAge);
        mLowAgeSpinner.setMaxValue(endAge);
        mLowAgeSpinner.setWrapSelectorWheel(false);
        mLowAgeSpinner.setOnLongPressUpdateInterval(200L);
        mLowAgeSpinner.setOnValueChangedListener(lowAgeChangeListener);
        
        mLowAgeSpinnerInput = (EditText) mLowAgeSpinner
            .findViewById(R.id.np__numberpicker_input);
        // A non-focusable input means values change only through the wheel; getMinAge and
        // getMaxAge parse these same EditTexts.
        mLowAgeSpinnerInput.setFocusable(false);
        
        // high age
        {
            mMaxAgeSpinner = (NumberPicker) findViewById(R.id.year);
            mMaxAgeSpinner.setMinValue(startAge);
            mMaxAgeSpinner.setMaxValue(endAge);
            // Long-press stepping is faster here (100 ms) than on the low spinner (200 ms).
            mMaxAgeSpinner.setOnLongPressUpdateInterval(100L);
            mMaxAgeSpinner.setWrapSelectorWheel(false);
            mMaxAgeSpinner.setOnValueChangedListener(maxAgeChangeListener);
        }
        mMaxAgeSpinnerInput = (EditText) mMaxAgeSpinner
            .findViewById(R.id.np__numberpicker_input);
        mMaxAgeSpinnerInput.setFocusable(false);
        
        setSpinnersShown(DEFAULT_SPINNERS_SHOWN);
        
        // low age spinner first, then high age spinner
        reorderSpinners();
        
        setContentDescriptions();
    }
    
    /**
     * Sets a {@link OnAgeChangedExtendListener} to call back when the user changes
     * the age range.
     */
    public void setOnAgeChangedExtendListener(OnAgeChangedExtendListener listener) {
        mOnAgeChangedExtendListener = listener;
    }
    
    /**
     * Sets whether the spinners are shown.
     * 
     * @param shown
     *            Whether the spinners should be shown.
     */
    public void setSpinnersShown(boolean shown) {
        mSpinners.setVisibility(shown ? VISIBLE : GONE);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        if (mIsEnabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        mLowAgeSpinner.setEnabled(enabled);
        mMaxAgeSpinner.setEnabled(enabled);
        mIsEnabled = enabled;
    }
    
    @Override
    public boolean isEnabled() {
        return mIsEnabled;
    }
    
    private void updateInputState() {
        // Hide the soft keyboard if it is active for one of the spinner inputs.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Only one input is handled per call, and the high input is checked first.
            if (inputMethodManager.isActive(mMaxAgeSpinnerInput)) {
                mMaxAgeSpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(mLowAgeSpinnerInput)) {
                mLowAgeSpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            
        }
    }
    
    private void setImeOptions(NumberPicker spinner, int spinnerCount,
                               int spinnerIndex) {
        final int imeOptions;
        // Every spinner but the last gets Next and the last gets Done. With two spinners, index 0
        // gets IME_ACTION_NEXT and index 1 gets IME_ACTION_DONE.
        if (spinnerIndex < spinnerCount - 1) {
            imeOptions = EditorInfo.IME_ACTION_NEXT;
        } else {
            imeOptions = EditorInfo.IME_ACTION_DONE;
        }
        TextView input = (TextView) spinner
            .findViewById(R.id.np__numberpicker_input);
        input.setImeOptions(imeOptions);
    }
    
    private void reorderSpinners() {
        // Clears the container before adding both spinners back in "LH" order; any other character
        // in the order string throws IllegalArgumentException.
        mSpinners.removeAllViews();
        String spinnerOrder = "LH";
        
        char[] order = spinnerOrder.toCharArray();
        final int spinnerCount = order.length;
        for (int i = 0; i < spinnerCount; i++) {
            switch (order[i]) {
                case 'L':
                    mSpinners.addView(mLowAgeSpinner);
                    setImeOptions(mLowAgeSpinner, spinnerCount, i);
                    break;
                case 'H':
                    mSpinners.addView(mMaxAgeSpinner);
                    setImeOptions(mMaxAgeSpinner, spinnerCount, i);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }
    
    public int getMinAge() {
        // Reads the displayed text rather than a picker value; Integer.parseInt throws
        // NumberFormatException if that text is not a plain integer.
        return Integer.parseInt(mLowAgeSpinnerInput.getText().toString());
    }
    
    public int getMaxAge() {
        return Integer.parseInt(mMaxAgeSpinnerInput.getText().toString());
    }
    
    /**
     * Sets the current high age value.
     */
    public void setCurrentHighAgeValue(int age) {
        // This method does not compare the value with the low age. The clamping methods are called
        // from the change listeners, onRestoreInstanceState, setStartAge and setEndAge.
        mMaxAgeSpinner.setValue(age);
    }
    
    public void setCurrentLowAgeValue(int age) {
        mLowAgeSpinner.setValue(age);
    }
    
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Thaws only this view's own state, so the child spinners do not restore their own values,
        // and onRestoreInstanceState sets them instead.
        dispatchThawSelfOnly(container);
    }
    
    /**
     * Used to save / restore state of age picker
     */
    public static class SavedState extends BaseSavedState {
        
        /**
         * Despite the names, mYear holds the high age and mMonth the low age, matching the
         * argument order in onSaveInstanceState.
         */
        private final int mYear;
        private final int mMonth;
        
        /**
         * Constructor called from {@link AgePicker#onSaveInstanceState()}
         */
        private SavedState(Parcelable superState, int year, int month) {
            super(superState);
            mYear = year;
            mMonth = month;
        }
        
        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            mYear = in.readInt();
            mMonth = in.readInt();
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the Parcel constructor reads them; changing one order
            // without the other swaps the two ages.
            super.writeToParcel(dest, flags);
            dest.writeInt(mYear);
            dest.writeInt(mMonth);
        }
        
        @SuppressWarnings("all")
        // suppress unused and hiding
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
    
    /**
     * True after the high spinner's clamp and false after the low spinner's;
     * onRestoreInstanceState reads it to pick which clamp to reapply. It is not stored in
     * SavedState.
     */
    boolean isMaxAgeChange = false;
    
    private void updateSpinnersMaxAge() {
        // keep the low age not above the high age
        
        if (getMaxAge() < getMinAge()) {
            mLowAgeSpinner.setValue(getMaxAge());
        }
        // reset the ranges of both spinners
        mMaxAgeSpinner.setMinValue(DEFAULT_START_AGE);
        mMaxAgeSpinner.setMaxValue(DEFAULT_END_AGE);
        mMaxAgeSpinner.setWrapSelectorWheel(false);
        mLowAgeSpinner.setMinValue(DEFAULT_START_AGE);
        mLowAgeSpinner.setMaxValue(DEFAULT_END_AGE);
        mLowAgeSpinner.setWrapSelectorWheel(false);
        isMaxAgeChange = true;
    }
    
    private void updateSpinnersMinAge() {
        // keep the high age not below the low age
        if (getMinAge() > getMaxAge()) {
            mMaxAgeSpinner.setValue(getMinAge());
        }
        // reset the ranges of both spinners
        mMaxAgeSpinner.setMinValue(DEFAULT_START_AGE);
        mMaxAgeSpinner.setMaxValue(DEFAULT_END_AGE);
        mMaxAgeSpinner.setWrapSelectorWheel(false);
        mLowAgeSpinner.setMinValue(DEFAULT_START_AGE);
        mLowAgeSpinner.setMaxValue(DEFAULT_END_AGE);
        mLowAgeSpinner.setWrapSelectorWheel(false);
        isMaxAgeChange = false;
    }
    
    private void notifyDateChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (mOnAgeChangedListener != null) {
            // Listeners receive the high age first and the low age second, both parsed from the
            // spinner inputs at this moment.
            mOnAgeChangedListener.onDateChanged(this, getMaxAge(), getMinAge());
        }
        if (mOnAgeChangedExtendListener != null) {
            mOnAgeChangedExtendListener.onAgeChanged(getMaxAge(), getMinAge());
        }
    }
    
    private void setContentDescriptions() {
    }
    
    private void trySetContentDescription(View root, int viewId,
                                          int contDescResId) {
        View target = root.findViewById(viewId);
        if (target != null) {
            target.setContentDescription(getContext().getString(contDescResId));
        }
    }
    
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, getMaxAge(), getMinAge());
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Casts without a check, so the state passed in must be a SavedState produced by
        // onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mMaxAgeSpinner.setValue(ss.mYear);
        mLowAgeSpinner.setValue(ss.mMonth);
        // The flag comes from this instance, not from the saved state.
        if (isMaxAgeChange) {
            updateSpinnersMaxAge();
        } else {
            updateSpinnersMinAge();
        }
    }
    
    /**
     * 设置年龄范围结束值
     */
    public void setEndAge(int endAge) {
        // Accepted only above the current start. With start 18, setEndAge(18) is ignored, while
        // setEndAge(60) stores 60 and resets both spinners' ranges through the high-age clamp.
        if (endAge > DEFAULT_START_AGE) {
            DEFAULT_END_AGE = endAge;
            updateSpinnersMaxAge();
        }
    }
    
    /**
     * 设置年龄范围起始值
     */
    public void setStartAge(int startAge) {
        // Accepted only when positive and below the current end. With end 99, setStartAge(0) and
        // setStartAge(99) are ignored, while setStartAge(21) applies through the low-age clamp.
        if (startAge > 0 && startAge < DEFAULT_END_AGE) {
            DEFAULT_START_AGE = startAge;
            updateSpinnersMinAge();
        }
    }
}
