/*
 * Handles Firebase Cloud Messaging traffic: incoming data messages become local notifications
 * through NotificationHelper, and each new device token is passed to UserApi for registration. A
 * notification is shown only when the message is handled outside the main process, carries a
 * numeric type that maps to a text resource, and names a sender.
 */
package com.galnera.library.service;

import android.text.TextUtils;
import android.util.Log;

import com.galnera.library.R;
import com.galnera.library.application.App;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ui.UiUtils;
import app.ui.NotificationHelper;
import app.ui.StringUtils;

import java.util.HashSet;
import java.util.Map;

import app.user.api.UserApi;

public class FCMMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages arriving in the main process return here without any notification.
        if (!App.isMainProcess()) {
            String content = null;
            int type = 0;
            Log.v("FCM.json----", "" + remoteMessage.getData());
            final Map<String, String> data = remoteMessage.getData();
            final HashSet<Integer> notificationIds = NotificationHelper.notificationIds;
            if (data != null) {
                final String typeDes = data.get("type");
                final String senderName = data.get("senderName");
                final String senderID = data.get("senderID");

                // A missing or non-numeric type leaves type at 0, which skips everything below;
                // for example "1004" parses to 1004 and selects the like-profile text.
                if (StringUtils.isNumeric(typeDes) && !TextUtils.isEmpty(data.get("type"))) {
                    type = Integer.parseInt(typeDes);
                }

                if (type != 0) {
                    // Codes with no case, such as 1002, leave content null, so the check below
                    // shows nothing.
                    switch (type) {
                        case 1003:
                            content = UiUtils.getString2(R.string.push_match_content);
                            break;
                        case 1001:
                            content = UiUtils.getString2(R.string.push_visitor_content);
                            break;
                        case 1004:
                            content = UiUtils.getString2(R.string.push_like_profile_content);
                            break;
                        case 1005:
                            content = UiUtils.getString2(R.string.push_like_moment_content);
                            break;
                        case 1006:
                            content = UiUtils.getString2(R.string.push_comment_content);
                            break;
                        case 1000:
                            content = UiUtils.getString2(R.string.push_message_content);
                            break;
                    }
                    // senderID is passed on as read and may be null; only the content and
                    // senderName must be non-empty.
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(senderName))
                        NotificationHelper.showNotification(type, senderName, senderID, content);
                }
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("FCM----", "onNewToken");
        // Every refreshed token is forwarded to UserApi.registerDeviceId as soon as Firebase
        // reports it.
        UserApi.registerDeviceId(token);
    }
}
