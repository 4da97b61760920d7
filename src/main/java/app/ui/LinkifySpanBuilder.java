package app.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Marks the web addresses in a user's text (moment, comment, introduction) with LinkSpan.
 */
public final class LinkifySpanBuilder {
    public final Context context;
    public final String text;

    public LinkifySpanBuilder(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    /**
     * A null text gives an empty string.
     */
    public SpannableString build() {
        SpannableString spannable = new SpannableString(TextUtils.isEmpty(text) ? "" : text);
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new LinkSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
