/*
 * Profile requests built on UserApi. loadProfile fetches a user's details with a GET, and
 * updateProfile sends edited fields with a PUT; both go through HttpHelper. Results come back
 * through overridable hooks that are empty here, so a subclass decides what to do with them.
 * Failures, errors and completion go to the public listener when it is set. The callback classes
 * in this package call the remaining hooks: onMomentLoaded, onRequestDone, onSettingsSaved,
 * onOptionChanged and onBlockResult.
 */
package app.profile.api;

import android.text.TextUtils;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;
import com.galnera.profile.bean.BlockUserResult;
import com.galnera.profile.bean.ProfileMomentBean;

import app.ui.HttpHelper;
import app.user.api.UserApi;

import java.io.Serializable;
import java.util.HashMap;

import org.xutils.http.HttpMethod;

/**
 * The profile interface operates on a UserBean.
 */
public class ProfileApi extends UserApi {

    public void onProfileLoaded(UserBean profile) {}

    public void onProfileUpdated(String userID) {}

    public void onRequestDone(String requestCode) {
    }

    public void onMomentLoaded(ProfileMomentBean bean) {
    }

    public void onUpdateFinished(String userID) {
    }

    public void onSettingsSaved() {
    }

    public void onOptionChanged(boolean isBlock) {
    }

    public void onBlockResult(BlockUserResult result) {

    }

    /**
     * Read when each callback fires, not when the request starts. While it is null, failure, error
     * and finish reports are silenced, but the hooks still run.
     */
    public PullRefreshCallback listener;

    public final void updateProfile(UserBean userBean, String userID) {

        HttpMethod method = HttpMethod.PUT;
        String url = "https://www.service.example/server/app/user/";
        // buildProfileParams leaves out empty fields, so only the values set on userBean are sent.
        HashMap params = UserApi.buildProfileParams(userBean);
        HttpHelper.request2(method, url, params, new RequestCallback() {
            @Override
            public void onFailure(BaseBean baseBean) {
                if (listener != null) {
                    listener.onFailure(baseBean);
                }
                // onUpdateFinished runs after failure and error but not after success, where
                // onProfileUpdated runs instead.
                onUpdateFinished(userID);
            }

            @Override
            public void onSuccess(Serializable serializable) {

                onProfileUpdated(userID);
            }

            @Override
            public void onError(Throwable t) {
                if (listener != null) {
                    listener.onError();
                }

                onUpdateFinished(userID);
            }

            @Override
            public void onFinished() {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
    }

    public final void loadProfile(String userID) {
        String url = "https://www.service.example/server/app/user/";
        // A null or empty userID keeps the bare user URL; for example, "42" gives
        // .../user/42/details.
        if (!TextUtils.isEmpty(userID)) {
            url = "https://www.service.example/server/app/user/" + userID + "/details";
        }


        // No query parameters are sent, and the reply is parsed as a UserBean before it reaches
        // onProfileLoaded.
        HttpHelper.get2(url, null, UserBean.class, new RequestCallback<UserBean>() {
            @Override
            public void onFailure(BaseBean baseBean) {
                if (listener != null) {
                    listener.onFailure(baseBean);
                }
            }

            @Override
            public void onSuccess(UserBean userBean) {
                onProfileLoaded(userBean);
            }

            @Override
            public void onError(Throwable t) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onFinished() {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
    }


}
