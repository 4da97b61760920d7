package message;

import com.galnera.library.application.App;

import org.greenrobot.greendao.database.Database;

public final class MessageDatabaseManager {

    public final MessageDaoMaster.DropAllOpenHelper openHelper;
    public final Database db;
    public final MessageDaoSession session;
    public static volatile MessageDatabaseManager instance;
    //调用MessageDatabaseManager.getInstance()被餐可去全局唯一对象实例
    public static MessageDatabaseManager getInstance() {
        // Double-checked locking; instance is volatile so a fully built manager is seen by other
        // threads.
        if (instance == null) {
            synchronized (MessageDatabaseManager.class) {
                if (instance == null) {
                    instance = new MessageDatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * The instance is never replaced once built, so it keeps the database of the user logged in at
     * first access. App.getCurrentUser() must be non-null then.
     */
    public MessageDatabaseManager() {
        //使用用户ID作为每个用户消息数据库名称的组成部分
        openHelper = new MessageDaoMaster.DropAllOpenHelper(App.app, App.getCurrentUser().getId() + ".db");
        db = openHelper.getWritableDb();
        MessageDaoMaster daoMaster = new MessageDaoMaster(db);
        // The session uses the Session identity scope.
        session = daoMaster.newSession();
        //数据库创建所有表格
        MessageDaoMaster.createAllTables(daoMaster.getDatabase(), true);
    }

}
