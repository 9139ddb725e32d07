package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceDataManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OnlineRequestLogicTest {
    /** A response for places 12 (one item, with a download button) and 13. */
    private static final String RESULT = "{globalConfig:'{reportInterval:30,disableDownload:0,isShowAdTag:1}',"
            + "placesInfoBeanMap:{12:{ui:'{isSingle:true,downloadButton:\"下载\"}',recommends:[{appId:101},{appId:102}]},"
            + "13:{ui:'{isSingle:false}',recommends:[{appId:102},{appId:103}]}},"
            + "appInfoBeanMap:{101:{packageName:'com.example.puzzlefarm'},102:{},103:{}}}";

    private final PlaceDataManager places = PlaceDataManager.getInstance();
    private final Map<String, String> placeUi = new HashMap<>();
    private final Map<String, String> globalUi = new HashMap<>();
    private final AtomicBoolean ended = new AtomicBoolean();

    @Before
    public void setUp() {
        RecommendSessionManager.getInstance().configInitialized = false;
        places.placeConfigMap.clear();
        places.placeDataMap.clear();
        WMRMMKVUtil.clearAll("bbs_wmrsdk_place_12");
        PlaceConfig place = new PlaceConfig(12);
        place.setIPlaceUiCallback(placeUi::putAll);
        places.placeConfigMap.put(12, place);
        WMRCoreImpl.getInstance().getConfig().setCallback(globalUi::putAll);
    }

    /** A request for places 12 and 13 that is waiting for its answer. */
    private OnlineRequestCallback request() {
        OnlineRequestLogic logic = new OnlineRequestLogic();
        logic.placeConfigs = Arrays.asList(places.placeConfigMap.get(12), new PlaceConfig(13));
        logic.isRequesting = true;
        ended.set(false);
        logic.dataProcessor = () -> ended.set(true);
        return new OnlineRequestCallback(logic);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String cached() {
        return WMRMMKVUtil.getString("bbs_wmrsdk_place_12", "REQUEST_DATA", "");
    }

    @Test
    public void resultReachesEachPlaceHandler() throws Exception {
        OnlineRequestCallback callback = request();
        callback.success(WMRGsonUtil.getGson().fromJson(RESULT, ResultDataBean.class));
        assertTrue(ended.get());
        assertFalse(callback.logic.isRequesting);

        // Place 12 asks for a single item; place 13 takes the whole list.
        List<RecommendsBean> single = places.placeDataMap.get(12);
        assertEquals(1, single.size());
        assertEquals("com.example.puzzlefarm", single.get(0).getAppInfo().getPackageName());
        assertEquals(2, places.placeDataMap.get(13).size());
        assertEquals("下载", placeUi.get("downloadButton"));
        assertEquals("APP推荐", globalUi.get("adTagText"));
        assertEquals("30", WMRMMKVUtil.getString("bbs_wmrsdk_config", "WMR_REPORT_INTERVAL", ""));
        await(() -> !TextUtils.isEmpty(cached()));
    }

    @Test
    public void failedRequestFallsBackToTheCachedResult() throws Exception {
        request().success(WMRGsonUtil.getGson().fromJson(RESULT, ResultDataBean.class));
        await(() -> !TextUtils.isEmpty(cached()));
        places.placeDataMap.clear();

        OnlineRequestCallback callback = request();
        callback.fail("offline");
        assertTrue(ended.get());
        assertFalse(callback.logic.isRequesting);
        assertEquals(2, places.placeDataMap.get(13).size());

        // With nothing cached the request just ends.
        WMRMMKVUtil.clearAll("bbs_wmrsdk_place_12");
        places.placeDataMap.clear();
        request().fail("offline");
        assertTrue(ended.get());
        assertNull(places.placeDataMap.get(13));
    }
}
