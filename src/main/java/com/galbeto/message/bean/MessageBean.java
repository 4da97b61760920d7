/*
 * Holds one chat message as a serializable record: the row key id, a Long messageID, a String
 * appMessageID, the type, body, read flag, sender and receiver ids and names, time, photo, send
 * state and an extra string. MessageBeanDao reads and writes exactly fourteen of these fields
 * through the full constructor and the setters. isShow and feedbackBean are not among its columns,
 * so they live only in memory and come back as 0 and null from a load. MessageContactBean compares
 * a cached instance's two message ids with its own to decide whether to reuse it.
 */
package com.galbeto.message.bean;

import com.galnera.library.bean.FeedbackBean;

import app.im.type.MessageType;

import java.io.Serializable;
import java.util.Date;

public class MessageBean implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

//    發送消息success
    public static final int SEND_SUCCESS = 1;

    //发送消息失败
    public static final int SEND_FAILED = -1;

    //正在发送消息
    public static final int SENDING = -2;

    /**
     * Equal to the int default of isRead, so a bean from the no-arg constructor starts with isRead
     * equal to UNREAD.
     */
    public static final int UNREAD = 0;

    private Long id;

    /**
     * MessageContactBean compares this with its own messageID to keep or drop a cached bean, and
     * queries MessageBeanDao on it through Properties.MessageID.
     */
    private Long messageID;

    /**
     * Not passed to the full constructor and not mapped by MessageBeanDao, so every bean built by
     * readEntity starts with 0 here.
     */
    private int isShow;

    private String appMessageID;

    /**
     * The CHAT default applies only to the no-arg constructor; the full constructor overwrites it,
     * even with null when the TYPE column is null.
     */
    private String type = MessageType.CHAT.toString();

    private String body;

    private int isRead;

    private String senderID;//账号id

    private String sender;//用户名称

    private String receiverID;

    private String receiver;

    private Date time;

    private String photo;//用户头像

    /**
     * Holds SEND_SUCCESS, SEND_FAILED or SENDING only when set to them; the int default 0 equals
     * none of the three.
     */
    private int sendState;//发送状态

    private String extra;

    public static final int ERROR_CODE_1001 = 1001;

    public static final int ERROR_CODE_1002 = 1002;

    public static final int ERROR_CODE_1003 = 1003;

    public static final int ERROR_CODE_2001 = 2001;

    public static final int ERROR_CODE_2002 = 2002;

    public static final int ERROR_CODE_2003 = 2003;


    /**
     * Set only through setFeedbackBean and not persisted by MessageBeanDao.
     */
    private FeedbackBean feedbackBean;

    /**
     * Parameter order follows the DAO column order, id at ordinal 0 through extra at 13, and
     * MessageBeanDao.readEntity relies on it, so swapping two parameters of the same type would
     * silently swap those fields on every load.
     */
    public MessageBean(Long id, Long messageID, String appMessageID, String type, String body, int isRead,
            String senderID, String sender, String receiverID, String receiver, Date time, String photo,
            int sendState, String extra) {
        this.id = id;
        this.messageID = messageID;
        this.appMessageID = appMessageID;
        this.type = type;
        this.body = body;
        this.isRead = isRead;
        this.senderID = senderID;
        this.sender = sender;
        this.receiverID = receiverID;
        this.receiver = receiver;
        this.time = time;
        this.photo = photo;
        this.sendState = sendState;
        this.extra = extra;
    }

    public MessageBean() {
    }

    public String getAppMessageID() {
        return appMessageID;
    }

    public String getBody() {
        return this.body;
    }

    public String getExtra() {
        return this.extra;
    }

    public FeedbackBean getFeedbackBean() {
        return this.feedbackBean;
    }

    public Long getId() {
        return this.id;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public int getIsShow() {
        return this.isShow;
    }

    public Long getMessageID() {
        return this.messageID;
    }

    public String getPhoto() {
        return this.photo;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public String getReceiverID() {
        return this.receiverID;
    }

    public int getSendState() {
        return this.sendState;
    }

    public String getSender() {
        return this.sender;
    }

    public String getSenderID() {
        return this.senderID;
    }

    public Date getTime() {
        return this.time;
    }

    /**
     * 消息体类型
     */
    public String getType() {
        return type;
    }

    public void setAppMessageID(String appMessageID) {
        this.appMessageID = appMessageID;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFeedbackBean(FeedbackBean feedbackBean) {
        this.feedbackBean = feedbackBean;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setMessageID(Long messageID) {
        this.messageID = messageID;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverID(String receiverID) {
        this.receiverID = receiverID;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

}
