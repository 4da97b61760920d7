/*
 * A click listener whose onClick does nothing when tapped.
 */
package com.galnera.moment.activity;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
