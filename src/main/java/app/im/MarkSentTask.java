/*
 * Records a successful send by storing the given id on the message, setting its send state to
 * success and persisting it through the repository.
 */
package app.im;

import com.galbeto.message.bean.MessageBean;

public final class MarkSentTask implements Runnable {
    public final MessageBean message;
    public final long messageId;

    public MarkSentTask(MessageBean messageBean, long messageId) {
        this.message = messageBean;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        MessageBean messageBean = this.message;
        messageBean.setMessageID(this.messageId);
        messageBean.setSendState(MessageBean.SEND_SUCCESS);
        // The passed object itself is changed, so any other holder of it sees the new id and
        // state.
        MessageRepository.INSTANCE.updateMessage(messageBean);
    }
}
