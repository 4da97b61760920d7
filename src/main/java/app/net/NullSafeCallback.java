/*
 * Parses a successful response body with HttpHelper.parseResponse and a caller-chosen bean class,
 * and forwards errors and completion to the listener, doing nothing for either when the listener
 * is null.
 */
package app.net;

import android.util.Log;

import app.callback.RequestCallback;

import org.xutils.common.Callback;

public final class NullSafeCallback implements Callback.CommonCallback<String> {

  public final HttpHelper helper;
  public final Class beanClass;
  public final RequestCallback listener;

  public NullSafeCallback(HttpHelper helper, Class beanClass, RequestCallback listener) {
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
    // The null check comes first, so an error is logged only when a listener exists to receive it.
    if (null == listener) {
      return;
    }
    listener.onError(ex);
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
