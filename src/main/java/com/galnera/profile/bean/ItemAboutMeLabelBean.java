/*
 * Holds one page of the about-me picker: the field's title and its selectable entries.
 */
package com.galnera.profile.bean;

import com.galnera.library.bean.BaseBean;

import java.util.Map;

public class ItemAboutMeLabelBean extends BaseBean {

    /**
     * An int, because AboutMeFragmentPageTwo stores a string resource id such as
     * R.string.label_height here.
     */
    private int aboutMeTitle;
    private Map<String, String> aboutMeValues;

    public int getAboutMeTitle() {
        return aboutMeTitle;
    }

    public Map<String, String> getAboutMeValues() {
        return aboutMeValues;
    }

    public void setAboutMeTitle(int aboutMeTitle) {
        this.aboutMeTitle = aboutMeTitle;
    }

    public void setAboutMeValues(Map<String, String> aboutMeValues) {
        this.aboutMeValues = aboutMeValues;
    }

}
