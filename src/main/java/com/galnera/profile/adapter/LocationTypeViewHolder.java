/*
 * Holds a location-type row whose llRoot, tvContent and tvTitle fields are bound through
 * @TransView. Taps on llRoot reach onClickEvent through the @OnClickEvent id list.
 */
package com.galnera.profile.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.profile.R;

import holder.BaseViewHolder;
import app.ui.UiUtils;

class LocationTypeViewHolder extends BaseViewHolder {

    @TransView
    private LinearLayout llRoot;

    @TransView
    private TextView tvContent;

    @TransView
    private TextView tvTitle;

    @SuppressWarnings("unused")
    @OnClickEvent(ids = {"llRoot"})
    public void onClickEvent(View view) {
        // Taps inside the double-click window return before the id is checked.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.llRoot) {
            throw null;
        }
    }

    protected LocationTypeViewHolder() {
        super(null);
    }
}
