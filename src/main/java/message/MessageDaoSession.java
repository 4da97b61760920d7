/*
 * Builds one greenDAO session holding a DAO for each of the three message tables. Each DAO gets
 * its own copy of the config registered by MessageDaoMaster, with an identity scope of the
 * requested type. Each DAO is then registered under its entity class so the session's generic
 * entity operations can find it.
 */
package message;

import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageContactBean;
import com.galbeto.message.bean.MessageUserBean;
import com.galbeto.message.dao.MessageBeanDao;
import com.galbeto.message.dao.MessageContactBeanDao;
import com.galbeto.message.dao.MessageUserBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class MessageDaoSession extends AbstractDaoSession {
    public final MessageBeanDao messageBeanDao;
    public final DaoConfig messageBeanConfig;
    public final MessageContactBeanDao messageContactBeanDao;
    public final DaoConfig messageContactConfig;
    public final MessageUserBeanDao messageUserBeanDao;
    public final DaoConfig messageUserConfig;

    public MessageDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up next local to this session; if MessageDaoMaster
        // didn't register the DAO class, get returns null and the clone call throws
        // NullPointerException.
        this.messageBeanConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        this.messageBeanConfig.initIdentityScope(type);
        this.messageContactConfig = daoConfigMap.get(MessageContactBeanDao.class).clone();
        this.messageContactConfig.initIdentityScope(type);
        this.messageUserConfig = daoConfigMap.get(MessageUserBeanDao.class).clone();
        this.messageUserConfig.initIdentityScope(type);
        this.messageBeanDao = new MessageBeanDao(this.messageBeanConfig, this);
        this.messageContactBeanDao = new MessageContactBeanDao(this.messageContactConfig, this);
        this.messageUserBeanDao = new MessageUserBeanDao(this.messageUserConfig, this);
        // Maps entity classes to DAOs; the session's generic methods can't handle an entity whose
        // class isn't registered here.
        registerDao(MessageBean.class, this.messageBeanDao);
        registerDao(MessageContactBean.class, this.messageContactBeanDao);
        registerDao(MessageUserBean.class, this.messageUserBeanDao);
    }

}
