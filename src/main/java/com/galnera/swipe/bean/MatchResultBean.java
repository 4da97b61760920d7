/*
 * Result bean holding a string index and a list of users, with plain getters and setters on top of
 * BaseBean.
 */
package com.galnera.swipe.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

import java.util.ArrayList;

public class MatchResultBean extends BaseBean{

    private String index;
    private ArrayList<UserBean> users;

    public String getIndex() {
        return index;
    }

    public ArrayList<UserBean> getUsers() {
        return users;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setUsers(ArrayList<UserBean> users) {
        this.users = users;
    }

}
