/*
 * One profile label row, with an icon resource, a title, a value and a sameWithMe flag.
 */
package com.galnera.profile.bean;

import com.galnera.library.bean.BaseBean;

public class ProfileLabelBean extends BaseBean {

    /**
     * -1 marks a row without an icon. labelIconResource itself starts at 0, not -1, until it is
     * set.
     */
    public static int LABELICONRESOURCEEMPTY = -1;
    public static String GENDERTITLE = "genderTitle";
    /**
     * The value starts with a capital A, unlike GENDERTITLE, and must be matched exactly.
     */
    public static String AGERANGETITLE = "AgeRangeTitle";
    private int labelIconResource;
    private String labelTitle;
    private String labelValue;
    private boolean sameWithMe;

    public int getLabelIconResource() {
        return labelIconResource;
    }

    public String getLabelTitle() {
        return labelTitle;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public boolean isSameWithMe() {
        return sameWithMe;
    }

    public void setLabelIconResource(int labelIconResource) {
        this.labelIconResource = labelIconResource;
    }

    public void setLabelTitle(String labelTitle) {
        this.labelTitle = labelTitle;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public void setSameWithMe(boolean sameWithMe) {
        this.sameWithMe = sameWithMe;
    }
}
