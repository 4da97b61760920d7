/*
 * Text toasts and count badges. Every text alias ends in showToast(String), which posts to
 * App.mainHandler, cancels the last toast and shows a new one through the single static field.
 * Each no-argument error alias shows the request_failed string. Each badge alias ends in
 * showBadge, which chooses by view type: a TextView child at index 0 of a ViewGroup, the TextView
 * itself, or a BadgeDrawable set as the foreground of any other view.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.galnera.library.R;
import com.galnera.library.application.App;

/**
 * Short toasts on the main thread; a new toast replaces the one showing.
 */
public final class ToastUtils {

    /**
     * The runnable posted to the main handler is its only setter; cancelToast clears it.
     */
    private static Toast toast;

    private ToastUtils() {
    }

    public static void showToast(String text) {
        // The check comes before posting, so null or empty text shows nothing and leaves the
        // current toast on screen.
        if (text == null || text.isEmpty()) {
            return;
        }
        App.mainHandler.post(() -> {
            // Cancelling first means a quick run of calls replaces the visible toast rather than
            // queueing behind it.
            cancelToast();
            toast = Toast.makeText(App.appContext, text, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void showToast(int resId) {
        // resId must name a string resource, or getString throws Resources.NotFoundException.
        showToast(App.appContext.getString(resId));
    }

    /**
     * The type (callers pass 10) does not change how the toast looks.
     */
    public static void showToast(int type, String text) {
        showToast(text);
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void show() {
        // This and the other no-argument error aliases below all show the generic request_failed
        // string.
        showRequestError();
    }

    public static void showText(String text) {
        showToast(text);
    }

    public static void showTextRes(int resId) {
        showToast(resId);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showMessage(int type, String text) {
        showToast(text);
    }

    public static void showWithType(int type, String text) {
        showToast(text);
    }

    public static void showError(String text) {
        showToast(text);
    }

    public static void showError() {
        showRequestError();
    }

    public static void showErrorToast() {
        showRequestError();
    }

    public static void showFailure() {
        showRequestError();
    }

    public static void showNetworkError() {
        showRequestError();
    }

    public static void showRequestError() {
        showToast(R.string.request_failed);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * A count badge: on a ViewGroup a red round label with the count ("99+" above 99) is kept as its
     * first child; on a TextView the count is its text. A count of 0 or less hides the badge (the
     * group or text view); other views (icons, pictures) get it drawn over their top-right corner,
     * where -1 draws a dot. style 2 is the small list badge.
     */
    public static void showBadge(android.content.Context context, android.view.View view, int count, int style) {
        android.widget.TextView badge = null;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // A TextView already at index 0 is reused even when count is 0 or less; its text is
            // updated and then the group is hidden below.
            if (group.getChildCount() > 0 && group.getChildAt(0) instanceof android.widget.TextView) {
                badge = (android.widget.TextView) group.getChildAt(0);
            } else if (count > 0) {
                badge = new android.widget.TextView(context);
                badge.setGravity(android.view.Gravity.CENTER);
                // Style 2 gives 10sp text and any other style 9sp.
                badge.setTextSize(style == 2 ? 10 : 9);
                badge.setTextColor(android.graphics.Color.WHITE);
                android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
                background.setColor(android.graphics.Color.RED);
                background.setCornerRadius(100f);
                badge.setBackground(background);
                // This is 4dp in pixels: at density 2.0 it gives 8px side padding and a 32px
                // (16dp) minimum width.
                int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
                badge.setPadding(padding, 0, padding, 0);
                badge.setMinWidth(padding * 4);
                // Added at index 0 so that the next call finds and reuses it; the CENTER gravity
                // takes effect inside a FrameLayout parent.
                group.addView(badge, 0, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            }
        } else if (view instanceof android.widget.TextView) {
            badge = (android.widget.TextView) view;
        } else {
            // style is passed as the inset in dp, so style 2 draws the badge 2dp in from the
            // corner.
            drawBadge(context, view, count, style);
            return;
        }
        if (badge != null) {
            // For example, 150 shows "99+" and 7 shows "7"; for a count of -1 the text is set, but
            // the view is hidden below.
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        }
        // Visibility is set on the view passed in, so a badge group or TextView follows count
        // alone.
        view.setVisibility(count > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * Draws a red badge over the top-right corner of view (as its foreground): the count for a
     * positive count (99+ above 99), a dot for -1, nothing for 0. offsetDp moves it in from the
     * corner.
     */
    private static void drawBadge(Context context, View view, int count, int offsetDp) {
        Drawable current = view.getForeground();
        // Only a BadgeDrawable foreground is cleared; any other foreground the view has is left as
        // it is.
        if (count == 0) {
            if (current instanceof BadgeDrawable) {
                view.setForeground(null);
            }
            return;
        }
        // The drawable already set is reused, so a count change only updates its fields.
        BadgeDrawable badge = current instanceof BadgeDrawable ? (BadgeDrawable) current : new BadgeDrawable();
        float density = context.getResources().getDisplayMetrics().density;
        badge.count = count;
        badge.density = density;
        badge.offset = offsetDp * density;
        view.setForeground(badge);
        // Setting the same drawable again may not redraw the view, so invalidateSelf asks for a
        // redraw with the new count.
        badge.invalidateSelf();
    }

    /**
     * applyStyle, applyImageStyle and setTint each only forward their arguments to showBadge.
     */
    public static void applyStyle(Context context, View view, int count, int style) {
        showBadge(context, view, count, style);
    }

    public static void applyImageStyle(Context context, View view, int count, int style) {
        showBadge(context, view, count, style);
    }

    public static void setTint(Context context, View view, int count, int style) {
        showBadge(context, view, count, style);
    }

    /**
     * The badge: a red circle (a pill for two or more digits) with the count in white.
     */
    public static final class BadgeDrawable extends Drawable {
        /**
         * Negative draws the dot and positive the number; drawBadge removes the drawable for 0
         * instead of setting it.
         */
        public int count;
        public float density = 1f;
        /**
         * Inset in pixels from the top and right edges of the bounds.
         */
        public float offset;
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable() {
            fill.setColor(Color.RED);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            text.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float top = bounds.top + offset;
            float right = bounds.right - offset;
            // Any negative count takes this branch: a circle of 4dp radius placed inside the inset
            // corner.
            if (count < 0) {
                float radius = 4 * density;
                canvas.drawCircle(right - radius, top + radius, radius, fill);
                return;
            }
            String label = count > 99 ? "99+" : String.valueOf(count);
            text.setTextSize(9 * density);
            float height = 14 * density;
            // At least as wide as it is tall, so one digit gives a circle; at density 2 the height
            // is 28px, and a label measuring 30px gives max(28, 30 + 12) = 42px, a pill.
            float width = Math.max(height, text.measureText(label) + 6 * density);
            RectF pill = new RectF(right - width, top, right, top + height);
            canvas.drawRoundRect(pill, height / 2, height / 2, fill);
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs sit centered in the pill.
            canvas.drawText(label, pill.centerX(), pill.centerY() - (text.descent() + text.ascent()) / 2, text);
        }

        @Override
        public void setAlpha(int alpha) {
            fill.setAlpha(alpha);
            text.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fill.setColorFilter(colorFilter);
            text.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the badge covers only one corner and its antialiased edges
            // blend with what is below.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
