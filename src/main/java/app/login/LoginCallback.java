/*
 * Receives the result of a login request and passes each outcome on to an optional
 * PullRefreshCallback. On success it stores the session domain data in App.domain and in the
 * cache, refreshes the Firebase token, and sets the current user. onFinished clears the owning
 * LoginRequest's requesting flag, which is what lets that request start another login.
 */
package app.login;

import android.text.TextUtils;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.DomainBean;
import com.galnera.library.bean.Regist2LoginResponseBean;

import java.io.Serializable;

import app.ui.CacheHelper;
import app.user.api.UserApi;

public final class LoginCallback implements RequestCallback<Regist2LoginResponseBean> {
    public final LoginRequest owner;
    public final PullRefreshCallback callback;

    public LoginCallback(LoginRequest owner, PullRefreshCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        if (this.callback != null)
            this.callback.onFailure(baseBean);
    }

    @Override
    public void onSuccess(Regist2LoginResponseBean serializable) {
        Regist2LoginResponseBean response = (Regist2LoginResponseBean)serializable;
        if (response != null) {
            DomainBean domain;
            // The domain is replaced when any one of token, domain ID or IM domain is non-empty;
            // for example, a response with only a token still overwrites the cached domain, and
            // its other two fields go in as given.
            if (!TextUtils.isEmpty(response.getToken()) || !TextUtils.isEmpty(response.getDomainID()) || !TextUtils.isEmpty(response.getImDomain())) {
                domain = new DomainBean(response.getToken(), response.getDomainID(), response.getImDomain());
                App.domain = domain;
                CacheHelper.getInstance(App.appContext).put("acache_key_domain", domain);
                UserApi.refreshFirebaseToken();
            }

            // The user is set even when all three domain fields are empty.
            App.setUser(response.getUser());
        }

        // onSuccess is forwarded even when the response is null.
        if (this.callback != null)
            this.callback.onSuccess();
    }

    @Override
    public void onError(Throwable t) {
        if (this.callback != null)
            this.callback.onError();
    }

    @Override
    public void onFinished() {
        // Runs after every outcome; without this reset, later login calls would do nothing.
        this.owner.requesting = false;
        if (this.callback != null)
            this.callback.onFinished();
    }
}
