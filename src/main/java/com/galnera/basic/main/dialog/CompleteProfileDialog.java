/*
 * Shows a prompt that sends the user to the profile completion screen and cannot be cancelled. The
 * constructor inflates the layout, binds annotated views through ViewInjector, narrows the window
 * and turns off back and outside-touch cancelling, so the dialog closes only through onClick,
 * which navigates and then cancels it.
 */
package com.galnera.basic.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galnera.basic.R;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import router.Router;

import app.ui.ViewInjector;
import app.ui.UiUtils;

/**
 * A dialog to remind user to complete their profile
 */
public class CompleteProfileDialog extends Dialog {
    @TransView
    private Button btnComplete;
    public final Context context;

    public CompleteProfileDialog(BaseActivity activity) {
        super(activity, R.style.CompleteDialog);
        this.context = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_complete_profile, null);
        setContentView(view);
        ViewInjector.getInstance().inject(this, view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width, truncated to an int; on a 1080 px wide display
        // this gives 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_null);
        setCancelable(false);
    }

    /**
     * Bound through the annotation to both listed view ids; the double-click guard drops repeated
     * taps so navigation starts once.
     */
    @OnClickEvent(ids = {"btnComplete", "ivComplement"})
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        int vId = v.getId();

        if (vId == R.id.btnComplete || vId == R.id.ivComplement) {
            Router.getInstance().navigate(context, "CompleteInfoActivity", null, -1);
            // Cancelling comes after the navigate call, once the route has been requested.
            cancel();
        }
    }
}
