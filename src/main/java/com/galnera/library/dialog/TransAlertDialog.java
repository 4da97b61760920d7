/*
 * Builds a custom alert dialog from an inflated layout whose title, message and up to two buttons
 * are filled in one at a time and then arranged just before showing. Call createDialog first: it
 * inflates the layout, creates the Dialog and passes this object with the layout to ViewInjector,
 * and the view fields are not assigned anywhere else in this class. The setters then fill views
 * and record which buttons exist in hasPositive and hasNegative. arrangeAndShow reads those flags,
 * singleButton and the current texts to pick separators, backgrounds and spacing, then shows the
 * window.
 */
package com.galnera.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;
import app.ui.UiUtils;

import org.xutils.common.util.DensityUtil;

import app.dialog.DismissingClickListener;
import app.dialog.DismissingClickListenerAlt;

public class TransAlertDialog {
    public final Context context;
    public Dialog dialog;
    public boolean hasPositive = false;
    public boolean hasNegative = false;
    /**
     * Set by the caller before arrangeAndShow; when true the negative button is hidden even if
     * setNegativeButton was called, and only the positive one is laid out.
     */
    public boolean singleButton = false;
    // 整个Dialog
    @TransView
    private LinearLayout lnlAlertDialogRootView;
    // Dialog图标
    @TransView
    private ImageView ivAlertDialogIcon;
    // Dialog标题
    @TransView
    private TextView tvAlertDialogTitle;
    // Dialog标题下的线
    @TransView
    private View vAlertDialogDriverLine;
    // Dialog内容
    @TransView
    private TextView tvAlertDialogMsg;
    // 竖向分割线
    @TransView
    private View vAlertDialogVSep;
    // Dialog正面按钮
    @TransView
    private TextView btnAlertDialogPositive;
    // Dialog反面按钮
    @TransView
    private TextView btnAlertDialogNegative;

    public TransAlertDialog(final Context context) {
        this.context = context;
    }

    public final void setMessage(String message) {
        // An empty or null message returns early, leaving the message view's visibility and text
        // as they were, so arrangeAndShow later treats the message as empty.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        tvAlertDialogMsg.setVisibility(View.VISIBLE);
        tvAlertDialogMsg.setText(message);
    }

    public final void setNegativeButton(int rid, View.OnClickListener onClickListener) {
        String text = UiUtils.getString2(rid);
        hasNegative = true;
        btnAlertDialogNegative.setVisibility(View.VISIBLE);
        btnAlertDialogNegative.setText(text);
        // The caller's listener is wrapped together with this dialog; the negative and positive
        // buttons use different wrapper classes.
        btnAlertDialogNegative.setOnClickListener(new DismissingClickListenerAlt(this, onClickListener));
    }

    public final void setPositiveButton(int rid, View.OnClickListener onClickListener) {
        setPositiveButtonText(UiUtils.getString2(rid), onClickListener);
    }

    public final void setPositiveButtonText(String text, View.OnClickListener onClickListener) {
        // The flag recorded here is what arrangeAndShow uses to decide the separator and the
        // button backgrounds.
        hasPositive = true;
        btnAlertDialogPositive.setVisibility(View.VISIBLE);
        btnAlertDialogPositive.setText(text);
        btnAlertDialogPositive.setOnClickListener(new DismissingClickListener(this, onClickListener));
    }

    public final void setTitle(int strId) {
        tvAlertDialogTitle.setVisibility(View.VISIBLE);
        tvAlertDialogTitle.setText(strId);
    }

    public final void arrangeAndShow() {
        // Two-button mode: the vertical separator shows only when both buttons exist, and a lone
        // button gets the single-button background. For example, with only a positive button the
        // separator is GONE and the positive button gets alert_dialog_single_selector.
        if (!singleButton) {
            if (vAlertDialogVSep != null) {
                if (hasPositive && hasNegative) {
                    vAlertDialogVSep.setVisibility(View.VISIBLE);
                } else {
                    vAlertDialogVSep.setVisibility(View.GONE);
                }
            }

            if (hasNegative && !hasPositive) {
                btnAlertDialogNegative.setBackgroundResource(R.drawable.alert_dialog_single_selector);
            }
            if (!hasNegative && hasPositive) {
                btnAlertDialogPositive.setBackgroundResource(R.drawable.alert_dialog_single_selector);
            }

        } else {
            // Single-button mode: the separator and the negative button are hidden and the line
            // under the title is shown, whatever setNegativeButton did.
            if (vAlertDialogVSep != null) {
                vAlertDialogVSep.setVisibility(View.GONE);
            }
            if (vAlertDialogDriverLine != null) {
                vAlertDialogDriverLine.setVisibility(View.VISIBLE);
            }
            if (btnAlertDialogNegative != null) {
                btnAlertDialogNegative.setVisibility(View.GONE);
            }

            if (hasPositive) {
                btnAlertDialogPositive.setBackgroundResource(R.drawable.alert_dialog_single_selector);
            }
        }


        // The texts are read back from the views rather than stored, so a title or message set
        // anywhere before this call counts.
        String message = tvAlertDialogMsg.getText().toString();
        String strTitle = tvAlertDialogTitle.getText().toString();

        LinearLayout.LayoutParams tvTitleLp = (LinearLayout.LayoutParams) tvAlertDialogTitle.getLayoutParams();
        LinearLayout.LayoutParams tvMessageLp = (LinearLayout.LayoutParams) tvAlertDialogMsg.getLayoutParams();


        // 只有标题且没有icon图标时不调整布局
        if (!(TextUtils.isEmpty(message) && !TextUtils.isEmpty(strTitle) && ivAlertDialogIcon.getVisibility() == View.GONE)) {
            if (ivAlertDialogIcon.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(strTitle) && !TextUtils.isEmpty(message)) {
                // Icon, title and message all present: the title wraps its content (-2 is
                // WRAP_CONTENT) and gets 20dp side padding.
                tvTitleLp.height = -2;
                tvAlertDialogTitle.setLayoutParams(tvTitleLp);
                //垂直居中
                tvAlertDialogTitle.setPadding(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), 0);
            } else if (ivAlertDialogIcon.getVisibility() == View.VISIBLE && TextUtils.isEmpty(strTitle) && !TextUtils.isEmpty
                    (message)) {
                //只有 图标 ,内容不为空
                tvMessageLp.setMargins(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), DensityUtil.dip2px(25));
                tvAlertDialogMsg.setLayoutParams(tvMessageLp);
            }
        }

        // Showing is skipped when the dialog is already visible. The window is made non-focusable
        // for the show call and focusable again right after, so it is added without taking input
        // focus.
        if (dialog != null && !dialog.isShowing()) {
            Window win = dialog.getWindow();
            if (win != null) {
                win.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            dialog.show();
            if (win != null) {
                win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    public final void createDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        //加载布局
        View v = inflater.inflate(R.layout.dialog_alert, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(v);
        ViewInjector.getInstance().inject(this, v);

        // The root is sized to 80% of the screen width with wrap-content height, e.g. 1080px wide
        // gives 864px; FrameLayout params match the dialog's content frame that holds it.
        lnlAlertDialogRootView.setLayoutParams(
                new FrameLayout.LayoutParams((int) (DensityUtil.getScreenWidth() * 0.8),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /***
     * 关闭Dialog
     */
    public final void dismiss() {
        dialog.dismiss();
    }

}
