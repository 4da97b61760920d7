/*
 * Underlines span text in the theme's primary text colour; clicking it does nothing.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galnera.library.R;

public final class LinkSpan extends ClickableSpan {
    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The super call applies the default link styling first, and the colour set after it
        // replaces the link colour.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(true);
        textPaint.setColor(UiUtils.getColor(R.color.theme_primary_text_color));
    }
}
