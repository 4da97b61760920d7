/*
 * Shows a centered, transparent loading dialog with a progress bar and a percent label, both
 * updated together by setProgress.
 */
package com.galnera.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;

public class LoadingProgressDialog extends Dialog {

    @TransView private ProgressBar progress_bar_healthy;
    @TransView private TextView tv_percent;

    public LoadingProgressDialog(Context context) {
        // A theme id of 0 makes Dialog use the default dialog theme of the given context.
        super(context, 0);
        View view = View.inflate(context, R.layout.loading_dialog, null);
        setContentView(view);
        // Injection fills progress_bar_healthy and tv_percent. setProgress depends on both being
        // set.
        ViewInjector.getInstance().injectViews(this, view);

        Window window = this.getWindow();
        if (window != null) {
            Drawable outDrawable = new ColorDrawable();
            outDrawable.setAlpha(0);
            window.setBackgroundDrawable(outDrawable);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * The value is passed through unchanged to both views; for example, 45 sets the bar to 45 and
     * the label to "45%".
     */
    public final void setProgress(int progress) {
        progress_bar_healthy.setProgress(progress);
        tv_percent.setText(progress + "%");
    }
}
