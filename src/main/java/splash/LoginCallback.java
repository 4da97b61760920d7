package splash;

import com.galnera.basic.splash.activity.SplashActivity;

import callback.PullRefreshCallback;

/**
 * The splash screen's login with the stored credentials: a success lets it open Main, any other
 * end lets it show the Login and Register buttons.
 */
public final class LoginCallback implements PullRefreshCallback {

    public final SplashActivity activity;

    public LoginCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.delayFinished = true;
    }

    @Override
    public void onFinished() {
        activity.proceedIfReady();
    }
}
