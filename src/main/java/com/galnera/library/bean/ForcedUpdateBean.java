/*
 * Holds a forced upgrade offer: a Google Play ID with a title and content. Unlike
 * NormalUpdateBean, it has no version name and no version check.
 */
package com.galnera.library.bean;

public class ForcedUpdateBean {

    private String googlePlayId;
    private String upgradeContent;
    private String upgradeTitle;

    public String getGooglePlayId() {
        return googlePlayId;
    }

    public void setGooglePlayId(String googlePlayId) {
        this.googlePlayId = googlePlayId;
    }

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

}
