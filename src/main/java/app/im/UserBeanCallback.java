/*
 * Adapts a UserBean request callback to a MessageUserBean one. On success the user is mapped with
 * toMessageUserOrError, tagged with the requested id; every other notification is forwarded
 * unchanged. With a null target callback, every method does nothing.
 */
package app.im;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;
import com.galbeto.message.bean.MessageUserBean;

import app.messaging.MessageUserCallback;

import app.callback.RequestCallback;

import java.io.Serializable;

public final class UserBeanCallback implements RequestCallback<UserBean> {
    public final MessageUserMapper mapper;
    public final String userId;
    public final RequestCallback callback;

    /**
     * The target is kept as a raw RequestCallback, which lets onSuccess pass a MessageUserBean
     * through it.
     */
    public UserBeanCallback(String userId, MessageUserCallback callback) {
        this.mapper = MessageUserMapper.INSTANCE;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        RequestCallback callback = this.callback;
        if (callback != null) {
            callback.onFailure(baseBean);
        }
    }

    @Override
    public final void onSuccess(UserBean userBean) {
        this.mapper.getClass();
        // A null user gives a null result; a user with an error code becomes a placeholder that
        // keeps the requested id.
        MessageUserBean messageUserOrError = MessageUserMapper.toMessageUserOrError(userBean, this.userId);
        RequestCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(messageUserOrError);
        }
    }

    @Override
    public final void onError(Throwable error) {
        RequestCallback callback = this.callback;
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public final void onFinished() {
        RequestCallback callback = this.callback;
        if (callback != null) {
            callback.onFinished();
        }
    }
}
