/*
 * Data holder for one moment notification: who sent it, which moment and owner it concerns, its
 * type code, the comment text and the time. It has only plain getters and setters.
 * NotificationAdapter reads the type, user, moment, moment id, comment and createTime to build
 * each row.
 */
package com.galnera.moment.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

/**
 * 动态消息概要信息的封装bean
 */
public class MomentNotificationBean extends BaseBean {

    /**
     * NotificationAdapter handles a null moment by showing the picture view without loading an
     * image.
     */
    private MomentsBean moment;

    /**
     * Compared with equals against getType, so a null type matches neither code.
     */
    public static final String Moment_Comment_Notification = "1";//动态的评论通知

    public static final String Moment_Vote_Notification = "2";//动态的点赞通知

    //动态的id
    private int momentID;

    //评论的发送者
    private int userID;

    //评论的接受者
    private int momentUserID;

    //评论的内容
    private String comment;

    //评论的类型 "1":评论 "2":点赞
    private String type;

    //该条评论的发送者的用户信息
    private UserBean user;

    //评论的时间
    private long createTime;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Passed unchanged to DateUtils.formatSmartTime when shown.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public MomentsBean getMoment() {
        return moment;
    }

    public void setMoment(MomentsBean moment) {
        this.moment = moment;
    }

    public int getMomentID() {
        return momentID;
    }

    public void setMomentID(int momentID) {
        this.momentID = momentID;
    }

    public int getMomentUserID() {
        return momentUserID;
    }

    public void setMomentUserID(int momentUserID) {
        this.momentUserID = momentUserID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

}
