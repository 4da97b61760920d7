/*
 * Decides per touch gesture whether an enclosing scroll container may take over the touch. While
 * the text is not at its top or bottom, it asks the parent not to intercept. It lets go once the
 * text reaches either edge, or once the finger has moved more than 20 pixels with no text scroll.
 * All flags reset on every ACTION_DOWN, so each gesture starts fresh.
 */
package com.galnera.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 解决ScrollView内部有EditText时会有不可滚动的BUG，
 * 以及多层嵌套ScrollView会引起触摸难以滚动问题
 */
public class ScrollEditText extends AppCompatEditText {
    //是否到达边界
    public boolean atEdge = false;
    //是否已滚动
    public boolean scrolled = false;
    //最大滚动距离
    public int maxScrollY;
    //触摸点的初始值
    public float touchDownY = 0;

    public ScrollEditText(Context context) {
        this(context, null);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears the flags from the previous gesture. touchDownY set back to 0 means no start
        // point is recorded yet.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                atEdge = false;
                scrolled = false;
                touchDownY = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After measuring, maxScrollY becomes the text layout's height minus the view height plus
        // the vertical padding. For example, 500 - 200 + 10 + 10 = 320, the scroll offset at the
        // bottom.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //这里我们通过EditText的高度和Layout的高度计算出，滚动的距离
        maxScrollY = getLayout().getHeight() - getHeight() + getTotalPaddingTop() + getTotalPaddingBottom();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        //未到达边界时，禁止父控件拦截事件
        if (!atEdge) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        //获取触摸点的初始位置
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The start point is recorded on the first MOVE, not on DOWN, and 0 serves as the
            // not-yet-set marker.
            if (touchDownY == 0) {
                touchDownY = event.getRawY();
            }
            //当移动的距离大于20且尚未滚动时，就放开操作
            if (Math.abs(touchDownY - event.getRawY()) > 20) {
                // With a start of 300 and a current Y of 275, the distance is 25, so the parent
                // gets the touch back if the text has not scrolled in this gesture.
                if (!scrolled) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return result;
    }

    @Override
    public final void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        //当前已经滚动了
        scrolled = true;

        // Exact matches with 0 or maxScrollY count as an edge. After that, onTouchEvent stops
        // blocking the parent for the rest of the gesture.
        if (vert == maxScrollY || vert == 0) {
            //还原事件操作
            getParent().requestDisallowInterceptTouchEvent(false);
            //设置当前已经到达边界
            atEdge = true;
        }
    }
}
