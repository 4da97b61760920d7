/*
 * Shows a centred, themed progress dialog whose loading view spins while it is visible. show
 * starts the rotation only after the window is shown and refuses to show for a finishing activity.
 * dismiss stops the animation and then dismisses, but only when the underlying activity is not
 * destroyed, swallowing any exception from the dismissal.
 */
package com.galnera.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;

public class TransProgressDialog extends Dialog {
    /**
     * 显示当前界面context 主要用处理显示隐藏
     */
    public Context context;
    public final Animation rotateAnimation;
    /**
     * 導入自定義的progress
     */
    public final View loadingView;

    public TransProgressDialog(BaseActivity context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        // The rotation is loaded once and reused by every show call.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_forever);
        setContentView(R.layout.progress_dialog);
        // The loading view must exist in progress_dialog; show and dismiss start and clear its
        // animation unconditionally.
        loadingView = (View) findViewById(R.id.iv_loading);

        if (getWindow() != null) {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        this.context = context;
    }

    @Override
    public final void dismiss() {
        // The animation is cleared even when the dismissal itself is skipped below.
        loadingView.clearAnimation();
        // getContext returns the dialog's themed wrapper, so its base context is unwrapped to
        // reach the activity passed to the constructor.
        Context c = ((ContextWrapper) getContext()).getBaseContext();
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            // A destroyed activity is left alone. Any exception thrown by dismissing
            // is swallowed.
            if (!activity.isDestroyed()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                }
            }
        } else {
            try {
                super.dismiss();
            } catch (Exception e) {
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void show() {
        // The flags are set before the finishing check, so an early return leaves the window
        // non-focusable.
        Window win = getWindow();
        if (win != null) {
            win.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // A finishing activity makes show return without showing or starting the animation.
        if (context instanceof Activity) {//判斷是否是Activity,如果是調用Activity.isFinishing(),否则默認调用show
            if (((Activity) context).isFinishing()) {//Activity是否mFinished状态
                return;
            }
        }
        super.show();
        loadingView.startAnimation(rotateAnimation);

        if (win != null) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
