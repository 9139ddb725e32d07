/*
 * Checks the packaged app as Robolectric loads it. A launcher intent limited to the app's package
 * must resolve to exactly one activity, SplashAct. Resource ids from several library R classes
 * must resolve to the expected entries and values in the merged resources.
 */
package com.ralbetec.jalnoren.diner;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuildWiringTest {

    @Test
    public void packagedManifestResolvesSplashActAsTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // A count of one fails as soon as a second activity in the package also declares the
        // launcher category.
        assertEquals(1, found.size());
        assertEquals("com.ralbetec.jalnoren.SplashAct", found.get(0).activityInfo.name);
    }

    @Test
    public void resourcesPinnedForFirstCommitRClassesAnswerUnderTheirIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("app_name", context.getResources().getResourceEntryName(com.mitetor.library.R.string.app_name));
        // The two app_name ids are compared through their resolved text, so both must point at the
        // same string value, not necessarily the same id.
        assertEquals(context.getString(R.string.app_name), context.getString(com.jalnoren.cocos2dx.R.string.app_name));
        // getColor returns ARGB, and 0xFFFFFFFF is fully opaque white.
        assertEquals(0xFFFFFFFF, context.getColor(com.ralbetec.jalnoren.baseservice.business.R.color.white));
        assertEquals("dialog_qrcode", context.getResources().getResourceEntryName(
                com.ralbetec.jalnoren.baseservice.business.R.layout.dialog_qrcode));
    }
}
