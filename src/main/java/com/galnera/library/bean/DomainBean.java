/*
 * Holds a token, a domain ID and an IM domain as a Serializable value, so the three can be stored
 * or passed as one object.
 */
package com.galnera.library.bean;

import java.io.Serializable;

public class DomainBean implements Serializable{

    private String token;
    private String domainID;
    private String imDomain;


    /**
     * The empty constructor leaves all three fields null for the setters to fill; the
     * three-argument constructor below sets them at once.
     */
    public DomainBean() { }

    public String getDomainID() {
        return domainID;
    }

    public String getImDomain() {
        return imDomain;
    }
    public String getToken() {
        return token;
    }

    public void setDomainID(String domainID) {
        this.domainID = domainID;
    }

    public void setImDomain(String imDomain) {
        this.imDomain = imDomain;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DomainBean(String token, String domainID, String imDomain) {
        this.token = token;
        this.domainID = domainID;
        this.imDomain = imDomain;
    }
}
