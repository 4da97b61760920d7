/*
 * Maps MessageUserBean rows to and from MESSAGE_USER_BEAN for greenDAO. It maps eight string
 * columns, in the order id, userName, mainPhoto, gender, userStatus, blockedMe, blockedByMe and
 * needUpgradeToChat. Each Properties ordinal is the cursor offset from the entity's first column,
 * and the bind index is one higher. Both bindValues overloads write the same eight values, and
 * both readEntity forms read them back. The user id the entity carries is the key, so rows are
 * found and replaced by id, not by SQLite row id.
 */
package com.galbeto.message.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbeto.message.bean.MessageUserBean;

import message.MessageDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of MessageUserBean to MESSAGE_USER_BEAN, keyed by the user's id in column ID.
 */
public final class MessageUserBeanDao extends AbstractDao<MessageUserBean, String> {

    /**
     * Table name used by greenDAO in the SQL it builds for this entity.
     */
    public static final String TABLENAME = "MESSAGE_USER_BEAN";

    public MessageUserBeanDao(DaoConfig config, MessageDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column descriptors for building queries. The Id property is the only one marked as the
     * primary key.
     */
    public static class Properties {

        /**
         * Ordinals are cursor offsets, and bind indices are one higher.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");

        /**
         * Ordinal 1 means bind index 2 and cursor offset+1. If this entity's columns start at
         * offset 3 in a joined cursor, userName is read from column 4.
         */
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");

        public final static Property MainPhoto = new Property(2, String.class, "mainPhoto", false, "MAIN_PHOTO");

        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");

        public final static Property UserStatus = new Property(4, String.class, "userStatus", false, "USER_STATUS");

        /**
         * The blocked flags and needUpgradeToChat are kept as strings, as the entity gives them,
         * with no conversion either way.
         */
        public final static Property BlockedMe = new Property(5, String.class, "blockedMe", false, "BLOCKED_ME");

        public final static Property BlockedByMe = new Property(6, String.class, "blockedByMe", false, "BLOCKED_BY_ME");

        public final static Property NeedUpgradeToChat = new Property(7, String.class, "needUpgradeToChat", false, "NEED_UPGRADE_TO_CHAT");

    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageUserBean entity) {
        // Bindings from the previous entity are cleared first, so every null field below leaves
        // its column NULL instead of repeating an earlier value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // The id is the key and is bound at index 1; greenDAO takes it from here, not from the
            // row id.
            stmt.bindString(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String mainPhoto = entity.getMainPhoto();
        if (mainPhoto != null) {
            stmt.bindString(3, mainPhoto);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }

        String userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindString(5, userStatus);
        }

        String blockedMe = entity.getBlockedMe();
        if (blockedMe != null) {
            stmt.bindString(6, blockedMe);
        }

        String blockedByMe = entity.getBlockedByMe();
        if (blockedByMe != null) {
            stmt.bindString(7, blockedByMe);
        }

        String needUpgradeToChat = entity.getNeedUpgradeToChat();
        if (needUpgradeToChat != null) {
            // Index 8 is the last of the eight columns, matching ordinal 7 in Properties.
            stmt.bindString(8, needUpgradeToChat);
        }
    }

    /**
     * Same bindings for the SQLiteStatement type; keep the two overloads in step whenever a column
     * is added or moved.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MessageUserBean entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String mainPhoto = entity.getMainPhoto();
        if (mainPhoto != null) {
            stmt.bindString(3, mainPhoto);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }

        String userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindString(5, userStatus);
        }

        String blockedMe = entity.getBlockedMe();
        if (blockedMe != null) {
            stmt.bindString(6, blockedMe);
        }

        String blockedByMe = entity.getBlockedByMe();
        if (blockedByMe != null) {
            stmt.bindString(7, blockedByMe);
        }

        String needUpgradeToChat = entity.getNeedUpgradeToChat();
        if (needUpgradeToChat != null) {
            stmt.bindString(8, needUpgradeToChat);
        }
    }

    /**
     * rowId is ignored, because the user id was set on the entity before the insert.
     */
    @Override
    public final String updateKeyAfterInsert(MessageUserBean entity, long rowId) {
        // The key is the user id the entity already carries.
        return entity.getId();
    }

    @Override
    public final String readKey(final Cursor cursor, final int offset) {
        // The key is read from the entity's first column, and NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final void readEntity(Cursor cursor, MessageUserBean entity, int offset) {
        // Fills an existing entity in place. Each column that is NULL becomes null, never an empty
        // string, so the null checks in bindValues write it back as NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMainPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlockedMe(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBlockedByMe(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNeedUpgradeToChat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * Builds a new entity from the same eight columns through the all-arguments constructor; its
     * argument order must match the column order.
     */
    @Override
    public final MessageUserBean readEntity(Cursor cursor, int offset) {
        String id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        String userName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String mainPhoto = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String gender = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        String userStatus = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        String blockedMe = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        String blockedByMe = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String needUpgradeToChat = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // The constructor takes its arguments in the same order as the columns are read above.
        MessageUserBean entity = new MessageUserBean(id, userName, mainPhoto, gender, userStatus, blockedMe, blockedByMe, needUpgradeToChat);
        return entity;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets greenDAO run updates on these entities through their key.
        return true;
    }

    @Override
    public final String getKey(MessageUserBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(MessageUserBean entity) {
        // Expects a non-null entity; a user without an id counts as having no key.
        return entity.getId() != null;
    }
}
