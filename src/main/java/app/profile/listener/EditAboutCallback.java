/*
 * On a successful profile update from EditAboutActivity, writes the edited text back to the
 * current user, broadcasts ProfileUpdatedEvent, saves the user to UserPrefs and closes the screen.
 */
package app.profile.listener;

import androidx.activity.UserPrefs;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.EditAboutActivity;

import app.profile.api.ProfileApi;
import org.greenrobot.eventbus.EventBus;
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
        UserBean user = App.getCurrentUser();

        // Only "introduce" is handled; any other aobutType leaves the user unchanged and the
        // screen open, and a null one throws NullPointerException at the switch.
        switch (activity.aobutType) {
            case "introduce":
                user.setIntroduce(activity.aboutContent);
                EventBus.getDefault().post(new ProfileUpdatedEvent());
                UserPrefs.saveUser(App.getCurrentUser());
                activity.finish();
                break;
        }
    }
}
