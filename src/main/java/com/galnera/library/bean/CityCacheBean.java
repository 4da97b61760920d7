/*
 * Caches the cities of one country and state pair, so a cached entry can be looked up by its ids.
 * Equality and hashing use only the two ids and never the cities array.
 */
package com.galnera.library.bean;

import android.text.TextUtils;

import com.galnera.library.bounced.AddressItem;

public class CityCacheBean {

    private String countryId;
    private String stateId;

    private AddressItem[] cities;

    public CityCacheBean(String countryId, String stateId, AddressItem[] cities) {
        this.countryId = countryId;
        this.stateId = stateId;
        this.cities = cities;
    }

    public AddressItem[] getCities() {
        return cities;
    }

    public void setCities(AddressItem[] cities) {
        this.cities = cities;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    /**
     * Both ids must be empty or decimal integers, since Integer.parseInt throws
     * NumberFormatException otherwise. For countryId "5" and stateId "12" the result is 31*1+5 =
     * 36, then 31*36+12 = 1128.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        if (!TextUtils.isEmpty(countryId))
            result = prime * result + Integer.parseInt(getCountryId());
        if (!TextUtils.isEmpty(stateId))
            result = prime * result + Integer.parseInt(getStateId());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CityCacheBean other = (CityCacheBean) obj;
        if (!countryId.equals(other.countryId))
            return false;
        // TextUtils.equals treats two null stateIds as equal, so two entries that both lack a
        // state match when their countries agree.
        return TextUtils.equals(stateId, other.stateId);
    }
}
