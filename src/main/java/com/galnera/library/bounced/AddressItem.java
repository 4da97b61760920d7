package com.galnera.library.bounced;

import java.io.Serializable;

/**
 * One entry of a key/value list: a country, state or city of the location database (key = its
 * id, value = its name), or a report reason read from an asset.
 */
public class AddressItem implements Serializable {

    private String key;
    private String value;

    public AddressItem() {
    }

    public AddressItem(String value, String key) {
        this.value = value;
        this.key = key;
    }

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
