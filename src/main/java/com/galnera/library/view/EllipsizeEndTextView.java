package com.galnera.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

/**
 * With ellipsize END, the text is rewritten by hand. It is split on newlines, and over-wide lines
 * are optionally split in two. Only maxLines lines are kept, the last ending in "...".
 */
public class EllipsizeEndTextView extends AppCompatTextView {
	public final ArrayList<String> lineList = new ArrayList<>();
	/**
	 * Mode 1 skips the width splitting. Any other value, including the default 2, splits.
	 */
	public int multilineEllipsizeMode = 2;
	/**
	 * Only setMaxLines updates this, so maxLines set through XML leaves it at 1.
	 */
	public int maxLines = 1;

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
			String[] lines = this.getText().toString().split("\n");
			int maxLines = this.getSupportedMaxLines();
			this.lineList.clear();

			int lineHight;
			int lineWidth;
			for (lineHight = 0; lineHight < lines.length; ++lineHight) {
				this.lineList.add(lines[lineHight]);
			}
			if (this.lineList.isEmpty()) {
				this.lineList.add("");
			}

			if (1 != this.multilineEllipsizeMode) {
				// 把超出宽度的行拆成两行
				for (lineHight = 0; lineHight < this.lineList.size() && lineHight < maxLines - 1; ++lineHight) {
					String dimension = this.lineList.get(lineHight);
					lineWidth = dimension.length();
					if (this.getPaint().measureText(dimension, 0, lineWidth) > (float) textWidth) {
						// Steps back one character at a time to find the longest prefix that fits.
						int appendString = lineWidth - 1;
						boolean exceedWidth;
						for (exceedWidth = true; exceedWidth; ) {
							exceedWidth = this.getPaint().measureText(dimension.substring(0, appendString), 0, appendString) > (float) textWidth;
							if (exceedWidth) {
								--appendString;
							}
						}

						this.lineList.set(lineHight, dimension.substring(0, appendString));
						this.lineList.add(lineHight + 1, dimension.substring(appendString, dimension.length()));
					}
				}
			}

			// This is the count of kept lines. maxLines must be at least 1, or get(-1) throws.
			lineWidth = Math.min(maxLines, this.lineList.size());
			String dimension1 = this.lineList.get(lineWidth - 1);
			int keyPosition = dimension1.length();
			boolean tooWide = true;
			float textLength = this.getPaint().measureText(dimension1, 0, keyPosition);
			// An ellipsis is added when the last kept line overflows or when later lines were
			// dropped.
			if (textLength > (float) textWidth || lineWidth < this.lineList.size()) {
				// 截短最后一行直到加上省略号后能放下
				while (tooWide && keyPosition > 0) {
					// 3 is the length of "...".
					textLength = this.getPaint().measureText(dimension1.substring(0, keyPosition) + "...", 0, keyPosition + 3);
					tooWide = textLength > (float) textWidth;
					if (tooWide) {
						--keyPosition;
					}
				}

				this.lineList.set(lineWidth - 1, dimension1.substring(0, keyPosition) + "...");
			}

			StringBuilder builder = new StringBuilder();

			for (int i = 0; i < lineWidth; ++i) {
				builder.append(this.lineList.get(i));
				if (i != lineWidth - 1) {
					builder.append('\n');
				}
			}

			// setText from onDraw schedules another draw. Skipping it when the text is unchanged
			// lets that cycle end.
			if (!builder.toString().equals(this.getText())) {
				this.setText(builder.toString());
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
