/*
 * String keys, one for each profile field that can be edited: role, relationship, gender,
 * location, personality, age, and so on through body type and introduction. Each value is a
 * distinct string, so a key identifies exactly one field.
 */
package com.galnera.profile.bean;

public class EditProfileType {

    public static final String EDITROLETYPE="editRoleType";
    /**
     * The value spells RelationShip with a capital S, and any string match against it has to use
     * that exact spelling.
     */
    public static final String EDITRELATIONSHIPTYPE="editRelationShipType";
    public static final String EDITGENDERTYPE="editGenderType";//性别
    public static final String EDITLOCATIONTYPE="editLocationType";//位置
    public static final String EDITPERSONALITYTYPE="editPersonalityType";//性格
    public static final String EDITAGETYPE="editAgeType";//年龄
    public static final String EDITRELIGIONTYPE="editReligionType";//宗教
    public static final String EDITSMOKINGTYPE="editSmokingType";//抽烟
    public static final String EDITDRINKINGTYPE="editDrinkingType";//饮酒
    public static final String EDITEDUCATIONTYPE="editEducationType";//教育
    public static final String EDITHAVECHILDRENTYPE="editHaveChildrenType";//是否有孩子
    public static final String EDITETHNICITYTYPE="editEthnicityType";//种族
    public static final String EDITHEIGHTTYPE="editHeightType";//身高
    public static final String EDITHAVEPETSTYPE="editHavePetsType";//是否有宠物
    public static final String EDITBODYTYPE="editBodyType";//身材
    public static final String EDITINTRODUCETYPE="editIntroduceType";//自我介绍

}
