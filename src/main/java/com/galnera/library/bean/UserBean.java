/*
 * Holds one user's account, profile, location, match-filter, like/block and visit data as plain
 * mutable fields that callers fill and read through paired setters and getters. Almost every value
 * is a String, including numeric-looking ones such as gold, height, coordinates and filter ages.
 * No parsing, range check or validation happens here, so any text, empty string or null is stored
 * as given. Only age, visitTime, visitNumber and pushSettings are primitives, and only the picture
 * list has a getter with logic of its own. Each setter writes just its own field, and toString
 * prints the current state.
 */
package com.galnera.library.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field declared here starts as null, or 0 for the numeric primitives, except pushSettings;
 * no constructor is declared, so the implicit no-argument one applies.
 */
public class UserBean extends BaseBean {

    private String id;
    private String mobile;
    private String email;
    private String userName;
    private String mainPhoto;
    /**
     * Kept as text rather than a number, so arithmetic on it needs parsing by the caller, which
     * fails on null or non-numeric content.
     */
    private String gold;
    /**
     * Stored independently of age; nothing in this class derives one from the other, so updating
     * one leaves the other as it was.
     */
    private String birthday;

    /**
     * Paired with genderValue below; the two are set separately and never synchronised here.
     */
    private String gender;// 性别
    private String height;

    /**
     * Each location field has a matching value field (countryValue, sateValue, cityValue); this
     * class keeps both forms side by side without converting between them.
     */
    private String country;
    private String state;
    private String city;
    /**
     * Coordinates are strings, so a null or empty value is possible and must be handled before
     * parsing to a number.
     */
    private String gpsLon;// 经度
    private String filterGender;

    /**
     * No check keeps filterMinAge at or below filterMaxAge; for example a min of "40" and a max of
     * "30" are stored unchanged.
     */
    private String filterMinAge;
    private String filterMaxAge;

    private String gpsLat;// 纬度
    private String loginTime;
    private String userStatus;// 用户状态
    /**
     * Primitive, so an age that was never set reads as 0 rather than null, and callers cannot tell
     * it from a real 0.
     */
    private int age;

    private String genderValue;// 性别值

    private String countryValue;
    /**
     * Used under this exact name by getSateValue and setSateValue, while the matching location
     * field is state.
     */
    private String sateValue;
    private String cityValue;
    private String filterGenderValue;

    private String password;
    private String oldPassword;

    /**
     * May be null after construction or after setPictures(null); getPictures replaces null with an
     * empty list, but toString reads the field directly.
     */
    private List<PictureBean> pictures;
    private String introduce;
    private String bodyType;
    private String ethnicity;
    private String pets;
    private String smoking;
    private String drinking;
    private String personality;
    private String religion;
    private String education;
    private String children;
    private String role;
    private String relationship;

    /**
     * Four separate text values, one per direction of like and block; this class never interprets
     * them, so their meaning rests on what callers store.
     */
    private String likedByMe;
    private String likedMe;
    private String blockedByMe;
    private String blockedMe;

    private String needUpgradeToChat;

    /**
     * A long that stays 0 until set, unlike loginTime, which is kept as text.
     */
    private long visitTime;
    private int visitNumber;

    /**
     * Starts at -1 rather than 0, so a bean whose setting was never assigned differs from one
     * assigned 0; setPushSettings overwrites it with any long, including -1.
     */
    private long pushSettings = -1;

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBlockedByMe() {
        return blockedByMe;
    }

