/*
 * Draws the image as usual, then reshapes it into a rounded rectangle or circle and can add a
 * coloured frame. The frame comes from a solid bitmap in the stroke colour with an inner rounded
 * rect punched out by DST_OUT in an offscreen layer. The shape comes from a black rounded-rect
 * bitmap drawn last with DST_IN, which keeps only the pixels inside it. onLayout rebuilds the
 * shapes and both bitmaps when the size or shape changes. onDraw recreates a missing or recycled
 * bitmap, and detaching recycles both.
 */
package com.galnera.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnera.library.R;

import java.util.Arrays;

/**
 * 可设置形状（矩形、圆角矩形、圆形）及描边的ImageView
 */
public class ShapedImageView extends AppCompatImageView {
    /**
     * Only values 1 and 2 apply the mask in onDraw; 2 also makes onLayout compute the radius from
     * the size.
     */
    public int shapeMode = 0; //形状 0-普通矩形，1-圆角矩形，2-圆形
    public float shapeRadius = 0; //圆角半径, 大于等于宽高时为圆形
    public int strokeColor = 0x26000000; //描边颜色
    public float strokeWidth = 0; //描边线宽
    public final PorterDuffXfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public final PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public Paint maskPaint; //蒙板画笔
    public Paint strokePaint; //线的画笔
    public Paint clearPaint; //清除描边中间部分的画笔
    public boolean shapeChanged;
    public RoundRectShape borderShape;
    public RoundRectShape fillShape;
    public Bitmap shapeBitmap;
    public Bitmap strokeBitmap;

    public ShapedImageView(Context context) {
        super(context);
        readAttributes(null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * 从AttributeSet中读取可设置的属性
     *
     * @param attrs AttributeSet
     */
    public final void readAttributes(AttributeSet attrs) {
        // A hardware layer keeps the DST_IN and DST_OUT blending on this view's own pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, null); //使用硬件层
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
            // Each current field value is the default, so an absent attribute keeps it.
            shapeMode = a.getInt(R.styleable.ShapedImageView_shape_mode, shapeMode);
            shapeRadius = a.getDimension(R.styleable.ShapedImageView_round_radius, shapeRadius);
            strokeWidth = a.getDimension(R.styleable.ShapedImageView_stroke_width, strokeWidth);
            strokeColor = a.getColor(R.styleable.ShapedImageView_stroke_color, strokeColor);
            a.recycle();
        }

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(0xFF000000);
        maskPaint.setXfermode(dstInMode);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setFilterBitmap(true);
        strokePaint.setColor(0xFF000000);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setFilterBitmap(true);
        clearPaint.setColor(0xFF000000);
        clearPaint.setXfermode(dstOutMode);

        new Path();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Recycled bitmaps are not lost for good: onDraw sees isRecycled and rebuilds them if the
        // view is drawn again.
        if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
            shapeBitmap.recycle();
        }

        if (strokeBitmap != null && !strokeBitmap.isRecycled()) {
            strokeBitmap.recycle();
        }
    }

    /**
     * 生成描边图像
     */
    public final void createStrokeBitmap() {
        //无须描边
        if (strokeWidth <= 0) {
            return;
        }

        //bitmap参数无效时返回
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w == 0 || h == 0) {
            return;
        }

        if (strokeBitmap != null && !strokeBitmap.isRecycled()) {
            strokeBitmap.recycle();
        }
        // The whole bitmap is solid stroke colour. The frame shape only appears when onDraw cuts
        // out the inner part.
        strokeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas sc = new Canvas(strokeBitmap);

