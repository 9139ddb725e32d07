/*
 * Tests QqAgeUtils: opening the external app fails with a toast until an activity matching its
 * intent is registered, the age code is the APP_AGE meta-data or "5" without it, and calculateAge
 * counts whole years from a yyyyMMdd string.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class QqAgeUtilsTest {

    @Test
    public void qqOpensWhenInstalledElseTheUserIsTold() {
        Application app = RuntimeEnvironment.getApplication();
        // checkActivities(true) makes starting an unresolvable activity throw, so the first call
        // sees the app as absent and returns false.
        shadowOf(app).checkActivities(true);
        assertFalse(QqAgeUtils.openQqService());
        // The toast is posted to the main looper and exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的设备上还没有安装QQ哦~", ShadowToast.getTextOfLatestToast());

        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // The filter takes VIEW intents in the default category with the scheme set below, so the
        // intent the helper builds resolves to this component.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqopensdkapi");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        assertTrue(QqAgeUtils.openQqQrCode("K1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The key comes last in the data string, URL-encoded: "%26k%3DK1" is "&k=K1".
        assertTrue(started.getDataString().endsWith("%26k%3DK1"));
    }

    @Test
    public void ageCodeIsTheStoredAgeOrFiveAndAgeCountsWholeYears() throws Exception {
        assertEquals("5", QqAgeUtils.getAgeCode());
        Application app = RuntimeEnvironment.getApplication();
        // Setting APP_AGE to 4 in the package's meta-data changes the age code on the next read;
        // the group label for that state is "未设置".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("APP_AGE", 4);
        assertEquals("4", QqAgeUtils.getAgeCode());
        assertEquals("未设置", QqAgeUtils.getAgeGroupLabel());

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        // The first of the current month nine years back gives 9; the first of next month nine
        // years back gives 8, as that birthday is still ahead. In December month + 1 would be 13,
        // so that check is skipped.
        assertEquals("9", QqAgeUtils.calculateAge(String.format("%d%02d01", year - 9, month)));
        if (month < 12) {
            assertEquals("8", QqAgeUtils.calculateAge(String.format("%d%02d01", year - 9, month + 1)));
        }
        // A date in the future gives "0", and a string holding only a year gives an empty string.
        assertEquals("0", QqAgeUtils.calculateAge((year + 1) + "0101"));
        assertEquals("", QqAgeUtils.calculateAge("2009"));
    }
}
