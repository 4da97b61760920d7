/*
 * Application subclass that publishes itself and its context through static fields, then sets up
 * the router, xUtils, a main-thread Handler and Fresco image loading backed by an OkHttp client
 * and a disk cache. Static getters lazily load the current user and domain from CacheHelper and
 * fall back to new empty beans. Those getters and isMainProcess read the static fields, so they
 * work only after onCreate has run. The class also forces default resource configuration,
 * registers a connectivity receiver, and clears Fresco's memory caches under memory pressure.
 */
package com.galnera.library.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.activity.UserPrefs;

import com.galnera.library.R;
import com.galnera.library.bean.DomainBean;
import com.galnera.library.bean.NoticeBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.receiver.NetworkConnectChangedReceiver;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import router.Router;

import app.ui.CacheHelper;
import app.ui.MemoryCacheSupplier;
import app.ui.MemoryTrimRegistry;
import utils.MomentsTextHelper;
import app.ui.UiUtils;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.xutils.x;

public class App extends Application {

    /** APP单例 */
    public static App app;

    /**
     * Holds the application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Created in initLibraries, which runs during onCreate on the main thread, so it posts to the
     * main looper.
     */
    public static Handler mainHandler;

    public NetworkConnectChangedReceiver networkReceiver;

    /**
     * In-memory copy of the current user; when null, getCurrentUser reloads it from CacheHelper.
     */
    public static UserBean user;

    public static DomainBean domain;

    static {
        new Stack<>();
    }

    /**
     * Returns true only when a process named after the package has foreground importance; a null
     * process list gives false.
     */
    public static boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) App.app.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE));
        String mainProcessName = App.appContext.getPackageName();   // 拿到主进程名字
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.processName.equals(mainProcessName)) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the cache key acache_key_domain once; if nothing is cached, the new empty DomainBean
     * is kept in memory only and not written back.
     */
    public static DomainBean getDomain() {
        if (domain != null) {
            return domain;
        }
        domain = (DomainBean) CacheHelper.getInstance(appContext).getAsObject("acache_key_domain");
        if (domain == null) {
            domain = new DomainBean();
        }
        return domain;
    }

    /**
     * Same pattern as getDomain with the key acache_key_user; an empty UserBean fills in when
     * nothing is cached.
     */
    public static UserBean getCurrentUser() {
        if (user != null) {
            return user;
        }
        user = (UserBean) CacheHelper.getInstance(appContext).getAsObject("acache_key_user");
        if (user == null) {
            user = new UserBean();
        }
        return user;
    }

    /**
     * Passing null makes the next getCurrentUser reload from the cache.
     */
    public static void setUser(UserBean user) {
        App.user = user;
        // Both the static field and UserPrefs are updated, while getCurrentUser reloads from
        // CacheHelper.
        UserPrefs.saveUser(user);
    }
    public NoticeBean notice;

    /**
     * Creates an empty NoticeBean on first use, so this getter never returns null.
     */
    public final NoticeBean getNotice() {
        if (notice == null) {
            notice = new NoticeBean();
        }
        return notice;
    }

    /**
     * 各工具的初始化
     */
    public void initLibraries() {
        // 路由
        Router router = Router.getInstance();
        Context baseContext = this.getBaseContext();
        try {
            // The assignment inside the argument sets router.context before loadRoutes receives
            // it; any failure is printed and setup continues.
            router.init(Router.loadRoutes(router.context = baseContext.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // xutils
        x.Ext.init(this);
        x.Ext.setDebug(false);
        // handler
        mainHandler = new Handler();
        // fresco
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(this.getCacheDir())
                .setBaseDirectoryName(UiUtils.getString2(R.string.app_fresco_pathName))
                .setMaxCacheSize(512 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(256 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(128 * ByteConstants.MB)
                .build();

        // The disk cache above is capped at 512 MB, shrinking to 256 MB and 128 MB on low and very
        // low disk space, and Fresco downloads use this client with 30-second connect, write and
        // read timeouts.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(30, unit);
        clientBuilder.writeTimeout(30, unit);
        clientBuilder.readTimeout(30, unit);
        OkHttpClient frescoClient = clientBuilder.build();

        ImagePipelineConfig.Builder frescoBuilder = OkHttpImagePipelineConfigFactory.newBuilder(this, frescoClient)
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheSupplier())
                .setMemoryTrimmableRegistry(new MemoryTrimRegistry())
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);

        // 缓存key工厂单例
        MomentsTextHelper cacheKeyFactory;
        // Lazily creates the shared MomentsTextHelper under a class lock so that one instance
        // serves as Fresco's cache key factory.
        synchronized (MomentsTextHelper.class) {
            if (MomentsTextHelper.instance == null) {
                MomentsTextHelper.instance = new MomentsTextHelper();
            }
            cacheKeyFactory = MomentsTextHelper.instance;
        }

        // The same disk cache settings back both the main and the small-image caches; RGB_565 uses
        // two bytes per pixel, so a 1000 by 1000 bitmap takes about 2 MB instead of 4 MB with
        // ARGB_8888, with no alpha channel.
        ImagePipelineConfig frescoConfig = frescoBuilder
                .setCacheKeyFactory(cacheKeyFactory)
                .setSmallImageDiskCacheConfig(diskCacheConfig)
                .setDiskCacheEnabled(true)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();

        // Exceptions from Fresco.initialize are ignored so that onCreate can go on to register the
        // receiver.
        try {
            Fresco.initialize(this, frescoConfig);
        } catch (Exception e) {
            //do nothing
        }
    }


    // 始终使用默认配置
    @Override
    public final Resources getResources() {
        // Each call applies a freshly defaulted Configuration to the shared Resources, so settings
        // such as font scale are reset every time resources are read.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static fields are set before initLibraries and before anything that calls
        // isMainProcess, getDomain or getCurrentUser, all of which read them.
        app = this;
        appContext = this.getApplicationContext();
        initLibraries();//各工具的初始化
        try {
            networkReceiver = new NetworkConnectChangedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // Listens for the connectivity change broadcast; a registration failure is printed and
            // startup continues.
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        try {
            // Only Fresco's memory caches are cleared; the disk caches stay.
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();

        try {
            // Android calls onTerminate only in emulated process environments, so on devices this
            // unregister step does not run.
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only MODERATE (60) and COMPLETE (80) clear the caches; BACKGROUND (40), UI_HIDDEN (20)
        // and the lower RUNNING levels leave them alone.
        if (level >= TRIM_MEMORY_MODERATE) {
            try {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
