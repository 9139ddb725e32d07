/*
 * Checks how RemoveAdsManager.showByType routes by show type: 100 opens PurchaseActivity, 300
 * opens SubscribeActivity, and 200 opens the shop. It also checks that a user who owns no-ad is
 * offered nothing. A subscriber must see unlock-all prices from Play and get a success toast when
 * buying. Each test reads the started intents from the plain activity built in setUp.
 */
package com.jalnoren.plugins.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.removeads.R;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsManagerTest {
    /**
     * The same source route is passed to every showByType call.
     */
    private final SubscribeSourceRouteBean source = new SubscribeSourceRouteBean("首页", "首页去广告入口");
    private Activity activity;

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so successive calls read the
        // started pages in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachShowTypeOpensItsPage() {
        RemoveAdsManager.INSTANCE.showByType(100, false, source);
        assertEquals(PurchaseActivity.class.getName(), started());

        RemoveAdsManager.INSTANCE.showByType(300, false, source);
        assertEquals(SubscribeActivity.class.getName(), started());

        // Type 200 is checked by its fade-in transition instead of by a started intent.
        RemoveAdsManager.INSTANCE.showByType(200, false, source);
        // The shop opens with its fade (the home screen itself is started by ShopManager).
        assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void ownersOfRemoveAdsAreNotOfferedIt() {
        BBPayHelper.setPaid(BBPayHelper.NO_AD, true);
        // With no-ad owned and true as the second argument, no activity is started.
        RemoveAdsManager.INSTANCE.showByType(100, true, source);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSubscriberIsOfferedTheUnlockAllPageWithPlayPricesAndABuyEndsWithThePayResult() {
        // The subscription is cleared in finally, so a failed assertion does not leave a member
        // for later tests.
        PlayStore.recordPurchase("vip_month", BillingClient.ProductType.SUBS);
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                    .putString(RemoveAdEntryConfigBean.KEY, "{unlockAllDialog:{isShow:true}}").commit();
            // Owned purchases are refreshed before the page opens, so the subscriber is already
            // known to be a member.
            GooglePlayPurchaseHelper.INSTANCE.requestOwnedPurchases(null);
            ShadowLooper.idleMainLooper();
            RemoveAdsManager.INSTANCE.showByType(100, false, source);
            Activity page = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            // Both prices come from the fake Play products: 19.99 for unlock-all and 2.99 for the
            // single purchase.
            assertEquals("$19.99", ((TextView) page.findViewById(R.id.allPriceView)).getText().toString());
            assertEquals("$2.99", ((TextView) page.findViewById(R.id.priceView)).getText().toString());

            page.findViewById(R.id.unlockAllButton).performClick();
            SubscribeActivityTest.answerGate(0);
            ShadowLooper.idleMainLooper();
            // GooglePlayPurchaseHelper.pay answers a member with "2" (all content is unlocked) instead of a purchase.
            assertEquals(page.getString(R.string.bb_common_purchase_success), ShadowToast.getTextOfLatestToast());
            // The success result is expected to close the page.
            assertTrue(page.isFinishing());
        } finally {
            PlayStore.clearPurchases();
        }
    }
}
