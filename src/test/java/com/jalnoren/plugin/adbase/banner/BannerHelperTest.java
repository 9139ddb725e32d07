/*
 * Runs BannerHelper for the "banner" placement on a real activity with the SDK initialised,
 * finding its container among the content view's children by the "banner" tag. The tests cover the
 * show, one-off hide, interstitial hide, restore and remove cycle, the refusal for a paid user,
 * and a close button driven by placement config stored in the ConfigManager preferences. Log lines
 * under the EventReporter and Aiolos tags are inspected to confirm what was reported.
 */
package com.jalnoren.plugin.adbase.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.adbase.PlacementConfigHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerHelperTest {
    private Activity activity;
    private ViewGroup content;
    private BannerHelper helper;

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        helper = new BannerHelper(new BannerAdProvider("banner"));
    }

    /** The banner container the helper put into the page, or null. */
    private ViewGroup banner() {
        // Scans only the direct children of the content view and returns the first one tagged
        // "banner".
        for (int i = 0; i < content.getChildCount(); i++) {
            if ("banner".equals(content.getChildAt(i).getTag())) {
                return (ViewGroup) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsHidesRestoresAndRemovesTheBanner() {
        assertTrue(helper.showBanner(activity));
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertTrue(helper.isBannerReady());
        // The first EventReporter log line is expected to carry STATE=1 for this successful show.
        assertTrue(ShadowLog.getLogsForTag("EventReporter").get(0).msg.contains("STATE=1"));

        // hideBannerOnce removes the container, yet a later showBanner brings it back.
        helper.hideBannerOnce();
        assertNull(banner());
        helper.showBanner(activity);
        assertEquals(View.VISIBLE, banner().getVisibility());

        // After an interstitial hides it, the banner is also no longer ready, and showBanner is
        // only shown to work again after restoreBanner.
        helper.hideBannerByInterstitial();
        assertNull(banner());
        assertFalse(helper.isBannerReady());
        helper.restoreBanner();
        helper.showBanner(activity);
        assertEquals(View.VISIBLE, banner().getVisibility());

        helper.removeBanner(activity);
        assertNull(banner());
    }

    @Test
    public void paidUserGetsNoBanner() {
        // Members status makes showBanner return false without adding a container, and a log line
        // mentions is_vip.
        BBPayHelper.setPaid(BBPayHelper.MEMBERS, true);
        assertFalse(helper.showBanner(activity));
        assertNull(banner());
        assertTrue(ShadowLog.getLogsForTag("Aiolos").get(0).msg.contains("is_vip"));
    }

    @Test
    public void closeButtonFollowsThePlacementConfig() {
        // The config is stored under KEY_PREFIX plus the placement name; commit makes it visible
        // before showBanner runs.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(PlacementConfigHelper.KEY_PREFIX + "banner", "{closeButtonSize:2,isShowCloseButtonForNormal:true}").commit();
        helper.showBanner(activity);
        // The close button is the container's last child, and tapping it removes the whole
        // container.
        View close = banner().getChildAt(banner().getChildCount() - 1);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertNull(banner());
    }
}
