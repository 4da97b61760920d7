/*
 * Holds one visitor result: a total visitor count, a count of new visitors and the list of
 * visiting users. The fields are read and written through plain getters and setters that do no
 * checks.
 */
package com.galnera.connection.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

import java.util.ArrayList;

public class ViewmeResultBean extends BaseBean {
    private int totalVisitors;
    private int visitorNewCount;
    /**
     * This stays null until setVisitors is called. The getter returns the stored list object
     * itself, so changes made through it show in this bean.
     */
    private ArrayList<UserBean> visitors;

    public int getTotalVisitors() {
        return totalVisitors;
    }

    public int getVisitorNewCount() {
        return visitorNewCount;
    }

    public ArrayList<UserBean> getVisitors() {
        return visitors;
    }

    public void setTotalVisitors(int totalVisitors) {
        this.totalVisitors = totalVisitors;
    }

    public void setVisitorNewCount(int visitorNewCount) {
        this.visitorNewCount = visitorNewCount;
    }

    public void setVisitors(ArrayList<UserBean> visitors) {
        this.visitors = visitors;
    }
}
