package com.galnera.library.bean;

import java.io.Serializable;

/**
 * One picture attached to a feedback entry: the URL the server serves it under.
 */
public class FeedbackPictureBean implements Serializable {
    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
