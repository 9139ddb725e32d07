/*
 * Tests the in-app goods path of the game-pay plugin. InAppGoodsManager asks the server for goods,
 * InAppGoodsObserver turns the answer into the asked products with their store prices, and
 * SkuDetailsObserver rejects a product that has no store details. Results reach a recording
 * Observer that writes each SkuDetailBean as "sku price modules", or an error as its cause's
 * message, into one shared list; failures also show a toast. One test runs a local shop server
 * whose URL is stored under BBDomain.SERVER_URL_KEY, then stops it to see the offline error.
 */
package com.jalnoren.plugin.gamepay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugin.gamepay.bean.GetInAppGoodsBean;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.ShopServer;
import rx.Observer;

@RunWith(RobolectricTestRunner.class)
public class GamePayObserversTest {
    private final List<String> results = new ArrayList<>();

    private <T> Observer<T> recorder() {
        return new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Records the cause's message, so errors reaching this observer are expected to
                // wrap the underlying exception.
                results.add("error " + e.getCause().getMessage());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onNext(T t) {
                // The items are taken as a SkuDetailBean list, and each one becomes one line in
                // the results.
                for (SkuDetailBean bean : (List<SkuDetailBean>) t) {
                    results.add(bean.getSku() + " " + bean.getPrice() + " " + bean.getModuleIDList());
                }
            }
        };
    }

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, draining the main looper each time, then fails if
        // the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theGoodsServerAnswersTheAskedGoodsWithTheirStorePricesAndOfflineTheError() throws Exception {
        LocalServer server = ShopServer.addTo(new LocalServer()).start();
        // Points network requests at the local server while it runs.
        SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
        try {
            InAppGoodsManager.INSTANCE.requestInAppGoods(List.of("com.diner.rocket", "com.diner.lion"), recorder());
            await(() -> results.size() == 2);
            // The lines follow the order of the asked IDs, each with its store price and module
            // list.
            assertEquals(List.of("com.diner.rocket $1.99 [m_space_1]", "com.diner.lion $0.99 [m_lion]"), results);
        } finally {
            server.stop();
        }

        // After the server has stopped, the same request fails, and the check is a toast starting
        // with "Failed to connect".
        InAppGoodsManager.INSTANCE.requestInAppGoods(List.of("com.diner.rocket"), recorder());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    @Test
    public void theGamesGoodsComeBackWithTheirStorePrices() {
        BBResponse<GetInAppGoodsBean> response = JsonUtil.fromJson("{code:'0',data:{inAppGoodsInfoList:["
                + "{goodsID:102,goodsName:'Rocket',inAppProductID:'com.diner.rocket',moduleIDList:['m_space_1']},"
                + "{goodsID:106,goodsName:'Boat',inAppProductID:'com.diner.boat',moduleIDList:['m_boat']}]}}",
                new TypeToken<BBResponse<GetInAppGoodsBean>>() {}.getType());
        // Both products were asked for and answered, but only the rocket line comes through; the
        // boat entry is left out.
        new InAppGoodsObserver(recorder(), List.of("com.diner.rocket", "com.diner.boat")).onSuccess(response);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("com.diner.rocket $1.99 [m_space_1]"), results);

        // A non-zero code shows the server's message as a toast.
        new InAppGoodsObserver(recorder(), List.of("com.diner.rocket")).onSuccess(
                JsonUtil.fromJson("{code:'1',message:'no goods'}", new TypeToken<BBResponse<GetInAppGoodsBean>>() {}.getType()));
        assertEquals("no goods", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProductThatIsNotOnSaleIsRefused() {
        // An empty details list for the product becomes an error whose cause message is "No
        // product", together with a toast.
        new SkuDetailsObserver(recorder(), PayMethodData.create("com.diner.boat"), "none", new Object())
                .onNext((Object) new ArrayList<SkuDetailBean>());
        assertEquals(List.of("error No product"), results);
        assertEquals("支付商品不存在", ShadowToast.getTextOfLatestToast());
    }
}
