/*
 * A serializable row for a location option, holding a title, content text and whether the row is
 * chosen.
 */
package com.galnera.profile.bean;

import app.ui.UiUtils;

import com.galnera.profile.R;

import java.io.Serializable;

public class LocationTypeBean implements Serializable {
    private String titleStr;
    private String contentStr;
    private boolean isChoose;

    /**
     * The three titles are computed once, when the class is first initialized, and are never
     * recomputed afterwards.
     */
    public static final String anyWhereTitle=UiUtils.getString2(R.string.label_anywhere);
    public static final String regionTitle=UiUtils.getString2(R.string.label_region);
    public static final String distanceTitle=UiUtils.getString2(R.string.label_distance_with_miles);

    public String getContentStr() {
        return contentStr;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }
}
