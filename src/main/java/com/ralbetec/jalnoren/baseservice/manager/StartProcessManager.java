package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugin.main.activity.PermissionActivity;
import com.jalnoren.plugin.main.activity.PrivacyActivity;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.PermissionUtil;

import java.lang.ref.WeakReference;

/**
 * The last step of the start, run by the splash page: until the user has agreed to the privacy
 * policy the privacy page opens (request 10010); then, once per splash page, the permission page
 * for run-time permissions not answered yet (request 10013). The splash page takes their results
 * and runs this step again. At last the main game screen opens with the launch extras and the
 * splash page closes.
 */
public final class StartProcessManager {
    public static final int REQUEST_PRIVACY = 10010;
    public static final int REQUEST_PERMISSION = 10013;

    private static final StartProcessManager instance = new StartProcessManager();

    private WeakReference<Activity> permissionPageShownBy = new WeakReference<>(null);

    private StartProcessManager() {
    }

    public static StartProcessManager getInstance() {
        return instance;
    }

    public void startProcess(Activity activity, Bundle extras) {
        if (activity.isFinishing()) {
            // The start has already ended here, e.g. it was run twice.
            return;
        }
        if (!DeviceUtil.isPrivacyAgreed()) {
            activity.startActivityForResult(new Intent(activity, PrivacyActivity.class), REQUEST_PRIVACY);
            return;
        }
        if (permissionPageShownBy.get() != activity && PermissionUtil.needPermissionRequest()) {
            permissionPageShownBy = new WeakReference<>(activity);
            activity.startActivityForResult(new Intent(activity, PermissionActivity.class), REQUEST_PERMISSION);
            return;
        }
        Intent intent = new Intent(activity, FrameworkActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
