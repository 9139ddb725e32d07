/*
 * Handles notification clicks. It logs the click with the shared extra data, then starts the class
 * of the main activity if it is alive, or the package's launch intent if it is not.
 */
package com.jalnoren.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.utils.EventReporter;
import com.jalnoren.utils.NotificationHelper;

/**
 * 通知点击：把通知的附加数据交给游戏，并把应用带到前台
 */
public class NoticeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data travels in NotificationHelper.extraData, not in the intent.
        EventReporter.report("NOTICE_CLICK", "extraData", NotificationHelper.extraData);
        // 主Activity未存活，则从启动页拉起
        Activity mainActivity = App.get().mainActivity;
        Intent open = mainActivity != null ? new Intent(context, mainActivity.getClass())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A receiver's context is not an activity, so an activity started from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
