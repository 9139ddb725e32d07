/*
 * Checks that ImageManager.loadImage reports a missing file through the listener's onError. The
 * load completes away from the test thread, so the test polls, sleeping and draining the main
 * looper, until the listener has written a result.
 */
package com.jalnoren.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

    @Test
    public void aFailedLoadIsHandedToTheListener() throws Exception {
        StringBuilder result = new StringBuilder();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A path in the temp directory under a name expected not to exist, so the load has to
        // fail.
        String missing = new File(System.getProperty("java.io.tmpdir"), "no-such-image.png").getPath();
        // 指定尺寸，未布局的视图也会开始加载
        ImageLoadConfig config = new ImageLoadConfig.Builder().setSize(new ImageLoadConfig.OverrideSize(10, 10)).build();
        ImageManager.loadImage(view, missing, config, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                result.append("success");
            }

            @Override
            public void onError() {
                result.append("error");
            }
        });
        // Up to 200 rounds of 10 ms, about 2 s in all, stopping as soon as either callback has
        // appended its text.
        for (int i = 0; i < 200 && result.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("error", result.toString());
    }
}
