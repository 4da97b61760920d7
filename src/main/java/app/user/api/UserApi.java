/*
 * User-account requests sent through HttpHelper, plus builders for their parameter maps.
 * updateSearchFilter and setBlocked send PUT, POST or DELETE requests and report success through
 * the empty hooks onFilterUpdated and onBlockChanged, which subclasses such as ProfileApi can
 * override; onNotice is the hook that NoticeCallback fills. refreshFirebaseToken fetches the
 * messaging token, caches it and passes it to registerDeviceId. buildSearchParams and
 * buildProfileParams turn a bean into a map, adding each field only when it is set.
 */
package app.user.api;

import android.text.TextUtils;
import android.util.Log;

import callback.PullRefreshCallback;
import app.callback.RequestCallback;

import com.galnera.library.activity.BaseActivity;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.NoticeBean;
import com.galnera.library.bean.SearchFilterBean;
import com.galnera.library.bean.UserBean;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ui.CacheHelper;
import app.ui.HttpHelper;

import java.io.Serializable;
import java.util.HashMap;

import org.xutils.http.HttpMethod;

public class UserApi {

    public void onFilterUpdated() {
    }

    public void onBlockChanged(boolean isBlock) {
    }

    public void onNotice(NoticeBean bean) {
    }

    /**
     * Update the search filter.
     */
    public final void updateSearchFilter(SearchFilterBean filterBean, final PullRefreshCallback listener) {
        // Only non-empty strings and non-zero ages go in, so an unset field is left out rather
        // than sent blank; for example, a minAge of 0 sends no filterMinAge key.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(filterBean.getGender())) {//性别
            params.put("filterGender", filterBean.getGender());
        }

        if (filterBean.getMinAge() != 0) {//最小年龄
            params.put("filterMinAge", filterBean.getMinAge());
        }
        if (filterBean.getMaxAge() != 0) {//最大年龄
            params.put("filterMaxAge", filterBean.getMaxAge());
        }

