package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.tencent.mmkv.MMKV;

import jonathanfinerty.once.Once;

/**
 * 应用对象：进程启动时读取应用、渠道与屏幕信息，并保存各页面共用的运行状态。
 * The build settings (channel, app info, screen) come from the manifest meta-data.
 */
public class App extends Application {
    private static App instance;

    /** Non-null when init failed. */
    public Throwable startupError;
    /** The pid SplashAct recorded in this process; 0 until then. */
    public int processId;
    /** The main game activity, set by FrameworkActivity. */
    public Activity mainActivity;
    /** Time of the last accepted click that opens a page. */
    public long lastClickTime;
    /** The product is played upright. */
    public boolean screenVertical;
    /** The screen was landscape when the app started. */
    public boolean isLandscape;
    /** The back key goes to the game instead of closing the main activity. */
    public boolean interceptBackKey;
    /** The game runs in a native container rather than a web one. */
    public boolean isNativeContainer;
    public String appPackageName;
    public String channel;
    /** The permissions the manifest requests. */
    public String[] permissions;
    public Context context;

    private boolean initialized;
    private AppInfo appInfo;
    private ScreenInfo screenInfo;
    private ScreenConfig screenConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    /**
     * Sets the app up once; later calls return it as it is. A failure is kept in startupError.
     */
    public static App init(Context context) {
        App app = (App) context.getApplicationContext();
        instance = app;
        if (!app.initialized) {
            app.initialized = true;
            try {
                app.setUp();
            } catch (Throwable e) {
                app.startupError = e;
            }
        }
        return app;
    }

    private void setUp() throws PackageManager.NameNotFoundException {
        AppContextHolder.init(this);
        Once.initialise(this);
        MMKV.initialize(this);
        context = this;
        appPackageName = getPackageName();
        channel = AppContextHolder.getMetaDataString("CHANNEL", "");
        String[] requested = getPackageManager()
                .getPackageInfo(appPackageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
        permissions = requested != null ? requested : new String[0];
        appInfo = new AppInfo(AppContextHolder.getMetaDataString("APP_ID", ""),
                AppContextHolder.getMetaDataString("COMPANY", ""),
                AppContextHolder.getMetaDataString("SIGN", ""));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenInfo = new ScreenInfo(metrics.widthPixels, metrics.heightPixels);
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        screenVertical = AppContextHolder.getMetaDataBoolean("SCREEN_VERTICAL", false);
        screenConfig = new ScreenConfig(AppContextHolder.getMetaDataBoolean("FORCE_LANDSCAPE", false));
    }

    public static App get() {
        return instance;
    }

    public static App getInstance() {
        return get();
    }

    public static AppInfo getAppInfo() {
        return get().appInfo;
    }

    public static ScreenInfo getScreenInfo() {
        return get().screenInfo;
    }

    public static ScreenConfig getScreenConfig() {
        return get().screenConfig;
    }

    /** The app's default preferences. */
    public static SharedPreferences getPreferences() {
        return get().getSharedPreferences(get().getPackageName() + "_preferences", MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public boolean isVerticalProduct() {
        return screenVertical;
    }

    /** The activity in front, or null when none is alive. */
    public Activity getCurrentActivity() {
        return AppContextHolder.getTopActivity();
    }

    public Activity getCurAct() {
        return getCurrentActivity();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /** The live activity whose toString() is the given name, or null. */
    public Activity findActivity(String name) {
        for (Activity activity : AppContextHolder.getActivities()) {
            if (TextUtils.equals(name, activity.toString())) {
                return activity;
            }
        }
        return null;
    }

    /** For a main activity started without SplashAct, e.g. when the process was restored. */
    public void earlyInit() {
        init(this);
        AppModuleManager.get().initSDK();
    }

    /** Without the user's agreement the app cannot run. */
    public void onPrivacyRejected() {
        killApp();
    }

    /** Closes every activity and ends the process. */
    public void killApp() {
        for (Activity activity : AppContextHolder.getActivities()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public static final class AppInfo {
        private final String appId;
        private final String company;
        private final String sign;

        AppInfo(String appId, String company, String sign) {
            this.appId = appId;
            this.company = company;
            this.sign = sign;
        }

        public String getAppId() {
            return appId;
        }

        public String getCompany() {
            return company;
        }

        public String getSign() {
            return sign;
        }
    }

    /** Screen size in pixels at start. */
    public static final class ScreenInfo {
        private final int width;
        private final int height;

        ScreenInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static final class ScreenConfig {
        private final boolean forceLandscape;

        ScreenConfig(boolean forceLandscape) {
            this.forceLandscape = forceLandscape;
        }

        public boolean isForceLandscape() {
            return forceLandscape;
        }
    }
}
