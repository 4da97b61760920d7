/*
 * Holds a chat user's profile as a serializable record: id, user name, main photo, gender, status
 * and three flags kept as strings. MessageContactBean loads it by id through MessageRepository and
 * copies its id into its own id when one is assigned.
 */
package com.galbeto.message.bean;

import java.io.Serializable;

public class MessageUserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Once copied into a MessageContactBean this becomes that entry's load key and equality key,
     * and its hashCode parses it as an int.
     */
    private String id;

    private String userName;

    private String mainPhoto;

    private String gender;

    private String userStatus;

    /**
     * Kept as a String like the other two flags, so callers compare text values; no conversion
     * happens here.
     */
    private String blockedMe;

    private String blockedByMe;

    private String needUpgradeToChat;

    public MessageUserBean() {
    }

    /**
     * Arguments are stored in the order given with no checks; nulls are kept as they are.
     */
    public MessageUserBean(String id, String userName, String mainPhoto, String gender, String userStatus, String blockedMe, String blockedByMe, String needUpgradeToChat) {
        this.id = id;
        this.userName = userName;
        this.mainPhoto = mainPhoto;
        this.gender = gender;
        this.userStatus = userStatus;
        this.blockedMe = blockedMe;
        this.blockedByMe = blockedByMe;
        this.needUpgradeToChat = needUpgradeToChat;
    }

    public String getBlockedByMe() {
        return blockedByMe;
    }

    public String getBlockedMe() {
        return blockedMe;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public String getNeedUpgradeToChat() {
        return needUpgradeToChat;
    }

    public String getUserName() {
        return userName;
    }

    public void setBlockedByMe(String blockedByMe) {
        this.blockedByMe = blockedByMe;
    }

    public void setBlockedMe(String blockedMe) {
        this.blockedMe = blockedMe;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }

    public void setNeedUpgradeToChat(String needUpgradeToChat) {
        this.needUpgradeToChat = needUpgradeToChat;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

}
