/*
 * Checks the remove-ads purchase page in three ways: the price it shows, a buy that passes the
 * parent gate and ends unpaid with a failure toast, and a rewarded ad that adds to the ad-free
 * time. setUp enables the reward entry in the config and starts the page through its Launcher from
 * a plain activity. It then builds the page from the intent it captured, so the page gets exactly
 * the extras the Launcher put in.
 */
package com.jalnoren.plugin.removeads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.plugin.removeads.R;
import com.jalnoren.plugins.ad.RewardAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.AdPages;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    private ActivityController<PurchaseActivity> controller;
    private Activity page;

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(RemoveAdEntryConfigBean.KEY, "{rewardRemoveAd:{isShow:true}}").commit();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The source route bean travels to the page inside the intent that the Launcher builds.
        PurchaseActivity.Launcher.start(home, new SubscribeSourceRouteBean("首页", "首页去广告入口"));
        controller = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        page = controller.get();
        // Draining the main looper lets the price and the reward views fill in before any test
        // reads them.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thePageShowsThePriceAndABuyPassesTheParentGateAndEndsUnpaid() {
        assertEquals("$2.99", text(R.id.priceView));
        page.findViewById(R.id.buyButton).performClick();
        // Answers the parent gate that the buy opened, using the helper from
        // SubscribeActivityTest.
        SubscribeActivityTest.answerGate(0);
        ShadowLooper.idleMainLooper();
        // The fake store holds no purchase, so the buy ends in the failure toast and the page
        // stays open for another try.
        assertEquals(page.getString(R.string.bb_common_purchase_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void watchingAnAdCountsTowardsTimeWithoutAds() {
        // Loading a reward ad first is what makes the watch-ad view visible.
        RewardAdManager.Companion.getInstance().load();
        assertEquals(View.VISIBLE, page.findViewById(R.id.watchAdView).getVisibility());
        page.findViewById(R.id.watchAdTrigger).performClick();
        // The ad shows as a page of its own; its time counts once that page closes.
        AdPages.showAndClose(controller, ad -> assertTrue(text(R.id.rewardTimeView).endsWith("(0/60)")));
        assertTrue(text(R.id.rewardTimeView).endsWith("(15/60)"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.unavailableView).getVisibility());
    }
}
