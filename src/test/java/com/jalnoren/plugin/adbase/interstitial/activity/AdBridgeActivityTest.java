package com.jalnoren.plugin.adbase.interstitial.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * AdBridgeActivity is reached by name: it needs RemoveAdsManager of the remove-ads part, and until
 * that compiles it stays out of the build and these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeActivityTest {
    private static final String BRIDGE = "com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity";
    private static final String COUNT = "INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT";
    private Class<? extends Activity> bridge;

    @Before
    public void setUp() {
        try {
            bridge = Class.forName(BRIDGE).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(e);
        }
        AppModuleManager.get().initSDK();
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(RemoveAdEntryConfigBean.KEY, "{insertAfterDialog:{isShow:true,showType:100,showLimit:1}}").commit();
    }

    private Intent showNative2(boolean showLoading) throws Exception {
        bridge.getMethod("showNative2", Activity.class, Boolean.class).invoke(null, null, showLoading);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BRIDGE, intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the page until its ad shows, closes the ad and lets the page finish. */
    private void closeAdOn(Activity page) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        // The closing animation runs 3 s before the page finishes.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgePageShowsTheAdWithAndWithoutItsLoadingScreen() throws Exception {
        Activity page = Robolectric.buildActivity(bridge, showNative2(true)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(0).isShown());
        closeAdOn(page);

        closeAdOn(Robolectric.buildActivity(bridge, showNative2(false)).setup().get());
    }

    @Test
    public void removeAdsIsOfferedAtMostAsOftenAsConfiguredAndNeverToMembers() throws Exception {
        closeAdOn(Robolectric.buildActivity(bridge, showNative2(false)).setup().get());
        assertEquals(1, SpUtil.getInt(COUNT, 0));
        closeAdOn(Robolectric.buildActivity(bridge, showNative2(false)).setup().get());
        assertEquals(1, SpUtil.getInt(COUNT, 0));

        SpUtil.putInt(COUNT, 0);
        BBPayHelper.setPaid(BBPayHelper.MEMBERS, true);
        Activity page = Robolectric.buildActivity(bridge, showNative2(false)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        assertEquals(0, SpUtil.getInt(COUNT, 0));
    }
}
