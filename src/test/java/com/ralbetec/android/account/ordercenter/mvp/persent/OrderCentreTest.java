package com.ralbetec.android.account.ordercenter.mvp.persent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.bean.pay.QrCodePayDataBean;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.CoursePackageCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoogleAccountCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoogleOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.MiSubscribeCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SubscribeStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import localserver.LocalServer;
import localserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class OrderCentreTest {
    /** The poll delays run on the computation scheduler; the test moves its clock on. */
    private final TestScheduler delays = new TestScheduler();
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private LocalServer server;
    private PayServer pay;
    private LocalServer own;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> delays);
        server = new LocalServer();
        pay = new PayServer(server);
        server.start();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        if (own != null) {
            own.stop();
        }
        RxJavaPlugins.reset();
    }

    @Test
    public void payChannelsAndPackagesArriveInTheirCallbacks() throws Exception {
        new VipModelPresenter(null).loadPayChannels(record(VipPackageCallback.class));
        VipPackageAndPayChannelListBean packages = (VipPackageAndPayChannelListBean) await("onSuccess")[1];
        await("onFinish");
        assertEquals(4, packages.getPackageInfoList().size());
        assertEquals("vip_month", packages.getPackageInfoList().get(0).getApple_ProductID());
        assertEquals(List.of("onStart", "onSuccess", "onFinish"), names());

        calls.clear();
        new AlbumModelPresenter(null).loadPayChannels(record(AlbumListCallback.class));
        List<?> channels = (List<?>) await("onPayChannelsLoaded")[1];
        assertEquals(2, ((PayChannelBean.PayChannel) channels.get(1)).getPaymentChannel());
    }

    @Test
    public void anOrderHasAFreshTradeNumberAndThePayDataOfItsChannel() throws Exception {
        OrderBean qrCode = makeOrder(2);
        OrderBean google = makeOrder(1);
        assertEquals("Nativepay", qrCode.getProviderCode());
        assertTrue(qrCode.getOrderPayData() instanceof QrCodePayDataBean);
        // A provider with no pay data bean of its own leaves the pay data unparsed.
        assertNull(google.getOrderPayData());
        assertNotEquals(qrCode.getTradeNo(), google.getTradeNo());
    }

    @Test
    public void anUnpaidOrderIsPolledUpToTheRetryLimit() throws Exception {
        OrderBean order = makeOrder(2);
        new VipModelPresenter(null).queryMemberStatus(order.getTradeNo(), order.getMerchantNo(),
                record(OrderStatusCallback.class));
        Object[] status = await("onNativeStatus");
        assertEquals(order.getTradeNo(), status[1]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_center_search_order_tip), status[2]);
        assertEquals(30, status[3]);
        assertTrue(!names().contains("onPackageStatus"));
    }

    @Test
    public void onlyAPaidStatusCountsAsPaid() throws Exception {
        OrderBean order = makeOrder(2);
        pay.markPaid(order.getTradeNo());
        OrderStatusBean status = new OrderStatusBean();
        status.setTradeNo(order.getTradeNo());
        status.setMerchantNo(order.getMerchantNo());
        new VipModelPresenter(null).submitPayment(status, record(OrderStatusCallback.class));
        Object[] paid = await("onPackageStatus");
        assertEquals(1, ((OrderStatusBean) paid[1]).getTradeStatus());
        assertEquals(0, paid[2]);
    }

    @Test
    public void aStoppedServerGivesTheNoConnectionError() throws Exception {
        server.stop();
        new VipModelPresenter(null).loadPayChannels(record(VipPackageCallback.class));
        assertEquals("1000", ((ErrorBean) await("onFailure")[1]).code);
    }

    @Test
    public void orderErrorsGoToBusinessErrorAlreadyPurchasedOrFailure() throws Exception {
        String[] replies = {
                "{\"code\":\"CreateFail\",\"message\":\"sold out\"}",
                "{\"code\":\"Fail\",\"message\":\"你已购买过该套餐\"}",
                "{\"code\":\"Fail\",\"message\":\"try later\"}"};
        serve(new LocalServer().route("/order/create/",
                request -> replies[Integer.parseInt(request.params.get("packageID"))]));
        VipModelPresenter presenter = new VipModelPresenter(null);
        for (int packageID = 0; packageID < replies.length; packageID++) {
            presenter.createOrder(packageID, 1, "vip_month", true, record(PayOrderCallback.class));
        }
        assertEquals("CreateFail", await("onBusinessError")[2]);
        assertEquals("你已购买过该套餐", await("onAlreadyPurchased")[1]);
        assertEquals("try later", ((ErrorBean) await("onFailure")[1]).message);
    }

    @Test
    public void courseBuyStateCountsOnlyOneAsTrue() throws Exception {
        serve(new LocalServer().route("/order/course", request -> success("{\"isBuy\":1,\"needBuy\":2}")));
        new CourseModelPresenter(null).loadCoursePackage("7", record(CoursePackageCallback.class));
        Object[] state = await("onBuyStatus");
        assertEquals(true, state[1]);
        assertEquals(false, state[2]);
    }

    @Test
    public void googleReceiptsThatDoNotSyncOrHaveNoAccountAreReported() throws Exception {
        serve(new LocalServer()
                .route("/order/google/sync", request -> "{\"code\":\"SyncOrder\",\"message\":\"\"}")
                .route("/order/google/account", request -> "{\"code\":\"No_Account\",\"message\":\"\"}"));
        GoogleModelPresenter presenter = new GoogleModelPresenter(null);
        presenter.syncOrder(List.of("receipt"), "P1", record(GoogleOrderCallback.class));
        presenter.checkAccount(List.of("receipt"), List.of("vip_month"), List.of("T1"),
                record(GoogleAccountCallback.class));
        assertEquals(false, await("onResult")[1]);
        await("onNoAccount");
    }

    @Test
    public void subscriptionStatusAndOrderArrive() throws Exception {
        serve(new LocalServer()
                .route("/order/subscribe/status", request -> success("{}"))
                .route("/order/subscribe/order", request -> success("{\"tradeNo\":\"S1\",\"tradeStatus\":1}")));
        new PayCommonModelPresenter(null).querySubscribeStatus("vip_month", record(SubscribeStatusCallback.class));
        new MiSubscribeModelPresenter(null).querySubscribeOrder(101, record(MiSubscribeCallback.class));
        await("onSubscribed");
        assertEquals(101, ((OrderStatusBean) await("onSubscribeSuccess")[1]).getSubscribePackageID());
    }

    private OrderBean makeOrder(int paymentChannel) throws InterruptedException {
        calls.clear();
        new VipModelPresenter(null).createOrder(101, paymentChannel, "vip_month", true, record(PayOrderCallback.class));
        OrderBean order = (OrderBean) await("onSuccess")[1];
        await("onFinish");
        calls.clear();
        return order;
    }

    private void serve(LocalServer server) {
        own = server.start();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, own.url());
    }

    private static String success(String data) {
        return "{\"code\":\"0\",\"message\":\"ok\",\"data\":" + data + "}";
    }

    /** A callback that records each call as {method name, arguments...}. */
    private <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>(Collections.singletonList(method.getName()));
            if (args != null) {
                Collections.addAll(call, args);
            }
            calls.add(call.toArray());
            return null;
        }));
    }

    /** Runs the main looper and the poll delays until the call arrives; returns it. */
    private Object[] await(String name) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    return call;
                }
            }
            delays.advanceTimeBy(3, TimeUnit.SECONDS);
            Thread.sleep(10);
        }
        throw new AssertionError("no " + name + " in " + names());
    }

    private List<Object> names() {
        List<Object> names = new ArrayList<>();
        for (Object[] call : calls) {
            names.add(call[0]);
        }
        return names;
    }
}
