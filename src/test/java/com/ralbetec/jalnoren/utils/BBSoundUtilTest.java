/*
 * Checks that the sound utility plays the click sound only after the sound pool reports it loaded,
 * and not a sound whose load failed. It resets the singleton by reflection so a new pool is
 * created, then drives loading through the Robolectric shadow of its private SoundPool.
 */
package com.ralbetec.jalnoren.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.jalnoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BBSoundUtilTest {

    @Test
    public void clickSoundPlaysOnceLoadedAndNotWhenLoadingFailed() throws Exception {
        // A fresh player: earlier tests in this JVM may have loaded the click sound already.
        Field instance = BBSoundUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BBSoundUtil sound = BBSoundUtil.get();
        Field field = BBSoundUtil.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        // The shadow lets the test announce load results and ask what was played.
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(sound));

        // Any id other than the click's works here; its load is reported as failed, so it must not
        // play.
        sound.playSound(R.raw.bb_click + 1);
        pool.notifyResourceLoaded(R.raw.bb_click + 1, false);
        assertFalse(pool.wasResourcePlayed(R.raw.bb_click + 1));

        sound.playClickSound();
        // A play request made before loading completes is held rather than played.
        assertFalse("not before it is loaded", pool.wasResourcePlayed(R.raw.bb_click));
        pool.notifyResourceLoaded(R.raw.bb_click, true);
        // Once loading succeeds, the held request is played.
        assertTrue(pool.wasResourcePlayed(R.raw.bb_click));
    }
}
