package update;

import app.user.api.UserApi;

/**
 * Callbacks here cast this type to MainActivityPresenter before use.
 */
public class MainPresenter extends UserApi {
}
