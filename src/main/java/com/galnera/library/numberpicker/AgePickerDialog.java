/*
 * Bottom-anchored dialog wrapping an AgePicker. The constructor inflates the layout and injects
 * the annotated views. Each onStart sizes the window to the full screen width and the layout's
 * measured height. Done hands the picker's low and high ages to the listener before dismissing.
 */
package com.galnera.library.numberpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;
import app.ui.UiUtils;

import org.xutils.common.util.DensityUtil;

public class AgePickerDialog extends Dialog {
    @TransView
    private LinearLayout ll_root;
    @TransView
    private TextView ibBack;
    @TransView
    private TextView ibDone;
    @TransView
    private TextView tvTitle;

    @TransView
    private AgePicker mAgePicker;
    private onAgeSetListner onAgeSetListner;

    public AgePickerDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.age_picker_dialog, null);
        setContentView(view);
        ViewInjector.getInstance().inject(this, view);
        setCanceledOnTouchOutside(true);
    }

    private void initUI() {
        getWindow().setGravity(Gravity.BOTTOM);
        // A measure spec of 0 is UNSPECIFIED, so this gives the layout's natural height for the
        // window.
        ll_root.measure(0, 0);
        int height = ll_root.getMeasuredHeight();
        int width = DensityUtil.getScreenWidth();
        getWindow().setLayout(width, height);
        // Runs on every onStart, so the title becomes label_age_range each time the dialog starts,
        // after any earlier setCenterTilte call.
        tvTitle.setText(R.string.label_age_range);
    }

    @OnClickEvent(ids = { "ibBack", "ibDone" })
    public void ClickEvent(View v) {

        //避免快速点击
        if (UiUtils.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.ibBack) {
            dismiss();
        } else if (id == R.id.ibDone) {
            if (onAgeSetListner != null) {
                // Passes low then high, matching the listener's parameter order.
                onAgeSetListner.onAgeSet(mAgePicker, mAgePicker.getMinAge(),
                    mAgePicker.getMaxAge());
            }
            dismiss();
        }
    }

    public interface onAgeSetListner {
        void onAgeSet(AgePicker view, int lowAge, int highAge);
    }

    public void setCenterTilte(int resouceID) {
        tvTitle.setText(resouceID);
    }

    /**
     * Replaces the injected picker, so Done then reads ages from the supplied instance.
     */
    public void setmAgePicker(AgePicker mAgePicker) {
        this.mAgePicker = mAgePicker;
    }

    public void setonAgeSetListner(onAgeSetListner onAgeSetListner) {
        this.onAgeSetListner = onAgeSetListner;
    }

    public AgePicker getAgePicker() {
        return mAgePicker;
    }

    @Override
    public void onStart() {
        super.onStart();
        initUI();
    }
}
