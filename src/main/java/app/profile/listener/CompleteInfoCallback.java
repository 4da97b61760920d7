/*
 * After a successful profile update from CompleteInfoActivity, copies the CompleteInfoHolder data
 * onto the current user, posts ProfileUpdatedEvent, dismisses the progress dialog and closes the
 * screen.
 */
package app.profile.listener;

import com.galnera.profile.activity.CompleteInfoActivity;

import app.profile.api.ProfileApi;
import org.greenrobot.eventbus.EventBus;
import event.ProfileUpdatedEvent;
import app.profile2.CompleteInfoHolder;
import app.profile2.ProfileMapper;

/**
 * Update complete info data.
 */

public final class CompleteInfoCallback extends ProfileApi {

    public final CompleteInfoActivity activity;

    public CompleteInfoCallback(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override public void onProfileUpdated(String message) {
        // Done before the post so subscribers reading the current user see the new data.
        ProfileMapper.applyToCurrentUser(CompleteInfoHolder.getInstance());

        EventBus.getDefault().post(new ProfileUpdatedEvent());

        activity.dismissProgressDialog();
        activity.finish();
    }
}
