/*
 * Holds token, domain ID and IM domain strings like DomainBean, plus a UserBean.
 */
package com.galnera.library.bean;

/**
 * 注册成功登陆的响应实体
 */
public class Regist2LoginResponseBean extends BaseBean {
    private String domainID;
    private String token;

    private String imDomain;

    public String getDomainID() {
        return domainID;
    }

    public void setDomainID(String domainID) {
        this.domainID = domainID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Creates an empty UserBean on the first call when none is set, so the result is never null.
     * After setUser(null), the next call makes a fresh one.
     */
    public UserBean getUser() {
        if (user == null) {
            user = new UserBean();
        }
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    private UserBean user;

    public String getImDomain() {
        return imDomain;
    }

    public void setImDomain(String imDomain) {
        this.imDomain = imDomain;
    }
}
