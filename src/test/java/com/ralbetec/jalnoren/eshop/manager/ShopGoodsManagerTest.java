/*
 * Checks that ShopGoodsManager loads the shop's pages and goods from a LocalServer filled with
 * ShopServer's routes, and checks the lookups over what it loads. setUp stores the server's URL
 * under BBDomain.SERVER_URL_KEY before installing the fake host, and tearDown stops the server and
 * clears that key. The load helper passes a LoadCallback to a loader and pumps the main looper
 * until either callback fires, so that asynchronous requests can finish inside the test.
 */
package com.ralbetec.jalnoren.eshop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.plugin.shop.impl.ShopCallbackImpl;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.eshop.ShopFakes;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.ShopScreens;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.Consumer;

import localserver.LocalServer;
import localserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopGoodsManagerTest {
    private LocalServer server;
    private ShopFakes.Host host;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.addTo(new LocalServer()).start();
        // The shop paths are joined to the host with their own leading slash.
        SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
        host = ShopFakes.install(new ShopFakes.Account());
    }

    @After
    public void tearDown() {
        server.stop();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, "");
    }

    @Test
    public void goodsPagesArriveFromTheShopServerAndTheLookupsAnswer() throws Exception {
        // instance is a shared static, so state loaded here stays for later tests unless it is
        // reset.
        ShopGoodsManager goods = ShopGoodsManager.instance;
        // loadAll reports success, and isDataReady is then true.
        assertEquals("onSuccess", load(goods::loadAll));
        assertTrue(goods.isDataReady());

        List<GoodsGroupData> groups = goods.getPageData().getAreaData();
        // The served page has three groups. The first group's first goods sits in the top banner;
        // in the second group the second tab's first goods has place Area_2_2_1.
        assertEquals(3, groups.size());
        assertEquals("顶部banner", groups.get(0).getGoodsData().get(0).getLocalProductPlace());
        assertEquals("Area_2_2_1", groups.get(1).getAreaTab().get(1).getData().get(0).getLocalProductPlace());
        assertEquals("Area_3_2", groups.get(2).getGoodsData().get(1).getLocalProductPlace());

        assertEquals("Rocket", goods.findProductByGoodsId("102").getGoodsName());
        // By store id only in-app goods (type 1) answer, by module id only single goods (type 0).
        assertEquals(101, goods.findProductByInAppId("com.diner.space_pack").getGoodsID());
        assertNull(goods.findProductByInAppId("com.diner.rocket"));
        // Module m_space_1 matches two goods in all, yet findProductByModuleId gives only 102, the
        // single goods.
        assertEquals(102, goods.findProductByModuleId("m_space_1").getGoodsID());
        assertEquals(2, goods.findAllProductsByModuleId("m_space_1").size());
        // For m_space_2 the module list starts with 101, while findProduct, given the unknown
        // goods id "999", gives 103.
        assertEquals(101, goods.findProductsByModuleId("m_space_2").get(0).getGoodsID());
        assertEquals(103, goods.findProduct("m_space_2", "999").getGoodsID());
    }

    @Test
    public void pageDataIsKeptInTheHostsCacheAndAFailedRequestReportsFail() throws Exception {
        assertEquals("onSuccess", load(ShopGoodsManager.instance::loadPageData));
        // After the page loads, its JSON is handed to the host's setShopPageJsonToLocal.
        String cached = (String) host.args.get("setShopPageJsonToLocal")[0];
        assertTrue(cached.contains("\"goodsName\":\"Rocket\""));

        // After reset, and with the server stopped, loading the page reports onFail rather than
        // reusing the earlier result.
        ShopGoodsManager.instance.reset();
        server.stop();
        assertEquals("onFail", load(ShopGoodsManager.instance::loadPageData));
    }

    @Test
    public void offlineWithNothingStoredThePageIsTheAppsBundledOne() throws Exception {
        // The app's own ShopCallbackImpl is the host here. Offline and with no stored page, the
        // result is the bundled page: one group of two goods.
        ShopManager.INSTANCE.setCallback(ShopCallbackImpl.INSTANCE);
        ShopScreens.setOnline(false);
        assertEquals("onSuccess", load(ShopGoodsManager.instance::loadPageData));
        List<GoodsGroupData> groups = ShopGoodsManager.instance.getPageData().getAreaData();
        assertEquals(1, groups.size());
        assertEquals(2, groups.get(0).getGoodsData().size());
    }

    /**
     * The one-element array lets the anonymous callback hand its result out. The loop runs at most
     * 1000 times, about ten seconds, and returns null if neither callback fired.
     */
    private static String load(Consumer<ShopGoodsManager.LoadCallback> start) throws InterruptedException {
        String[] result = {null};
        start.accept(new ShopGoodsManager.LoadCallback() {
            @Override
            public void onSuccess() {
                result[0] = "onSuccess";
            }

            @Override
            public void onFail() {
                result[0] = "onFail";
            }
        });
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            // Idling runs callbacks posted to the main thread, and the sleep gives background
            // requests time to answer.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result[0];
    }
}
