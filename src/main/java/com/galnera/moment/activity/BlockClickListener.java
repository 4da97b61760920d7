/*
 * Handles a tap on the block action: shows the detail screen's progress dialog, then asks its
 * presenter to mark the moment's author as blocked.
 */
package com.galnera.moment.activity;

import android.view.View;

public final class BlockClickListener  implements View.OnClickListener{

    public final DetailActivity activity;

    public BlockClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showProgressDialog();
        activity.getDetailListener().setBlocked(activity.moment.getUser().getId(), true, activity);
    }
}
