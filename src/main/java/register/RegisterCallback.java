package register;

import app.callback.RequestCallback;
import app.login.LoginCallback;
import app.login.LoginRequest;

import com.galnera.basic.register.activity.RegisterActivity;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.Regist2LoginResponseBean;
import com.galnera.library.bean.RegistBean;

/**
 * The reply to the sign-up request. It carries a session like the login's, which is kept the same
 * way before the screen hears of it.
 */
public final class RegisterCallback implements RequestCallback<Regist2LoginResponseBean> {

    public final RegistBean registBean;
    public final RegisterActivity activity;

    public RegisterCallback(RegistBean registBean, RegisterActivity activity) {
        this.registBean = registBean;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Regist2LoginResponseBean bean) {
        new LoginCallback(new LoginRequest(), null).onSuccess(bean);
        activity.onRegisterSuccess();
    }

    @Override
    public void onFailure(BaseBean bean) {
        activity.onRequestError(bean);
    }

    @Override
    public void onError(Throwable throwable) {
        activity.onError();
    }
}
