/*
 * Checks that AppUpdateHelper, given a FakeAppUpdateManager in place of Play, picks the immediate
 * or the flexible update flow from the remote config, and that it limits the flexible offer to
 * once per day. Before each test, reset clears the helper's static state and the stored show time,
 * and makes a fresh fake that reports version 2 as available. A test may first write a remote
 * config into the config preferences. It then calls init, which hands the fake to the helper and
 * drains the main looper so the fake's answers arrive. The assertions read back what the helper
 * stored and what the fake shows.
 */
package com.jalnoren.plugin.googleupdate.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateHelperTest {
    /**
     * The helper is a singleton, so anything it holds carries over from one test to the next
     * unless reset clears it.
     */
    private final AppUpdateHelper helper = AppUpdateHelper.INSTANCE;
    private FakeAppUpdateManager fake;

    /** The helper keeps the remote config and Play's answer for the whole process. */
    @Before
    public void reset() throws Exception {
        // The two fields are cleared by reflection. Passing null as the target only works because
        // both fields are static.
        for (String name : new String[]{"mUpdateDataBean", "mAppUpdateInfo"}) {
            Field field = AppUpdateHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // -1 matches neither AppUpdateType value, which are 0 for FLEXIBLE and 1 for IMMEDIATE. So
        // a later getMUpdateType assertion can only pass because of a flow started in the same
        // test.
        helper.setMUpdateType(-1);
        // Removing the stored show time lets the once-per-day check pass again, so the flexible
        // test does not depend on an earlier run.
        SpUtil.remove("plugin_google_update_show_time");
        fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Version code 2 is the value that forcedUpdateInTheRemoteConfigStartsTheImmediateFlow
        // expects from getMAvailableVersionCode.
        fake.setUpdateAvailable(2);
    }

    /**
     * commit writes synchronously, so the config is in place before init reads it.
     */
    private void remoteConfig(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString("matrix_JalnoRen_Update_Oversea", json).commit();
    }

    private void init() {
        helper.init(fake);
        // The fake completes its tasks through posted callbacks, and idling the main looper runs
        // them before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forcedUpdateInTheRemoteConfigStartsTheImmediateFlow() throws Exception {
        remoteConfig("{\"isUpdate\":true,\"isForce\":true}");
        init();
        assertEquals(2, helper.getMAvailableVersionCode());
        assertTrue(helper.shouldUpdate());
        assertTrue(helper.startUpdateFlow());
        assertEquals(AppUpdateType.IMMEDIATE, helper.getMUpdateType());
        assertTrue(fake.isImmediateFlowVisible());
    }

    @Test
    public void theGameScreenStartsTheUpdateAndOnResumeInstallsTheDownloadedOne() {
        List<Integer> flows = new ArrayList<>();
        // This subclass records the type of each flow it is asked to start. It then passes the
        // call on to the fake, so the fake's dialog and download state still change.
        fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
                flows.add(type);
                return super.startUpdateFlowForResult(info, type, activity, requestCode);
            }
        };
        // The replacement fake starts with no update, so version 2 has to be made available again.
        fake.setUpdateAvailable(2);
        // The update module asks Play at SDK init; here Play is the fake.
        AppModuleManager.get().initSDK();
        init();
        ActivityController<FrameworkActivity> game = Robolectric.buildActivity(FrameworkActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isConfirmationDialogVisible());

        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        // Pausing and resuming the game screen runs its onResume after the download has completed.
        // The test expects that to start an immediate flow after the earlier flexible one.
        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(AppUpdateType.FLEXIBLE, AppUpdateType.IMMEDIATE), flows);
    }

    @Test
    public void withoutForceTheFlexibleFlowIsOfferedOncePerDay() throws Exception {
        // No remote config is written here, so the helper decides from its defaults, which the
        // test expects to give the flexible flow.
        init();
        assertTrue(helper.shouldUpdate());
        assertTrue(helper.startUpdateFlow());
        assertEquals(AppUpdateType.FLEXIBLE, helper.getMUpdateType());
        assertTrue(fake.isConfirmationDialogVisible());

        // The first flow has just been shown today, so both calls now return false.
        assertFalse(helper.shouldUpdate());
        assertFalse(helper.startUpdateFlow());
    }

    @Test
    public void remoteSwitchOffMeansNoUpdate() {
        remoteConfig("{\"isUpdate\":false}");
        init();
        assertFalse(helper.shouldUpdate());
    }
}
