/*
 * Wraps one page of comments returned by a comment request, together with an index string; both
 * are stored as given.
 */
package com.galnera.moment.bean;

import com.galnera.library.bean.BaseBean;

import java.util.List;

/**
 * 动态评论请求成功之后用于存放评论的列表
 */
public class MomentsCommentListBean extends BaseBean {

    private List<MomentCommentBean> comments;

    // 包含当前的评论索引
    private String index;

    public List<MomentCommentBean> getComments() {
        return comments;
    }

    public String getIndex() {
        return index;
    }

    public void setComments(List<MomentCommentBean> comments) {
        this.comments = comments;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
