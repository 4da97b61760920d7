/*
 * Adapts an xUtils string callback to a RequestCallback. Successful bodies are always parsed as
 * BaseBean through HttpHelper.parseResponse, and errors and completion go to the listener when one
 * is given.
 */
package app.net;

import android.util.Log;

import app.callback.RequestCallback;

import com.galnera.library.bean.BaseBean;

import org.xutils.common.Callback;

public final class BaseBeanCallback implements Callback.CommonCallback<String> {

  public final HttpHelper helper;
  public final Class beanClass;
  public final RequestCallback listener;

  public BaseBeanCallback(HttpHelper helper,
      RequestCallback listener) {
    super();
    this.helper = helper;
    // The bean class is fixed here rather than passed in, so every response is read as a plain
    // BaseBean.
    this.beanClass = BaseBean.class;
    this.listener = listener;
  }

  @Override
  public void onSuccess(String result) {
    helper.parseResponse(result, beanClass, listener);
  }

  @Override
  public void onError(Throwable ex, boolean isOnCallback) {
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
