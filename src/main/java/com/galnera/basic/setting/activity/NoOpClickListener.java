/*
 * Click listener with an empty body, for dialog buttons needing no action.
 */
package com.galnera.basic.setting.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // 仅关闭对话框，无其他操作
    }
}
