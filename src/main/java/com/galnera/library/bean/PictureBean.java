package com.galnera.library.bean;

import java.io.Serializable;

/**
 * One photo of a user's album or of a moment: its id on the server, its URL and, for moment
 * pictures, its size in pixels (0 when the server gives none).
 */
public class PictureBean implements Serializable {

    private String id;
    private String picture;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
