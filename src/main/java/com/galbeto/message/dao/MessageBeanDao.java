/*
 * Maps MessageBean to rows of the MESSAGE_BEAN table for greenDAO, with the nullable Long id in
 * the _id column as primary key. Properties lists the fourteen columns with ordinals 0 to 13; each
 * ordinal is the cursor offset read in readEntity and, plus one, the statement index bound in
 * bindValues. The two bindValues overloads, for greenDAO's DatabaseStatement and Android's
 * SQLiteStatement, carry the same code and must change together, as must the two readEntity
 * variants. After an insert greenDAO passes the new row id to updateKeyAfterInsert, which stores
 * it in the entity so getKey and hasKey see it.
 */
package com.galbeto.message.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbeto.message.bean.MessageBean;

import message.MessageDaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    public MessageBeanDao(DaoConfig config, MessageDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Each Property holds ordinal, Java type, field name, primary-key flag and column name; only
     * Id is marked as the primary key, and MessageContactBean queries through MessageID.
     */
    public static class Properties {

        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property MessageID = new Property(1, Long.class, "messageID", false, "MESSAGE_ID");

        public final static Property AppMessageID = new Property(2, String.class, "appMessageID", false, "APP_MESSAGE_ID");

        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");

        public final static Property Body = new Property(4, String.class, "body", false, "BODY");

        /**
         * isRead and sendState are primitive ints, so they are always bound and read without a
         * null check.
         */
        public final static Property IsRead = new Property(5, int.class, "isRead", false, "IS_READ");

        public final static Property SenderID = new Property(6, String.class, "senderID", false, "SENDER_ID");

        public final static Property Sender = new Property(7, String.class, "sender", false, "SENDER");

        public final static Property ReceiverID = new Property(8, String.class, "receiverID", false, "RECEIVER_ID");

        public final static Property Receiver = new Property(9, String.class, "receiver", false, "RECEIVER");

        /**
         * The Date is stored as a whole number of epoch milliseconds, written with getTime() and
         * read back with new Date(long).
         */
        public final static Property Time = new Property(10, Date.class, "time", false, "TIME");

        public final static Property Photo = new Property(11, String.class, "photo", false, "PHOTO");

        public final static Property SendState = new Property(12, int.class, "sendState", false, "SEND_STATE");

        public final static Property Extra = new Property(13, String.class, "extra", false, "EXTRA");

    }




    @Override
    public final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Clearing first matters because a field skipped below as null would otherwise keep
        // whatever value this statement last had bound, instead of being NULL.
        stmt.clearBindings();

        // SQLite parameters start at 1, so each bind index is the Property ordinal plus one; for
        // example Time, ordinal 10, goes to index 11.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindLong(2, messageID);
        }

        String appMessageID = entity.getAppMessageID();
        if (appMessageID != null) {
            stmt.bindString(3, appMessageID);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }
        stmt.bindLong(6, entity.getIsRead());

        String senderID = entity.getSenderID();
        if (senderID != null) {
            stmt.bindString(7, senderID);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(8, sender);
        }

        String receiverID = entity.getReceiverID();
        if (receiverID != null) {
            stmt.bindString(9, receiverID);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(10, receiver);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            // A null time leaves parameter 11 unbound and so NULL after clearBindings.
            stmt.bindLong(11, time.getTime());
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(12, photo);
        }
        stmt.bindLong(13, entity.getSendState());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(14, extra);
        }
    }

    @Override
    public final Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        // Writes the row id back so a later update or delete of the same instance targets this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long readKey(final Cursor cursor, final int offset) {
        // offset is the first column of this entity in the cursor, so _id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Refills an existing instance in place through the setters; isShow and feedbackBean are not
     * columns, so they keep whatever the instance already held.
     */
    @Override
    public final void readEntity(Cursor cursor, MessageBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppMessageID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setSenderID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceiverID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiver(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setPhoto(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSendState(cursor.getInt(offset + 12));
        entity.setExtra(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    public final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        // Same binding as the DatabaseStatement overload, index for index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindLong(2, messageID);
        }

        String appMessageID = entity.getAppMessageID();
        if (appMessageID != null) {
            stmt.bindString(3, appMessageID);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }
        stmt.bindLong(6, entity.getIsRead());

        String senderID = entity.getSenderID();
        if (senderID != null) {
            stmt.bindString(7, senderID);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(8, sender);
        }

        String receiverID = entity.getReceiverID();
        if (receiverID != null) {
            stmt.bindString(9, receiverID);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(10, receiver);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(11, time.getTime());
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(12, photo);
        }
        stmt.bindLong(13, entity.getSendState());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(14, extra);
        }
    }

    /**
     * Builds a new bean through the full constructor, whose parameter order matches the column
     * order, so isShow starts at 0 and feedbackBean at null.
     */
    @Override
    public final MessageBean readEntity(Cursor cursor, int offset) {
        Long id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        Long messageID = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        String appMessageID = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String type = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String body = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        int isRead = cursor.getInt(offset + 5);
        String senderID = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String sender = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        String receiverID = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        String receiver = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        java.util.Date time = cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10));
        String photo = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        int sendState = cursor.getInt(offset + 12);
        String extra = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        MessageBean entity = new MessageBean(id, messageID, appMessageID, type, body, isRead, senderID, sender, receiverID, receiver, time, photo, sendState, extra);
        return entity;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // MessageBean is mutable, which this DAO relies on when it writes the key in
        // updateKeyAfterInsert and refills fields in readEntity.
        return true;
    }

    @Override
    public final Long getKey(MessageBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(MessageBean entity) {
        // Expects a non-null entity; a null id means the bean has no key yet.
        return entity.getId() != null;
    }
}
