/*
 * Ellipsizes text over several lines, where a TextView's END ellipsize otherwise works on one
 * line. When ellipsize is END, onDraw rebuilds the shown text from fullText. It splits on
 * newlines, can break over-wide lines, and keeps at most maxLines of them. It ends the last kept
 * line in "..." when text was cut, then sets the result as the view's text before drawing.
 */
package com.galnera.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

public class EllipsizeEndTextView extends AppCompatTextView {
	public final ArrayList<String> lineList = new ArrayList<>();
	/**
	 * Any value but 1 breaks over-wide lines at the view width; 1 keeps source lines as they are.
	 */
	public int multilineEllipsizeMode = 2;
	/**
	 * Mirrors setMaxLines, since onDraw reads the limit from here.
	 */
	public int maxLines = 1;
	/**
	 * The text before shortening. onDraw shortens from it, so a wider view shows more again; a
	 * text set from outside replaces it.
	 */
	public CharSequence fullText;
	/**
	 * The text last set by onDraw; a current text that differs from it is taken as a new full
	 * text.
	 */
	public String shownText;

	public EllipsizeEndTextView(Context context) {
		super(context);
	}

	public EllipsizeEndTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EllipsizeEndTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getSupportedMaxLines() {
		return this.maxLines;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (this.getEllipsize() == TextUtils.TruncateAt.END) {
			int textWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
			if (!this.getText().toString().equals(this.shownText)) {
				this.fullText = this.getText();
			}
			String[] lines = this.fullText.toString().split("\n");
			int maxLines = this.getSupportedMaxLines();
			this.lineList.clear();

			int lineIndex;
			for (lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
				this.lineList.add(lines[lineIndex]);
			}
			// split drops trailing empty strings, so "\n" yields no lines; adding one empty line
			// keeps the index used below valid.
			if (this.lineList.isEmpty()) {
				this.lineList.add("");
			}

			if (1 != this.multilineEllipsizeMode) {
				// 把超出宽度的行拆成两行
				for (lineIndex = 0; lineIndex < this.lineList.size() && lineIndex < maxLines - 1; ++lineIndex) {
					String line = this.lineList.get(lineIndex);
					int lineLength = line.length();
					if (this.getPaint().measureText(line, 0, lineLength) > textWidth) {
						// Takes the longest prefix that fits. The rest becomes the next line and
						// is checked in a later pass.
						int splitAt = lineLength - 1;
						boolean exceedWidth;
						for (exceedWidth = true; exceedWidth; ) {
							exceedWidth = this.getPaint().measureText(line.substring(0, splitAt), 0, splitAt) > textWidth;
							if (exceedWidth) {
								--splitAt;
							}
						}

						this.lineList.set(lineIndex, line.substring(0, splitAt));
						this.lineList.add(lineIndex + 1, line.substring(splitAt, line.length()));
					}
				}
			}

			int keptLines = Math.min(maxLines, this.lineList.size());
			String lastLine = this.lineList.get(keptLines - 1);
			int keptLength = lastLine.length();
			boolean tooWide = true;
			float lastLineWidth = this.getPaint().measureText(lastLine, 0, keptLength);
			// Example with maxLines 2 and text "a\nb\nc": two lines are kept and a third exists,
			// so the last kept line becomes "b...". When even "..." alone does not fit, the line
			// is cut to zero characters before it.
			if (lastLineWidth > textWidth || keptLines < this.lineList.size()) {
				// 截短最后一行直到加上省略号后能放下
				while (tooWide && keptLength > 0) {
					lastLineWidth = this.getPaint().measureText(lastLine.substring(0, keptLength) + "...", 0, keptLength + 3);
					tooWide = lastLineWidth > textWidth;
					if (tooWide) {
						--keptLength;
					}
				}

				this.lineList.set(keptLines - 1, lastLine.substring(0, keptLength) + "...");
			}

			StringBuilder builder = new StringBuilder();

			for (int i = 0; i < keptLines; ++i) {
				builder.append(this.lineList.get(i));
				if (i != keptLines - 1) {
					builder.append('\n');
				}
			}

			this.shownText = builder.toString();
			// Setting the text only when it changed stops each draw from scheduling another.
			if (!this.shownText.equals(this.getText())) {
				this.setText(this.shownText);
			}
		}

		super.onDraw(canvas);
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
	}

	public void setMultilineEllipsizeMode(int multilineEllipsizeMode) {
		this.multilineEllipsizeMode = multilineEllipsizeMode;
	}
}
