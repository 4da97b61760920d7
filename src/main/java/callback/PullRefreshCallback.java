package callback;

import com.galnera.library.bean.BaseBean;

/**
 * What a screen hears of a request it started: started, succeeded, failed with the server's bean,
 * failed without a reply, and finished.
 */
public interface PullRefreshCallback {

    default void onStartRequest() {
    }

    default void onSuccess() {
    }

    default void onFailure(BaseBean bean) {
    }

    default void onError() {
    }

    default void onFinished() {
    }
}
