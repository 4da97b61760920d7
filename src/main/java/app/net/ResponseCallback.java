/*
 * Forwards a request's parsed body, error and completion to an optional RequestCallback, parsing
 * successful bodies with HttpHelper.parseResponse and the bean class given at construction.
 */
package app.net;

import android.util.Log;

import app.callback.RequestCallback;

import org.xutils.common.Callback;

public final class ResponseCallback implements Callback.CommonCallback<String> {

  public final HttpHelper helper;
  public final Class beanClass;
  public final RequestCallback listener;

  public ResponseCallback(HttpHelper helper, Class beanClass, RequestCallback listener) {
    super();
    this.helper = helper;
    this.beanClass = beanClass;
    this.listener = listener;
  }

  @Override
  public void onSuccess(String result) {
    helper.parseResponse(result, beanClass, listener);
  }

  @Override
  public void onError(Throwable ex, boolean isOnCallback) {
    // Unlike the other callbacks here, the error is logged even when no listener is set.
    if (null != listener) {
      listener.onError(ex);
    }
    Log.e("--httpError--", ex.getMessage());
  }

  @Override
  public void onCancelled(Callback.CancelledException cex) {
  }

  @Override
  public void onFinished() {
    if (null == listener) {
      return;
    }
    listener.onFinished();
  }
}
