// Stand-in for the RangeSeekBar library (com.jaygoo.widget), which no registry serves: the single
// thumb mode with the members the app calls. It draws a track, the thumb and the value above it;
// dragging moves the thumb and reports to the OnRangeChangedListener.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Arrays;

public class RangeSeekBar extends View {

    private float min = 0;
    private float max = 100;
    private final SeekBar leftSeekBar = new SeekBar();
    private DecimalFormat indicatorFormat;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Only rsb_min and rsb_max are read here. Other library attributes, such as mode and
        // colors, are ignored, so the bar always has one thumb, a gray track, a fixed pink thumb
        // of 10 dp radius and a height of 56 dp plus padding.
        if (attrs != null) {
            // The attributes are the app's (values/attrs.xml, styleable RangeSeekBar).
            String pkg = context.getPackageName();
            int minId = context.getResources().getIdentifier("rsb_min", "attr", pkg);
            int maxId = context.getResources().getIdentifier("rsb_max", "attr", pkg);
            if (minId != 0 && maxId != 0) {
                int[] ids = {minId, maxId};
                Arrays.sort(ids);
                TypedArray a = context.obtainStyledAttributes(attrs, ids);
                min = a.getFloat(ids[0] == minId ? 0 : 1, min);
                max = a.getFloat(ids[0] == maxId ? 0 : 1, max);
                a.recycle();
            }
        }
        leftSeekBar.progress = min;
    }

    public void setIndicatorTextDecimalFormat(String format) {
        indicatorFormat = new DecimalFormat(format);
        invalidate();
    }

    public void setProgress(float value) {
        leftSeekBar.progress = Math.max(min, Math.min(max, value));
        if (listener != null) {
            // Only the left thumb exists, so the right value passed is always max.
            listener.onRangeChanged(this, leftSeekBar.progress, max, false);
        }
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    private float radius() {
        return 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + radius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - radius();
    }

    private float thumbX() {
        float fraction = max > min ? (leftSeekBar.progress - min) / (max - min) : 0;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 2 * radius();
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(Color.rgb(0xF0, 0x4E, 0x6A));
        canvas.drawLine(trackLeft(), y, thumbX(), y, paint);
        canvas.drawCircle(thumbX(), y, radius(), paint);
        String text = indicatorFormat != null ? indicatorFormat.format(leftSeekBar.progress)
                : String.valueOf(leftSeekBar.progress);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, thumbX(), y - 2 * radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width > 0 ? (x - trackLeft()) / width : 0;
        leftSeekBar.progress = min + Math.max(0, Math.min(1, fraction)) * (max - min);
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, max, true);
        }
        invalidate();
    }
}