        //描边
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(strokeColor);
        sc.drawRect(new RectF(0, 0, w, h), p);
    }

    /**
     * 生成形状图像
     */
    public final void createShapeBitmap() {
        //bitmap参数无效时返回
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w == 0 || h == 0) {
            return;
        }

        if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
            shapeBitmap.recycle();
        }

        shapeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas sc = new Canvas(shapeBitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFF000000);
        // Uses fillShape as sized by onLayout, so the bitmap matches the view's measured size.
        fillShape.draw(sc, p);
    }

    /**
     * 形状改变
     */
    public final void updateShape(float newRadius, int newMode) {
        // Both shapes are dropped so onLayout builds new ones. requestLayout reaches onLayout with
        // shapeChanged set even if the size stays the same.
        if (shapeMode != newMode || shapeRadius != newRadius) {
            shapeChanged = true;
            shapeMode = newMode;
            shapeRadius = newRadius;
            fillShape = null;
            borderShape = null;
            requestLayout();
        }
    }

    /**
     * 描边改变
     */
    public final void updateStroke(float newWidth, int newColor) {
        // Returns at once while the current width is zero or negative, so width and colour changes
        // only apply to a view that already has a stroke.
        if (strokeWidth <= 0) {
            return;
        }

        if (strokeWidth != newWidth) {
            strokeWidth = newWidth;
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            if (borderShape != null) {
                // The inner shape is inset by the width on each side; a width of 4 on a 100-pixel
                // view gives 92.
                borderShape.resize(w - strokeWidth * 2, h - strokeWidth * 2);
            }
            postInvalidate();
        }

        if (strokeColor != newColor) {
            strokeColor = newColor;
            createStrokeBitmap();
            postInvalidate();
        }
    }

    /**
     * 画内容
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制描边
        if (strokeWidth > 0 && borderShape != null) {
            // The frame is drawn in its own layer so that DST_OUT removes only the stroke fill,
            // not the image below. Restoring the layer then composites the remaining frame over
            // the image.
            if (strokeBitmap == null || strokeBitmap.isRecycled()) {
                createStrokeBitmap();
            }
            int layerId = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
            {
                strokePaint.setXfermode(null);
                canvas.drawBitmap(strokeBitmap, 0, 0, strokePaint);
                // Moving by the stroke width centres the smaller inner shape. On a 100-pixel view
                // with width 4, it spans 4 to 96 and leaves a 4-pixel frame.
                canvas.translate(strokeWidth, strokeWidth);

                strokePaint.setXfermode(dstOutMode);
                borderShape.draw(canvas, strokePaint);
            }
            canvas.restoreToCount(layerId);
        }

        //形状变换
        if (shapeMode == 1 || shapeMode == 2) {
            // The mask is drawn after the frame, so DST_IN clips both the image and the frame to
            // the shape.
            if (shapeBitmap == null || shapeBitmap.isRecycled()) {
                createShapeBitmap();
            }
            canvas.drawBitmap(shapeBitmap, 0, 0, maskPaint);
        }
    }

    /**
     * View大小发生改变时更新
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs when the bounds change or after updateShape. The flag is cleared first so one
        // change rebuilds only once.
        super.onLayout(changed, left, top, right, bottom);
        if (changed || shapeChanged) {
            shapeChanged = false;
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            if (shapeMode == 2) {
                // A circle is the largest one that fits: 120 by 80 gives a radius of 40.
                shapeRadius = Math.min(w, h) / 2.0f;
            }
            // The eight values are the x and y radii of the four corners. With radius 0 and shapes
            // already present, the old shapes are kept and only resized.
            if (fillShape == null || shapeRadius != 0) {
                float[] radii = new float[8];
                Arrays.fill(radii, shapeRadius);
                fillShape = new RoundRectShape(radii, null, null);
                borderShape = new RoundRectShape(radii, null, null);
            }
            fillShape.resize(w, h);
            // The border shape is inset by the stroke width on each side to match the translate in
            // onDraw.
            borderShape.resize(w - strokeWidth * 2, h - strokeWidth * 2);
            createStrokeBitmap();
            createShapeBitmap();
        }
    }

    public interface ShapeExtension {

    }

    public void setExtension(ShapeExtension extension) {
        requestLayout();
    }

    /**
     * 设置形状
     *
     * @param mode 形状可选值: 0-普通矩形(不更改形状), 1-圆角矩形, 2-圆形
     */
    public void setShapeMode(int mode) {
        // Each setter keeps the other value as it is, and updateShape does nothing when both
        // values already match.
        updateShape(shapeRadius, mode);
    }

    /**
     * 设置圆角半径
     *
     * @param radius 圆角半径 0-普通矩形，等于或大于控件尺寸的一半时为圆形
     */
    public void setShapeRadius(float radius) {
        updateShape(radius, shapeMode);
    }

    /**
     * 设置描边颜色
     *
     * @param color 要设置的颜色
     */
    public void setStrokeColor(int color) {
        // Goes through updateStroke, so nothing changes while the current stroke width is zero or
        // less.
        updateStroke(strokeWidth, color);
    }

    /**
     * 设置描边线宽
     *
     * @param width 要设置的线宽
     */
    public void setStrokeWidth(float width) {
        updateStroke(width, strokeColor);
    }
}
