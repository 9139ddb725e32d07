/*
 * Runs the online recommendation request against a local server and checks what reaches each
 * place. It covers each place's item list, the UI texts handed to the place and global callbacks,
 * the stored report interval, and the cached fallback. setUp clears the singleton place manager,
 * the session flag and place 12's cache, then registers place 12 with a UI callback. Each request
 * asks for places 12 and 13 and waits for the end callback before any checks.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceDataManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendSessionManager;
import com.ralbetec.jalnoren.wmrecommend.core.network.RecommendRequester;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.RecommendServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineRequestLogicTest {
    /**
     * A process-wide singleton; its maps are cleared in setUp so results from an earlier test
     * cannot satisfy the checks.
     */
    private final PlaceDataManager places = PlaceDataManager.getInstance();
    /**
     * Filled through putAll by the place and global UI callbacks, so they hold whatever texts the
     * response handed over.
     */
    private final Map<String, String> placeUi = new HashMap<>();
    private final Map<String, String> globalUi = new HashMap<>();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = RecommendServer.addTo(new LocalServer()).start();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
        // Reset so session state left by an earlier test does not carry into this one.
        RecommendSessionManager.getInstance().configInitialized = false;
        places.placeConfigMap.clear();
        places.placeDataMap.clear();
        // Place 12's cached response lives in this store under REQUEST_DATA, and clearing it
        // starts each test with no cache.
        WMRMMKVUtil.clearAll("bbs_wmrsdk_place_12");
        PlaceConfig place = new PlaceConfig(12);
        place.setIPlaceUiCallback(placeUi::putAll);
        places.placeConfigMap.put(12, place);
        // The global callback receives the response's shared UI texts, such as the ad tag.
        WMRCoreImpl.getInstance().getConfig().setCallback(globalUi::putAll);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OnlineRequestLogic request() throws InterruptedException {
        OnlineRequestLogic logic = new OnlineRequestLogic();
        // Place 12 is the registered one with its UI callback; place 13 is a fresh config that is
        // not in the manager's config map.
        logic.placeConfigs = Arrays.asList(places.placeConfigMap.get(12), new PlaceConfig(13));
        AtomicBoolean ended = new AtomicBoolean();
        RecommendRequester.request(logic, () -> ended.set(true));
        // Returns only after the request logic reports its end, whether it succeeded or failed.
        await(ended::get);
        return logic;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling the main looper then sleeping 10 ms, about five seconds in
        // all.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String cached() {
        // Empty string when nothing is cached.
        return WMRMMKVUtil.getString("bbs_wmrsdk_place_12", "REQUEST_DATA", "");
    }

    @Test
    public void resultFromTheServerReachesEachPlaceHandler() throws Exception {
        OnlineRequestLogic logic = request();
        // The request flag is cleared by the time the end callback fires.
        assertFalse(logic.isRequesting);

        // Place 12 asks for a single item; place 13 takes the whole list.
        List<RecommendsBean> single = places.placeDataMap.get(12);
        assertEquals(1, single.size());
        assertEquals("com.example.puzzlefarm", single.get(0).getAppInfo().getPackageName());
        assertEquals(2, places.placeDataMap.get(13).size());
        assertEquals("下载", placeUi.get("downloadButton"));
        assertEquals("APP推荐", globalUi.get("adTagText"));
        // The report interval from the response is stored in the config store as a string.
        assertEquals("30", WMRMMKVUtil.getString("bbs_wmrsdk_config", "WMR_REPORT_INTERVAL", ""));
        // The cache may be written after the end callback, so the test polls for it.
        await(() -> !TextUtils.isEmpty(cached()));
    }

    @Test
    public void failedRequestFallsBackToTheCachedResult() throws Exception {
        request();
        await(() -> !TextUtils.isEmpty(cached()));
        // With the server stopped, the next request fails.
        server.stop();
        // Cleared so the check below sees only data restored from the cache.
        places.placeDataMap.clear();

        OnlineRequestLogic logic = request();
        assertFalse(logic.isRequesting);
        // Place 13 gets its two items back with the server down.
        assertEquals(2, places.placeDataMap.get(13).size());

        // With nothing cached the request just ends.
        WMRMMKVUtil.clearAll("bbs_wmrsdk_place_12");
        places.placeDataMap.clear();
        request();
        assertNull(places.placeDataMap.get(13));
    }
}
