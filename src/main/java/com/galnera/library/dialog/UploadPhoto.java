/*
 * Builds a bottom dialog entirely in code, with no layout file: three full-width text rows stacked
 * on white. The first two rows forward to the callback, which the caller assigns after
 * construction. The cancel row only dismisses the dialog.
 */
package com.galnera.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;

import upload.UploadPhotoCallback;

/**
 * Bottom dialog that asks where a photo comes from: the camera, the gallery, or cancel.
 */
public class UploadPhoto extends Dialog {
    /**
     * Read when a row is tapped, so it can be set any time before then. While it is null, the
     * camera and gallery rows do nothing. Neither row dismisses the dialog itself.
     */
    public UploadPhotoCallback callback;
    public BaseActivity hostActivity;

    public UploadPhoto(Activity activity) {
        super(activity);
        // Must come before setContentView, because Android refuses window features requested after
        // the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(item(activity, R.string.label_take_photo, v -> {
            if (callback != null) {
                callback.onTakePhoto();
            }
        }));
        root.addView(item(activity, R.string.label_choose_from_gallery, v -> {
            if (callback != null) {
                callback.onPickImage();
            }
        }));
        root.addView(item(activity, R.string.label_cancel, v -> dismiss()));
        setContentView(root);
        setCanceledOnTouchOutside(true);
        // The window is adjusted only after the content is set, so the bottom gravity and
        // full-width layout apply to this sheet.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView item(Activity activity, int text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        // Converts 16 dp to pixels; at a density of 2.0 this gives 32 px on every side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(listener);
        return item;
    }
}
