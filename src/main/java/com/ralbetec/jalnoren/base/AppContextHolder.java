package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application, so that code without a context of its own can reach one. It also follows
 * the app's activities: the live ones, the top one and whether any is started.
 */
public final class AppContextHolder {
    private static Application app;
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity topActivity;
    private static int startedCount;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        if (app == application) {
            return;
        }
        app = application;
        activities.clear();
        topActivity = null;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Context getAppContext() {
        return app;
    }

    /**
     * The activity resumed last; when it is destroyed, the newest live activity. Null when none is
     * alive.
     */
    public static Activity getTopActivity() {
        return topActivity;
    }

    public static Activity getTopAct() {
        return getTopActivity();
    }

    public static Activity getActivity() {
        return getTopActivity();
    }

    /** The live activities, oldest first. */
    public static List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /** True while no activity of the app is started. */
    public static boolean isInBackground() {
        return startedCount == 0;
    }

    public static boolean isDebug() {
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Builds for the home market; the others are international. */
    public static boolean isDomesticBuild() {
        return !BBAppHelper.isInternationalApp();
    }

    /** A build setting, read from the manifest meta-data. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMetaDataBoolean(key, defaultValue);
    }

    /** A build setting, read from the manifest meta-data. */
    public static int getInt(String key, int defaultValue) {
        return getMetaDataInt(key, defaultValue);
    }

    /**
     * aapt stores a meta-data value as the type it looks like (a number written as text becomes
     * an Integer), so strings take any value's text and numbers any Number.
     */
    public static String getMetaDataString(String key, String defaultValue) {
        Object value = getMetaData(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static int getMetaDataInt(String key, int defaultValue) {
        Object value = getMetaData(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public static long getMetaDataLong(String key, long defaultValue) {
        Object value = getMetaData(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public static double getMetaDataDouble(String key, double defaultValue) {
        Object value = getMetaData(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    public static boolean getMetaDataBoolean(String key, boolean defaultValue) {
        Object value = getMetaData(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    private static Object getMetaData(String key) {
        try {
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            topActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (topActivity == activity) {
                topActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            }
        }
    }
}
