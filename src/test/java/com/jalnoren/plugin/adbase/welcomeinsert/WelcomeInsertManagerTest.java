/*
 * Checks WelcomeInsertManager.showWelcomeInsert. With UNLOCK_ALL paid nothing starts. Otherwise it
 * starts WelcomeInsertActivity with FLAG_ACTIVITY_NEW_TASK and has the reward ad loaded. The
 * started intent then builds the page, and closing the ad through AdPages finishes it.
 */
package com.jalnoren.plugin.adbase.welcomeinsert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugins.ad.RewardAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.AdPages;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeInsertManagerTest {

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsToUnpaidUsersThenClosesWithTheAd() {
        AppModuleManager.get().initSDK();
        Robolectric.buildActivity(Activity.class).setup();
        WelcomeInsertManager manager = WelcomeInsertManager.INSTANCE;

        BBPayHelper.setPaid(BBPayHelper.UNLOCK_ALL, true);
        manager.showWelcomeInsert();
        // Nothing was started, so the next started intent is null.
        assertNull(nextStarted());

        BBPayHelper.setPaid(BBPayHelper.UNLOCK_ALL, false);
        manager.showWelcomeInsert();
        Intent intent = nextStarted();
        assertEquals(WelcomeInsertActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Besides starting the page, the call is expected to leave the reward ad already loaded.
        assertTrue(RewardAdManager.Companion.getInstance().isLoaded());

        ActivityController<WelcomeInsertActivity> page = Robolectric.buildActivity(WelcomeInsertActivity.class, intent).setup();
        // The empty callback closes the ad at once, and the page is expected to finish with it.
        AdPages.showAndClose(page, ad -> { });
        assertTrue(page.get().isFinishing());
    }
}
