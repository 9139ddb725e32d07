/*
 * Drives EshopSessionManager.toPay2 and getPayCode against the fake host and account from
 * ShopFakes. The pay tests walk through the branches of toPay2. Owned, VIP and limit-free goods
 * are answered through onPayCallback with no payment. A logged-out buyer goes to doLogin first.
 * With verification on, the host's onVerify must be answered before onPay runs. Offline, a toast
 * shows instead of payment. The fake host's calls list and args map record which host methods were
 * called and with what, and answer resumes a waiting step by invoking the Function0 the manager
 * handed to the host.
 */
package com.ralbetec.jalnoren.eshop.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ralbetec.jalnoren.eshop.PayState;
import com.ralbetec.jalnoren.eshop.ShopFakes;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jonathanfinerty.once.Once;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class EshopSessionManagerTest {
    private final ShopFakes.Account account = new ShopFakes.Account();
    private ShopFakes.Host host;
    private Activity activity;
    /**
     * The analytics bean given to every payment; the first test checks that onPay receives this
     * very instance.
     */
    private final EshopAnalyse analyse = new EshopAnalyse(true, SharjahEvent.CREATE.pay("102", "Rocket", "商城首页", "Area_2_1_1"),
            SharjahEvent.CREATE.clickFeedback("102", "Rocket", ""), "Area_2_1_1_Rocket/102");

    @Before
    public void setUp() throws Exception {
        host = ShopFakes.install(account);
        ShopFakes.loadGoods();
        // The activity is built but not taken through its lifecycle; it is the context toPay2
        // gets, and its strings are used to read the toast.
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    /**
     * Pay data comes from PayDataFactory, for the goods that setUp loaded.
     */
    private EshopPayDataBean payData(String goodsId) {
        return PayDataFactory.getInstance().create().getPayData(goodsId);
    }

    private void pay(String goodsId, boolean needVerify) {
        EshopSessionManager.getInstance().toPay2(activity, payData(goodsId), analyse, needVerify);
    }

    /**
     * Acts as the host finishing a step: index is the position of the Function0 among the
     * arguments recorded for that host call.
     */
    @SuppressWarnings("unchecked")
    private void answer(String call, int index) {
        ((Function0<Object>) host.args.get(call)[index]).invoke();
    }

    @Test
    public void anUnpaidGoodsReachesTheHostsPayAfterTheParentCheck() {
        EshopPayDataBean bean = payData("102");
        assertEquals(PayState.NOT_PURCHASED, bean.getPayState());

        pay("102", true);
        // With needVerify true nothing is paid until the parent check's callback runs.
        assertFalse(host.calls.contains("onPay"));
        answer("onVerify", 0);
        assertEquals("102", ((EshopPayDataBean) host.args.get("onPay")[1]).getGoodId());
        assertSame(analyse, host.args.get("onPay")[2]);
        // A passed parent check is remembered through Once under VERIFY_SUCCESS_KEY.
        assertTrue(Once.beenDone(EshopSessionManager.VERIFY_SUCCESS_KEY));

        host.calls.clear();
        // With needVerify false, onPay is the only host call.
        pay("102", false);
        assertEquals(List.of("onPay"), host.calls);
    }

    @Test
    public void ownedVipAndLimitFreeGoodsAreAnsweredWithoutPay() {
        // Owning module m_space_1 makes 102 count as purchased, so onPayCallback gets 2, true and
        // a message.
        account.modules.add("m_space_1");
        pay("102", true);
        assertArrayEquals(new Object[]{2, true, "已购买解锁"}, host.args.get("onPayCallback"));

        pay("104", true);
        assertArrayEquals(new Object[]{4, true, "限免解锁"}, host.args.get("onPayCallback"));

        // After VIP is switched on, 103 is also unlocked without payment, and at no point in this
        // test was onPay or onVerify called.
        account.vip = true;
        pay("103", true);
        assertArrayEquals(new Object[]{3, true, "VIP解锁"}, host.args.get("onPayCallback"));
        assertFalse(host.calls.contains("onPay") || host.calls.contains("onVerify"));
    }

    @Test
    public void anOfflinePaymentStopsWithAToast() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the payment stop before reaching the host.
        shadowOf(manager).setActiveNetworkInfo(null);
        pay("102", false);
        // Idling runs the pending main-thread work, so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(com.ralbetec.jalnoren.eshop.R.string.eshop_net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(host.calls.contains("onPay"));
    }

    @Test
    public void aLoggedOutBuyerLogsInFirstAndThenPassesTheParentCheck() {
        // Logged out, toPay2 goes no further than doLogin.
        account.login = false;
        pay("102", true);
        assertEquals(List.of("doLogin"), host.calls);

        account.login = true;
        // Answering the login after the account has logged in resumes the flow at the parent
        // check.
        answer("doLogin", 0);
        assertEquals(List.of("doLogin", "onVerify"), host.calls);
    }

    @Test
    public void thePayCodeFollowsTheOwnerAndTheGoodsState() {
        EshopSessionManager session = EshopSessionManager.getInstance();
        // Null pay data gives 0. For unpaid 102 the code is NOT_PURCHASED, or HOT when the owner
        // string is "hot".
        assertEquals(0, session.getPayCode(null, ""));
        assertEquals(PayState.NOT_PURCHASED, session.getPayCode(payData("102"), ""));
        assertEquals(PayState.HOT, session.getPayCode(payData("102"), "hot"));
        assertEquals(PayState.LIMIT_FREE, session.getPayCode(payData("104"), ""));
        assertEquals(PayState.DISCOUNT_SPE, session.getPayCode(payData("103"), ""));

        // Ownership wins over "hot". VIP is checked before ownership: with m_space_1 still owned
        // and vip true, the code is VIP_USER.
        account.modules.add("m_space_1");
        assertEquals(PayState.PURCHASED, session.getPayCode(payData("102"), "hot"));
        account.vip = true;
        assertEquals(PayState.VIP_USER, session.getPayCode(payData("102"), ""));
    }
}
