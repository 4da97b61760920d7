/*
 * Gives each item of a grid RecyclerView offsets that keep the gaps between columns equal. The
 * item's column is its adapter position modulo spanCount. With includeEdge the outer edges also
 * get spacing; otherwise only the gaps between items do.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final boolean includeEdge;
    public final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        int column = adapterPosition % this.spanCount;
        if (this.includeEdge) {
            // With spacing 30 and 3 columns, left/right are 30/10, 20/20 and 10/30, so each inner
            // gap sums to 30.
            rect.left = this.spacing - column * this.spacing / this.spanCount;
            rect.right = (column + 1) * this.spacing / this.spanCount;
            // Only the first row gets top spacing. After that, each row's bottom supplies the gap
            // below it.
            if (adapterPosition < this.spanCount) {
                rect.top = this.spacing;
            }
            rect.bottom = this.spacing;
            return;
        }
        // Same example without edges: left/right are 0/20, 10/10 and 20/0, so the outer edges stay
        // flush.
        rect.left = column * this.spacing / this.spanCount;
        rect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
        // Rows after the first take the row gap as top spacing.
        if (adapterPosition >= this.spanCount) {
            rect.top = this.spacing;
        }
    }
}
