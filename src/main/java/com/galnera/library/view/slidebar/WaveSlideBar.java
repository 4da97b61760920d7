/*
 * Draws the letters A to Z in equal rows down the view's padded height, with the selected letter
 * in bold. A touch down or move turns the finger's y into a row index and clamps it to the 26
 * letters. The listener is called only when that index differs from `selected`, so sliding within
 * one row reports nothing more. Lifting or cancelling the touch clears `selected`, so the same
 * letter reports again on the next touch.
 */
package com.galnera.library.view.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index beside a list: touching or sliding over a letter reports it, once each time the
 * letter under the finger changes.
 */
public class WaveSlideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    /**
     * -1 means no letter is held. It matches no row, so the first touch always reports.
     */
    private int selected = -1;

    public WaveSlideBar(Context context) {
        this(context, null);
    }

    public WaveSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 is scaled by scaledDensity, so the text size follows the user's font-size setting.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Example: a height of 540 with 10 padding at top and bottom gives 520 / 26 = 20 per row.
        // The result is zero or less before layout, or when padding fills the view.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setFakeBoldText(i == selected);
            // The baseline sits at three quarters of the row. With 20-pixel rows and top padding
            // 10, "C" (i = 2) is drawn at 10 + 40 + 15 = 65.
            canvas.drawText(LETTERS[i], getWidth() / 2f, getPaddingTop() + row * i + row * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float row = rowHeight();
                // The row > 0 check avoids dividing by zero before layout. Example: y = 95,
                // padding 10, row 20 gives 85 / 20 = 4.25, which truncates to 4, "E".
                int index = row > 0 ? (int) ((event.getY() - getPaddingTop()) / row) : 0;
                // A finger above or below the letters is clamped to "A" or "Z".
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSelectIndexItem(LETTERS[index]);
                    }
                }
                // Consuming the down event is what keeps the following move events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
