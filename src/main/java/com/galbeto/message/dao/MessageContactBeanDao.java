/*
 * Maps MessageContactBean rows to and from MESSAGE_CONTACT_BEAN for greenDAO. The Properties
 * ordinals, the bind indices and the cursor offsets follow one column order: id, messageID,
 * appMessageID, time. Both bindValues overloads write the same values, one for each statement type
 * greenDAO may use. The key is the string id the entity already carries, so the SQLite row id is
 * never used as the key.
 */
package com.galbeto.message.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbeto.message.bean.MessageContactBean;

import message.MessageDaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of MessageContactBean to MESSAGE_CONTACT_BEAN, keyed by the other user's id in
 * column ID.
 */
public final class MessageContactBeanDao extends AbstractDao<MessageContactBean, String> {

    /**
     * Table name used by greenDAO in the SQL it builds for this entity.
     */
    public static final String TABLENAME = "MESSAGE_CONTACT_BEAN";

    public MessageContactBeanDao(DaoConfig config, MessageDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column descriptors for queries. The Id property is the only one marked as the primary key.
     */
    public static class Properties {

        /**
         * Ordinals are cursor offsets, and bind indices are one higher.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");

        /**
         * The ordinal 1 means bind index 2 and cursor offset+1, the same slot that bindValues and
         * readEntity use.
         */
        public final static Property MessageID = new Property(1, Long.class, "messageID", false, "MESSAGE_ID");

        public final static Property AppMessageID = new Property(2, String.class, "appMessageID", false, "APP_MESSAGE_ID");

        /**
         * Stored as a long holding the Date's milliseconds since the epoch.
         */
        public final static Property Time = new Property(3, Date.class, "time", false, "TIME");

    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageContactBean entity) {
        // Old bindings are cleared first, so a null value below leaves its column bound to NULL
        // rather than to the last row's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        Long messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindLong(2, messageID);
        }

        String appMessageID = entity.getAppMessageID();
        if (appMessageID != null) {
            stmt.bindString(3, appMessageID);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            // A Date holding 1500 ms after the epoch is stored as 1500, and readEntity restores it
            // as new Date(1500).
            stmt.bindLong(4, time.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must stay in step when a column
     * changes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MessageContactBean entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        Long messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindLong(2, messageID);
        }

        String appMessageID = entity.getAppMessageID();
        if (appMessageID != null) {
            stmt.bindString(3, appMessageID);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time.getTime());
        }
    }

    /**
     * rowId is ignored, because the key was set on the entity before the insert.
     */
    @Override
    public final String updateKeyAfterInsert(MessageContactBean entity, long rowId) {
        // The key is the user id the entity already carries.
        return entity.getId();
    }

    @Override
    public final String readKey(final Cursor cursor, final int offset) {
        // offset is the entity's first column in the cursor; the key is that column, read as null
        // when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final void readEntity(Cursor cursor, MessageContactBean entity, int offset) {
        // Fills an existing entity in place. Each column that is NULL becomes null rather than 0
        // or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMessageID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppMessageID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    /**
     * Builds a new entity from the same four columns through the all-arguments constructor, in
     * column order.
     */
    @Override
    public final MessageContactBean readEntity(Cursor cursor, int offset) {
        String id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        Long messageID = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        String appMessageID = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        java.util.Date time = cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3));
        MessageContactBean entity = new MessageContactBean(id, messageID, appMessageID, time);
        return entity;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets greenDAO run updates on these entities through their key.
        return true;
    }

    @Override
    public final String getKey(MessageContactBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(MessageContactBean entity) {
        // Expects a non-null entity; an entity without an id counts as having no key.
        return entity.getId() != null;
    }
}
