/*
 * Puts a BBLoadingLayout in an activity and checks its states: hidden at first with the close
 * button gone, visible after showLoading with dots that advance as main-looper time passes, a
 * close button that appears once a listener is set and calls it, and hidden again after
 * hideLoading.
 */
package com.jalnoren.widgets.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BBLoadingLayoutTest {

    @Test
    public void showsTheCharacterWithCyclingDotsAndACloseButtonOnceListened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BBLoadingLayout loading = new BBLoadingLayout(activity);
        activity.setContentView(loading);
        TextView title = loading.findViewById(R.id.loadingTitleTv);
        ImageView close = loading.findViewById(R.id.ivClose);
        String text = activity.getString(R.string.bb_common_loading);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        // The dots are padded with spaces to three characters, so the title keeps its width: one
        // dot plus two spaces before loading starts.
        assertEquals(text + ".  ", title.getText().toString());

        loading.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Each 700 ms of idled main-looper time moves the dots on by one step here: two, then
        // three.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(text + ".. ", title.getText().toString());
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(text + "...", title.getText().toString());
        assertNotNull(((ImageView) loading.findViewById(R.id.loadingIv)).getDrawable());

        boolean[] closed = {false};
        loading.setOnCloseListener(v -> closed[0] = true);
        // Setting the listener alone is what shows the close button.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(closed[0]);

        loading.hideLoading();
        assertEquals(View.GONE, loading.getVisibility());
    }
}
