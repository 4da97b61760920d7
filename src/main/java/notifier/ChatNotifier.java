package notifier;

import android.app.NotificationManager;
import android.content.Context;

import app.ui.NotificationHelper;

/**
 * Clears the chat notifications NotificationHelper has shown.
 */
public final class ChatNotifier {
    private static final ChatNotifier INSTANCE = new ChatNotifier();

    public static ChatNotifier getInstance() {
        return INSTANCE;
    }

    public void clearFor(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Integer id : NotificationHelper.notificationIds) {
            manager.cancel(id);
        }
        NotificationHelper.notificationIds.clear();
    }
}
