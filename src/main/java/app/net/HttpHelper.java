/*
 * Builds request parameters that carry the stored auth token, and parses JSON responses into
 * BaseBean objects, routing each to a RequestCallback by its error code; the callback classes in
 * this package call parseResponse from onSuccess.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import app.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

import org.xutils.http.RequestParams;

import app.event.LoginExpiredEvent;

/**
 * http请求帮助类
 */
public final class HttpHelper {

  public static HttpHelper instance = new HttpHelper();

  public static RequestParams buildParams(String url) {
    RequestParams requestParams = new RequestParams(url);
    // Without a domain or with an empty token, no authorization header is added.
    if (App.getDomain() != null && !TextUtils.isEmpty(App.getDomain().getToken())) {
      requestParams.addHeader("authorization", App.getDomain().getToken());
    }
    return requestParams;
  }

  /**
   * 解析服务器返回的数据
   */
  public static BaseBean parseResponse(String result, Class beanClass, RequestCallback listener) {
    try {
      Log.e("--httpRes--", result);
      BaseBean responseBean = (BaseBean) JSON.parseObject(result, beanClass);
      // An empty or null error code counts as success. Any other code goes to onFailure, except
      // "100", which posts a LoginExpiredEvent on the default EventBus and does not notify the
      // listener.
      if (!TextUtils.isEmpty(responseBean.getErrorCode())) {
        if ("1005".equals(responseBean.errorCode)) {
          if (null != listener) {
            listener.onFailure(responseBean);
          }
        } else if ("100".equals(responseBean.errorCode)) {
          EventBus.getDefault().post(new LoginExpiredEvent());
        } else {
          if (null != listener) {
            listener.onFailure(responseBean);
          }
        }
      } else {
        if (null != listener) {
          listener.onSuccess(responseBean);
        }
      }
      return responseBean;

    } catch (Exception e) {
      e.printStackTrace();
      Log.e("--httpParseException--", e.getMessage());
    }
    return null;
  }

}
