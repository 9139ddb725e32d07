package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.eshop.bean.home.GoodsPageData;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class ShopManagerTest {

    @Test
    public void theRefreshBroadcastReachesRxBus() {
        List<String> actions = new ArrayList<>();
        Subscription subscription = RxBus.get().autoUnRegister(Action.TAG, Action.class)
                .subscribe(action -> actions.add(action.getKey() + " " + action.getGoodsId()));
        ShopManager.INSTANCE.refreshData();
        ShopManager.INSTANCE.refreshDataWithGoodsId("102");
        ShopManager.INSTANCE.refreshDataWhenNetChange();
        // No looper is run before the assert, so this relies on each Action being delivered while
        // the refresh calls run.
        subscription.unsubscribe();
        assertEquals(List.of("KEY_REFRESH_ITEM TAG_REFRESH_ALL_ITEM", "KEY_REFRESH_ITEM 102",
                "KEY_REFRESH_ITEM_WHEN_NET_CHANGE TAG_REFRESH_ALL_ITEM"), actions);
    }

    @Test
    public void clearingDropsThePagesAndAHostWithACacheAlsoEndsTheLoadingRound() {
        ShopFakes.Host host = ShopFakes.install(new ShopFakes.Account());
        ShopGoodsManager goods = ShopGoodsManager.instance;
        goods.pageData = new GoodsPageData();
        goods.requesting = true;
        ShopManager.INSTANCE.clearData();
        assertNull(goods.pageData);
        // The freshly installed host answers hasCache with false, so the loading round is left
        // open.
        assertTrue(goods.requesting);

        host.cache = true;
        ShopManager.INSTANCE.clearData();
        // Same call with hasCache answering true now also clears requesting.
        assertFalse(goods.requesting);

        // Without a host, calls go to a fallback that does nothing.
        ShopManager.INSTANCE.setCallback(null);
        assertNotNull(ShopManager.INSTANCE.getCallback().getShopPageJsonFromLocal());
    }
}
