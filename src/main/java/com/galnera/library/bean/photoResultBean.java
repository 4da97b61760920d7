/*
 * Wraps a list of PictureBean items; getUserPictures returns the stored reference unchanged, which
 * stays null until set.
 */
package com.galnera.library.bean;

import java.util.List;

public class photoResultBean extends BaseBean {

    private List<PictureBean> userPictures;

    public List<PictureBean> getUserPictures() {
        return userPictures;
    }

    public void setUserPictures(List<PictureBean> userPictures) {
        this.userPictures = userPictures;
    }

}
