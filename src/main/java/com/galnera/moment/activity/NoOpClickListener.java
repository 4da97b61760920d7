/*
 * Click listener whose onClick ignores every click, for buttons that need a handler.
 */
package com.galnera.moment.activity;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
        // no operation
    }
}
