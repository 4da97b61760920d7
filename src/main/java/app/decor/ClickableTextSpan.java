/*
 * A clickable text span that paints its text in a fixed colour, underlined, and forwards clicks to
 * an optional listener.
 */
package app.decor;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableTextSpan extends ClickableSpan {
    public final int color;
    public boolean underlined = false;
    public View.OnClickListener clickListener = null;

    public ClickableTextSpan(int targetColor, View.OnClickListener clickListener) {
        underlined = false;
        color = targetColor;
        // The final assignment wins, so a new span starts underlined.
        underlined = true;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View widtget) {
        // With no listener, a click does nothing.
        if (clickListener != null) {
            this.clickListener.onClick(widtget);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(color);
        textPaint.setUnderlineText(underlined);
    }
}
