/*
 * A Runnable that writes one chat partner's profile through the repository's static user DAO, on
 * whatever thread runs it; it posts no event.
 */
package app.im;

import com.galbeto.message.bean.MessageUserBean;

/**
 * Stores (or replaces) a chat partner's profile.
 */
public final class SaveUserTask implements Runnable {
    public final MessageRepository repository;
    public final MessageUserBean user;

    public SaveUserTask(MessageRepository repository, MessageUserBean user) {
        this.repository = repository;
        this.user = user;
    }

    @Override
    public final void run() {
        MessageRepository.getUserDao().insertOrReplace(user);
    }
}
