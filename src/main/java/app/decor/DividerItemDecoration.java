/*
 * Draws divider lines between RecyclerView rows. getItemOffsets reserves dividerSize pixels below
 * each item, and onDraw fills that gap with the theme's list divider drawable and a solid paint in
 * the given colour. The constructor sets both from context. With a null context neither is set, so
 * the gap stays one pixel and nothing is drawn. A branch for orientation 1 instead draws lines to
 * the right of each child.
 */
package app.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.xutils.common.util.DensityUtil;

import app.ui.UiUtils;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute array that requests the platform's list divider drawable.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public final boolean drawFirstDivider;
    public final int orientation;
    public Drawable divider;
    public int dividerSize;
    public Paint dividerPaint;

    public DividerItemDecoration(Context context, int dividerColor) {
        dividerSize = 1;
        drawFirstDivider = true;
        orientation = 0;
        if (context != null) {
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        }

        if (context == null) return;

        // Replaces the 1-pixel default with half a dp converted to pixels, so the thickness scales
        // with screen density.
        dividerSize = DensityUtil.dip2px(0.5F);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        dividerPaint = new Paint(1);
        dividerPaint.setColor(UiUtils.getColor(dividerColor));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offset applies to every item. onDraw then paints into this space for all but the
        // last visible child.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left, top, right, bottom, childCount, y, verticalLine;
        // When both the drawable and the paint are present, they fill the same rectangle, and the
        // paint goes on top.
        Paint rectPaint = dividerPaint;
        Drawable drawable = divider;
        int dividerSize = this.dividerSize;
        if (orientation == 1) {
            top = parent.getPaddingTop();
            bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            childCount = parent.getChildCount();
            for (y = 0; y < childCount; ++y) {
                View child = parent.getChildAt(y);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                verticalLine = child.getRight() + params.rightMargin;
                left = verticalLine + dividerSize;
                if (drawable != null) {
                    drawable.setBounds(verticalLine + 0, top, left + 0, bottom);
                    drawable.draw(canvas);
                }

                if (rectPaint != null) {
                    canvas.drawRect((float) (verticalLine + 0), (float) top, (float) (left + 0), (float) bottom, rectPaint);
                }
            }
        } else {
            left = parent.getPaddingLeft();
            right = parent.getMeasuredWidth() - parent.getPaddingRight();
            childCount = parent.getChildCount();
            // Stops one short of the child count, so no line is drawn beneath the last visible
            // child.
            for (y = 0; y < childCount - 1; ++y) {
                verticalLine = parent.getChildAdapterPosition(parent.getChildAt(y));
                // With drawFirstDivider false, children at adapter positions 0 and 1 would get no
                // line.
                if (this.drawFirstDivider || verticalLine != 0 && verticalLine != 1) {
                    View child = parent.getChildAt(y);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The line starts just below the child's bottom margin. For example, a child
                    // ending at 200 with a 4-pixel margin and size 2 fills 204 to 206.
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + dividerSize;
                    if (drawable != null) {
                        drawable.setBounds(left + 0, top, right + 0, bottom);
                        drawable.draw(canvas);
                    }

                    if (rectPaint != null) {
                        canvas.drawRect((float) (left + 0), (float) top, (float) (right + 0), (float) bottom, rectPaint);
                    }
                }
            }
        }
    }
}
