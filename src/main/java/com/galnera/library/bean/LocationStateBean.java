/*
 * Holds state, state_id and state2 strings together with a city and a zip code, all stored exactly
 * as set.
 */
package com.galnera.library.bean;

public class LocationStateBean extends BaseBean{

    private String state2;

    private String city;

    private String r_zip;

    private String state;

    private String state_id;

    public String getState2() {
        return state2;
    }

    public void setState2(String state2) {
        this.state2 = state2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The zip accessors are named getZip_code and setZip_code but keep the value in r_zip, the
     * same pairing LocationBean uses.
     */
    public String getZip_code() {
        return r_zip;
    }

    public void setZip_code(String zip_code) {
        this.r_zip = zip_code;
    }

}
