/*
 * Assigns each grid position its span size: position 0 gets a fixed 2 by 2 block, and every later
 * position gets one of three shapes chosen by its remainder modulo 3.
 */
package com.galnera.profile.activity;

import com.galnera.library.view.SpannedGridLayoutManager;

public final class PhotoSpanLookup implements SpannedGridLayoutManager.SpanLookup {
    @Override
    public SpannedGridLayoutManager.SpanSize getSpanSize(int position) {
        if (position == 0) {
            return new SpannedGridLayoutManager.SpanSize(
                    2,
                    2
            );
        }
        // Matches positions 1, 4, 7 and so on; for example 4 gives (4 - 1) % 3 = 0.
        if ((position - 1) % 3 == 0) {
            return new SpannedGridLayoutManager.SpanSize(
                    WEIGHT_BIGGEST,
                    WEIGHT_MIDDLE
            );
        }
        // Matches positions 3, 6, 9 and so on; 0 also fits but was already taken above.
        if (position % 3 == 0) {
            return new SpannedGridLayoutManager.SpanSize(
                    WEIGHT_HEAVY,
                    WEIGHT_HEAVY
            );
        }
        // Matches positions 2, 5, 8 and so on; for example 5 gives (5 - 2) % 3 = 0.
        if ((position - 2) % 3 == 0) {
            return new SpannedGridLayoutManager.SpanSize(
                    WEIGHT_HEAVY,
                    WEIGHT_MIDDLE
            );

        }
        return new SpannedGridLayoutManager.SpanSize(
                WEIGHT_HEAVY,
                WEIGHT_HEAVY
        );
    }
}
