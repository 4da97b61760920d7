package app.profile.listener;

import androidx.activity.n_2;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.EditAboutActivity;

import app.profile.api.ProfileApi;
import d9.b_2;
import event.ProfileUpdatedEvent;

/**
 * Handle about-me update action.
 */

public final class EditAboutCallback extends ProfileApi {
    public final EditAboutActivity activity;

    public EditAboutCallback(EditAboutActivity activity) {
        this.activity = activity;
    }

    @Override public void onProfileUpdated(String message) {
        UserBean user = App.getUser();

        // Only the introduce type is handled, and any other type leaves the screen open. A null
        // aboutType throws, as switching on a null String does.
        switch (activity.aboutType) {
            case "introduce":
                user.setIntroduce(activity.aboutContent);
                b_2.b().e(new ProfileUpdatedEvent());
                n_2.C0(App.getUser());
                activity.finish();
                break;
        }
    }
}
