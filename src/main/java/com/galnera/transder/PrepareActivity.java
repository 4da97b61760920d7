/*
 * Splash screen that hides the system UI and colors the status bar with the blue color resource.
 */
package com.galnera.transder;

import com.galnera.basic.splash.activity.SplashActivity;

import app.ui.UiUtils;

public class PrepareActivity extends SplashActivity {


    @Override
    public final void initStatusBar() {
        UiUtils.hideSystemUi(getWindow());
        getWindow().setStatusBarColor(getColor(R.color.blue));
    }
}
