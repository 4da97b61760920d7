/*
 * Posts a push notification and, while its group is showing, a silent summary for that group. On
 * Android 8 and later, showNotification first creates a channel for the push type. It then picks a
 * group and a summary id, sets text by type, and builds a launch intent whose extras carry the
 * type and user name. The per-notice id comes from the static notificationIds set, which is
 * refilled from the system's active notices on every call.
 */
package app.ui;

import androidx.activity.UserPrefs;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.galnera.library.R;
import com.galnera.library.application.App;

import java.util.HashSet;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import channel.ChannelHelper;
import push.PushType;
import router.PageInfo;
import router.Router;

public final class NotificationHelper {
    /**
     * Ids seen among active notices. Entries are only ever added, so an id stays reserved for the
     * rest of the process even after its notice is dismissed.
     */
    public static final HashSet<Integer> notificationIds = new HashSet<>();

    /**
     * Posts a notification for push type pushType; content is the title pattern, with userName as
     * its first format argument.
     */
    public static void showNotification(int pushType, String userName, String groupKey, String content) {
        String notificationGroup;
        Log.i("showNotification", "userName:" + userName + ",strMessage:" + content + ",pushType:" + pushType);
        // The type's value is the builder's channel id and the default group key. It is also
        // passed as both arguments to ChannelHelper.
        String value = PushType.getTYPE(pushType).getValue();
        // Id for the group summary. It stays pushType unless a numeric group key replaces it
        // below.
        int notifyId = pushType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) App.app.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = ChannelHelper.createChannel(value, value);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // For type 1000 the group key carries a numeric id used for the group summary
        if (pushType != 1000 || groupKey.isEmpty()) {
            notificationGroup = value;
        } else {
            // If the key is not a number, the type's value becomes the group and the summary keeps
            // id pushType.
            try {
                notifyId = Integer.parseInt(groupKey);
                notificationGroup = groupKey;
            } catch (Exception e) {
                notificationGroup = value;
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.app, value);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSmallIcon(R.mipmap.icon_notice);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setStyle(new NotificationCompat.BigTextStyle());
        builder.setContentTitle(String.format(content, userName));
        builder.setGroup(notificationGroup);
        // Types other than 1000, 1001, 1003, 1004, 1005 and 1006 get a title but no content text.
        if (pushType == 1000 || pushType == 1006) {
            builder.setContentText(UiUtils.getString2(R.string.push_comment_sub_content));
        } else if (pushType == 1004 || pushType == 1005) {
            builder.setContentText(UiUtils.getString2(R.string.push_describe_like));
        } else if (pushType == 1003) {
            builder.setContentText(UiUtils.getString2(R.string.push_match_sub_content));
        } else if (pushType == 1001) {
            builder.setContentText(UiUtils.getString2(R.string.push_describe_view));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        Bundle bundle = new Bundle();
        bundle.putInt("fcm_type", pushType);
        bundle.putString("fcm_username", userName);
        intent.putExtra("fcm_bundle_extra", bundle);
        // The launch target is set only when both a saved email and a saved password exist.
        // Otherwise the intent keeps just ACTION_MAIN and its extras.
        if (!(TextUtils.isEmpty(UserPrefs.getSavedEmail()) ||
                TextUtils.isEmpty(UserPrefs.getSavedPassword()))) {
            // Resolves the router's "Main" page to a concrete class. A missing page or an unknown
            // class leaves the target null.
            PageInfo pageInfo = Router.getInstance().pages.get("Main");
            Class targetClass;
            if (pageInfo == null) {
                Log.e("a", "Page:Main is null");
                targetClass = null;
            } else {
                try {
                    targetClass = Class.forName(Router.getClassName(pageInfo.clazz, pageInfo.template));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    targetClass = null;
                }
            }
            intent.setClass(App.app, targetClass);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.appContext);
        stackBuilder.addNextIntentWithParentStack(intent);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(App.appContext);
        StatusBarNotification[] currentNotifications = ((NotificationManager) App.appContext.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        // Active ids are merged into the set before choosing, so a notice still on screen is not
        // replaced. For example, active ids 0, 1 and 3 give id 2.
        if (currentNotifications.length > 0) {
            for (StatusBarNotification statusBarNotification : currentNotifications) {
                notificationIds.add(statusBarNotification.getId());
            }
        }
        // Lowest id not used by a known notification
        int notificationId = 0;
        while (notificationIds.contains(notificationId)) {
            notificationId++;
        }
        // The notice id is the request code, so each notice keeps its own intent and extras.
        builder.setContentIntent(stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationManagerCompat.notify(notificationId, builder.build());
        // Re-reads the active notices after posting. The summary is posted only if some active
        // notice, normally the one just posted, carries this group.
        StatusBarNotification[] activeNotifications = ((NotificationManager) App.appContext.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        int activeCount = activeNotifications.length;
        int i = 0;
        boolean groupActive;
        while (true) {
            if (i < activeCount) {
                String group = activeNotifications[i].getNotification().getGroup();
                if (group != null && group.equals(notificationGroup)) {
                    groupActive = true;
                    break;
                }
                i++;
            } else {
                groupActive = false;
                break;
            }
        }
        if (!groupActive) {
            return;
        }
        // Post a silent group summary for the group
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
        builder.setGroupSummary(true);
        // The summary reuses the child's builder, so it keeps the same title and text but has no
        // tap action. A later call with the same summary id replaces the earlier summary.
        builder.setContentIntent(null);
        notificationManagerCompat.notify(notifyId, builder.build());
    }
}
