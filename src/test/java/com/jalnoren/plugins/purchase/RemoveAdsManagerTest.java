package com.jalnoren.plugins.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsManagerTest {
    private final SubscribeSourceRouteBean source = new SubscribeSourceRouteBean("首页", "首页去广告入口");
    private Activity activity;

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachShowTypeOpensItsPage() {
        RemoveAdsManager.INSTANCE.showByType(100, false, source);
        assertEquals(PurchaseActivity.class.getName(), started());

        RemoveAdsManager.INSTANCE.showByType(300, false, source);
        assertEquals(SubscribeActivity.class.getName(), started());

        RemoveAdsManager.INSTANCE.showByType(200, false, source);
        // The shop opens with its fade (the home screen itself is started by ShopManager).
        assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void membersAndOwnersOfRemoveAdsAreNotOfferedIt() {
        BBPayHelper.setPaid(BBPayHelper.MEMBERS, true);
        RemoveAdsManager.INSTANCE.showByType(100, true, source);
        assertNull(shadowOf(activity).getNextStartedActivity());

        BBPayHelper.setPaid(BBPayHelper.MEMBERS, false);
        BBPayHelper.setPaid(BBPayHelper.NO_AD, true);
        RemoveAdsManager.INSTANCE.showByType(100, true, source);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
