/*
 * Base for the main screen that runs session-wide work: on create it registers with the event bus,
 * starts the notice service and asks for notification permission where required, then location
 * permission. initData loads the user details and the upgrade config, and a LoginExpiredEvent
 * starts a re-login with the saved credentials. A cropped photo result goes to the upload helper,
 * and location updates are written into the cached search filter and sent to the server.
 * Subclasses supply handleIntent, which onNewIntent calls after a short debounce; onDestroy
 * unregisters, drops a pending re-login retry and stops the notice service.
 */
package com.galnera.basic.main.activity;

import androidx.activity.UserPrefs;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import callback.PermissionCallback;
import listener.PhotoUploadHelper;
import callback.PullRefreshCallback;
import listener.Refreshable;

import com.galnera.basic.R;
import com.galnera.basic.setting.activity.CallbackAdapter;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.CustomInfoBeanList;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.bean.SearchFilterBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.UploadPhotoTips;
import com.galnera.library.fragment.BaseFragment;
import com.galnera.library.service.ReceiveNoticeService;
import com.yalantis.ucrop.UCrop;

import app.im.ImManager;
import app.login.LoginRequest;
import update.MainPresenter;

import router.Router;

import upload.PhotoTipsListener;

import app.ui.CacheHelper;
import app.ui.HttpHelper;
import app.ui.ImageCompressor;
import app.ui.PermissionHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import update.UpdateCheckCallback;
import update.UserInfoCallback;

