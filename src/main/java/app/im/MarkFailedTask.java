/*
 * Bulk update run when a connect attempt starts: every stored message with send state -2 gets send
 * state -1, with the column name taken from the DAO properties.
 */
package app.im;

import com.galbeto.message.dao.MessageBeanDao;

import org.greenrobot.greendao.Property;

public final class MarkFailedTask implements Runnable {
    public final MessageRepository repository;

    public MarkFailedTask() {
        this.repository = MessageRepository.INSTANCE;
    }

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder("update MESSAGE_BEAN set ");
        Property property = MessageBeanDao.Properties.SendState;
        String sql = sb.append(property.columnName).append(" = -1 where ")
                .append(property.columnName).append(" = -2").toString();
        this.repository.getClass();
        // Runs as one raw SQL statement, and no event is posted afterwards.
        MessageRepository.getDaoSession().getDatabase().execSQL(sql);
    }
}
