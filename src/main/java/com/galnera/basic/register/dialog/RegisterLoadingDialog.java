/*
 * Builds a full-screen loading dialog that is shown while registration runs and cannot be
 * cancelled. The constructor makes the window background fully transparent, centres the window,
 * removes the decor padding and requests match-parent size. It then hides the system UI and makes
 * the status bar transparent before inflating and binding the layout.
 */
package com.galnera.basic.register.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galnera.basic.R;
import com.galnera.library.activity.BaseActivity;

import app.ui.ViewInjector;
import app.ui.UiUtils;

/**
 * A dialog to remind user that registering is in process
 */
public class RegisterLoadingDialog extends Dialog {
    public RegisterLoadingDialog(BaseActivity activity) {
        super(activity, R.style.AppTheme_UserProfile);
        Window window = getWindow();
        if (window != null) {
            final Drawable color = new ColorDrawable();
            // Alpha 0 makes the ColorDrawable invisible, so only the inflated layout is drawn.
            color.setAlpha(0);
            window.setBackgroundDrawable(color);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width and height are set on the window's own layout params object so the dialog
            // fills the screen.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            Log.e("ContentValues", "RegisterLoadingDialog: ",
                    new NullPointerException("The window is null"));
        }
        UiUtils.hideSystemUi(window);
        window.setStatusBarColor(Color.TRANSPARENT);
        // With cancelling off, back presses do not close the dialog; whoever shows it has to
        // dismiss it.
        setCancelable(false);
        View content = View.inflate(activity, R.layout.dialog_register_loading, null);
        setContentView(content);
        ViewInjector.getInstance().inject(this, content);
    }
}