import event.AvatarUpdateRequest;
import app.event.LoginExpiredEvent;
import event.PhotoCroppedEvent;
import event.ReLoginEvent;
import event.UserGoldServiceEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SuperMainActivity extends TopActivity {

    public UploadPhotoTips avatarTips;
    public PhotoUploadHelper cropHelper;
    public SearchFilterBean searchFilter;
    public LoginRequest loginPresenter;
    /**
     * Counts consecutive failed re-login attempts; onError compares it with 3 and onSuccess resets
     * it to 0.
     */
    public int reLoginAttempts;
    /**
     * Set while a re-login runs so that repeated expiry events are ignored.
     */
    public volatile boolean reLoginInProgress;
    public static final int defaultCode = 0;

    public MainPresenter configPresenter;

    /**
     * Time in ms of the last accepted new intent, read by onNewIntent to drop repeats.
     */
    public long lastIntentTime = 0;
    /**
     * The pending delayed retry, kept so onDestroy can remove it from the main handler.
     */
    private Runnable reLoginRetry;
    public final PhotoTipsListener uploadCallback = new PhotoTipsListener(this);

    /**
     * Empty hook; subclasses override it to act on intents passed by onNewIntent.
     */
    public void handleIntent(Intent intent) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful uCrop result is handled; the cropped image is compressed and handed to
        // the upload helper, which is created on first use.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri output = UCrop.getOutput(data);
            final BaseActivity baseActivity = activityRef;
            if (baseActivity != null && output != null) {
                if (this.cropHelper == null) {
                    this.cropHelper = new PhotoUploadHelper(baseActivity);
                }
                PhotoUploadHelper helper = this.cropHelper;
                helper.requestType = 0;
                //noinspection ConstantConditions
                if (helper == null) {
                    this.cropHelper = new PhotoUploadHelper(baseActivity);
                }

                ImageCompressor.compressImage(output, baseActivity, new CallbackAdapter(this.cropHelper, baseActivity));
            }
            // The crop event is posted even without an activity reference or output, and then
            // carries a null Uri.
            EventBus.getDefault().post(new PhotoCroppedEvent(output));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // only during the activity's lifetime.
        EventBus.getDefault().register(this);

        Intent intent = new Intent(this, ReceiveNoticeService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            ReceiveNoticeService.enqueueNotice(this, intent);
        } else {
            startService(intent);
        }

        // Notification permission is requested only on API 33+ when the current user's email
        // differs from the google_test_account string; location permission follows whether it is
        // granted or denied, or comes at once otherwise.
        if (!UiUtils.getString2(R.string.google_test_account).equals(App.getCurrentUser().getEmail()) && Build.VERSION.SDK_INT >= 33) {
            PermissionHelper.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"},
                    new PermissionCallback() {
                        @Override
                        public final void onComplete() {

                        }

                        @Override
                        public final void onDenied() {
                            requestLocationPermission();
                        }

                        @Override
                        public final void onGranted() {
                            requestLocationPermission();
                        }
                    });
        } else {
            requestLocationPermission();
        }
        // If the router already holds a Message fragment that is Refreshable, it is refreshed.
        BaseFragment fragment = Router.getInstance().findFragment("Message", null, false);
        if (fragment != null && fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A queued re-login retry would otherwise run after the activity is gone.
        if (reLoginRetry != null) {
            App.mainHandler.removeCallbacks(reLoginRetry);
            reLoginRetry = null;
        }
        if (loginPresenter != null) {
            loginPresenter = null;
        }
        // Stop the notice service if it is still running
        Context context = this.activityRef;
        String serviceName = ReceiveNoticeService.class.getName();
        boolean running = false;
        // Scans the running services for ReceiveNoticeService by class name; any match sets
        // running.
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService("activity"))
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(info.service.getClassName())) {
                running = true;
            }
        }
        if (running) {
            Intent intent = null;
            try {
                // The class is looked up by name; if that throws, the trace is printed and nothing
                // is stopped.
                intent = new Intent(context, Class.forName(serviceName));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (intent != null) {
                context.stopService(intent);
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents within 400 ms of the last accepted one are dropped. Example: accepted at t=1000,
        // one at 1300 is ignored (300 < 400) without moving lastIntentTime, and one at 1450 is
        // accepted.
        if (System.currentTimeMillis() - lastIntentTime < 400) {
            return;
        }
        lastIntentTime = System.currentTimeMillis();

        // setIntent makes getIntent return the new intent before the subclass handles it.
        setIntent(intent);
        handleIntent(intent);
    }

    @Subscribe
    public void onPostAvatarEvent(AvatarUpdateRequest postAvatarEvent) {
        // The avatar dialog is built once and reused for later requests.
        if (this.avatarTips == null) {
            this.avatarTips = new UploadPhotoTips(this.activityRef, this.uploadCallback);
        }
        this.avatarTips.show();
    }

    @Subscribe
    public void onUserGoldServiceEvent(UserGoldServiceEvent userGoldServiceEvent) {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLogin(LoginExpiredEvent loginExpiredEvent) {
        // 设置标志位，表示重新登录正在进行
        if (this.reLoginInProgress) return;
        // The flag is cleared only by the retry runnable or 60 s after success; onFailure and the
        // third failed attempt leave it set.
        this.reLoginInProgress = true;

        // 记录重新登录的尝试次数
        Log.e("Relogin", "times" + this.reLoginAttempts);

        // 如果 loginPresenter 为空，则初始化 LoginPresenter
        if (this.loginPresenter == null) {
            this.loginPresenter = new LoginRequest();
        }

        // Logs in with the saved email and password; the callback picks between a retry, the login
        // screen and recovery.
        this.loginPresenter.login(UserPrefs.getSavedEmail(), UserPrefs.getSavedPassword(), new PullRefreshCallback() {

            @Override
            public final void onError() {
                // 尝试重新登录的次数累加
                SuperMainActivity activity = SuperMainActivity.this;
                // Example: from 0, the first and second errors show a network toast and schedule a
                // retry 8000 ms later; the third error reaches 3, clears the saved password and
                // session, and opens the Login route.
                int reLoginAttempts = activity.reLoginAttempts + 1;
                activity.reLoginAttempts = reLoginAttempts;

                // 如果尝试次数达到或超过3次
                if (reLoginAttempts >= 3) {
                    UserPrefs.savePassword("");
                    UserPrefs.clearSession();
                    // 使用路由器打开登录活动
                    Router.getInstance().navigate(activity.activityRef, "Login", null, 268468224);
                } else {
                    ToastUtils.showNetworkError();
                    // The retry logs in again through reLogin, so the flag is cleared first.
                    activity.reLoginRetry = () -> {
                        activity.reLoginInProgress = false;
                        activity.reLogin(null);
                    };
                    App.mainHandler.postDelayed(activity.reLoginRetry, 8000);
                }
            }

            @Override
            public final void onFinished() {
            }

            @Override
            public final void onFailure(BaseBean baseBean) {
                // A failure response goes straight to the login screen without counting attempts.
                UserPrefs.savePassword("");
                UserPrefs.clearSession();
                // 使用路由器打开登录活动
                Router.getInstance().navigate(activityRef, "Login", null, 268468224);
            }

            @Override
            public final void onSuccess() {
                SuperMainActivity activity = SuperMainActivity.this;
                Log.e("Relogin Success", "times" + activity.reLoginAttempts);
                // Success resets the count, so a later expiry gets three fresh tries.
                activity.reLoginAttempts = 0;
                // ReLoginEvent tells other subscribers the session is back; the Message fragment
                // is refreshed as in onCreate.
                EventBus.getDefault().post(new ReLoginEvent());
                BaseFragment fragment = Router.getInstance().findFragment("Message", null, false);
                if (fragment != null && fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }

                // The IM connection logs in again with the new token.
                App.mainHandler.postDelayed(() -> ImManager.getInstance().reconnectAsync(), 1024);
                // Location permission is asked again once the session is restored.
                activity.requestLocationPermission();
                // The in-progress flag stays set for 60 s after success, so expiry events in that
                // window are ignored.
                App.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SuperMainActivity.this.reLoginInProgress = false;
                    }
                }, 60000);
            }
        });
    }
    @Override
    public final void initListeners() {
        // configPresenter is created on first use here or in initData, whichever runs first.
        if (configPresenter == null) {
            configPresenter = new MainPresenter(this);
        }
    }

    @Override
    public final boolean shouldFinishOnBack() {
        // Back on the main screen launches the home screen and returns false; a failed launch is
        // only logged.
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onLocationChanged(LocationBean locationBean) {
        // Location updates that arrive before initData loads the search filter are ignored.
        if (this.searchFilter == null) {
            return;
        }
        this.searchFilter.setGpsLat(locationBean.getGpsLat());
        this.searchFilter.setGpsLon(locationBean.getGpsLon());

        Log.e("gps,", "lat" + locationBean.getGpsLat() + ", lon" + locationBean.getGpsLon());

        SearchFilterBean searchFilterBean = this.searchFilter;
        if (searchFilterBean != null) {
            // The filter is cached under acache_key_searchfilter_bean before the server update, so
            // the local copy keeps the new coordinates even if the request fails.
            CacheHelper.get(App.appContext).put("acache_key_searchfilter_bean", searchFilterBean);
        }
        if (this.loginPresenter == null) {
            this.loginPresenter = new LoginRequest();
        }
        this.loginPresenter.updateSearchFilter(this.searchFilter, this);
    }

    @Override
    public void initData() {
        this.searchFilter = UserPrefs.getSearchFilter();
        // When nothing is cached under acache_key_user, a re-login starts instead of the user
        // details request.
        if (CacheHelper.get(App.appContext).getAsObject("acache_key_user") == null) {
            reLogin(null);
        } else {
            if (this.configPresenter == null) {
                this.configPresenter = new MainPresenter(this);
            }
            MainPresenter presenter = this.configPresenter;
            String userId = App.getCurrentUser().getId();

            // An empty user id falls back to the bare user path with no id segment; the response
            // is parsed as UserBean and handled by UserInfoCallback.
            HttpHelper.get2(!TextUtils.isEmpty(userId) ? "https://api.service.example/server/app/user/" + userId + "/details" : "https://api.service.example/server/app/user/", null, UserBean.class, new UserInfoCallback(presenter));
        }
        // The config request runs on both branches; it asks for the customUpgradeInfo key and
        // hands the result list to UpdateCheckCallback.
        if (configPresenter == null) {
            configPresenter = new MainPresenter(this);
        }
        MainPresenter presenter = configPresenter;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("configKeys", new String[]{"customUpgradeInfo"});
        HttpHelper.post2("https://api.service.example/server/app/config/custom", hashMap, CustomInfoBeanList.class, new UpdateCheckCallback(presenter));
    }
}
