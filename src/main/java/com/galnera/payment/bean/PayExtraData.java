/*
 * Holds a username, a user id and a sku as plain strings with getters and setters; each field
 * stays null until its setter runs.
 */
package com.galnera.payment.bean;

/**
 * 功能：google 补充信息字段内容
 */
public class PayExtraData {
    private String username = null;
    private String usr_id = null;
    private String sku = null;

    public String getSku() {
        return sku;
    }

    public String getUsername() {
        return username;
    }

    public String getUsr_id() {
        return usr_id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }
}
