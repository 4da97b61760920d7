package com.galnera.connection.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

import java.util.ArrayList;

/**
 * One page of a like or match list: the users, which stay null until set.
 */
public class ConnectionResultBean extends BaseBean {
    private ArrayList<UserBean> users;

    public ArrayList<UserBean> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UserBean> users) {
        this.users = users;
    }
}
