/*
 * Wraps one notification-page response: the notification list plus two numeric fields, all stored
 * as given with no checks.
 */
package com.galnera.moment.bean;

import com.galnera.library.bean.BaseBean;

import java.util.List;

/**
 * 用于存放最外层服务器返回数据的列表(包含通知列表以及该用户所有的未读通知的个数)
 */
public class MomentNotificationListBean extends BaseBean {

    private List<MomentNotificationBean> momentNotifications;
    private long minCreateTime;
    /**
     * Per the class comment, this is an unread count for the whole user, so it is not tied to the
     * size of this page's list.
     */
    private int momentAllNewCount;

    public List<MomentNotificationBean> getMomentNotifications() {
        return momentNotifications;
    }

    public void setMomentNotifications(List<MomentNotificationBean> momentNotifications) {
        this.momentNotifications = momentNotifications;
    }

    public long getMinCreateTime() {
        return minCreateTime;
    }

    public void setMinCreateTime(long minCreateTime) {
        this.minCreateTime = minCreateTime;
    }

    public int getMomentAllNewCount() {
        return momentAllNewCount;
    }

    public void setMomentAllNewCount(int momentAllNewCount) {
        this.momentAllNewCount = momentAllNewCount;
    }

}
