/*
 * Collects the profile details a user fills in, each as a free-text String, plus the main photo as
 * an Android Uri. The class only stores what the setters receive and does no checking, so any
 * field may be null, empty or in any format.
 */
package com.galnera.library.bean;

import android.net.Uri;

public class CompleteInfoBean extends BaseBean {

    /**
     * Every profile attribute, height included, is kept as a String. Callers must parse or map the
     * values themselves, because nothing here limits them to a fixed set of choices.
     */
    private String introduce;
    private String pets;
    private String bodyType;
    private String ethnicity;
    private String personality;
    private String education;
    private String religion;
    private String height;
    private String smoking;
    private String drinking;
    private String role;
    private String relationship;
    private String children;
    /**
     * AvatarBean keeps its main photo as a String, but this field is a Uri, so a local content or
     * file location can be carried as well as a remote one.
     */
    private Uri userMainPhoto;

    public Uri getUserMainPhoto() {
        return userMainPhoto;
    }

    /**
     * Stores the reference as given; passing null clears the photo.
     */
    public void setUserMainPhoto(Uri userMainPhoto) {
        this.userMainPhoto = userMainPhoto;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPets() {
        return pets;
    }

    public void setPets(String pets) {
        this.pets = pets;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSmoking() {
        return smoking;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public String getDrinking() {
        return drinking;
    }

    public void setDrinking(String drinking) {
        this.drinking = drinking;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }
}
