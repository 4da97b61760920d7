package update;

import com.galnera.basic.main.activity.SuperMainActivity;

import app.user.api.UserApi;

/**
 * The main screen's requests (user details, upgrade info); their callbacks reach the screen through
 * activity.
 */
public class MainPresenter extends UserApi {

    public final SuperMainActivity activity;

    public MainPresenter(SuperMainActivity activity) {
        this.activity = activity;
    }
}
