/*
 * Base type for request handlers: a UserApi that holds a pull-refresh callback, fixed when it is
 * built.
 */
package app.browse;

import callback.PullRefreshCallback;

import app.user.api.UserApi;

public abstract class BrowseCallbackBase extends UserApi {

  public final PullRefreshCallback callback;

  public BrowseCallbackBase(PullRefreshCallback callback) {
    this.callback = callback;
  }
}
