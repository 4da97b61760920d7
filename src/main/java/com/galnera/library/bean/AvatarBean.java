/*
 * Carries a single main photo string on top of the fields inherited from BaseBean.
 */
package com.galnera.library.bean;

public class AvatarBean extends BaseBean {

    private String mainPhoto;

    public String getMainPhoto() {
        return mainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }
}
