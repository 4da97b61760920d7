/*
 * Defines a greenDAO schema at version 2 for the MESSAGE_BEAN, MESSAGE_CONTACT_BEAN and
 * MESSAGE_USER_BEAN tables, with the SQL that creates and drops them. The master registers the
 * three DAO classes so their configs land in daoConfigMap, which each new MessageDaoSession
 * copies. OpenHelper builds all tables when the database is first created; DropAllOpenHelper
 * handles a version change by dropping every table and calling onCreate again, so stored rows are
 * discarded rather than migrated.
 */
package message;

import android.util.Log;

import com.galnera.library.application.App;
import com.galbeto.message.dao.MessageBeanDao;
import com.galbeto.message.dao.MessageContactBeanDao;
import com.galbeto.message.dao.MessageUserBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class MessageDaoMaster extends AbstractDaoMaster {
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        @Override
        public final void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // ifNotExists is false because onCreate runs only for a newly created database, where
            // the plain CREATE statements cannot collide with existing tables.
            createAllTables(db, false);
        }

        public OpenHelper(App context, String name) {
            // The 2 is the schema version the open helper compares with the stored one to choose
            // between onCreate and onUpgrade; it must match the version passed to super in the
            // MessageDaoMaster constructor.
            super(context, name, null, 2);
        }
    }

    public static final class DropAllOpenHelper extends OpenHelper {

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO",
                    "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            StringBuilder sb1 = new StringBuilder();
            sb1.append("DROP TABLE ");
            // IF EXISTS keeps each drop from failing when that table is absent in the old
            // database.
            String ifExists = "IF EXISTS ";
            sb1.append(ifExists);
            sb1.append("\"MESSAGE_BEAN\"");
            db.execSQL(sb1.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("DROP TABLE ");
            sb2.append(ifExists);
            sb2.append("\"MESSAGE_CONTACT_BEAN\"");
            db.execSQL(sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append("DROP TABLE ");
            sb3.append(ifExists);
            sb3.append("\"MESSAGE_USER_BEAN\"");
            db.execSQL(sb3.toString());
            // Recreates the schema after the three drops; a table added to createAllTables also
            // needs its own drop above, or its plain CREATE would fail on the existing table.
            onCreate(db);
        }

        public DropAllOpenHelper(App context, String name) {
            super(context, name);
        }
    }

    @Override
    public MessageDaoSession newSession() {
        // Default sessions use IdentityScopeType.Session, so each session caches loaded entities
        // by key.
        return new MessageDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new MessageDaoSession(db, type, daoConfigMap);
    }

    public MessageDaoMaster(Database db) {
        super(db, 2);
        // Each DAO class must be registered here because MessageDaoSession looks up its config by
        // class and clones it.
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(MessageContactBeanDao.class);
        registerDaoClass(MessageUserBeanDao.class);
    }

    /**
     * Creates MESSAGE_BEAN and its five single-column indexes, then the two TEXT-keyed tables;
     * ifNotExists adds IF NOT EXISTS to every statement, so the method can be rerun on an existing
     * database without error.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE TABLE ");
        sb1.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb1.append(
                "\"MESSAGE_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"MESSAGE_ID\" INTEGER,\"APP_MESSAGE_ID\" TEXT,\"TYPE\" TEXT,\"BODY\" TEXT,\"IS_READ\" INTEGER NOT NULL ,\"SENDER_ID\" TEXT,\"SENDER\" TEXT,\"RECEIVER_ID\" TEXT,\"RECEIVER\" TEXT,\"TIME\" INTEGER,\"PHOTO\" TEXT,\"SEND_STATE\" INTEGER NOT NULL ,\"EXTRA\" TEXT);");
        db.execSQL(sb1.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX ");
        sb2.append(ifNotExists ? "IF NOT EXISTS " : "");
        // Each index is created after MESSAGE_BEAN because CREATE INDEX needs its table to exist.
        sb2.append("IDX_MESSAGE_BEAN_MESSAGE_ID ON \"MESSAGE_BEAN\" (\"MESSAGE_ID\" ASC);");
        db.execSQL(sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append("CREATE INDEX ");
        sb3.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb3.append("IDX_MESSAGE_BEAN_APP_MESSAGE_ID ON \"MESSAGE_BEAN\" (\"APP_MESSAGE_ID\" ASC);");
        db.execSQL(sb3.toString());
        StringBuilder sb4 = new StringBuilder();
        sb4.append("CREATE INDEX ");
        sb4.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb4.append("IDX_MESSAGE_BEAN_SENDER_ID ON \"MESSAGE_BEAN\" (\"SENDER_ID\" ASC);");
        db.execSQL(sb4.toString());
        StringBuilder sb5 = new StringBuilder();
        sb5.append("CREATE INDEX ");
        sb5.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb5.append("IDX_MESSAGE_BEAN_RECEIVER_ID ON \"MESSAGE_BEAN\" (\"RECEIVER_ID\" ASC);");
        db.execSQL(sb5.toString());
        StringBuilder sb6 = new StringBuilder();
        sb6.append("CREATE INDEX ");
        sb6.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb6.append("IDX_MESSAGE_BEAN_TIME ON \"MESSAGE_BEAN\" (\"TIME\" ASC);");
        db.execSQL(sb6.toString());
        StringBuilder sb7 = new StringBuilder();
        sb7.append("CREATE TABLE ");
        sb7.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb7.append(
                "\"MESSAGE_CONTACT_BEAN\" (\"ID\" TEXT PRIMARY KEY NOT NULL ,\"MESSAGE_ID\" INTEGER,\"APP_MESSAGE_ID\" TEXT,\"TIME\" INTEGER);");
        db.execSQL(sb7.toString());
        StringBuilder sb8 = new StringBuilder();
        sb8.append("CREATE TABLE ");
        sb8.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb8.append(
                "\"MESSAGE_USER_BEAN\" (\"ID\" TEXT PRIMARY KEY NOT NULL ,\"USER_NAME\" TEXT,\"MAIN_PHOTO\" TEXT,\"GENDER\" TEXT,\"USER_STATUS\" TEXT,\"BLOCKED_ME\" TEXT,\"BLOCKED_BY_ME\" TEXT,\"NEED_UPGRADE_TO_CHAT\" TEXT);");
        db.execSQL(sb8.toString());
    }
}
