/*
 * A serializable entry for an about section, holding a type string, its text content and an icon
 * resource id.
 */
package com.galnera.profile.bean;

import java.io.Serializable;

public class AboutBean implements Serializable {
    public static final String type_introduce = "introduce";
    private String aboutType;
    private String aboutContent;
    /**
     * This starts at -1, not 0, so an entry whose icon was never set reads -1.
     */
    private int aboutIconResource = -1;

    public String getAboutContent() {
        return aboutContent;
    }

    public int getAboutIconResource() {
        return aboutIconResource;
    }

    public String getAboutType() {
        return aboutType;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public void setAboutIconResource(int aboutIconResource) {
        this.aboutIconResource = aboutIconResource;
    }

    public void setAboutType(String aboutType) {
        this.aboutType = aboutType;
    }
}
