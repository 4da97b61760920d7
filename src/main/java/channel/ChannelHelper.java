package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Makes the notification channel of one kind of notice (API 26 and later).
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    public static NotificationChannel createChannel(String id, String name) {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.enableVibration(true);
        return channel;
    }
}
