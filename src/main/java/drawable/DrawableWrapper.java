/*
 * Wraps another drawable and forwards drawing, sizing, state, level, alpha, filter, tint, hotspot
 * and mirroring calls to it, so callers can treat the pair as one drawable. The constructor makes
 * the wrapper the inner drawable's callback, and the invalidate and schedule callbacks re-raise
 * the inner drawable's requests as the wrapper's own. Bounds reach the inner drawable through
 * onBoundsChange rather than through an override of setBounds.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import compat.DrawableHelper;

public class DrawableWrapper extends Drawable implements Drawable.Callback
{
    /**
     * Every delegating method dereferences this field, so it must be non-null before any of them
     * runs, or they throw NullPointerException.
     */
    public Drawable wrapped;

    /**
     * Registering this wrapper as the callback routes the new drawable's invalidations and
     * animation scheduling through invalidateDrawable, scheduleDrawable and unscheduleDrawable
     * below.
     */
    public DrawableWrapper(Drawable drawable)
    {
        Drawable drawable1 = wrapped;
        if(drawable1 != null)
            drawable1.setCallback(null);
        wrapped = drawable;
        if(drawable != null)
            drawable.setCallback(this);
    }

    public void draw(Canvas canvas)
    {
        wrapped.draw(canvas);
    }

    public final int getChangingConfigurations()
    {
        return wrapped.getChangingConfigurations();
    }

    public final Drawable getCurrent()
    {
        return wrapped.getCurrent();
    }

    public final int getIntrinsicHeight()
    {
        return wrapped.getIntrinsicHeight();
    }

    public final int getIntrinsicWidth()
    {
        return wrapped.getIntrinsicWidth();
    }

    public final int getMinimumHeight()
    {
        return wrapped.getMinimumHeight();
    }

    public final int getMinimumWidth()
    {
        return wrapped.getMinimumWidth();
    }

    public final int getOpacity()
    {
        return wrapped.getOpacity();
    }

    public final boolean getPadding(Rect rect)
    {
        return wrapped.getPadding(rect);
    }

    public final int[] getState()
    {
        return wrapped.getState();
    }

    public final Region getTransparentRegion()
    {
        return wrapped.getTransparentRegion();
    }

    /**
     * The argument is ignored: any invalidation from the wrapped drawable redraws the whole
     * wrapper through its own callback.
     */
    public final void invalidateDrawable(Drawable drawable)
    {
        invalidateSelf();
    }

    public final boolean isAutoMirrored()
    {
        return DrawableHelper.Api23.isAutoMirrored(wrapped);
    }

    public final boolean isStateful()
    {
        return wrapped.isStateful();
    }

    public final void jumpToCurrentState()
    {
        wrapped.jumpToCurrentState();
    }

    /**
     * Keeps the inner bounds equal to the wrapper's; without it the inner drawable would draw at
     * its old or empty bounds.
     */
    public final void onBoundsChange(Rect rect)
    {
        wrapped.setBounds(rect);
    }

    public final boolean onLevelChange(int i)
    {
        return wrapped.setLevel(i);
    }

    /**
     * Forwards the inner drawable's scheduled frames to this wrapper's callback, dropping the
     * drawable argument as invalidateDrawable does.
     */
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long l)
    {
        scheduleSelf(runnable, l);
    }

    public final void setAlpha(int i)
    {
        wrapped.setAlpha(i);
    }

    public final void setAutoMirrored(boolean flag)
    {
        DrawableHelper.Api23.setAutoMirrored(wrapped, flag);
    }

    public final void setChangingConfigurations(int i)
    {
        wrapped.setChangingConfigurations(i);
    }

    public final void setColorFilter(ColorFilter colorfilter)
    {
        wrapped.setColorFilter(colorfilter);
    }

    public final void setDither(boolean flag)
    {
        wrapped.setDither(flag);
    }

    public final void setFilterBitmap(boolean flag)
    {
        wrapped.setFilterBitmap(flag);
    }

    public void setHotspot(float f, float f1)
    {
        DrawableHelper.Api21.setHotspot(wrapped, f, f1);
    }

    public void setHotspotBounds(int i, int j, int k, int l)
    {
        DrawableHelper.Api21.setHotspotBounds(wrapped, i, j, k, l);
    }

    public boolean setState(int ai[])
    {
        return wrapped.setState(ai);
    }

    public final void setTint(int i)
    {
        DrawableHelper.Api21.setTint(wrapped, i);
    }

    public final void setTintList(ColorStateList colorstatelist)
    {
        DrawableHelper.Api21.setTintList(wrapped, colorstatelist);
    }

    public final void setTintMode(PorterDuff.Mode mode)
    {
        DrawableHelper.Api21.setTintMode(wrapped, mode);
    }

    public boolean setVisible(boolean flag, boolean flag1)
    {
        // The non-short-circuit | makes both calls run even when the first returns true; the
        // result is true when either visibility changed.
        return super.setVisible(flag, flag1) | wrapped.setVisible(flag, flag1);
    }

    public final void unscheduleDrawable(Drawable drawable, Runnable runnable)
    {
        unscheduleSelf(runnable);
    }
}
