/*
 * Holds a chosen place as country, state and city, each with an ID and a name, and a short name
 * for country and state. It also holds a zip code, GPS and city coordinates, and a cache of cities
 * per state. clear() resets the place but keeps the GPS fields, hashCode covers the place and city
 * coordinates but not GPS, and clone makes a shallow copy.
 */
package com.galnera.library.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class LocationBean implements Serializable, Cloneable {
    // 国家ID
    private String r_country;
    // 国家名字
    private String r_country_name;
    // 国家缩写
    private String r_country_short_name;
    // 州ID
    private String r_state_id;
    // 州名
    private String r_state;
    private String r_state_short_name;
    // 城市ID
    private String r_city;
    // 城市名
    private String r_city_name;
    // gps经度
    private String gpsLon;
    // gps纬度
    private String gpsLat;

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

    /**
     * gpsAddress is skipped by clear, hashCode and toString, so it survives a reset and never
     * appears in the string form.
     */
    private String gpsAddress;
    // 邮编
    private String r_zip;

    /**
     * CityCacheBean entries compare equal by country and state id, so List.contains or indexOf
     * finds a cached pair without matching the cities themselves.
     */
    private List<CityCacheBean> cityCache;

    public List<CityCacheBean> getCityCache() {
        return cityCache;
    }

    public void setCityCache(List<CityCacheBean> cityCache) {
        this.cityCache = cityCache;
    }

    public String getCity_lon() {
        return city_lon;
    }

    public void setCity_lon(String city_lon) {
        this.city_lon = city_lon;
    }

    public String getCity_lat() {
        return city_lat;
    }

    public void setCity_lat(String city_lat) {
        this.city_lat = city_lat;
    }

    /**
     * clear() resets city_lon and city_lat, unlike the gpsLon and gpsLat pair declared above.
     */
    private String city_lon;
    private String city_lat;

    public String getGpsLon() {
        return gpsLon;
    }

    public void setGpsLon(String gpsLon) {
        this.gpsLon = gpsLon;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void clear() {
        r_country = null;
        r_country_name = null;
        r_country_short_name = null;
        r_state_id = null;
        r_state = null;
        r_state_short_name = null;
        r_city = null;
        r_city_name = null;
        r_zip = null;
        cityCache = null;
        city_lat = null;
        city_lon = null;
    }

    /**
     * Empty and null strings both add 0, so a bean with r_zip "" hashes the same as one with r_zip
     * null. The GPS fields take no part, so beans that differ only there hash alike. Each step
     * multiplies the running result by 31 first, so reordering these lines changes the hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result+ (TextUtils.isEmpty(r_country) ? 0 : r_country.hashCode());
        result = prime * result + (TextUtils.isEmpty(r_country_name) ? 0 : r_country_name.hashCode());
        result = prime * result + (TextUtils.isEmpty(r_country_short_name) ? 0 : r_country_short_name.hashCode());
        result = prime * result + (TextUtils.isEmpty(r_state_id) ? 0 : r_state_id.hashCode());
        result = prime * result + (TextUtils.isEmpty(r_state) ? 0 : r_state.hashCode());
        result = prime * result +  (TextUtils.isEmpty(r_state_short_name) ? 0 : r_state_short_name.hashCode());
        result = prime * result + (TextUtils.isEmpty(r_city) ? 0 : r_city.hashCode());
        result = prime * result + (TextUtils.isEmpty(r_city_name) ? 0 : r_city_name.hashCode());
        result = prime * result + (TextUtils.isEmpty(r_zip) ? 0 : r_zip.hashCode());
        result = prime * result + (cityCache == null ? 0 : cityCache.hashCode());
        result = prime * result + (TextUtils.isEmpty(city_lat) ? 0 : city_lat.hashCode());
        result = prime * result + (TextUtils.isEmpty(city_lon) ? 0 : city_lon.hashCode());
        return result;
    }

    /**
     * getState_name and setState_name use r_state, the state name, whereas getState and setState
     * use r_state_id. The country and city accessors split ID and name the same way.
     */
    public String getState_name() {
        return r_state;
    }

    public String getCountry() {
        return r_country;
    }

    public String getState() {
        return r_state_id;
    }

    public String getCountry_name() {
        return r_country_name;
    }

    public String getCity_name() {
        return r_city_name;
    }

    public String getCountry_short_name() {
        return r_country_short_name;
    }

    public String getState_short_name() {
        return r_state_short_name;
    }

    public String getCity() {
        return r_city;
    }

    public String getZip_code() {
        return r_zip;
    }

    /**
     * Setters store values as given; nothing checks that an ID and a name at the same level agree.
     */
    public void setCountry(String country) {
        this.r_country = country;
    }

    public void setState(String state) {
        this.r_state_id = state;
    }

    public void setState_name(String state_name) {
        this.r_state = state_name;
    }

    public void setCity(String city) {
        this.r_city = city;
    }

    public void setCity_name(String city_name) {
        this.r_city_name = city_name;
    }

    public void setZip_code(String zip_code) {
        this.r_zip = zip_code;
    }

    public void setCountry_name(String country_name) {
        this.r_country_name = country_name;
    }

    public void setCountry_short_name(String country_short_name) {
        this.r_country_short_name = country_short_name;
    }

    public void setState_short_name(String state_short_name) {
        this.r_state_short_name = state_short_name;
    }

    /**
     * Lists every field except gpsAddress; a null value prints as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "LocationBean{" +
                "r_country='" + r_country + '\'' +
                ", r_country_name='" + r_country_name + '\'' +
                ", r_country_short_name='" + r_country_short_name + '\'' +
                ", r_state_id='" + r_state_id + '\'' +
                ", r_state='" + r_state + '\'' +
                ", r_state_short_name='" + r_state_short_name + '\'' +
                ", r_city='" + r_city + '\'' +
                ", r_city_name='" + r_city_name + '\'' +
                ", gpsLon='" + gpsLon + '\'' +
                ", gpsLat='" + gpsLat + '\'' +
                ", r_zip='" + r_zip + '\'' +
                ", cityCache=" + cityCache +
                ", city_lon='" + city_lon + '\'' +
                ", city_lat='" + city_lat + '\'' +
                '}';
    }

    /**
     * super.clone gives a shallow copy, so the clone shares the same cityCache list and its
     * CityCacheBean entries. The catch branch runs only if Cloneable is missing, and then the
     * blank bean made first, with every field null, is returned.
     */
    @Override
    public LocationBean clone() {
        LocationBean bean =  new LocationBean();
        try {
            bean =  (LocationBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;

    }

}
