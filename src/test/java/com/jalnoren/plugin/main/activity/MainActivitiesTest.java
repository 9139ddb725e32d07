/*
 * Checks the game activity's handling of the back key, its view sizing and padding, and
 * SchemeActivity, which stores a deep link's parameters and starts the splash screen only while no
 * game is running. The class runs with a landscape 800x480 dp screen at mdpi, where one dp is one
 * pixel, so the size assertions are in plain pixels.
 */
package com.jalnoren.plugin.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainActivitiesTest {

    /**
     * Sends a full back press as a down event followed by an up event. The non-short-circuit |
     * makes sure the up event is sent even when the down event is handled. The result is true if
     * either event was consumed.
     */
    private static boolean pressBack(FrameworkActivity activity) {
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                | activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyGoesToTheGameWhenInterceptedUnlessJumpRotorLaunch() {
        // App.init returns the app instance, and turning on its interceptBackKey flag makes back
        // stay in the game.
        App.init(org.robolectric.RuntimeEnvironment.getApplication()).interceptBackKey = true;
        FrameworkActivity game = Robolectric.buildActivity(FrameworkActivity.class).setup().get();
        assertTrue(pressBack(game));
        assertFalse(game.isFinishing());

        // With the jump-rotor extra set, back is expected to finish the activity even though
        // interception is still on.
        Intent rotor = new Intent().putExtra(FrameworkActivity.jumpRotorExtraKey, "1");
        FrameworkActivity rotorGame = Robolectric.buildActivity(FrameworkActivity.class, rotor).setup().get();
        pressBack(rotorGame);
        assertTrue(rotorGame.isFinishing());
    }

    @Test
    public void gameViewKeepsToTheMaximumRatioAndTakesThePadding() {
        App.getPreferences().edit().putFloat("MAX_RATATION", 1.5f).commit();
        FrameworkActivity game = Robolectric.buildActivity(FrameworkActivity.class).setup().get();
        // A height of 480 px times the maximum ratio of 1.5 gives 720 px, which is narrower than
        // the 800 px screen, so the width is limited by the ratio.
        assertEquals(720, game.getGameSurfaceView().getLayoutParams().width);
        game.setGameViewPadding(30, 0, 30, 0);
        assertEquals(30, game.getGameViewPaddingLeft());
    }

    @Test
    public void deepLinkStoresItsDecodedParamsAndStartsTheSplashWhenNoGameRuns() {
        // %20 in the query should be stored decoded as a space.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://page?id=1&name=a%20b"));
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        assertEquals("page?id=1&name=a b", SpUtil.getString("SCHEME_URL_PARAMS", null));
        assertEquals(SplashAct.class.getName(), shadowOf(scheme).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scheme.isFinishing());

        // While a game activity is alive, a second link is only stored, and no new activity is
        // started.
        ActivityController<FrameworkActivity> game = Robolectric.buildActivity(FrameworkActivity.class).setup();
        SchemeActivity again = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());

        // Destroying the game clears App.get().mainActivity, after which a link starts the splash
        // screen again.
        game.pause().stop().destroy();
        assertNull(App.get().mainActivity);
        SchemeActivity afterGame = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        assertEquals(SplashAct.class.getName(), shadowOf(afterGame).getNextStartedActivity().getComponent().getClassName());

        // "50%" is not a valid percent escape, and the test expects that text to be stored
        // unchanged.
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://page?off=50%"))).setup();
        assertEquals("page?off=50%", SpUtil.getString("SCHEME_URL_PARAMS", null));
    }
}
