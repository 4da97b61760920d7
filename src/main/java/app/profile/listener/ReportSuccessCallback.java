/*
 * When the report request succeeds, shows the report-sent toast and then finishes ReportActivity,
 * so the screen closes only after the toast is raised.
 */
package app.profile.listener;

import com.galnera.profile.R;
import com.galnera.profile.activity.ReportActivity;

import app.profile.api.ProfileApi;
import app.ui.ToastUtils;
import app.ui.UiUtils;

/**
 * Handle report success
 */

public final class ReportSuccessCallback extends ProfileApi {

    public ReportActivity activity;

    public ReportSuccessCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override public void onSettingsSaved() {
        ToastUtils.showToast(10, UiUtils.getString2(R.string.label_report_send_successful));
        activity.finish();
    }

}
