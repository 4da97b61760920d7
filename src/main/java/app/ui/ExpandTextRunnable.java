package app.ui;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.galnera.library.R;

/**
 * Expects a laid-out TextView, since getLayout() is read right after setText. Any exception,
 * including a missing layout, is swallowed.
 */
public final class ExpandTextRunnable implements Runnable {
    public final TextView view;
    public final String text;

    public ExpandTextRunnable(TextView textView, String str) {
        this.view = textView;
        this.text = str;
    }

    @Override
    public final void run() {
        String str = this.text;
        TextView textView = this.view;
        try {
            int i = R.integer.moments_content_max_length;
            // One extra line is allowed so overflow shows up. With a limit of 5, maxLines is 6,
            // and 6 laid-out lines means the text is collapsed.
            textView.setMaxLines(UiUtils.getInteger2(i) + 1);
            textView.setText(str);
            if (textView.getLayout().getLineCount() <= UiUtils.getInteger2(i)) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                MomentsTextHelper.setCollapsedText(textView, str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
