/*
 * Passes each touch event on its view to UserProfileActivity.forwardLikeTouch; returning true
 * consumes it, so the view does not handle it itself.
 */
package app.profile.listener;

import android.view.MotionEvent;
import android.view.View;

import com.galnera.profile.activity.UserProfileActivity;

public final class UserProfileTouchListener implements View.OnTouchListener {
    public final UserProfileActivity activity;

    public UserProfileTouchListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        UserProfileActivity.forwardLikeTouch(activity, event);
        return true;
    }
}
