/*
 * Wraps one page of like records returned by a like-list request, with an index string; both
 * fields are stored as given, with no checks.
 */
package com.galnera.moment.bean;

import com.galnera.library.bean.BaseBean;

import java.util.List;

/**
 * 动态点赞请求成功之后用于存放点赞的列表
 */
public class MomentsLikeListBean extends BaseBean {

    private List<MomentsVoteBean> votes;

    // 当前点赞的信息索引
    private String index;

    public String getIndex() {
        return index;
    }

    public List<MomentsVoteBean> getVotes() {
        return votes;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setVotes(List<MomentsVoteBean> votes) {
        this.votes = votes;
    }
}