    public String getBlockedMe() {
        return blockedMe;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getChildren() {
        return children;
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

    public String getDrinking() {
        return drinking;
    }

    public String getEducation() {
        return education;
    }

    public String getEmail() {
        return email;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getFilterGender() {
        return filterGender;
    }

    public String getFilterGenderValue() {
        return filterGenderValue;
    }

    public String getFilterMaxAge() {
        return filterMaxAge;
    }

    public String getFilterMinAge() {
        return filterMinAge;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderValue() {
        return genderValue;
    }

    public String getGold() {
        return gold;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public String getGpsLon() {
        return gpsLon;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLikedByMe() {
        return likedByMe;
    }

    public String getLikedMe() {
        return likedMe;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNeedUpgradeToChat() {
        return needUpgradeToChat;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getPersonality() {
        return personality;
    }

    public String getPets() {
        return pets;
    }

    /**
     * Creates and stores an empty ArrayList on the first call that finds the field null, so the
     * result is never null and later calls return that same list. Adding to it changes this bean:
     * on a fresh bean, getPictures().add(p) leaves the field holding a one-element list.
     */
    public List<PictureBean> getPictures() {
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        return pictures;
    }

    /**
     * Returns -1 until setPushSettings has run.
     */
    public long getPushSettings() {
        return pushSettings;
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

    public String getSateValue() {
        return sateValue;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getState() {
        return state;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public int getVisitNumber() {
        return visitNumber;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlockedByMe(String blockedByMe) {
        this.blockedByMe = blockedByMe;
    }

    public void setBlockedMe(String blockedMe) {
        this.blockedMe = blockedMe;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setChildren(String children) {
        this.children = children;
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

    public void setFilterGender(String filterGender) {
        this.filterGender = filterGender;
    }

    public void setFilterGenderValue(String filterGenderValue) {
        this.filterGenderValue = filterGenderValue;
    }

    public void setFilterMaxAge(String filterMaxAge) {
        this.filterMaxAge = filterMaxAge;
    }

    public void setFilterMinAge(String filterMinAge) {
        this.filterMinAge = filterMinAge;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGenderValue(String genderValue) {
        this.genderValue = genderValue;
    }

    public void setGold(String gold) {
        this.gold = gold;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLikedByMe(String likedByMe) {
        this.likedByMe = likedByMe;
    }

    public void setLikedMe(String likedMe) {
        this.likedMe = likedMe;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeedUpgradeToChat(String needUpgradeToChat) {
        this.needUpgradeToChat = needUpgradeToChat;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public void setPets(String pets) {
        this.pets = pets;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that list
     * show through getPictures; passing null lets the next getPictures call create a new empty
     * list.
     */
    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public void setPushSettings(long pushSettings) {
        this.pushSettings = pushSettings;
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

    public void setSateValue(String sateValue) {
        this.sateValue = sateValue;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setVisitNumber(int visitNumber) {
        this.visitNumber = visitNumber;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * Lists every field declared in this class in declaration order, quoting string fields and
     * printing primitives and the list bare; a null string shows as the text null inside quotes,
     * for example mobile='null'.
     */
    @Override
    public String toString() {
        // Reads pictures directly instead of calling getPictures, so printing a bean never creates
        // the list and a null list prints as pictures=null.
        return "UserBean{" +
                "id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", userName='" + userName + '\'' +
                ", mainPhoto='" + mainPhoto + '\'' +
                ", gold='" + gold + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", height='" + height + '\'' +
                ", country='" + country + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", gpsLon='" + gpsLon + '\'' +
                ", filterGender='" + filterGender + '\'' +
                ", filterMinAge='" + filterMinAge + '\'' +
                ", filterMaxAge='" + filterMaxAge + '\'' +
                ", gpsLat='" + gpsLat + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", age=" + age +
                ", genderValue='" + genderValue + '\'' +
                ", countryValue='" + countryValue + '\'' +
                ", sateValue='" + sateValue + '\'' +
                ", cityValue='" + cityValue + '\'' +
                ", filterGenderValue='" + filterGenderValue + '\'' +
                ", password='" + password + '\'' +
                ", oldPassword='" + oldPassword + '\'' +
                ", pictures=" + pictures +
                ", introduce='" + introduce + '\'' +
                ", bodyType='" + bodyType + '\'' +
                ", ethnicity='" + ethnicity + '\'' +
                ", pets='" + pets + '\'' +
                ", smoking='" + smoking + '\'' +
                ", drinking='" + drinking + '\'' +
                ", personality='" + personality + '\'' +
                ", religion='" + religion + '\'' +
                ", education='" + education + '\'' +
                ", children='" + children + '\'' +
                ", role='" + role + '\'' +
                ", relationship='" + relationship + '\'' +
                ", likedByMe='" + likedByMe + '\'' +
                ", likedMe='" + likedMe + '\'' +
                ", blockedByMe='" + blockedByMe + '\'' +
                ", blockedMe='" + blockedMe + '\'' +
                ", needUpgradeToChat='" + needUpgradeToChat + '\'' +
                ", visitTime=" + visitTime +
                ", visitNumber=" + visitNumber +
                ", pushSettings=" + pushSettings +
                '}';
    }
}
