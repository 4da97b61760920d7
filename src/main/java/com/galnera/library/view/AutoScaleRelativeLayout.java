/*
 * RelativeLayout that forces its own height to a fixed fraction of its measured width. Each
 * measure pass writes the derived height into the layout params, so the new height takes effect on
 * the following layout pass.
 */
package com.galnera.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galnera.library.R;

public class AutoScaleRelativeLayout extends RelativeLayout {

    /**
     * 高:宽 比，构造后固定为 1f
     */
    public float widthHeightRate = 0.35f;

    public AutoScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.card,
                0,
                0);
        widthHeightRate = a.getFloat(R.styleable.card_widthHeightRate, 0.35f);
        widthHeightRate = 1f;
        a.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the rate of 1f a view measured 300 px wide gets a 300 px height, a square; the cast
        // drops any fraction.
        int height = (int) (getMeasuredWidth() * widthHeightRate);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Requires layout params to exist, which holds once the view has a parent.
        layoutParams.height = height;

        setLayoutParams(layoutParams);
    }
}
