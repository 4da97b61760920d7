package com.galbeto.message.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

import java.util.List;

/**
 * Answer of the user lookup by ids (user/ids): the users found.
 */
public class UsersBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<UserBean> users;

    public List<UserBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }
}
