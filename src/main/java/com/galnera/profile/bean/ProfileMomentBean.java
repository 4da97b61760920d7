/*
 * A response bean whose moments list is untyped, so readers must cast each entry.
 */
package com.galnera.profile.bean;

import com.galnera.library.bean.BaseBean;

import java.util.List;

public class ProfileMomentBean extends BaseBean {

    private List<Object> moments;

    public List<Object> getMoments() {
        return moments;
    }

    public void setMoments(List<Object> moments) {
        this.moments = moments;
    }

}
