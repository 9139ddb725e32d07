/*
 * Robolectric tests for the App application class: its start through App.init, how it follows the
 * activity in front and finds activities by name, and the exit path taken when privacy terms are
 * rejected.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.jalnoren.base.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void theApplicationIsAppAndReadsItsBuildSettings() {
        App app = App.init(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(app, App.getInstance());
        // init records no startup error, reads the channel google and lists INTERNET among the
        // declared permissions, and App becomes the context AppContextHolder gives out.
        assertNull(app.startupError);
        assertEquals("google", app.channel);
        assertTrue(java.util.Arrays.asList(app.permissions).contains("android.permission.INTERNET"));
        assertSame(app, AppContextHolder.getContext());
    }

    @Test
    public void followsTheActivityInFrontAndFindsLiveOnesByName() {
        App app = App.get();
        // Before any activity is set up, the app counts as in the background.
        assertTrue(AppContextHolder.isInBackground());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), app.getCurrentActivity());
        assertFalse(AppContextHolder.isInBackground());
        // findActivity matches on the text of the activity's toString.
        assertSame(first.get(), app.findActivity(first.get().toString()));

        second.pause().stop().destroy();
        // Once the front activity is destroyed, getCurAct falls back to the one still alive, and
        // the destroyed one can no longer be found.
        assertSame(first.get(), app.getCurAct());
        assertNull(app.findActivity(second.get().toString()));
    }

    @Test
    public void killAppFinishesTheActivitiesAndEndsTheProcess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.get().onPrivacyRejected();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill of the current pid instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
