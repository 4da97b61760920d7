/*
 * Chooses after setText whether a TextView shows its text in full with clickable links or in the
 * collapsed form from MomentsTextHelper. getLayout is read right away, and any exception is logged
 * and swallowed.
 */
package app.ui;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.galnera.library.R;

public final class ExpandTextRunnable implements Runnable {
    public final TextView view;
    public final String text;

    public ExpandTextRunnable(TextView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            int maxLinesId = R.integer.moments_content_max_length;
            // One extra line is allowed so that text over the limit shows up as a higher line
            // count. Example: a limit of 5 sets max lines to 6, and a layout of 6 lines is
            // collapsed.
            view.setMaxLines(UiUtils.getInteger2(maxLinesId) + 1);
            view.setText(text);
            if (view.getLayout().getLineCount() <= UiUtils.getInteger2(maxLinesId)) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                MomentsTextHelper.setCollapsedText(view, text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
