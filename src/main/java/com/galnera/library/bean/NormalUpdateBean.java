/*
 * Holds a normal upgrade offer and checks it against the installed app version, which it reads
 * through PackageManager. Both version names are split on dots and matched part by part on their
 * leading digits, taken as numbers of any length.
 */
package com.galnera.library.bean;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galnera.library.application.App;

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
     * True when the offered versionName is higher than the installed one, comparing the
     * dot-separated parts as numbers. False when no versionName is offered.
     * The field is copied into version first because the local versionName hides it.
     */
    public boolean needUpgradeFromGoogle() {
        String version = versionName;
        if (version == null) {
            return false;
        }
        // App.app supplies the application context. If the package lookup throws
        // NameNotFoundException, the installed version is taken as "1.0".
        PackageManager manager = App.app.getPackageManager();
        PackageInfo info;
        String versionName;
        try {
            info = manager.getPackageInfo(App.app.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        return compareVersions(version, versionName) > 0;
    }

    /**
     * Returns only a sign, positive when a is higher. A missing part counts as empty, so "1.0"
     * equals "1". In "1.10" against "1.9", the parts "10" and "9" differ in length, so 1.10 is
     * higher.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = numberPart(i < pa.length ? pa[i] : "");
            String y = numberPart(i < pb.length ? pb[i] : "");
            // Once leading zeros are gone, the longer digit string is the larger number, and
            // strings of equal length order the same lexically and numerically. So nothing is
            // parsed and nothing overflows.
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Keeps the run of leading digits and drops leading zeros, so "02b" gives "2" while "rc1" and
     * "000" give "".
     */
    private static String numberPart(String part) {
        int end = 0;
        while (end < part.length() && part.charAt(end) >= '0' && part.charAt(end) <= '9') {
            end++;
        }
        return part.substring(0, end).replaceFirst("^0+", "");
    }

}
