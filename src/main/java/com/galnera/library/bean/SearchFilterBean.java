/*
 * Holds the criteria for one search: gender and age range, optional attribute filters, a
 * country/state/city selection, GPS coordinates and a distance range, plus a mode saying whether
 * the search uses a chosen region, the current location or anywhere. Several String filters start
 * at ChooseEmptyKey and minDistance at "0", while the remaining Strings start as null and the int
 * ages at 0. clearAdvancedFilters resets the optional filters but keeps gender, ages, location and
 * distance, so a caller can drop the extra criteria without rebuilding the bean. toString prints
 * every field for logging.
 */
package com.galnera.library.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so any field change alters the derived id and
 * breaks reading copies serialized earlier.
 */
public class SearchFilterBean implements Serializable {

    /* Search by Anywhere */
    public static final int ANYWHERE = 2;
    /* Search by current Location */
    public static final int CURRENTLOCTION = 1;
    /* Value meaning that nothing was chosen */
    public static final String ChooseEmptyKey = "-1";
    /* Search by Specific Location (Country/State/City) */
    public static final int LOCATIONREGION = 0;
    /**
     * Starts at ChooseEmptyKey rather than null, like role, religion and the heights;
     * relationship, education and similar fields start as null and are reset to "", so each group
     * has its own value for nothing chosen.
     */
    private String bodyType = ChooseEmptyKey;
    //Gender Age
    private String gender;
    /**
     * Primitive ints default to 0 and are never range-checked, so a new bean reports an age range
     * of 0 to 0 until both setters run, and nothing keeps minAge at or below maxAge.
     */
    private int minAge;
    private int maxAge;
    //Relationship Education Income Marital status
    private String relationship;
    private String education;
    private String income;
    private String maritalStatus;
    //Country State City
    private String country;
    /**
     * Stored alongside country with no link; setting one leaves the other as it was, and the same
     * applies to the state and city pairs.
     */
    private String countryValue;
    private String state;
    private String stateValue;
    private String city;
    private String cityValue;
    private String district;
    //Distance
    private String gpsLon;
    private String gpsLat;
    //Sort by  Photo only
    private String sortBy;
    private String photoOnly;

    private String role = ChooseEmptyKey;
    private String religion = ChooseEmptyKey;
    private String minHeight = ChooseEmptyKey;
    private String maxHeight = ChooseEmptyKey;
    /**
     * Defaults to "0" while maxDistance defaults to ChooseEmptyKey, so a fresh bean has a lower
     * bound of zero and an unset upper bound; clearAdvancedFilters resets neither.
     */
    private String minDistance = "0";
    private String maxDistance = ChooseEmptyKey;

    /*
     * 0:Location Region
     * 1:CurrentLocation
     * 2:Anywhere
     */
    private int useCurrentLocation = ANYWHERE;


    public SearchFilterBean() {
    }

    /* 清除基本条件外的所有过滤选项 */
    public void clearAdvancedFilters() {
        // These seven go to the empty string, not null and not ChooseEmptyKey, so after a reset
        // they differ from a new bean, where the same fields are null; checks for an unset value
        // must accept both.
        setRelationship("");
        setEducation("");
        setIncome("");
        setMaritalStatus("");
        setDistrict("");
        setSortBy("");
        setPhotoOnly("");
        // These five return to ChooseEmptyKey, matching their initial values; gender, ages,
        // country/state/city and their values, GPS, distances and the location mode are left as
        // they are.
        setBodyType(SearchFilterBean.ChooseEmptyKey);
        setRole(SearchFilterBean.ChooseEmptyKey);
        setReligion(SearchFilterBean.ChooseEmptyKey);
        setMinHeight(SearchFilterBean.ChooseEmptyKey);
        setMaxHeight(SearchFilterBean.ChooseEmptyKey);
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getCity() {
        return city;
    }

    public String getCityValue() {
        return cityValue;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryValue() {
        return countryValue;
    }

    public String getDistrict() {
        return district;
    }

    public String getEducation() {
        return education;
    }

    public String getGender() {
        return gender;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public String getGpsLon() {
        return gpsLon;
    }

    public String getIncome() {
        return income;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public String getMaxDistance() {
        return maxDistance;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public int getMinAge() {
        return minAge;
    }

    public String getMinDistance() {
        return minDistance;
    }

    public String getMinHeight() {
        return minHeight;
    }

    public String getPhotoOnly() {
        return photoOnly;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getReligion() {
        return religion;
    }

    public String getRole() {
        return role;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getState() {
        return state;
    }

    public String getStateValue() {
        return stateValue;
    }

    public int getUseCurrentLocation() {
        return useCurrentLocation;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryValue(String countryValue) {
        this.countryValue = countryValue;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLon(String gpsLon) {
        this.gpsLon = gpsLon;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    /**
     * Takes a String; passing ChooseEmptyKey puts the upper distance bound back to its unset
     * default.
     */
    public void setMaxDistance(String maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMinDistance(String minDistance) {
        this.minDistance = minDistance;
    }

    public void setMinHeight(String minHeight) {
        this.minHeight = minHeight;
    }

    public void setPhotoOnly(String photoOnly) {
        this.photoOnly = photoOnly;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateValue(String stateValue) {
        this.stateValue = stateValue;
    }

    /**
     * Any int is accepted; only LOCATIONREGION (0), CURRENTLOCTION (1) and ANYWHERE (2) have named
     * meanings, and other values are stored without complaint.
     */
    public void setUseCurrentLocation(int useCurrentLocation) {
        this.useCurrentLocation = useCurrentLocation;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, and String fields are wrapped in single quotes while
        // ints are not, so a bodyType of "-1" appears as '-1' but minAge appears as 0.
        return "SearchFilterBean{" +
                "gender='" + gender + '\'' +
                ", minAge=" + minAge +
                ", maxAge=" + maxAge +
                ", relationship='" + relationship + '\'' +
                ", education='" + education + '\'' +
                ", income='" + income + '\'' +
                ", maritalStatus='" + maritalStatus + '\'' +
                ", country='" + country + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", countryValue='" + countryValue + '\'' +
                ", stateValue='" + stateValue + '\'' +
                ", cityValue='" + cityValue + '\'' +
                ", district='" + district + '\'' +
                ", gpsLon='" + gpsLon + '\'' +
                ", gpsLat='" + gpsLat + '\'' +
                ", sortBy='" + sortBy + '\'' +
                ", photoOnly='" + photoOnly + '\'' +
                ", bodyType='" + bodyType + '\'' +
                ", role='" + role + '\'' +
                ", religion='" + religion + '\'' +
                ", minHeight='" + minHeight + '\'' +
                ", maxHeight='" + maxHeight + '\'' +
                ", minDistance='" + minDistance + '\'' +
                ", maxDistance='" + maxDistance + '\'' +
                ", useCurrentLocation=" + useCurrentLocation +
                '}';
    }
}
