/*
 * Represents one conversation entry keyed by the String id of a MessageUserBean and pointing at
 * one MessageBean through a Long messageID, a String appMessageID, or both. The message and the
 * user are loaded lazily and cached in fields. getMessageBean asks MessageRepository by
 * appMessageID first and otherwise queries MessageBeanDao by messageID, while getMessageUserBean
 * loads by id. The id setters drop a cached message whose ids no longer match, so the next
 * getMessageBean reloads it, and a found or assigned message copies its time into time.
 */
package com.galbeto.message.bean;

import android.text.TextUtils;

import com.galbeto.message.dao.MessageBeanDao;

import message.MessageDatabaseManager;

import app.im.MessageRepository;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MessageContactBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private Long messageID;

    private String appMessageID;

    private Date time;

    /**
     * Starts at -1 and changes only through setUnReadTotal; nothing in this class counts messages.
     */
    private long unReadTotal = -1;

    private boolean isOpen;

    private MessageBean messageBean;

    private MessageUserBean messageUserBean;

    /**
     * Equality looks only at id, so two entries with the same id but different messages are equal;
     * id must be non-null here.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MessageContactBean bean = (MessageContactBean) obj;
        return this.id.equals(bean.getId());
    }

    /**
     * Parses id as a decimal int, so id "42" hashes to 42, while a non-numeric or out-of-int-range
     * id throws NumberFormatException.
     */
    @Override
    public int hashCode() {
        return Integer.parseInt(id);
    }

    public MessageContactBean(String id, Long messageID, String appMessageID, Date time) {
        this.id = id;
        this.messageID = messageID;
        this.appMessageID = appMessageID;
        this.time = time;
    }

    public MessageContactBean() {
    }

    /**
     * Drops the cached message when a non-null argument differs from the matching id of that
     * message; a null argument never clears it. Example: with cached messageID 5, setID(7, null)
     * clears the cache, while setID(null, "a") keeps a cached message whose appMessageID is "a".
     */
    public void setID(Long messageID, String appMessageID) {
        this.messageID = messageID;
        this.appMessageID = appMessageID;
        if (this.messageBean != null &&
                ((messageID != null && !messageID.equals(this.messageBean.getMessageID())) ||
                        (appMessageID != null && !appMessageID.equals(this.messageBean.getAppMessageID())))) {
            this.messageBean = null;
        }
    }

    /**
     * Unlike setID, a mismatch also clears messageID, so the next getMessageBean can reach a
     * message only through appMessageID.
     */
    public void setAppMessageID(String appMessageID) {
        this.appMessageID = appMessageID;
        if (this.messageBean != null &&
                appMessageID != null && !appMessageID.equals(this.messageBean.getAppMessageID())) {
            this.messageID = null;
            this.messageBean = null;
        }
    }

    public String getAppMessageID() {
        return appMessageID;
    }

    public String getId() {
        return id;
    }

    public MessageBean getMessageBean() {
        // the cached bean is reused while it still matches one of the ids, otherwise it is reloaded
        if(this.messageBean != null) {
            if(this.messageID != null && this.messageID.equals(this.messageBean.getMessageID())) {
                return this.messageBean;
            }
            if(this.appMessageID != null && this.appMessageID.equals(this.messageBean.getAppMessageID())) {
                return this.messageBean;
            }
        }
        // appMessageID takes priority over messageID: when it is non-empty and the repository
        // finds nothing, null is returned without trying messageID.
        if(!TextUtils.isEmpty(this.appMessageID)) {
            this.messageBean = MessageRepository.getMessageByAppMessageId(this.appMessageID);
            if(this.messageBean != null) {
                this.time = this.messageBean.getTime();
            }
            return this.messageBean;
        }
        if(this.messageID != null) {
            MessageBeanDao dao = MessageDatabaseManager.getInstance().session.messageBeanDao;
            // No ordering is given, so if several rows share this MESSAGE_ID the database decides
            // which one comes first.
            List<MessageBean> messages = dao.queryBuilder().where(MessageBeanDao.Properties.MessageID.eq(this.messageID)).limit(1).list();
            MessageBean bean = null;
            if(messages != null && messages.size() > 0) {
                bean = messages.get(0);
            }
            this.messageBean = bean;
            if(this.messageBean != null) {
                this.time = this.messageBean.getTime();
            }
            return this.messageBean;
        }
        return null;
    }

    public Long getMessageID() {
        return messageID;
    }

    public MessageUserBean getMessageUserBean() {
        if(this.messageUserBean != null) {
            return this.messageUserBean;
        }
        // A null result is not cached, so each later call queries again until a user is found.
        this.messageUserBean = MessageRepository.getMessageUserBeanDao().load(this.id);
        return this.messageUserBean;
    }

    public Date getTime() {
        return time;
    }

    public long getUnReadTotal() {
        return unReadTotal;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Copying both ids from the bean lets the cache check in getMessageBean match it; passing null
     * clears the cache but keeps the old ids, so the next get reloads by them.
     */
    public void setMessageBean(MessageBean messageBean) {
        this.messageBean = messageBean;
        if (this.messageBean != null) {
            this.messageID = messageBean.getMessageID();
            this.appMessageID = messageBean.getAppMessageID();
            this.time = messageBean.getTime();
        }
    }

    /**
     * A mismatch clears appMessageID as well, because a non-empty appMessageID would otherwise
     * take priority in getMessageBean and load a different message.
     */
    public void setMessageID(Long messageID) {
        this.messageID = messageID;
        if (this.messageBean != null
                && (messageID != null && !messageID.equals(this.messageBean.getMessageID()))) {
            this.appMessageID = null;
            this.messageBean = null;
        }
    }

    /**
     * Ties id to the user's id, which changes equals, hashCode and the key getMessageUserBean
     * loads with.
     */
    public void setMessageUserBean(MessageUserBean messageUserBean) {
        this.messageUserBean = messageUserBean;
        if(messageUserBean != null) {
            this.id = messageUserBean.getId();
        }
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setUnReadTotal(long unReadTotal) {
        this.unReadTotal = unReadTotal;
    }
}
