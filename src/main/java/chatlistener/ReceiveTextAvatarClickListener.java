/*
 * Opens the chat partner's profile from the avatar on a received message, by the partner's id and
 * user name.
 */
package chatlistener;

import android.content.Context;
import android.view.View;

import com.galbeto.message.bean.MessageUserBean;

import app.ui.UiUtils;

import router.Router;

/**
 * The chat partner's avatar on a received message: opens the partner's profile.
 */
public final class ReceiveTextAvatarClickListener implements View.OnClickListener {
    public final Context context;
    public final MessageUserBean user;

    public ReceiveTextAvatarClickListener(Context context, MessageUserBean user) {
        this.context = context;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens after a tap that comes too soon, or when the message has no user, since
        // the profile needs its id.
        if (UiUtils.isDoubleClick() || user == null) {
            return;
        }
        Router.getInstance().openUserProfile(context, user.getId(), user.getUserName());
    }
}
