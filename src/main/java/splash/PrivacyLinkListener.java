package splash;

import android.content.Intent;
import android.view.View;

import com.galnera.basic.setting.activity.WebViewActivity;
import com.galnera.basic.splash.activity.SplashActivity;

/**
 * The privacy-policy link of the splash screen's agreement text.
 */
public final class PrivacyLinkListener implements View.OnClickListener {

    public final SplashActivity activity;
    public final int action;

    public PrivacyLinkListener(SplashActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activityRef, WebViewActivity.class);
        // Type 1 makes WebViewActivity show the privacy policy.
        intent.putExtra("extra_webview_type", 1);
        activity.startActivity(intent);
    }
}
