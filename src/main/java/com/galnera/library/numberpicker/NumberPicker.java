/*
 * Keeps the value in an int field and writes it into the EditText after every change through
 * updateInputText; nothing reads text back from that field. A tap steps by one through
 * changeValueBy. A long press posts repeater, which steps and posts itself again until the finger
 * lifts, the gesture is cancelled or the view detaches. Only changeValueBy notifies the listener;
 * the setters adjust the fields and refresh the text without telling anyone.
 */
package com.galnera.library.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.galnera.library.R;

/**
 * A number spinner: increment button, the value (EditText np__numberpicker_input) and decrement
 * button, in R.layout.layout_number_picker. Values run from minValue to maxValue; displayed values,
 * when set, are shown in place of the numbers. A held button repeats every
 * onLongPressUpdateInterval ms. With wrapSelectorWheel the value wraps at the ends.
 */
public class NumberPicker extends LinearLayout {

    /**
     * Hears every change of the value made through the buttons (not through setValue).
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final EditText input;
    private final ImageButton increment;
    private final ImageButton decrement;
    private int minValue;
    private int maxValue;
    private int value;
    private boolean wrapSelectorWheel;
    /**
     * Milliseconds between steps while a button is held; 300 unless set otherwise.
     */
    private long longPressUpdateInterval = 300L;
    private String[] displayedValues;
    private OnValueChangeListener onValueChangeListener;
    /**
     * Direction of the running repeat, written by startRepeat before the first post.
     */
    private boolean repeatIncrement;

    /**
     * Runs on this view's message queue. Each run makes one step and schedules the next, so the
     * chain continues until removeCallbacks stops it. At an end without wrapping it keeps posting
     * but changes nothing.
     */
    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            changeValueBy(repeatIncrement ? 1 : -1);
            postDelayed(this, longPressUpdateInterval);
        }
    };

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // Attaches the layout to this view, which is why the findViewById calls below find the
        // three children.
        LayoutInflater.from(context).inflate(R.layout.layout_number_picker, this, true);
        input = findViewById(R.id.np__numberpicker_input);
        increment = findViewById(R.id.np__increment);
        decrement = findViewById(R.id.np__decrement);
        increment.setOnClickListener(v -> changeValueBy(1));
        decrement.setOnClickListener(v -> changeValueBy(-1));
        increment.setOnLongClickListener(v -> startRepeat(true));
        decrement.setOnLongClickListener(v -> startRepeat(false));
        // Returns false so each button still handles its own click and long click. It only ends
        // the repeat chain when the finger lifts or the gesture is cancelled.
        OnTouchListener stopper = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(repeater);
            }
            return false;
        };
        increment.setOnTouchListener(stopper);
        decrement.setOnTouchListener(stopper);
        updateInputText();
    }

    /**
     * Removing first stops a second long press from starting a parallel chain that would step
     * twice per interval. post runs the first step on the next message. Returning true consumes
     * the long click, so the release does not add a click step.
     */
    private boolean startRepeat(boolean up) {
        repeatIncrement = up;
        removeCallbacks(repeater);
        post(repeater);
        return true;
    }

    /**
     * Example with a range of 0..5 and a value of 5, stepping +1: without wrap, next is clamped to
     * 5, equals old, and the method returns with no callback; with wrap, next is 0 and the
     * listener hears (5, 0).
     */
    private void changeValueBy(int delta) {
        int old = value;
        int next = value + delta;
        if (next > maxValue) {
            next = wrapSelectorWheel ? minValue : maxValue;
        } else if (next < minValue) {
            next = wrapSelectorWheel ? maxValue : minValue;
        }
        if (next == old) {
            return;
        }
        value = next;
        updateInputText();
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, old, next);
        }
    }

    private void updateInputText() {
        // The label index is value - minValue. Without labels, or outside their range, the plain
        // number is shown. Example: min 0 with three labels and value 4 shows "4".
        if (displayedValues != null && value - minValue >= 0 && value - minValue < displayedValues.length) {
            input.setText(displayedValues[value - minValue]);
        } else {
            input.setText(String.valueOf(value));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling a LinearLayout does not disable its children, so the buttons and input are
        // switched one by one.
        super.setEnabled(enabled);
        increment.setEnabled(enabled);
        decrement.setEnabled(enabled);
        input.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a running repeat so no steps are posted after the view leaves the window.
        removeCallbacks(repeater);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    public void setOnLongPressUpdateInterval(long intervalMillis) {
        this.longPressUpdateInterval = intervalMillis;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
    }

    public boolean getWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Raising the minimum above the maximum drags the maximum and the value up with it. A value
     * above a lowered maximum is handled only in setMaxValue.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        if (value < minValue) {
            value = minValue;
        }
        updateInputText();
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Lowering the maximum below the minimum pulls the minimum and the value down with it. Each
     * setter refreshes the shown text.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        updateInputText();
    }

    public int getValue() {
        return value;
    }

    /**
     * Sets the value, kept within the range; no listener hears it.
     */
    public void setValue(int value) {
        // Clamps into the range: with a range of 0..9, setValue(12) stores 9.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        updateInputText();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        // Stores the array itself. Label i stands for the value minValue + i.
        this.displayedValues = displayedValues;
        updateInputText();
    }
}
