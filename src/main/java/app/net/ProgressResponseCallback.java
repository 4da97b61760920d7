/*
 * Bridges an xUtils progress callback to the app's ProgressCallback listener. The body is parsed
 * by HttpHelper.parseResponse with the given bean class, while errors, completion and transfer
 * progress are forwarded only when a listener is set.
 */
package app.net;

import android.util.Log;


import org.xutils.common.Callback;

public final class ProgressResponseCallback implements Callback.ProgressCallback<String> {

  public final HttpHelper helper;
  public final Class beanClass;
  public final app.callback.ProgressCallback progressListener;

  public ProgressResponseCallback(HttpHelper helper, Class beanClass,
      app.callback.ProgressCallback progressListener) {
    super();
    this.helper = helper;
    this.beanClass = beanClass;
    this.progressListener = progressListener;
  }

  @Override
  public void onSuccess(String result) {
    // The progress listener is passed as the RequestCallback, so it also receives the parsed
    // success or failure.
    helper.parseResponse(result, beanClass, progressListener);
  }

  @Override
  public void onError(Throwable ex, boolean isOnCallback) {
    if (null == progressListener) {
      return;
    }
    progressListener.onError(ex);
    Log.e("--httpError--", ex.getMessage());
  }

  @Override
  public void onCancelled(Callback.CancelledException cex) {
  }

  @Override
  public void onFinished() {
    if (null == progressListener) {
      return;
    }
    progressListener.onFinished();
  }

  @Override
  public void onWaiting() {
  }

  @Override
  public void onStarted() {
  }

  @Override
  public void onLoading(long total, long current, boolean isDownloading) {
    if (null == progressListener) {
      return;
    }
    progressListener.onLoading(total, current, isDownloading);
  }
}
