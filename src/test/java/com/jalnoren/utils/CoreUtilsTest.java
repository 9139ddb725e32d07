/*
 * Checks utility helpers under Robolectric: SpUtil round trips through several put methods,
 * offline and connected network states, the repeat-click window, and lookups of string resources
 * and file names.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void valuesWrittenUnderAnyNameAreReadBackUnderTheirKey() {
        SpUtil.put("LAUNCH_APP_PARAMS", "a=1");
        // The privacy flag written with putValue is what DeviceUtil.isPrivacyAgreed reads, so both
        // use the same store and key.
        SpUtil.putValue("privacy_agreement", Boolean.TRUE);
        SpUtil.putInt("count", 3);
        SpUtil.putLong("time", 5L);
        assertEquals("a=1", SpUtil.getString("LAUNCH_APP_PARAMS", ""));
        assertTrue(DeviceUtil.isPrivacyAgreed());
        assertEquals(3, SpUtil.getInt("count", 0));
        assertEquals(5L, SpUtil.getLong("time", 0L));
        assertEquals(1.5, SpUtil.getDouble("missing", 1.5), 0);

        // Putting a null string leaves no value behind: the read falls back to its default.
        SpUtil.putString("LAUNCH_APP_PARAMS", null);
        assertEquals("none", SpUtil.getString("LAUNCH_APP_PARAMS", "none"));
        SpUtil.remove("count");
        assertEquals(0, SpUtil.getInt("count", 0));
    }

    @Test
    public void networkIsOfflineWithoutAnActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network every offline check agrees, and getNetString names the state
        // "NONE".
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isNetworkAvailable());
        assertFalse(NetUtil.isNetActive());
        assertEquals("NONE", NetUtil.getNetString());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isConnected());
    }

    @Test
    public void aClickTooSoonAfterTheLastAcceptedOneIsARepeat() {
        // With the last accepted click at 10 000, a click at 10 500 counts as a repeat and one at
        // 11 000 does not.
        App.get().lastClickTime = 10_000;
        assertTrue(DeviceUtil.isRepeatClick(10_500));
        assertFalse(DeviceUtil.isRepeatClick(11_000));
    }

    @Test
    public void resourceNamesComeFromTheirStrings() {
        assertEquals("Diner", AppUtil.getString("app_name"));
        // The file name is the part of the URL after its last slash.
        assertEquals("bg.png", ResourceUtil.getFileName("http://host/eshop/bg.png"));
    }
}
