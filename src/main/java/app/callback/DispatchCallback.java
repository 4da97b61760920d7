/*
 * Implements several unrelated callback interfaces by casting one shared target to the type each
 * callback expects. Location results go to a BaseActivity and image picks to a chat activity's
 * picker. execute() goes to a cleanup task or task runner depending on type, analytics events to a
 * deferred proxy, and task continuations to a latch helper. An instance is usable only through the
 * interface whose target type it was built with.
 */
package app.callback;

import android.net.Uri;
import android.os.Bundle;

import callback.ActionCallback;

import cleanup.CleanupTask;

import com.galnera.basic.setting.activity.CallbackAdapter;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.bean.LocationBean;
import com.galnera.message.activity.ChatActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import app.location.LocationHelper;

import sync.SyncGuard;

import task.TaskRunner;

import app.ui.ImageCompressor;

public final class DispatchCallback
        implements LocationHelper.LocationResultCallback, ActionCallback,
        SyncGuard.ProgressCallback, AnalyticsEventLogger, Continuation {

    public final Object target;
    public final int type; // selects what execute() runs on the target

    public DispatchCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onLocationResult(int requestCode, LocationBean location) {
        BaseActivity hostAct = ((BaseActivity) target);
        int current = BaseActivity.INITIAL_VALUE;
        // A null location is dropped, so the activity hears only about actual fixes.
        if (location != null)
            hostAct.onLocationChanged(location);
    }

    @Override
    public final void onImagesSelected(ArrayList paths) {
        ChatActivity chatAct = (((ChatActivity.ImagePicker) target).chatActivity);
        // The progress dialog is shown before compression starts. The adapter wrapping the chat's
        // image callback is handed to the compressor for the result.
        chatAct.showProgressDialog();
        Uri imgUri = (Uri) paths.get(0);
        BaseActivity activityRef = chatAct.activityRef;
        ImageCompressor.compressImage(imgUri, activityRef, new CallbackAdapter(chatAct.imageCallback, activityRef));
    }

    @Override
    public final Object execute() {
        switch (type) {
            // Type 3 resets the cleanup task's store and yields null. Any other type treats target
            // as a TaskRunner and returns its cleanUp() result.
            case 3:
                ((CleanupTask) target).store.reset();
                return null;
            default:
                return ((TaskRunner) target).cleanUp();
        }
    }

    @Override
    public final void logEvent(String eventName, Bundle bundle) {
        AnalyticsDeferredProxy.b(((AnalyticsDeferredProxy) target), eventName, bundle);
    }

    @Override
    public final Object then(Task task) {
        // Passes the latch and the finished task to Utils.c and returns whatever that yields.
        return Utils.c((CountDownLatch) target, task);
    }
}
