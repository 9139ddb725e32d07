/*
 * Checks GoogleAdLogic.openWebPage. Type "2" opens BaseUnifyWebViewActivity in the app. Type "1"
 * sends the URL to an outside ACTION_VIEW activity and falls back to the in-app page when no
 * activity can take it. A second call soon after the first is dropped, and with no network nothing
 * starts and an error toast appears. App.lastClickTime gates repeat calls, so it is reset before
 * each open that has to go through.
 */
package com.jalnoren.plugin.googlead.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdLogicTest {
    private static final String URL = "https://ads.example/offer";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        App.get().lastClickTime = 0;
    }

    private void open(String type, boolean hasActionBar) {
        // Title, URL and the other flags are fixed; only the type and the action-bar flag vary
        // between calls.
        GoogleAdLogic.getInstance().openWebPage("Offer", URL, "", "", type, true, hasActionBar, false, 0);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensTheInAppPageOrTheBrowser() {
        open("2", false);
        Intent intent = nextStarted();
        assertEquals(BaseUnifyWebViewActivity.class.getName(), intent.getComponent().getClassName());
        BaseUnifyWebViewActivity page = Robolectric.buildActivity(BaseUnifyWebViewActivity.class, intent).setup().get();
        // With hasActionBar false, the in-app page hides its title bar and leaves the title text
        // empty.
        assertEquals(View.GONE, page.findViewById(R.id.webTitleBar).getVisibility());
        assertEquals("", ((TextView) page.findViewById(R.id.webTitleTv)).getText().toString());

        // Reset between opens so the next call is not taken as a repeat tap.
        App.get().lastClickTime = 0;
        open("1", true);
        intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(URL, intent.getDataString());

        // No browser on the device: the in-app page instead.
        shadowOf(app).checkActivities(true);
        // With activity checking on, the shadow application refuses intents that no activity
        // resolves, and the reset keeps this call from being dropped as a repeat.
        App.get().lastClickTime = 0;
        open("1", true);
        assertEquals(BaseUnifyWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRepeatTapIsIgnored() {
        open("2", true);
        open("2", true);
        // The first open's intent is consumed here, so the null that follows proves the second
        // open started nothing.
        nextStarted();
        assertNull(nextStarted());
    }

    @Test
    public void offlineIsRefusedWithAToast() {
        // Null active network info reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("2", true);
        assertNull(nextStarted());
        assertEquals(app.getString(com.jalnoren.plugin.googlead.R.string.bb_network_error), ShadowToast.getTextOfLatestToast());
    }
}
