/*
 * Carries a list of users together with a string index, with plain getters and setters and a
 * toString that prints both values for logging.
 */
package com.galnera.browse.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

import java.util.List;

public class BrowseListBean extends BaseBean {
    private List<UserBean> users;
    private String index;

    public String getIndex() {
        return index;
    }

    public List<UserBean> getUsers() {
        return users;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        return "BrowseListBean{" +
                "users=" + users +
                ", index='" + index + '\'' +
                '}';
    }
}
