/*
 * A response bean that adds a list of UserBean entries, named blocks, to the shared BaseBean
 * fields.
 */
package com.galnera.profile.bean;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

import java.util.List;

public class BlockUserResult extends BaseBean {
    private List<UserBean> blocks;

    public List<UserBean> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<UserBean> blocks) {
        this.blocks = blocks;
    }
}
