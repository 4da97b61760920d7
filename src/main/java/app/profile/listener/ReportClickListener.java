/*
 * On click, sends the report through ReportActivity.sendReport when the activity's input is not
 * empty; otherwise it shows the label_input_report toast and sends nothing.
 */
package app.profile.listener;

import android.view.View;

import com.galnera.profile.R;
import com.galnera.profile.activity.ReportActivity;

import app.ui.ToastUtils;
import app.ui.UiUtils;

public final class ReportClickListener implements View.OnClickListener {
    public final ReportActivity activity;

    public ReportClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        if (!activity.isInputEmpty()) {
            ReportActivity.sendReport(activity);
        } else {
            ToastUtils.showToast(UiUtils.getString2(R.string.label_input_report));
        }
    }
}
