package app.ui;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.galnera.library.R;

/**
 * Collapses a moment's long text to its first lines (moments_content_max_length of them) ending in
 * "... See more"; the whole text shows in the moment's detail.
 */
public final class MomentsTextHelper {

    /**
     * textView must be laid out with the whole text, as ExpandTextRunnable leaves it.
     */
    public static void setCollapsedText(TextView textView, String text) {
        int maxLines = UiUtils.getInteger2(R.integer.moments_content_max_length);
        String more = "... " + UiUtils.getString2(R.string.see_more_text);
        Layout layout = textView.getLayout();
        // The last shown line gives up room for the label.
        int lineStart = layout.getLineStart(maxLines - 1);
        int cut = Math.max(lineStart, layout.getLineEnd(maxLines - 1) - more.length());
        String shown = text.substring(0, cut).replaceAll("\\s+$", "");
        SpannableStringBuilder builder = new SpannableStringBuilder(new LinkifySpanBuilder(textView.getContext(), shown).build());
        int start = builder.length();
        builder.append(more);
        builder.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.text_theme)), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMaxLines(maxLines);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