        if (!TextUtils.isEmpty(filterBean.getGpsLon())) {//gps经度
            params.put("gpsLon", filterBean.getGpsLon());
        }
        if (!TextUtils.isEmpty(filterBean.getGpsLat())) {//gps纬度
            params.put("gpsLat", filterBean.getGpsLat());
        }
        // Unlike ProfileApi, the listener here is the argument, captured when the request is made.
        HttpHelper.request2(HttpMethod.PUT, "https://www.service.example/server/app/user/", params, new RequestCallback() {
            @Override
            public void onFailure(BaseBean baseBean) {
                if (listener != null) {
                    listener.onFailure(baseBean);
                }
            }

            @Override
            public void onSuccess(Serializable serializable) {
                // Success reaches only the hook, never the listener.
                onFilterUpdated();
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

    /**
     * When isBlocked is true this POSTs to the block endpoint; when false it sends DELETE to the
     * same URL. An empty userID leaves blockID out, but the request is still sent.
     */
    public final void setBlocked(String userID, boolean isBlocked, BaseActivity activity) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(userID)) {//屏蔽由用户userID
            params.put("blockID", userID);
        }

        HttpMethod method = isBlocked ? HttpMethod.POST : HttpMethod.DELETE;
        HttpHelper.request2(method, "https://www.service.example/server/app/user/block", params, new BlockUserCallback(this, isBlocked, activity));
    }

    /**
     * Logs only whether a cached token exists, never the token itself, then asks FirebaseMessaging
     * for the current token asynchronously.
     */
    public static void refreshFirebaseToken() {
        // The read and the write below use the same cache name "FireBaseToken" and key
        // "acache_keya_fire_base_token"; changing one without the other breaks the lookup.
        String token = CacheHelper.get(App.app, "FireBaseToken").getString("acache_keya_fire_base_token");
        Log.d("firebase", "Get old Firebase Instance ID token:" + (TextUtils.isEmpty(token) ? "none" : "cached"));
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed task leaves the cached token and the server as they were.
                    if (task.isSuccessful() && !TextUtils.isEmpty(task.getResult())) {
                        CacheHelper.get(App.app, "FireBaseToken").put("acache_keya_fire_base_token", task.getResult());
                        // The new token is not compared with the cached one, so it is registered
                        // again even when unchanged.
                        registerDeviceId(task.getResult());
                    }
                });
    }

    /**
     * Register FCM device ID to server.
     * 注册FCM设备ID
     */
    public static void registerDeviceId(String deviceId) {

        // A null or empty ID sends nothing.
        if (TextUtils.isEmpty(deviceId))
            return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceID", deviceId);
        params.put("clientType", "2");
        // No callback is passed, so the result is neither reported nor retried here.
        HttpHelper.request2(HttpMethod.PUT, "https://www.service.example/server/app/user/deviceID", params, null);
    }

    /**
     * Sends needPhotoAlbum as "1" in every case, and adds index only when it is non-empty. Each
     * height, body, role and religion filter is skipped when it is empty or "-1", so "-1" counts
     * as unset. Photo-only and sortBy are sent only when searchHint is "browseRequest". Location
     * depends on useCurrentLocation: 0 sends the chosen country, state and city; 1 sends a
     * distance; 2 sends all three place keys as "-1"; any other value adds no location key.
     */
    public static HashMap buildSearchParams(String index, SearchFilterBean filterBean, String searchHint) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("needPhotoAlbum", "1");

        if (!TextUtils.isEmpty(index)) {
            params.put("index", index);
        }

        //身高下限
        if (!TextUtils.isEmpty(filterBean.getMinHeight()) && !"-1".equals(filterBean.getMinHeight())) {
            params.put("filterMinHeight", filterBean.getMinHeight());
        }
        //身高上限
        if (!TextUtils.isEmpty(filterBean.getMaxHeight()) && !"-1".equals(filterBean.getMaxHeight())) {
            params.put("filterMaxHeight", filterBean.getMaxHeight());
        }
        //身材
        if (!TextUtils.isEmpty(filterBean.getBodyType()) && !"-1".equals(filterBean.getBodyType())) {
            params.put("filterBodyType", filterBean.getBodyType());
        }
        //角色
        if (!TextUtils.isEmpty(filterBean.getRole()) && !"-1".equals(filterBean.getRole())) {
            params.put("filterRole", filterBean.getRole());
        }
        //信仰
        if (!TextUtils.isEmpty(filterBean.getReligion()) && !"-1".equals(filterBean.getReligion())) {
            params.put("filterReligion", filterBean.getReligion());
        }
        //只有有照片的人
        if (!TextUtils.isEmpty(filterBean.getPhotoOnly()) && "browseRequest".equals(searchHint)) {
            params.put("filterPhotoOnly", "1");
        }
        // The browse order chosen with the sort icon (a key of sortby.json).
        if (!TextUtils.isEmpty(filterBean.getSortBy()) && "browseRequest".equals(searchHint)) {
            params.put("sortBy", filterBean.getSortBy());
        }
        // gcl picks exactly one location branch; values other than 0, 1 and 2 fall through every
        // branch.
        int gcl = filterBean.getUseCurrentLocation();
        if (gcl == 0) {//使用用户选择的国家和州城市等
            if (!TextUtils.isEmpty(filterBean.getCountry())) {
                params.put("filterCountry", filterBean.getCountry());
            }
            if (!TextUtils.isEmpty(filterBean.getState())) {
                params.put("filterState", filterBean.getState());
            }
            if (!TextUtils.isEmpty(filterBean.getCity())) {
                params.put("filterCity", filterBean.getCity());
            }
        } else if (gcl == 1) {
            if (!TextUtils.isEmpty(filterBean.getMaxDistance()) && !filterBean.getMaxDistance().equals("-1")) {
                //按照用户使用当前GPS位置的方式浏览
                try {
                    int distance = Integer.parseInt(filterBean.getMaxDistance());
                    // The distance is scaled by 1600, so "25" becomes 40000. A non-numeric value
                    // is logged and the key is left out.
                    distance = distance * 1600;
                    params.put("filterMaxDistance", distance);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        } else if (gcl == 2) {//不限地区
            //使用-1
            params.put("filterCountry", "-1");
            params.put("filterState", "-1");
            params.put("filterCity", "-1");
        }

        return params;
    }

    /**
     * Applies the same sparse rule to a UserBean: empty strings and an age of 0 are left out, and
     * the old and new passwords are sent only when they are set.
     */
    public static HashMap buildProfileParams(UserBean userBean) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(userBean.getEmail())) {//邮箱
            params.put("email", userBean.getEmail());
        }

        if (!TextUtils.isEmpty(userBean.getUserName())) {//用户名
            params.put("userName", userBean.getUserName());
        }

        if (!TextUtils.isEmpty(userBean.getOldPassword())) {//旧密码
            params.put("oldPassword", userBean.getOldPassword());
        }

        if (!TextUtils.isEmpty(userBean.getPassword())) {
            params.put("password", userBean.getPassword());
        }

        if (!TextUtils.isEmpty(userBean.getGender())) {//性别
            params.put("gender", userBean.getGender());
        }

        if (!TextUtils.isEmpty(userBean.getHeight())) {//身高
            params.put("height", userBean.getHeight());
        }
        if (userBean.getAge() != 0) {
            params.put("age", userBean.getAge());
        }
        if (!TextUtils.isEmpty(userBean.getIntroduce())) {
            params.put("introduce", userBean.getIntroduce());
        }
        if (!TextUtils.isEmpty(userBean.getCountry())) {
            params.put("country", userBean.getCountry());
        }
        if (!TextUtils.isEmpty(userBean.getState())) {
            params.put("state", userBean.getState());
        }
        if (!TextUtils.isEmpty(userBean.getCity())) {
            params.put("city", userBean.getCity());
        }
        if (!TextUtils.isEmpty(userBean.getBodyType())) {
            params.put("bodyType", userBean.getBodyType());
        }
        if (!TextUtils.isEmpty(userBean.getReligion())) {
            params.put("religion", userBean.getReligion());
        }
        if (!TextUtils.isEmpty(userBean.getEthnicity())) {
            params.put("ethnicity", userBean.getEthnicity());
        }
        if (!TextUtils.isEmpty(userBean.getRole())) {
            params.put("role", userBean.getRole());
        }
        if (!TextUtils.isEmpty(userBean.getEducation())) {
            params.put("education", userBean.getEducation());
        }
        if (!TextUtils.isEmpty(userBean.getRelationship())) {
            params.put("relationship", userBean.getRelationship());
        }
        if (!TextUtils.isEmpty(userBean.getPersonality())) {
            params.put("personality", userBean.getPersonality());
        }
        if (!TextUtils.isEmpty(userBean.getSmoking())) {
            params.put("smoking", userBean.getSmoking());
        }
        if (!TextUtils.isEmpty(userBean.getDrinking())) {
            params.put("drinking", userBean.getDrinking());
        }
        if (!TextUtils.isEmpty(userBean.getPets())) {
            params.put("pets", userBean.getPets());
        }
        if (!TextUtils.isEmpty(userBean.getChildren())) {
            params.put("children", userBean.getChildren());
        }

        // Here the skip value is -1, not 0, so a pushSettings value of 0 is still sent.
        if (userBean.getPushSettings() != -1) {
            params.put("pushSettings", userBean.getPushSettings());
        }
        return params;
    }

}
