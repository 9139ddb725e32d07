/*
 * Posts one app notification whose tap sends a broadcast to NoticeReceiver. showNotification makes
 * sure the channel exists through createNotificationChannel, builds the notification on that
 * channel with a tap action from createContentIntent, and posts it. The caller's extra data is
 * kept in a static field that each call overwrites.
 */
package com.jalnoren.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalnoren.app.App;
import com.jalnoren.receiver.NoticeReceiver;

/**
 * 通知相关操作
 */

public class NotificationHelper {

    private static final String channelId = "0";
    private static final String channelName = "新消息通知";
    /**
     * One shared value set by the latest showNotification call, so a newer notification replaces
     * the data of the previous one.
     */
    public static String extraData;

    public static NotificationChannel createNotificationChannel(Context ctx) {
        if (ctx == null) {
            return null;
        }
        NotificationChannel channel = null;
        // Channels exist only from API 26 on; below that, or with a null context, the method
        // returns null.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            //不闪灯
            channel.enableLights(false);
            //振动
            channel.enableVibration(true);
            //不绕过免打扰模式
            channel.setBypassDnd(false);
            notificationManager.createNotificationChannel(channel);
        }
        return channel;
    }

    /**
     * @param title 标题
     * @param descr 描述
     */
    public static void showNotification(String title, String descr, String extraData) {
        NotificationHelper.extraData = extraData;
        NotificationManager notificationManager = (NotificationManager) App.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and up, a notification posted to a channel that does not exist is not shown.
        // Calling this again for an existing channel id leaves that channel in place.
        createNotificationChannel(App.getInstance());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance().context, channelId);
        builder.setContentTitle(title).setContentText(descr)
                .setContentIntent(createContentIntent())
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                //点击后自动清除通知
                .setAutoCancel(true)
                //非常驻通知
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)//设置跟随系统默认
                .setSmallIcon(AppUtil.getResourceId("mipmap", "icon"))
        ;
        // Because the id is fixed at 1, each call replaces the notification left by the previous
        // call.
        notificationManager.notify(1, builder.build());
    }

    private static PendingIntent createContentIntent() {
        Intent intent = new Intent(App.getInstance(), NoticeReceiver.class);
        // Request code 1 and the same extra-less intent give every call an equivalent
        // PendingIntent.
        return PendingIntent.getBroadcast(App.getInstance(), 1, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
