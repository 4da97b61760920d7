/*
 * Pairs the forced and the normal upgrade offers in one bean. Either may be null when not set, and
 * only NormalUpdateBean has a version check of its own.
 */
package com.galnera.library.bean;

public class CustomBean extends BaseBean{

    private ForcedUpdateBean forcedUpgradeInfo;
    private NormalUpdateBean normalUpgradeInfo;

    public ForcedUpdateBean getForcedUpgradeInfo() {
        return forcedUpgradeInfo;
    }

    public void setForcedUpgradeInfo(ForcedUpdateBean forcedUpgradeInfo) {
        this.forcedUpgradeInfo = forcedUpgradeInfo;
    }

    public NormalUpdateBean getNormalUpgradeInfo() {
        return normalUpgradeInfo;
    }

    public void setNormalUpgradeInfo(NormalUpdateBean normalUpgradeInfo) {
        this.normalUpgradeInfo = normalUpgradeInfo;
    }
}
