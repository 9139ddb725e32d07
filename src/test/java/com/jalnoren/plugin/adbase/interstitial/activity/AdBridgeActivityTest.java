/*
 * Drives AdBridgeActivity, the page that showNative2 starts to show a native ad, through
 * Robolectric controllers and fake time. setUp stores a remove-ads config that allows one offer
 * after an interstitial. closeAdOn advances the looper until the ad page shows, leaves it open,
 * closes it and waits for the bridge to finish. After that, the next started activity tells
 * whether the purchase page was offered, and the COUNT preference tracks how many offers were
 * made. A member gets neither the ad cycle nor an offer.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.ad.strategy.api.AdPages;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeActivityTest {
    /**
     * Preference key under which offers made after an interstitial are counted.
     */
    private static final String COUNT = "INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT";

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(RemoveAdEntryConfigBean.KEY, "{insertAfterDialog:{isShow:true,showType:100,showLimit:1}}").commit();
    }

    private static String nextStarted() {
        // Takes the next intent the application started; each call consumes one, so a test reads
        // it once per expected start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private Intent showNative2(boolean showLoading) {
        // The started intent is checked to target AdBridgeActivity and is then used to build the
        // page.
        AdBridgeActivity.showNative2(null, showLoading);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdBridgeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Runs the bridge until its ad page shows, leaves the ad 5 s untouched, closes it and lets the
     * bridge finish; the bridge pauses under the ad page and resumes when it closes.
     */
    private void closeAdOn(ActivityController<AdBridgeActivity> bridge) {
        // 3 s of fake time lets the bridge reach its ad page.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AdPages.showAndClose(bridge, ad -> {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // Five idle seconds must not close either page on its own.
            assertFalse(ad.isFinishing());
            assertFalse(bridge.get().isFinishing());
        });
        // The closing animation runs 3 s before the page finishes.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(bridge.get().isFinishing());
    }

    @Test
    public void bridgePageShowsTheAdWithAndWithoutItsLoadingScreen() {
        ActivityController<AdBridgeActivity> page = Robolectric.buildActivity(AdBridgeActivity.class, showNative2(true)).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // With the loading screen the root holds two children, and the first of them is on screen.
        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(0).isShown());
        closeAdOn(page);
        // The first closed ad, with the limit of 1 not yet reached, offers the purchase page.
        assertEquals(PurchaseActivity.class.getName(), nextStarted());

        // Without the loading screen, the same show-and-close cycle still finishes the bridge.
        closeAdOn(Robolectric.buildActivity(AdBridgeActivity.class, showNative2(false)).setup());
    }

    @Test
    public void removeAdsIsOfferedAtMostAsOftenAsConfiguredAndNeverToMembers() {
        closeAdOn(Robolectric.buildActivity(AdBridgeActivity.class, showNative2(false)).setup());
        // One offer is recorded after the first close; the second close keeps the count at 1
        // because showLimit is 1.
        assertEquals(1, SpUtil.getInt(COUNT, 0));
        assertEquals(PurchaseActivity.class.getName(), nextStarted());
        closeAdOn(Robolectric.buildActivity(AdBridgeActivity.class, showNative2(false)).setup());
        assertEquals(1, SpUtil.getInt(COUNT, 0));

        // The count is reset so that only the members flag can block the offer.
        SpUtil.putInt(COUNT, 0);
        BBPayHelper.setPaid(BBPayHelper.MEMBERS, true);
        Activity page = Robolectric.buildActivity(AdBridgeActivity.class, showNative2(false)).setup().get();
        // After 1 s the bridge has finished by itself and the count is still 0, so no offer was
        // made.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        assertEquals(0, SpUtil.getInt(COUNT, 0));
    }
}
