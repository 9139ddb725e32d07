/*
 * Decides whether the current process is the app's main one by finding its own pid among the
 * running processes and comparing that process's name with the package name.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 进程判断
 */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    /**
     * The main process carries the package name as its process name.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return context.getPackageName().equals(process.processName);
                }
            }
        }
        // This is also reached when the list is null or this pid is missing, so an unknown answer
        // counts as not main.
        return false;
    }
}
