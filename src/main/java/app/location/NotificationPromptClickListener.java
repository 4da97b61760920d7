package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import router.Router;

/**
 * The "sure" of the notification prompt. With notifications turned off for the app, it opens the
 * system's notification settings of the app; otherwise it opens the app's own push switches, some
 * of which are off.
 */
public final class NotificationPromptClickListener implements View.OnClickListener {

    public final NotificationDialogHelper helper;
    public final NotificationDialogHelper.PromptState state;
    public final Context context;

    public NotificationPromptClickListener(NotificationDialogHelper helper, NotificationDialogHelper.PromptState state, Context context) {
        this.helper = helper;
        this.state = state;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (state.accepted) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            Router.getInstance().navigate(context, "NotificationManagerActivity", null, -1);
        }
    }
}
