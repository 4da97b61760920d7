/*
 * Receives the chat partner's profile for a ChatPresenter. On success it stores the profile as
 * presenter.user, which lets the presenter's event handlers and sending work from then on. It also
 * queues a SaveUserTask when the id is non-empty, binds the profile to the ChatActivity and posts
 * a MessageUserLoadedEvent, which ContactListPresenter uses to attach the profile to matching
 * conversations. Failure, error and finish do nothing, so user stays as it was.
 */
package app.messaging;

import android.text.TextUtils;

import app.callback.RequestCallback;
import app.im.MessageRepository;
import app.im.SaveUserTask;
import app.im.event.MessageUserLoadedEvent;

import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.message.activity.ChatActivity;
import com.galbeto.message.bean.MessageUserBean;

import org.greenrobot.eventbus.EventBus;

public final class MessageUserCallback implements RequestCallback<MessageUserBean> {
    public final ChatPresenter presenter;

    public MessageUserCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(BaseBean bean) {

    }

    @Override
    public void onSuccess(MessageUserBean messageUserBean) {
        presenter.user = messageUserBean;

        MessageRepository repository = MessageRepository.INSTANCE;
        if (!TextUtils.isEmpty(messageUserBean.getId())) {
            App.mainHandler.post(new SaveUserTask(repository, messageUserBean));
        }
        ((ChatActivity) presenter.view).bindUser(messageUserBean);

        EventBus.getDefault().post(new MessageUserLoadedEvent(messageUserBean));
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFinished() {

    }
}
