/*
 * Shows a centred tips dialog before photo upload and reports the continue button to the caller's
 * ImagePickCallback. The constructor styles the window transparent and full width, inflates the
 * layout and injects the views. A continue click calls the callback first and then cancels the
 * dialog. show toggles focusability around the actual show.
 */
package com.galnera.library.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import callback.ImagePickCallback;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;

public class UploadPhotoTips extends Dialog {

    // 拍照
    @TransView
    private TextView tv_take_photo;
    // 本地照片
    @TransView
    private TextView tv_choose_lib;

    /**
     * Must not be null, since the click handler calls it without a check.
     */
    public final ImagePickCallback callback;

    public UploadPhotoTips(BaseActivity context, ImagePickCallback callback) {
        super(context, R.style.AppTheme_Dialog);
        this.callback = callback;
        Window window = getWindow();
        if (window != null) {
            // Same styling as the update dialog: transparent background, no decor padding, full
            // width and content height.
            ColorDrawable drawable = new ColorDrawable();
            drawable.setAlpha(0);
            window.setBackgroundDrawable(drawable);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            Log.e("ContentValues", "UploadPhotoDialog: ", new NullPointerException("The window is null"));
        }
        View view = View.inflate(context, R.layout.dialog_upload_photo_tips, null);
        setContentView(view);
        ViewInjector.getInstance().inject(this, view);
    }


    @OnClickEvent(ids = {"btnContinue"})
    public void ClickEvent(View view) {
        // The callback runs before cancel, so it executes while the dialog is still showing;
        // cancel also notifies any cancel listener before the dialog is dismissed.
        if (view.getId() == R.id.btnContinue) {
            callback.onContinue();
            cancel();
        }
    }

    @Override
    public final void show() {
        Window win = getWindow();
        // The window is added without taking input focus and becomes focusable again once shown.
        if (win != null) {
            win.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (win != null) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
