/*
 * Checks that HuaweiDrmPao.check leaves the game running when unlock-all is paid. When it is
 * unpaid, the check must finish the running activity and kill the process. PurchaseChecker.check
 * is asserted false in the unpaid state before the second check runs.
 */
package com.jalnoren.plugins.purchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.jalnoren.helper.BBPayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LicenceChecksTest {

    @Test
    public void drmCheckClosesAnUnpaidInstallAndLetsAPaidOneRun() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        BBPayHelper.setPaid(BBPayHelper.UNLOCK_ALL, true);
        HuaweiDrmPao.check();
        assertFalse(game.isFinishing());

        BBPayHelper.setPaid(BBPayHelper.UNLOCK_ALL, false);
        assertFalse(PurchaseChecker.check());
        HuaweiDrmPao.check();
        assertTrue(game.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM, so the test can assert
        // it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
