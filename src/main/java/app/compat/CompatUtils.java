/*
 * Static one-line wrappers that forward to Android platform calls: notification builder settings,
 * job enqueueing, a service binder lookup and resetting bitmap decode options.
 */
package app.compat;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

public final class CompatUtils {

    /**
     * Returns the same builder the setter returns, so calls can be chained.
     */
    public static Notification.Builder resetBadgeIcon(Notification.Builder builder) {
        return builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static IBinder getServiceBinder(JobIntentService.e_2 engine) {
        return engine.getBinder();
    }

    public static void applyGroupAlert(Notification.Builder builder, int i) {
        builder.setGroupAlertBehavior(i);
    }

    public static void enqueueJobWork(JobScheduler scheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        scheduler.enqueue(jobInfo, jobWorkItem);
    }

    /**
     * Only outConfig is reset; the other fields of the options keep their values.
     */
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }
}
