/*
 * Shows an app-rating dialog at 80% of the screen width, with stars in a horizontal RecyclerView.
 * The star adapter's item clicks go to a RateUsStarListener that holds this dialog. updateStep
 * switches the title, text and visible parts among three screens, starting at step 0. The yes
 * button acts on the public rating field: 1 opens the feedback screen, 2 opens the app's store
 * page, and any other value, including the initial 0, does nothing.
 */
package com.galnera.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.adapter.RateUsStarAdapter;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.config.ActivityConfig;

import router.Router;

import app.ui.ViewInjector;
import app.ui.UiUtils;

import app.dialog.RateUsStarListener;

public class RateUsStarDialog extends Dialog implements ActivityConfig {

    public final Context context;

    @TransView private TextView tv_title;
    @TransView private TextView tv_content;
    @TransView private RecyclerView rv_stars;
    @TransView private FrameLayout fl_bottom;
    @TransView private View btn_no;
    @TransView private TextView btn_yes;

    public RateUsStarAdapter adapter;
    public int rating = 0;
    /**
     * Field initializers run before the constructor body, so this string is resolved once, at
     * construction.
     */
    public final String googlePlayText = UiUtils.getString2(R.string.rate_us_in_the_google_play);

    public RateUsStarDialog(BaseActivity context) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;

        View view = LayoutInflater.from(context).
                inflate(R.layout.dialog_rate_us_star, null);
        setContentView(view);
        ViewInjector.getInstance().injectViews(this, view);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the screen width, truncated; for example, 1080 pixels gives 864.
        // setAttributes applies the change.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_stars.setLayoutManager(layoutManager);

        adapter = new RateUsStarAdapter(context);
        adapter.setOnItemClickListener(new RateUsStarListener(this));
        rv_stars.setAdapter(adapter);
        updateStep(0);
    }

    /**
     * Step 0 shows only the stars. Step 1 hides the stars and shows the bottom buttons with "yes".
     * Step 2 shows both, with a Review label. Any other step leaves the views unchanged.
     */
    public final void updateStep(int step) {
        switch (step) {
            case 0:
                tv_title.setText(UiUtils.getFormattedString(R.string.How_would_you_rate, R.string.app_name));
                tv_content.setText(googlePlayText);
                tv_content.setTextColor(UiUtils.getColor(R.color.text_theme));
                rv_stars.setVisibility(View.VISIBLE);
                fl_bottom.setVisibility(View.GONE);
                break;
            case 1:
                tv_title.setText(R.string.Can_you_tell_us_how_we_could_improve);
                tv_content.setText(UiUtils.getFormattedString(R.string.Your_feedback_is_very_important, R.string.app_name));
                tv_content.setTextColor(UiUtils.getColor(R.color.theme_primary_text_color));
                rv_stars.setVisibility(View.GONE);
                fl_bottom.setVisibility(View.VISIBLE);
                btn_yes.setText(R.string.label_yes);
                break;
            case 2:
                tv_title.setText(R.string.Thanks_we_like_you_too);
                tv_content.setText(UiUtils.getFormattedString(R.string.There_is_no_better_way_to_share_your_love, R.string.app_name));
                tv_content.setTextColor(UiUtils.getColor(R.color.text_theme));
                rv_stars.setVisibility(View.VISIBLE);
                fl_bottom.setVisibility(View.VISIBLE);
                btn_yes.setText(R.string.Review);
                break;
        }
    }

    @OnClickEvent(ids = {"btn_no", "btn_yes"})
    public void onClick(View v) {
        // When UiUtils.isDoubleClick reports a rapid repeat, the click is dropped before any
        // action.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_no) {
            dismiss();
        } else if (id == R.id.btn_yes) {
            switch (rating) {
                case 1:
                    // The dialog is dismissed after navigation starts, using this dialog's
                    // context.
                    Router.getInstance().navigate(context, "FeedbackActivity", null, -1);
                    dismiss();
                    break;
                case 2:
                    try {
                        String marketUrl = "market://details?id="+ context.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        dismiss();
                    } catch (Exception e) {
                        Log.e("rateUs", "rate us google play: " + e.getMessage());
                    }
                    break;
            }
        }
    }
}
