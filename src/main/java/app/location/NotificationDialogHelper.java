/*
 * Shows a notification prompt dialog at most once per 24 hours. The last show time is kept in
 * UserPrefs.lastNotificationDialogTime. It is loaded from CacheHelper the first time it is still
 * 0. The dialog appears when notifications are off below Android 13, marked with
 * PromptState(true). It also appears when notifications are on, or on Android 13 and later, if the
 * user's push settings are neither Long.MAX_VALUE nor 123; that case is marked with
 * PromptState(false). Each time the dialog is shown, the current time is saved to memory and to
 * the cache.
 */
package app.location;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.UserPrefs;

import com.galnera.library.R;
import com.galnera.library.application.App;
import com.galnera.library.dialog.TransAlertDialog;

import app.ui.CacheHelper;
import app.ui.UiUtils;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationDialogHelper {
   public static NotificationDialogHelper instance;

   /**
    * The single instance is created on the first call.
    */
   public static NotificationDialogHelper getInstance() {
      if (instance == null) {
         synchronized (NotificationDialogHelper.class) {
            if (instance == null) {
               instance = new NotificationDialogHelper();
            }
         }
      }

      return instance;
   }

   public final void showNotificationDialog(Context context) {
      // Zero means not yet loaded; if the cached text is missing or not a number, it stays 0 and
      // the prompt counts as due.
      if (UserPrefs.lastNotificationDialogTime == 0L) {
         String item = CacheHelper.get(App.appContext).getAsString("acache_last_show_notification_dialog_time");
         if (!TextUtils.isEmpty(item)) {
            try {
               UserPrefs.lastNotificationDialogTime = Long.parseLong(item);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      long lastShown = UserPrefs.lastNotificationDialogTime;
      // Prompt at most once a day
      boolean due = lastShown == 0L || System.currentTimeMillis() - lastShown > 86400000L;
      NotificationDialogHelper.PromptState state = null;
      if (due) {
         Context appContext = App.appContext;
         boolean enabled = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
         // From Android 13 on, the enabled check no longer selects this branch, so the push
         // settings alone decide.
         if (enabled || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            long result = App.getCurrentUser().getPushSettings();
            // Either of these two push-setting values suppresses the prompt.
            if (result != Long.MAX_VALUE && result != 123L) {
               state = new PromptState(false);
            }
         } else {
            state = new PromptState(true);
         }
      }

      if (state != null) {
         final TransAlertDialog dialog = new TransAlertDialog(context);
         dialog.createDialog();
         dialog.dialog.setCancelable(false);
         dialog.setMessage(UiUtils.getString2(R.string.tip_notify));
         dialog.setTitle(R.string.waiting_for_their_reply);
         dialog.singleButton = true;
         dialog.setPositiveButton(R.string.label_sure, new NotificationPromptClickListener(this, state, context));
         dialog.arrangeAndShow();
         // Saved as the same decimal string that is parsed back when the value is loaded.
         String format_time = String.valueOf(System.currentTimeMillis());
         try {
            UserPrefs.lastNotificationDialogTime = Long.parseLong(format_time);
            CacheHelper.get(App.appContext).put("acache_last_show_notification_dialog_time", format_time);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public static final class PromptState {
      public final boolean accepted;

      public PromptState(boolean accepted) {
         this.accepted = accepted;
      }
   }
}
