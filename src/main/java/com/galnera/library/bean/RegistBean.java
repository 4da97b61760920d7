/*
 * Holds one set of registration data as plain mutable fields: profile attributes, contact and
 * login values, device and GPS values, a photo File, and a group of filter* preferences. Every
 * getter returns its field unchanged and every setter assigns its argument with no check, so
 * callers fill the bean step by step and read it back in any order. No field is derived from
 * another, so paired values such as age and birthday or city and cityName agree only if the caller
 * sets both. Being Serializable, the whole object can be passed or stored as one unit.
 */
package com.galnera.library.bean;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable with no declared serialVersionUID, so the runtime derives one from the
 * class structure; adding, removing or retyping a field changes it, and copies serialized before
 * the change then fail to deserialize with InvalidClassException.
 */
public class RegistBean implements Serializable {
    /**
     * Primitive int, so it reads 0 until setAge is called, unlike the reference fields here, which
     * start as null; it is never computed from birthday.
     */
    private int age;
    /**
     * A mutable java.util.Date held by reference: getBirthday hands out the same object and
     * setBirthday keeps the caller's object, so changing either one outside the bean changes this
     * value too.
     */
    private Date birthday;
    private String bloodType;
    private String bodyType;
    private String car;
    private String children;
    private String city;
    /**
     * Kept separately from city with no link between them; setCity does not touch cityName, so
     * both must be set for them to match, and the same holds for country/countryName and
     * state/stateName.
     */
    private String cityName;
    /**
     * Boxed Integer rather than int, so unlike age it can be null, and unboxing the getter's
     * result into an int throws NullPointerException when it was never set.
     */
    private Integer clientType;
    private String constellation;
    private String country;
    private String countryName;
    private String device;
    private String deviceID;
    private String district;
    private String drinking;
    private String education;
    private String email;
    private String ethnicity;
    /**
     * A java.io.File only records a path, so the bean carries no file contents; that path is
     * serialized with the other fields and only refers to something where the path exists.
     */
    private File file;
    /**
     * All filter* fields are Strings, including those holding ages, heights and distances, so any
     * numeric comparison needs parsing by the caller, and null or unparseable values must be
     * handled there.
     */
    private String filterChildren;
    private String filterCity;
    private String filterCountry;
    private String filterDistance;
    private String filterEducation;
    private String filterGender;
    private String filterHouse;
    private String filterIncome;
    private String filterMaritalStatus;
    /**
     * Nothing here checks that filterMinAge is not above filterMaxAge or that filterMinHeight is
     * not above filterMaxHeight; each value is stored on its own.
     */
    private String filterMaxAge;
    private String filterMaxHeight;
    private String filterMinAge;
    private String filterMinHeight;
    private String filterRelationship;
    private String filterState;
    private String gender;
    private String gpsAddress;
    /**
     * Coordinates are kept as text rather than numbers, so precision is whatever the setter
     * received and conversion to double is left to whoever reads them.
     */
    private String gpsLat;
    private String gpsLon;
    private String height;
    private String house;
    private String income;
    private String industry;
    private String introduce;
    private String mainPhoto;
    private String maritalStatus;
    private String mobile;
    private String nation;
    private String nativePlace;
    /**
     * A plain String field that is not transient, so it is written out with the rest of the bean
     * on serialization and returned unchanged by getPassword.
     */
    private String password;
    private String personality;
    private String pets;
    private String ranking;
    private String relationship;
    private String religion;
    private String school;
    private String seeking;
    private String smoking;
    private String state;
    private String stateName;
    private String userName;
    private String version;
    private String weight;
    private String zodiac;

    /**
     * Returns the stored value only; if setAge was never called this is 0.
     */
    public int getAge() {
        return this.age;
    }

    public Date getBirthday() {
        return this.birthday;
    }

    public String getBloodType() {
        return this.bloodType;
    }

    public String getBodyType() {
        return this.bodyType;
    }

    public String getCar() {
        return this.car;
    }

    public String getChildren() {
        return this.children;
    }

    public String getCity() {
        return this.city;
    }

    public String getCityName() {
        return this.cityName;
    }

    public Integer getClientType() {
        return this.clientType;
    }

