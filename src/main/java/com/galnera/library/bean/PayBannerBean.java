/*
 * Groups four int identifiers for a payment banner: background, description, image and title. It
 * does not extend BaseBean, and an identifier that was never set reads as 0.
 */
package com.galnera.library.bean;

public class PayBannerBean {
    private int bannerBgId;
    private int descId;
    private int imageId;
    private int titleId;

    public int getBannerBgId() {
        return bannerBgId;
    }

    public int getDescId() {
        return descId;
    }

    public int getImageId() {
        return imageId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setBannerBgId(int bannerBgId) {
        this.bannerBgId = bannerBgId;
    }

    public void setDescId(int descId) {
        this.descId = descId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
