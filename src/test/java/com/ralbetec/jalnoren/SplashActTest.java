/*
 * Drives the launch flow in Robolectric. A splash page checks the stored privacy agreement, opens
 * a privacy page and then a permission page for result when needed, and then opens the game screen
 * and finishes itself. Robolectric does not chain activities, so each test launches the splash,
 * reads the next activity it started, builds that page itself, clicks its buttons and hands the
 * page's result back to the splash. The launch-parameter extra is checked twice: decoded in shared
 * preferences, and unchanged on the intent sent on to the game screen.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugin.main.activity.PermissionActivity;
import com.jalnoren.plugin.main.activity.PrivacyActivity;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gameengine.GameEngine;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

    /**
     * Builds the splash through create, start and resume. It then runs the main looper one second
     * ahead, so work the splash posts with a delay of up to that long has run before the caller
     * checks what it started.
     */
    private static SplashAct launch(Intent intent) {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    /** Robolectric's system knows no platform permission; it learns the one the app asks for. */
    private static void knowStoragePermission() {
        PermissionInfo storage = new PermissionInfo();
        storage.name = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Marking it dangerous makes it a runtime permission, one that has to be granted through a
        // request, so the flow's permission step comes up.
        storage.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(storage);
    }

    private static ShadowActivity.IntentForResult next(Activity activity) {
        // Takes the next activity the page started for result off the shadow's queue, so each one
        // is returned once. It returns null when nothing more was started.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void launcherStartOpensTheGameScreenWithTheEngineAndStoresDecodedLaunchParams() {
        // With the agreement already stored, the splash skips the privacy page and goes straight
        // on.
        SpUtil.putValue("privacy_agreement", true);
        SplashAct splash = launch(new Intent().putExtra("LAUNCH_APP_PARAMS", "a%3D1%26b%3D%E4%BD%A0"));

        // The extra is percent-encoded, and the splash stores its decoded form, so %3D becomes =
        // and %26 becomes &.
        assertEquals("a=1&b=你", SpUtil.getString("LAUNCH_APP_PARAMS", null));
        // The start also shows this toast, and the test pins it as part of the launch.
        assertEquals("No purchase of this app was found on this device.", ShadowToast.getTextOfLatestToast());
        Intent game = next(splash).intent;
        assertEquals(FrameworkActivity.class.getName(), game.getComponent().getClassName());
        // The game screen gets the extra still encoded; only the stored copy is decoded.
        assertEquals("a%3D1%26b%3D%E4%BD%A0", game.getStringExtra("LAUNCH_APP_PARAMS"));
        assertTrue(splash.isFinishing());

        // Robolectric does not start the next activity, so the test builds the game screen from
        // the intent the splash sent.
        FrameworkActivity main = Robolectric.buildActivity(FrameworkActivity.class, game).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On creation the game screen registers itself as the app's main activity.
        assertSame(main, App.get().mainActivity);
        // The engine view is the first child of the content frame, and the game surface is the
        // engine view's own first child.
        View engineView = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(main.getGameSurfaceView(), ((ViewGroup) engineView).getChildAt(0));
        // Starting the game writes a start line under the BatteryInfo log tag.
        assertTrue(ShadowLog.getLogsForTag("BatteryInfo").stream().anyMatch(log -> log.msg.contains("游戏开始")));
        // The game screen runs with the navigation bar hidden.
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        SpUtil.putString("LAUNCH_APP_PARAMS", "old");
        // A launch without the extra overwrites the earlier value with an empty string; it does
        // not keep "old".
        launch(new Intent());
        assertEquals("", SpUtil.getString("LAUNCH_APP_PARAMS", null));
        // "50%off" is not valid percent-encoding, because "of" is not a hex pair, so the value is
        // stored as given.
        launch(new Intent().putExtra("LAUNCH_APP_PARAMS", "50%off"));
        assertEquals("50%off", SpUtil.getString("LAUNCH_APP_PARAMS", null));
    }

    @Test
    public void firstRunAsksForPrivacyThenOnceForPermissions() {
        knowStoragePermission();
        SplashAct splash = launch(new Intent());

        ShadowActivity.IntentForResult privacy = next(splash);
        assertEquals(PrivacyActivity.class.getName(), privacy.intent.getComponent().getClassName());
        // The privacy page is started for result under request code 10010.
        assertEquals(10010, privacy.requestCode);
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy.intent).setup().get();
        page.findViewById(com.jalnoren.R.id.btn_agree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result is handed back by hand. The looper is then run so the splash's follow-up
        // steps execute.
        shadowOf(splash).receiveResult(privacy.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The agreement is now stored, so later launches skip the privacy page.
        assertTrue(SpUtil.getBoolean("privacy_agreement", false));

        ShadowActivity.IntentForResult permission = next(splash);
        assertEquals(PermissionActivity.class.getName(), permission.intent.getComponent().getClassName());
        // The permission page comes next, under request code 10013.
        assertEquals(10013, permission.requestCode);
        PermissionActivity permissionPage = Robolectric.buildActivity(PermissionActivity.class, permission.intent).setup().get();
        // Choosing later cancels the page, and the splash still goes on to the game screen.
        permissionPage.findViewById(com.jalnoren.R.id.btn_later).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permissionPage).getResultCode());
        shadowOf(splash).receiveResult(permission.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FrameworkActivity.class.getName(), next(splash).intent.getComponent().getClassName());
    }

    @Test
    public void allowingPermissionsAsksTheSystemAndRemembersTheAnswer() {
        knowStoragePermission();
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Allowing first asks the system for the storage permission.
        page.findViewById(com.jalnoren.R.id.btn_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // -1 is PackageManager.PERMISSION_DENIED. Even so, the page ends with RESULT_OK and no
        // request is needed any more, so the answer is remembered whatever it was.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertFalse(com.jalnoren.utils.PermissionUtil.needPermissionRequest());
    }

    @Test
    public void refusingPrivacyEndsTheApp() {
        // No agreement is stored, so the splash opens the privacy page first.
        SplashAct splash = launch(new Intent());
        ShadowActivity.IntentForResult privacy = next(splash);
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy.intent).setup().get();
        page.findViewById(com.jalnoren.R.id.btn_disagree).performClick();
        // The privacy page's own result code is passed back, whatever the disagree button set.
        shadowOf(splash).receiveResult(privacy.intent, shadowOf(page).getResultCode(), null);

        // This check passes with a default of true only if false was actually written.
        assertFalse(SpUtil.getBoolean("privacy_agreement", true));
        // Refusing kills the app's own process, and nothing further is started.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(next(splash));
    }
}
