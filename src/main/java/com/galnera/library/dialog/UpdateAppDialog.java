/*
 * Shows an update prompt whose text comes from either a forced-update or a normal-update bean, and
 * sends the user to the Google Play listing when the continue button is pressed. The constructor
 * styles the window, inflates the layout, injects the views and fills them, giving the forced bean
 * priority when both are present. The click handler builds a market URI from whichever bean was
 * used and closes the dialog only for a normal update.
 */
package com.galnera.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.ForcedUpdateBean;
import com.galnera.library.bean.NormalUpdateBean;

import app.ui.ViewInjector;

public class UpdateAppDialog extends Dialog {
    public final Context context;
    public final ForcedUpdateBean forcedUpdate;
    public final NormalUpdateBean normalUpdate;
    @TransView
    private TextView tvTitle;

    @TransView
    private TextView tvVersionCode;

    @TransView
    private TextView tvContent;

    @TransView
    private Button btnContinue;

    public UpdateAppDialog(BaseActivity context, ForcedUpdateBean upgrade, NormalUpdateBean normal) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;
        Window window = getWindow();
        if (window != null) {
            // A fully transparent background, zero decor padding and full-width, wrap-height
            // attributes let the inflated layout alone define the visible card.
            ColorDrawable drawable = new ColorDrawable();
            drawable.setAlpha(0);
            window.setBackgroundDrawable(drawable);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            Log.e("UploadPhotoDialog", "UploadPhotoDialog: ", new NullPointerException("The window is null"));
        }
        this.forcedUpdate = upgrade;
        this.normalUpdate = normal;
        View view = View.inflate(context, R.layout.dialog_update_app_dialog, null);
        setContentView(view);
        ViewInjector.getInstance().inject(this, view);
        // A forced update hides the version line and makes the dialog non-cancelable, so back
        // press or outside touch cannot close it.
        if (forcedUpdate != null) {
            tvTitle.setText(forcedUpdate.getUpgradeTitle());
            tvContent.setText(forcedUpdate.getUpgradeContent());
            tvVersionCode.setVisibility(View.GONE);
            setCancelable(false); // 不能返回
        } else if (normalUpdate != null) {
            tvTitle.setText(normalUpdate.getUpgradeTitle());
            tvContent.setText(normalUpdate.getUpgradeContent());
            // An empty version name leaves the layout's own text in the version view, which is
            // still made visible.
            if (!TextUtils.isEmpty(normalUpdate.getVersionName())) {
                tvVersionCode.setText("Version:" + normalUpdate.getVersionName());
            }
            tvVersionCode.setVisibility(View.VISIBLE);
        }

    }


    @OnClickEvent(ids = {"btnContinue"})
    public void ClickEvent(View view) {
        // The id check limits the handler to the continue button even though other views could be
        // routed here.
        if (view.getId() == R.id.btnContinue) {//google play更新
            final Context context = this.context;
            try {
                String marketPackage = "market://details?id=";
                if (forcedUpdate != null) {
                    marketPackage = marketPackage + forcedUpdate.getGooglePlayId();
                } else if (normalUpdate != null) {
                    marketPackage = marketPackage + context.getPackageName();
                }
                Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(marketPackage));
                // The store activity is launched in a new task, separate from this app's back
                // stack.
                googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(googlePlayIntent);
                // A forced update keeps the dialog open after launching the store, so it is still
                // blocking when the user returns.
                if (forcedUpdate == null) {//非强制更新时关闭
                    dismiss();
                }
            } catch (Exception e) {
                // A failed launch, such as no app handling the market URI, is only logged and the
                // dialog stays open.
                Log.e("UpdateAppDialog", "UpdateAppDialog google play: " + e.getMessage());

            }
        }
    }
}
