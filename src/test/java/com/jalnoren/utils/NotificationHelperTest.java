/*
 * Posts a notification through NotificationHelper and follows a tap on it: the notification with
 * id 1 must sit on channel "0", which must exist, and carry a real small icon; sending its content
 * intent must log a NOTICE_CLICK report carrying the extra data and start the splash activity.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void notificationUsesItsChannelAndATapReachesNoticeReceiverWithTheData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper.showNotification("新消息", "今日任务", "{\"page\":\"shop\"}");

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("0", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("0"));
        assertTrue(notification.getSmallIcon().getResId() != 0);

        // send() fires the PendingIntent; idling the main looper lets its receiver run before the
        // log is read.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) takes the first EventReporter line, so the click must be the first report this
        // test logs.
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("EventReporter").get(0);
        assertEquals("NOTICE_CLICK extraData={\"page\":\"shop\"}", report.msg);
        // Without a main activity the app starts from its launcher page.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralbetec.jalnoren.SplashAct", started.getComponent().getClassName());
    }
}
