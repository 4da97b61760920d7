/*
 * onLayoutChildren works out a pixel rectangle for every item in content coordinates
 * (computeCells). fill then measures and places only the items that overlap the window from
 * scrollOffset to scrollOffset plus the visible height. A scroll moves scrollOffset within
 * 0..maxScroll, scraps all attached views and fills again from scratch. cells, cellSize,
 * contentHeight and scrollOffset are the state these steps share.
 */
package com.galnera.library.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical grid of square cells (three columns by default) where each item covers the number of
 * columns and rows its SpanLookup gives. Items are placed in adapter order, each in the first free
 * spot (top to bottom, left to right) wide and tall enough for it.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The size of each item in cells.
     */
    public interface SpanLookup {
        /**
         * Every small cell of the photo grid is one column wide and one row high; only the
         * leading photo is larger.
         */
        int WEIGHT_BIGGEST = 1;
        int WEIGHT_HEAVY = 1;
        int WEIGHT_MIDDLE = 1;

        /**
         * Called for every position on each full layout pass.
         */
        SpanSize getSpanSize(int position);
    }

    public static class SpanSize {
        public final int colSpan;
        public final int rowSpan;

        public SpanSize(int colSpan, int rowSpan) {
            this.colSpan = colSpan;
            this.rowSpan = rowSpan;
        }
    }

    private final SpanLookup spanLookup;
    private final int columns;
    /**
     * Index equals adapter position. The rectangles are in content pixels, without padding or
     * scroll applied.
     */
    private final List<Rect> cells = new ArrayList<>();
    private int cellSize;
    private int contentHeight;
    /**
     * Pixels scrolled down from the top of the content, kept within 0..maxScroll.
     */
    private int scrollOffset;

    public SpannedGridLayoutManager(SpanLookup spanLookup) {
        this(spanLookup, 3);
    }

    public SpannedGridLayoutManager(SpanLookup spanLookup, int columns) {
        this.spanLookup = spanLookup;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Required by LayoutManager. Each child is measured to its cell's exact size in fill.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass starts with no attached views, so fill can add the visible items from
        // nothing.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || getWidth() == 0) {
            cells.clear();
            contentHeight = 0;
            return;
        }
        computeCells();
        // Clamps again because the content may have shrunk, for example when items were removed
        // while the list was scrolled to its end.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    /**
     * Places every item in cell units, then turns them into pixel rectangles.
     */
    private void computeCells() {
        cells.clear();
        // Integer division: 1000 px wide, no padding and 3 columns give cells of 333 px, leaving 1
        // px unused at the right.
        cellSize = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        List<boolean[]> taken = new ArrayList<>();
        int rows = 0;
        for (int position = 0; position < getItemCount(); position++) {
            SpanSize size = spanLookup.getSpanSize(position);
            // Clamping colSpan to columns means some column always fits. Rows past the end of
            // taken count as free, so the unbounded row search below always ends.
            int colSpan = Math.max(1, Math.min(columns, size.colSpan));
            int rowSpan = Math.max(1, size.rowSpan);
            int row = 0;
            int col = 0;
            search:
            for (row = 0; ; row++) {
                for (col = 0; col + colSpan <= columns; col++) {
                    if (isFree(taken, row, col, colSpan, rowSpan)) {
                        break search;
                    }
                }
            }
            for (int r = row; r < row + rowSpan; r++) {
                // Grows the occupancy grid only as far as the rows this item covers.
                while (taken.size() <= r) {
                    taken.add(new boolean[columns]);
                }
                for (int c = col; c < col + colSpan; c++) {
                    taken.get(r)[c] = true;
                }
            }
            // Follows the lowest bottom edge rather than the last item's, since an earlier tall
            // item can reach further down.
            rows = Math.max(rows, row + rowSpan);
            cells.add(new Rect(col * cellSize, row * cellSize, (col + colSpan) * cellSize, (row + rowSpan) * cellSize));
        }
        contentHeight = rows * cellSize;
    }

    private boolean isFree(List<boolean[]> taken, int row, int col, int colSpan, int rowSpan) {
        for (int r = row; r < row + rowSpan; r++) {
            // Rows that are not yet allocated hold nothing, so they cannot block the span.
            if (r >= taken.size()) {
                continue;
            }
            for (int c = col; c < col + colSpan; c++) {
                if (taken.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - visibleHeight());
    }

    /**
     * Adds and lays out the items that show in the current scroll window.
     */
    private void fill(RecyclerView.Recycler recycler) {
        int top = scrollOffset;
        int bottom = scrollOffset + visibleHeight();
        for (int position = 0; position < cells.size(); position++) {
            Rect cell = cells.get(position);
            // The window is half-open, so an item whose edge only touches the top or the bottom of
            // the window is not added.
            if (cell.bottom <= top || cell.top >= bottom) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(cell.width(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cell.height(), View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + cell.left;
            // Converts content coordinates to view coordinates: add the padding and subtract the
            // scroll.
            int y = getPaddingTop() + cell.top - scrollOffset;
            layoutDecorated(view, left, y, left + cell.width(), y + cell.height());
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: content 2000, visible 800, so maxScroll is 1200. At 1100 with dy 300 the target
        // is 1200 and 100 is returned. Returning less than dy tells RecyclerView the edge was
        // reached.
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        if (consumed == 0) {
            return 0;
        }
        scrollOffset = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < cells.size()) {
            // Puts the item's top at the top of the window, clamped. This works only after a
            // layout has filled cells; before then the list is empty and the call is ignored.
            // requestLayout lets onLayoutChildren place the views again.
            scrollOffset = Math.max(0, Math.min(cells.get(position).top, maxScroll()));
            requestLayout();
        }
    }
}
