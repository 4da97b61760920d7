package com.galnera.library.bean;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galnera.library.application.App;

/**
 * A normal upgrade notice. versionName is the version the server offers.
 */
public class NormalUpdateBean {

    private String upgradeContent;
    private String upgradeTitle;
    private String versionName;

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public String getUpgradeTitle() {
        return upgradeTitle;
    }

    public void setUpgradeTitle(String upgradeTitle) {
        this.upgradeTitle = upgradeTitle;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * True when the offered versionName sorts after the installed one by plain String.compareTo.
     * The field is copied into version first because the local versionName hides it.
     */
    public boolean needUpgradeFromGoogle() {
        String version = versionName;
        PackageManager manager = App.app.getPackageManager();
        PackageInfo info;
        String versionName;
        try {
            info = manager.getPackageInfo(App.app.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package info cannot be read, the installed version counts as "1.0". Example:
            // an offered "2.0" then gives true.
            versionName = "1.0";
        }
        return version.compareTo(versionName) > 0;
    }

}
