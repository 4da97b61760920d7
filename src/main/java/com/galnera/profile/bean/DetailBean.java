package com.galnera.profile.bean;

import java.io.Serializable;

/**
 * One row of the profile details: the attribute's label (key) and its chosen option's text
 * (value).
 */
public class DetailBean implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
