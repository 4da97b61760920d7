/*
 * Holds the profile screen's optional listener and its API calls, built on UserApi. The view field
 * starts null and is set from outside. The callback classes in this package and the inline
 * callback in updateUser forward outcomes to it only when it is set. They also call the hooks
 * declared here: onPaymentHistoryLoaded, onRefreshed, applyBeautySwitch, onUserUpdated and
 * onLoaded.
 */
package app.profile;

import app.ui.HttpHelper;
import app.user.api.UserApi;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.PaymentHistoryBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.view.BeautySwitch;

import java.io.Serializable;

import org.xutils.http.HttpMethod;

public class ProfilePresenter extends UserApi {

    public PullRefreshCallback view;

    public ProfilePresenter() {

    }

    public void onPaymentHistoryLoaded(PaymentHistoryBean bean) {

    }

    public final void updateUser(UserBean userBean) {
        // Sends the profile as a PUT through HttpHelper.request2, with parameters from
        // buildProfileParams. On success only the view's onStartRequest is called; unlike
        // UserUpdateCallback, onUserUpdated is not.
        HttpHelper.request2(HttpMethod.PUT, "https://api.example/server/app/user/", buildProfileParams(userBean), new RequestCallback() {
            @Override
            public void onFailure(BaseBean baseBean) {
                if (view != null) {
                    PullRefreshCallback pullCallback = view;
                    pullCallback.onFailure(baseBean);
                }
            }

            @Override
            public void onSuccess(Serializable serializable) {
                if (view != null) {
                    PullRefreshCallback pullCallback = view;
                    pullCallback.onStartRequest();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.onError();
                }
            }

            @Override
            public void onFinished() {
                if (view != null) {
                    view.onFinished();
                }
            }
        });
    }

    public void onRefreshed() {

    }

    public void applyBeautySwitch(BeautySwitch beautySwitch) {

    }

    public void onUserUpdated() {

    }

    public void onLoaded() {

    }

}
