/*
 * On a successful user-details response, stores the user as the app's current user. It then
 * schedules an asynchronous IM reconnect on the main handler, 1024 ms later. Finish, failure and
 * error do nothing.
 */
package update;

import app.im.ImManager;
import app.callback.RequestCallback;

import com.galnera.basic.main.activity.SuperMainActivity;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;

import java.io.Serializable;

public final class UserInfoCallback implements RequestCallback<UserBean> {

    public final MainPresenter presenter;

    public UserInfoCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(UserBean data) {
        UserBean userBean = (UserBean) data;

        MainPresenter mainPresenter = presenter;
        // The user is stored first, so it is already current when the delayed reconnect runs.
        App.setUser(userBean);
        SuperMainActivity activity = mainPresenter.activity;
        // 延迟1024ms后交给主页面继续处理: the IM connection logs in as this user.
        App.mainHandler.postDelayed(() -> ImManager.getInstance().reconnectAsync(), 1024L);
    }

    @Override
    public void onFailure(BaseBean errorBean) {

    }

    @Override
    public void onError(Throwable ex) {

    }
}
