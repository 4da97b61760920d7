/*
 * Holds one comment on a moment: its id, its text, its author as a UserBean, the moment's id and a
 * creation time. It has plain getters and setters and no checks. The moment is referred to by its
 * int id rather than held as an object. Unset fields stay at Java defaults: 0 for the numbers and
 * null for the text and the user.
 */
package com.galnera.moment.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

/**
 * 动态的评论, 包括评论id[id], 评论内容[comment], 评论用户[user], 所属动态[momentID], 评论时间[createTime]
 */
public class MomentCommentBean extends BaseBean {
    // 评论的id
    private int id;
    // 评论内容
    private String comment;
    // 评论的用户
    private UserBean user;
    // 所属动态的id
    private int momentID;
    // 评论时间
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getMomentID() {
        return momentID;
    }

    public void setMomentID(int momentID) {
        this.momentID = momentID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
