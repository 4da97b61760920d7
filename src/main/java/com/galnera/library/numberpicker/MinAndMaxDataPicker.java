/*
 * Opened through getInstance, which puts the labels and start indices into the arguments bundle so
 * they are still there when the fragment is recreated. The listener is a plain field and starts
 * out null in a recreated instance. onCreateView inflates the layout and fills the annotated
 * views, onViewCreated clamps the indices and sets up both spinners, and onStart sizes the window.
 * Done hands the two positions to the listener and then closes the dialog.
 */
package com.galnera.library.numberpicker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galnera.library.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

/**
 * Bottom dialog with two spinners over the same list of labels, for a range such as a height
 * range. The low spinner never goes above the high one. Done reports the two indices into the
 * list. A start index of -1 (no value yet) opens on the first label (low) and the last (high).
 */
public class MinAndMaxDataPicker extends DialogFragment {

    public interface OnDataPickedListener {
        void onDataPicked(int minIndex, int maxIndex);
    }

    @TransView
    private LinearLayout lnlContent;
    @TransView
    private TextView ibBack;
    @TransView
    private TextView ibDone;
    @TransView
    private TextView tvTitle;
    @TransView
    private NumberPicker npMin;
    @TransView
    private NumberPicker npMax;

    private OnDataPickedListener listener;

    /**
     * The indices are positions in values, not the labels themselves. Pass -1 for a side that has
     * no value yet.
     */
    public static MinAndMaxDataPicker getInstance(ArrayList<String> values, int minIndex, int maxIndex) {
        MinAndMaxDataPicker picker = new MinAndMaxDataPicker();
        Bundle args = new Bundle();
        args.putStringArrayList("arg_values", values);
        args.putInt("arg_min_index", minIndex);
        args.putInt("arg_max_index", maxIndex);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(OnDataPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme before the dialog is created, which is why it is set here
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AgePickTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed and the background made transparent so that only the inflated
        // layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_min_max_picker, container);
        // The @TransView fields stay null until this injection runs, and every later step depends
        // on them.
        ViewInjector.getInstance().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList<String> values = getArguments().getStringArrayList("arg_values");
        int last = values.size() - 1;
        int minIndex = getArguments().getInt("arg_min_index", -1);
        int maxIndex = getArguments().getInt("arg_max_index", -1);
        // Example: with 10 labels, last is 9. A start of -1 becomes 0 for the low side, and 12
        // becomes 9 for the high side.
        if (minIndex < 0 || minIndex > last) {
            minIndex = 0;
        }
        if (maxIndex < 0 || maxIndex > last) {
            maxIndex = last;
        }
        tvTitle.setText(R.string.label_height);
        String[] labels = values.toArray(new String[0]);
        // Both spinners share the same range and labels, so a value in either one is an index into
        // values.
        for (NumberPicker picker : new NumberPicker[]{npMin, npMax}) {
            picker.setMinValue(0);
            picker.setMaxValue(last);
            picker.setDisplayedValues(labels);
            picker.setWrapSelectorWheel(false);
            picker.setOnLongPressUpdateInterval(200L);
            // Makes the text field unable to take focus, so the value changes only through the
            // buttons.
            picker.findViewById(R.id.np__numberpicker_input).setFocusable(false);
        }
        // Orders the two starts: indices 7 and 3 open as low 3 and high 7.
        npMin.setValue(Math.min(minIndex, maxIndex));
        npMax.setValue(Math.max(minIndex, maxIndex));
        // Keeps low ≤ high. These listeners fire only on button steps, and setValue notifies no
        // one, so the two listeners never set each other off. Example: high at 4, low stepped to
        // 5, and high moves to 5.
        npMin.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (newVal > npMax.getValue()) {
                npMax.setValue(newVal);
            }
        });
        // The mirror rule: stepping high below low pulls low down with it.
        npMax.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (newVal < npMin.getValue()) {
                npMin.setValue(newVal);
            }
        });
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Both views are matched by their id names and then told apart by their resource ids.
     */
    @OnClickEvent(ids = {"ibBack", "ibDone"})
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.ibBack) {
            dismiss();
        } else if (id == R.id.ibDone) {
            if (listener != null) {
                // Sends indices into values, with the first never above the second.
                listener.onDataPicked(npMin.getValue(), npMax.getValue());
            }
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // measure(0, 0) means unspecified in both directions, which yields the content's
            // natural height. Example: a screen 1920 px high and content 1100 px high give a
            // window height of 960.
            lnlContent.measure(0, 0);
            int height = Math.min(lnlContent.getMeasuredHeight(), DensityUtil.getScreenHeight() / 2);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(DensityUtil.getScreenWidth(), height);
        }
    }
}
