package app.callback;

import com.galnera.library.bean.BaseBean;

import java.io.Serializable;

/**
 * The result of one HTTP request: the parsed bean on success, the bean whose errorCode tells of a
 * failure, or the exception when no reply came; onFinished follows each of them.
 */
public interface RequestCallback<T extends Serializable> {

    void onSuccess(T bean);

    default void onFailure(BaseBean bean) {
    }

    default void onError(Throwable throwable) {
    }

    default void onFinished() {
    }
}
