/*
 * Stores an action code given at construction and switches on it when clicked, but no branch does
 * any work.
 */
package com.galnera.basic.setting.activity;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {

    public final int action;

    public PlaceholderClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                break;
            case 1:
                break;
        }
    }
}
