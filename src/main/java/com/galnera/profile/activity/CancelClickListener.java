/*
 * Click handler whose onClick does nothing, so a button gets a listener but no action.
 */
package com.galnera.profile.activity;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public CancelClickListener() {

    }

    @Override
    public final void onClick(View v) {

    }
}
