/*
 * Wraps a list of CustomConfig entries under a data field; the list is null until set.
 */
package com.galnera.library.bean;

import java.util.List;

public class CustomInfoBeanList extends BaseBean {
    private List<CustomConfig> data;

    public List<CustomConfig> getData() {
        return data;
    }

    public void setData(List<CustomConfig> data) {
        this.data = data;
    }
}