    public String getConstellation() {
        return this.constellation;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public String getDevice() {
        return this.device;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getDrinking() {
        return this.drinking;
    }

    public String getEducation() {
        return this.education;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEthnicity() {
        return this.ethnicity;
    }

    /**
     * Returns the same File reference that was set, or null if none was.
     */
    public File getFile() {
        return this.file;
    }

    public String getFilterChildren() {
        return this.filterChildren;
    }

    public String getFilterCity() {
        return this.filterCity;
    }

    public String getFilterCountry() {
        return this.filterCountry;
    }

    public String getFilterDistance() {
        return this.filterDistance;
    }

    public String getFilterEducation() {
        return this.filterEducation;
    }

    public String getFilterGender() {
        return this.filterGender;
    }

    public String getFilterHouse() {
        return this.filterHouse;
    }

    public String getFilterIncome() {
        return this.filterIncome;
    }

    public String getFilterMaritalStatus() {
        return this.filterMaritalStatus;
    }

    public String getFilterMaxAge() {
        return this.filterMaxAge;
    }

    public String getFilterMaxHeight() {
        return this.filterMaxHeight;
    }

    public String getFilterMinAge() {
        return this.filterMinAge;
    }

    public String getFilterMinHeight() {
        return this.filterMinHeight;
    }

    public String getFilterRelationship() {
        return this.filterRelationship;
    }

    public String getFilterState() {
        return this.filterState;
    }

    public String getGender() {
        return this.gender;
    }

    public String getGpsAddress() {
        return this.gpsAddress;
    }

    public String getGpsLat() {
        return this.gpsLat;
    }

    public String getGpsLon() {
        return this.gpsLon;
    }

    public String getHeight() {
        return this.height;
    }

    public String getHouse() {
        return this.house;
    }

    public String getIncome() {
        return this.income;
    }

    public String getIndustry() {
        return this.industry;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public String getMainPhoto() {
        return this.mainPhoto;
    }

    public String getMaritalStatus() {
        return this.maritalStatus;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNation() {
        return this.nation;
    }

    public String getNativePlace() {
        return this.nativePlace;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPersonality() {
        return this.personality;
    }

    public String getPets() {
        return this.pets;
    }

    public String getRanking() {
        return this.ranking;
    }

    public String getRelationship() {
        return this.relationship;
    }

    public String getReligion() {
        return this.religion;
    }

    public String getSchool() {
        return this.school;
    }

    public String getSeeking() {
        return this.seeking;
    }

    public String getSmoking() {
        return this.smoking;
    }

    public String getState() {
        return this.state;
    }

    public String getStateName() {
        return this.stateName;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getVersion() {
        return this.version;
    }

    public String getWeight() {
        return this.weight;
    }

    public String getZodiac() {
        return this.zodiac;
    }

    /**
     * Accepts any int, including negative values; there is no range check and birthday is left
     * unchanged.
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Keeps the reference passed in without copying it; passing null clears the value.
     */
    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDrinking(String drinking) {
        this.drinking = drinking;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    /**
     * Only records the reference; no file is opened, created or checked for existence here.
     */
    public void setFile(File file) {
        this.file = file;
    }

    public void setFilterChildren(String filterChildren) {
        this.filterChildren = filterChildren;
    }

    public void setFilterCity(String filterCity) {
        this.filterCity = filterCity;
    }

    public void setFilterCountry(String filterCountry) {
        this.filterCountry = filterCountry;
    }

    public void setFilterDistance(String filterDistance) {
        this.filterDistance = filterDistance;
    }

    public void setFilterEducation(String filterEducation) {
        this.filterEducation = filterEducation;
    }

    public void setFilterGender(String filterGender) {
        this.filterGender = filterGender;
    }

    public void setFilterHouse(String filterHouse) {
        this.filterHouse = filterHouse;
    }

    public void setFilterIncome(String filterIncome) {
        this.filterIncome = filterIncome;
    }

    public void setFilterMaritalStatus(String filterMaritalStatus) {
        this.filterMaritalStatus = filterMaritalStatus;
    }

    /**
     * Takes a String, so a value such as "35" is stored as text; compared with another filter
     * value as strings, "100" would sort before "35", so parse before comparing.
     */
    public void setFilterMaxAge(String filterMaxAge) {
        this.filterMaxAge = filterMaxAge;
    }

    public void setFilterMaxHeight(String filterMaxHeight) {
        this.filterMaxHeight = filterMaxHeight;
    }

    public void setFilterMinAge(String filterMinAge) {
        this.filterMinAge = filterMinAge;
    }

    public void setFilterMinHeight(String filterMinHeight) {
        this.filterMinHeight = filterMinHeight;
    }

    public void setFilterRelationship(String filterRelationship) {
        this.filterRelationship = filterRelationship;
    }

    public void setFilterState(String filterState) {
        this.filterState = filterState;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLon(String gpsLon) {
        this.gpsLon = gpsLon;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    /**
     * Stores the value exactly as given; the bean does no hashing, trimming or validation.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public void setPets(String pets) {
        this.pets = pets;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSeeking(String seeking) {
        this.seeking = seeking;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    /**
     * Leaves stateName untouched, so a caller changing the state also has to update stateName if
     * the two should stay in step.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Any string is accepted; the bean neither parses nor compares it.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
