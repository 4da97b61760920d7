/*
 * Opens the signed-in user's own profile from the avatar on a sent message.
 */
package chatlistener;

import android.content.Context;
import android.view.View;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;

import app.ui.UiUtils;

import router.Router;

/**
 * The user's own avatar on a sent message: opens the user's own profile.
 */
public final class SentTextAvatarClickListener implements View.OnClickListener {
    public final Context context;

    public SentTextAvatarClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Read at tap time, so the user who is signed in at that moment is used; with no current
        // user the tap does nothing.
        UserBean me = App.getCurrentUser();
        if (UiUtils.isDoubleClick() || me == null) {
            return;
        }
        Router.getInstance().openUserProfile(context, me.getId(), me.getUserName());
    }
}
