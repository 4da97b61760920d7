/*
 * Wraps one page of moments from the server together with an index string; both fields are plain
 * and stored unchecked.
 */
package com.galnera.moment.bean;

import com.galnera.library.bean.BaseBean;

import java.util.List;

/**
 * 动态列表bean，服务器返回的接口数据
 */
public class MomentsListBean extends BaseBean {

    private List<MomentsBean> moments;

    // 列表索引
    private String index;

    public String getIndex() {
        return index;
    }

    public List<MomentsBean> getMoments() {
        return moments;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMoments(List<MomentsBean> moments) {
        this.moments = moments;
    }

}
