/*
 * Checks how FreeTryManager turns per-goods free-try configs, given as a JSON array, into
 * FreeTryApi objects that work against the fake host from ShopFakes. Before each test, setUp
 * installs a fresh fake account, loads the goods and then loads three configs, for goods 102, 103
 * and 104, in that order. The tests check that the status of a created try follows its goods'
 * config and the host's state. They also check that requesting a try reports back through the host
 * only while free plays and props remain.
 */
package com.ralbetec.jalnoren.eshop.freetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.ShopFakes;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeTryManagerTest {
    private ShopFakes.Host host;
    /**
     * Every test uses this same singleton, so setUp reloads the configs before each test.
     */
    private final FreeTryManager freeTry = FreeTryManager.getInstance();

    @Before
    public void setUp() throws Exception {
        host = ShopFakes.install(new ShopFakes.Account());
        ShopFakes.loadGoods();
        // Goods 102 has used 2 of its 3 free plays, 103 has no usedTimes, and 104 also needs 3
        // props before a try is allowed.
        freeTry.loadConfigs("[{\"goodsId\":\"102\",\"unlockType\":1,\"maxFreePlay\":3,\"usedTimes\":2,\"freeType\":1},"
                + "{\"goodsId\":\"103\",\"unlockType\":2,\"maxFreePlay\":3,\"freeType\":1},"
                + "{\"goodsId\":\"104\",\"unlockType\":3,\"needPropsNum\":3,\"maxFreePlay\":3,\"freeType\":1}]");
    }

    @Test
    public void theFreeTryKindFollowsTheConfigOfAKnownGoods() {
        // For goods 102 and 104 the status equals the config's unlockType, 1 and 3.
        assertEquals(1, freeTry.createTry("102").getStatus());
        assertEquals(3, freeTry.createTry("104").getStatus());
        // A reward-ad try counts only once the host has an ad loaded.
        assertEquals(-1, freeTry.createTry("103").getStatus());
        host.rewardLoaded = true;
        assertEquals(2, freeTry.createTry("103").getStatus());
        // Goods without a config, unknown goods and no goods are bought the normal way.
        assertEquals(-1, freeTry.createTry("105").getStatus());
        assertEquals(-1, freeTry.createTry("999").getStatus());
        assertEquals(-1, freeTry.createTry("").getStatus());
    }

    @Test
    public void aTryUnlocksThroughTheHostOnlyWhileItsPlaysAndPropsLast() {
        List<Boolean> results = new ArrayList<>();
        FreeTryApi direct = freeTry.createTry("102");
        assertTrue(direct.hasFreeTry("102"));
        direct.requestFreeTry("102", "m_space_1", ok -> { results.add(ok); return null; });
        // The request for 102 reaches the host's gameCallback as its first argument, and that
        // argument's JSON begins with unLockType 3 and the module id passed in.
        assertTrue(JsonUtil.toJson(host.args.get("gameCallback")[0]).startsWith("{\"unLockType\":3,\"moduleId\":\"m_space_1\""));

        FreeTryApi props = freeTry.createTry("104");
        // With 2 props, below needPropsNum 3, hasFreeTry is false and the first request reports
        // false. Raising the count to 3 lets the second request report true, so together with the
        // direct try the results are true, false, true.
        freeTry.setPropsCount(2);
        assertFalse(props.hasFreeTry("104"));
        props.requestFreeTry("104", "m_lion", ok -> { results.add(ok); return null; });
        freeTry.setPropsCount(3);
        props.requestFreeTry("104", "m_lion", ok -> { results.add(ok); return null; });
        assertEquals(List.of(true, false, true), results);

        // Setting usedTimes equal to maxFreePlay leaves no plays, so hasFreeTry turns false.
        freeTry.loadConfigs("[{\"goodsId\":\"102\",\"unlockType\":1,\"maxFreePlay\":3,\"usedTimes\":3}]");
        assertFalse(freeTry.createTry("102").hasFreeTry("102"));
    }
}
