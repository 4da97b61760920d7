/*
 * Data holder for one like on a moment: its own id, the liked moment's id, the liking user's id
 * and profile, and a timestamp. It has only plain getters and setters, with no check that userID
 * matches the user's own id.
 */
package com.galnera.moment.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

/**
 * 动态点赞的bean
 */
public class MomentsVoteBean extends BaseBean {

    // 表示该条赞的id
    private int id;

    // 包含被点赞的动态id
    private int momentID;

    // 表示动态点赞用户的id
    private int userID;

    // 表示动态点赞时间戳
    private long createTime;

    // 点赞用户的用户信息
    private UserBean user;

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getMomentID() {
        return momentID;
    }

    public UserBean getUser() {
        return user;
    }

    public int getUserID() {
        return userID;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMomentID(int momentID) {
        this.momentID = momentID;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

}
