package app.im;

import com.galbeto.message.bean.MessageBean;

public final class MarkSentTask implements Runnable {
    public final MessageBean message;
    public final long messageId;

    public MarkSentTask(MessageBean messageBean, long j) {
        this.message = messageBean;
        this.messageId = j;
    }

    @Override
    public final void run() {
        // Stores the given id on the message and sets send state 1, then saves it through the
        // repository.
        Long valueOf = Long.valueOf(this.messageId);
        MessageBean messageBean = this.message;
        messageBean.setMessageID(valueOf);
        messageBean.setSendState(1);
        MessageRepository.INSTANCE.updateMessage(messageBean);
    }
}
