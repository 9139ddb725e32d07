package com.jalnoren.plugin.removeads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.plugin.removeads.R;
import com.jalnoren.plugins.ad.RewardAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.AdActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        PurchaseActivity.Launcher.start(home, new SubscribeSourceRouteBean("首页", "首页去广告入口"));
        controller = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        page = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the parent gate that a buy opens, as a grown-up would. */
    public static void passParentGate() {
        Dialog gate = ShadowDialog.getLatestDialog();
        Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)").matcher(((TextView) gate.findViewById(com.jalnoren.R.id.verify_question)).getText());
        assertTrue(m.find());
        ((EditText) gate.findViewById(com.jalnoren.R.id.verify_answer)).setText(String.valueOf(Integer.parseInt(m.group(1)) * Integer.parseInt(m.group(2))));
        gate.findViewById(com.jalnoren.R.id.verify_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thePageShowsThePriceAndABuyPassesTheParentGateAndEndsUnpaid() {
        assertEquals("$2.99", text(R.id.priceView));
        page.findViewById(R.id.buyButton).performClick();
        passParentGate();
        assertEquals(page.getString(R.string.bb_common_purchase_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void watchingAnAdCountsTowardsTimeWithoutAds() {
        RewardAdManager.Companion.getInstance().load();
        assertEquals(View.VISIBLE, page.findViewById(R.id.watchAdView).getVisibility());
        page.findViewById(R.id.watchAdTrigger).performClick();
        // The ad shows as a page of its own; its time counts once that page closes.
        Intent shown = shadowOf(page).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        controller.pause();
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, shown).setup();
        assertTrue(text(R.id.rewardTimeView).endsWith("(0/60)"));
        ad.get().finish();
        ad.pause();
        controller.resume();
        ad.stop().destroy();
        assertTrue(text(R.id.rewardTimeView).endsWith("(15/60)"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.unavailableView).getVisibility());
    }
}
