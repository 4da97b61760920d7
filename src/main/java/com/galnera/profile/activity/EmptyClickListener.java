/*
 * Click listener whose onClick accepts a click and does nothing.
 */
package com.galnera.profile.activity;

import android.view.View;

/**
 * 空单击事件监听器
 */
public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }

}
