/*
 * Runs the order-centre presenters against a LocalServer wrapped by PayServer and checks which
 * callback each request reaches and with what arguments. Each callback is a proxy from record that
 * appends {method name, arguments...} to calls; await idles the main looper and moves the
 * TestScheduler, installed as RxJava's computation scheduler, on until the named entry appears, so
 * poll delays pass without real waiting. setUp points BBDomain.SERVER_URL_KEY at the server, and
 * PayServer.markPaid turns a trade paid so later status polls report it. call clears calls first,
 * so each lookup sees only its own request's callbacks.
 */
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
import com.ralbetec.android.account.base.interfaces.callback.InAppGoodsCallback;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumPayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.BuyStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.CoursePackageCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoldInfoCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoldOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoogleAccountCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoogleOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.MiSubscribeCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayResultCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ProductContractCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SubscribeStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SyncTradeCallback;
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
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import localserver.LocalServer;
import localserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class OrderCentreTest {
    /** The poll delays run on the computation scheduler; the test moves its clock on. */
    private final TestScheduler delays = new TestScheduler();
    /**
     * Appended from whichever thread invokes a recording callback and read by await on the test
     * thread; a copy-on-write list lets appends and iteration overlap.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private LocalServer server;
    private PayServer pay;

    @Before
    public void setUp() throws Exception {
        // Every request for the computation scheduler now gets the TestScheduler, so poll delays
        // pass only when await advances it; it is installed before the test's presenters run.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> delays);
        server = new LocalServer();
        pay = new PayServer(server);
        server.start();
        // Storing the server's URL under this key sends the presenters' requests to the local
        // server.
        SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        // reset restores the default scheduler handlers, so the TestScheduler does not carry into
        // other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void eachPackageListArrivesByItsName() throws Exception {
        VipModelPresenter vip = new VipModelPresenter(null);
        // Called directly rather than through call, so calls is not cleared first; that works
        // because this is the first request of the test.
        vip.loadPayChannels(record(VipPackageCallback.class));
        VipPackageAndPayChannelListBean packages = (VipPackageAndPayChannelListBean) await("onSuccess")[1];
        // onFinish can arrive after onSuccess, so it is awaited before the whole sequence onStart,
        // onSuccess, onFinish is checked.
        await("onFinish");
        assertEquals(List.of("onStart", "onSuccess", "onFinish"), names());
        // The member centre's list: the hidden package and the one sold on the web come too.
        assertEquals("VIP 1 month, VIP 1 year, VIP 1 week, VIP 1 month (web)", names(packages.getPackageInfoList()));
        // Items keep their store product IDs; the first package maps to "vip_month".
        assertEquals("vip_month", packages.getPackageInfoList().get(0).getApple_ProductID());

        // The gold presenter's VIP list equals the member centre's list, hidden and web-sold
        // packages included; each other loader answers with its own pair of packages.
        assertEquals(names(packages.getPackageInfoList()), packageNames(new GoldModelPresenter(null)::loadVipPackages));
        assertEquals("VIP 1 month, VIP 1 year", packageNames(vip::loadVipPackage));
        assertEquals("100 gold, 500 gold", packageNames(vip::loadGoldBalance));
        assertEquals("Course pass, Album pass", packageNames(vip::loadAccountProducts));
        assertEquals("VIP monthly renewed, VIP yearly renewed", packageNames(vip::loadSubscribePackages));
        assertEquals("VIP 3 months, VIP 6 months", packageNames(vip::loadUserOrders));
        assertEquals("VIP family month, VIP family year", packageNames(vip::loadOrderStatus));
    }

    @Test
    public void channelGoodsProductAndGoldAnswersArriveInTheirCallbacks() throws Exception {
        PayCommonModelPresenter common = new PayCommonModelPresenter(null);
        // Four loaders on four presenters give the same two channels, each checked through
        // onPayChannelsLoaded.
        for (Consumer<AlbumListCallback> load : List.<Consumer<AlbumListCallback>>of(
                new VipModelPresenter(null)::loadAlbumList, new AlbumModelPresenter(null)::loadPayChannels,
                new CourseModelPresenter(null)::loadCoursePayChannels,
                callback -> common.loadPayChannels(1, callback))) {
            assertEquals("Google Play, QR code", channelNames(load));
        }
        assertEquals("VIP monthly contract, VIP yearly contract",
                channelNames(callback -> common.loadSubscribeChannels(1, callback)));
        assertEquals("Google Play orders, QR code orders",
                channelNames(callback -> common.loadUserOrderChannels(1, callback)));

        // Both contract loaders answer through onProductContracts with the same two contracts;
        // names also reads the in-app goods, so these lists hold VipPackageInfoBean items.
        for (Consumer<ProductContractCallback> load : List.<Consumer<ProductContractCallback>>of(
                callback -> common.loadAccountProducts(1, 1, 1, callback),
                callback -> common.loadSubscribeProducts(1, 1, callback))) {
            assertEquals("VIP monthly contract, VIP yearly contract",
                    names(answer(ProductContractCallback.class, load, "onProductContracts")));
        }
        assertEquals("Remove ads, Unlock all", names(answer(InAppGoodsCallback.class,
                new InAppPurchaseModelPresenter(null)::loadInAppGoods, "onInAppGoods")));
        // The gold balance arrives as a Long, hence 120L.
        assertEquals(120L, answer(GoldInfoCallback.class, new GoldModelPresenter(null)::loadGoldInfo, "onGoldBalance"));
    }

    @Test
    public void ordersFor101And102GetTheirOwnTradeNumbersAndThePayDataOfTheirChannel() throws Exception {
        VipModelPresenter vip = new VipModelPresenter(null);
        // Package 101 on channel 2 gets provider "Nativepay" with QR pay data; package 102 on
        // channel 1 gets an order whose pay data stays null, and the two trade numbers differ.
        OrderBean qrCode = order(callback -> vip.createOrder(101, 2, "vip_month", true, callback));
        OrderBean google = order(callback -> vip.createOrder(102, 1, "vip_year", true, callback));
        assertEquals("Nativepay", qrCode.getProviderCode());
        assertTrue(qrCode.getOrderPayData() instanceof QrCodePayDataBean);
        // A provider with no pay data bean of its own leaves the pay data unparsed.
        assertNull(google.getOrderPayData());
        assertNotEquals(qrCode.getTradeNo(), google.getTradeNo());
    }

    @Test
    public void anOrderForWhatTheDataLacksOrWhatIsPaidGoesToBusinessErrorFailureOrAlreadyPurchased() throws Exception {
        VipModelPresenter vip = new VipModelPresenter(null);
        // An unknown package ID ends in onBusinessError with the server's message and the code
        // "CreateFail" as its two arguments.
        Object[] unknown = call(PayOrderCallback.class,
                callback -> vip.createOrder(999, 1, "vip_month", true, callback), "onBusinessError");
        assertEquals(List.of("no packageID 999", "CreateFail"), List.of(unknown[1], unknown[2]));
        // An unknown channel, 9, ends in onFailure with code "NoChannel".
        assertEquals("NoChannel", ((ErrorBean) answer(PayOrderCallback.class,
                callback -> vip.createOrder(101, 9, "vip_month", true, callback), "onFailure")).code);
        // Once an order for the same package and channel is paid, a new one ends in
        // onAlreadyPurchased with the already-bought message.
        pay.markPaid(order(callback -> vip.createOrder(101, 1, "vip_month", true, callback)).getTradeNo());
        assertEquals("你已购买过该商品", answer(PayOrderCallback.class,
                callback -> vip.createOrder(101, 1, "vip_month", true, callback), "onAlreadyPurchased"));
    }

    @Test
    public void anUnpaidOrderIsPolledUpToTheRetryLimit() throws Exception {
        OrderBean order = order(callback -> new VipModelPresenter(null)
                .createOrder(101, 2, "vip_month", true, callback));
        // Nothing marks this order paid, so each poll finds it unpaid; await keeps advancing the
        // scheduler by 3 s per round until onNativeStatus arrives with the trade number, the
        // search tip string and 30.
        Object[] status = call(OrderStatusCallback.class, callback -> new VipModelPresenter(null)
                .queryMemberStatus(order.getTradeNo(), order.getMerchantNo(), callback), "onNativeStatus");
        assertEquals(order.getTradeNo(), status[1]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_center_search_order_tip), status[2]);
        assertEquals(30, status[3]);
        // Because call cleared calls before the poll began, this covers the whole poll: no paid
        // status was ever reported.
        assertTrue(!names().contains("onPackageStatus"));
    }

    @Test
    public void eachKindOfOrderIsMadeAndAPaidOneEndsItsPresentersPoll() throws Exception {
        VipModelPresenter vip = new VipModelPresenter(null);
        List<String> tradeNos = new ArrayList<>();
        // Five creators on three presenters: pay, subscribe, recharge, gold and in-app orders.
        for (Consumer<PayOrderCallback> create : List.<Consumer<PayOrderCallback>>of(
                callback -> vip.createPayOrder(2, 102, "M001", "vip_year", callback),
                callback -> vip.createSubscribeOrder(1, 105, "vip_month_renew", callback),
                callback -> vip.createRechargeOrder(100, 2, callback),
                callback -> new GoldModelPresenter(null).payGold(500, 2, callback),
                callback -> new InAppPurchaseModelPresenter(null).createInAppOrder(1, 402, "unlock_all", callback))) {
            tradeNos.add(order(create).getTradeNo());
        }
        // A set of the five trade numbers has five members, so no two of these orders shared one.
        assertEquals(5, new HashSet<>(tradeNos).size());

        OrderStatusBean submitted = new OrderStatusBean();
        submitted.setTradeNo(tradeNos.get(0));
        submitted.setMerchantNo("M001");
        // The trade is marked paid before the poll starts, so the submitted order's poll ends with
        // onPackageStatus.
        pay.markPaid(tradeNos.get(0));
        assertPaid(tradeNos.get(0), callback -> vip.submitPayment(submitted, callback));

        GoldModelPresenter gold = new GoldModelPresenter(null);
        // onOrderCreated carries the trade number and a second value that the status query is
        // given back.
        Object[] goldOrder = call(GoldOrderCallback.class, callback -> gold.createGoldOrder("401", callback),
                "onOrderCreated");
        String goldTradeNo = (String) goldOrder[1];
        pay.markPaid(goldTradeNo);
        assertPaid(goldTradeNo, callback -> gold.loadGoldOrderStatus(goldTradeNo, (String) goldOrder[2], callback));

        // A common pay order keeps the caller's single number, by which its status is asked.
        PayCommonModelPresenter common = new PayCommonModelPresenter(null);
        // The order is known by the caller's "S1", which is then marked paid and polled.
        call(PayResultCallback.class, callback -> common.submitPayOrder("S1", "O1", "ST1", "Spring offer", "4.99", 1,
                "vip_month", 1, callback), "onPayResult");
        pay.markPaid("S1");
        assertPaid("S1", callback -> common.loadPayOrderStatus("S1", callback));

        // Package 501 answers onSubscribed; only the callback name is checked.
        call(SubscribeStatusCallback.class,
                callback -> new MiSubscribeModelPresenter(null).loadSubscribeStatus(501, callback), "onSubscribed");
    }

    @Test
    public void courseAlbumsBuyStateAndSubscriptionsFollowWhatIsPaid() throws Exception {
        CourseModelPresenter course = new CourseModelPresenter(null);
        // With course 7 bought and paid, the course package then reports two true buy flags.
        String courseOrder = order(callback -> course.createCourseOrder(7, 3, callback)).getTradeNo();
        pay.markPaid(courseOrder);
        assertPaid(courseOrder, callback -> course.loadCourseOrderStatus(courseOrder, callback));
        Object[] state = call(CoursePackageCallback.class, callback -> course.loadCoursePackage("7", callback),
                "onBuyStatus");
        assertEquals(List.of(true, true), List.of(state[1], state[2]));

        AlbumModelPresenter album = new AlbumModelPresenter(null);
        List<String> albumOrders = new ArrayList<>();
        // Each album order is paid right after it is made; the lambda captures productID, a fresh
        // variable on each pass of the enhanced for loop.
        for (int productID : new int[]{11, 12}) {
            albumOrders.add(order(callback -> album.createOrder(productID, 2, 3, 100, 0, 1, callback)).getTradeNo());
            pay.markPaid(albumOrders.get(albumOrders.size() - 1));
        }
        assertPaid(albumOrders.get(0), callback -> album.loadOrderStatus(albumOrders.get(0), callback));
        // Both paid albums are listed by product ID.
        assertEquals(List.of(11, 12), answer(AlbumPayCallback.class, album::loadPurchasedAlbums, "onPurchasedAlbums"));

        VipModelPresenter vip = new VipModelPresenter(null);
        String month = order(callback -> vip.createOrder(101, 1, "vip_month", true, callback)).getTradeNo();
        order(callback -> vip.createOrder(102, 1, "vip_year", true, callback));
        pay.markPaid(month);
        // This test has made five orders, one course, two album and two VIP, of which only the
        // year order was never paid; five statuses come back.
        List<?> orders = (List<?>) answer(BuyStatusCallback.class, vip::queryBuyStatus, "onBuyStatus");
        assertEquals(List.of(1, 1, 1, 1, 0), orders.stream().map(order -> ((OrderStatusBean) order).getTradeStatus())
                .collect(Collectors.toList()));
        // The paid month order is the subscription found for package 101.
        OrderStatusBean subscription = (OrderStatusBean) answer(MiSubscribeCallback.class,
                callback -> new MiSubscribeModelPresenter(null).querySubscribeOrder(101, callback),
                "onSubscribeSuccess");
        assertEquals(List.of(month, 101), List.of(subscription.getTradeNo(), subscription.getSubscribePackageID()));
        PayCommonModelPresenter common = new PayCommonModelPresenter(null);
        call(SubscribeStatusCallback.class, callback -> common.querySubscribeStatus("vip_month", callback),
                "onSubscribed");
        // vip_month, whose order was paid, is subscribed; vip_year, never paid, fails with
        // "NotSubscribed".
        assertEquals("NotSubscribed", ((ErrorBean) answer(SubscribeStatusCallback.class,
                callback -> common.querySubscribeStatus("vip_year", callback), "onFailure")).code);
    }

    @Test
    public void googleReceiptsSyncToTheirOrderWhoseAccountTheyThenShow() throws Exception {
        String order = order(callback -> new VipModelPresenter(null)
                .createOrder(101, 1, "vip_month", true, callback)).getTradeNo();
        GoogleModelPresenter google = new GoogleModelPresenter(null);
        // Receipts for an unknown order "P1" do not sync; the same first receipt plus another do
        // sync to the real order.
        assertEquals(false, answer(GoogleOrderCallback.class,
                callback -> google.syncOrder(List.of("r1"), "P1", callback), "onResult"));
        assertEquals(true, answer(GoogleOrderCallback.class,
                callback -> google.syncOrder(List.of("r1", "r2"), order, callback), "onResult"));
        // The synced receipt r2 finds a linked account; r3, never synced, gives onNoAccount.
        call(GoogleAccountCallback.class, callback -> google.checkAccount(List.of("r2"), List.of("vip_month"),
                List.of(order), callback), "onAccountLinked");
        call(GoogleAccountCallback.class, callback -> google.checkAccount(List.of("r3"), List.of("vip_month"),
                List.of(order), callback), "onNoAccount");
        // Receipt r1 leads to exactly one sync trade, the real order.
        List<?> trades = (List<?>) answer(SyncTradeCallback.class,
                callback -> google.loadSyncTrades(List.of("r1"), order, callback), "onSyncTrades");
        assertEquals(order, ((SyncTradeResultBean) trades.get(0)).getTradeNo());
        assertEquals(1, trades.size());
    }

    @Test
    public void aStoppedServerGivesTheNoConnectionError() throws Exception {
        // With the server stopped the request cannot connect, and onFailure carries code "1000".
        server.stop();
        new VipModelPresenter(null).loadPayChannels(record(VipPackageCallback.class));
        assertEquals("1000", ((ErrorBean) await("onFailure")[1]).code);
    }

    /**
     * Polls until onPackageStatus and expects the polled trade number with 0 as the second
     * argument.
     */
    private void assertPaid(String tradeNo, Consumer<OrderStatusCallback> poll) throws InterruptedException {
        Object[] paid = call(OrderStatusCallback.class, poll, "onPackageStatus");
        assertEquals(tradeNo, ((OrderStatusBean) paid[1]).getTradeNo());
        assertEquals(0, paid[2]);
    }

    /**
     * Waits for onSuccess and returns the created OrderBean; like every use of call, it clears
     * calls first.
     */
    private OrderBean order(Consumer<PayOrderCallback> create) throws InterruptedException {
        return (OrderBean) answer(PayOrderCallback.class, create, "onSuccess");
    }

    private String packageNames(Consumer<VipPackageCallback> load) throws InterruptedException {
        return names(((VipPackageAndPayChannelListBean) answer(VipPackageCallback.class, load, "onSuccess"))
                .getPackageInfoList());
    }

    private String channelNames(Consumer<AlbumListCallback> load) throws InterruptedException {
        List<?> channels = (List<?>) answer(AlbumListCallback.class, load, "onPayChannelsLoaded");
        // Channel lists hold PayChannelBean.PayChannel items; their names are joined with ", " for
        // a single string comparison.
        return channels.stream().map(channel -> ((PayChannelBean.PayChannel) channel).getName())
                .collect(Collectors.joining(", "));
    }

    /**
     * Joins the names of a list of VipPackageInfoBean items with ", "; a list of any other type
     * fails the cast.
     */
    private static String names(Object packages) {
        return ((List<?>) packages).stream().map(item -> ((VipPackageInfoBean) item).getName())
                .collect(Collectors.joining(", "));
    }

    /** The first argument of the named callback call that the call gives. */
    private <T> Object answer(Class<T> type, Consumer<T> call, String name) throws InterruptedException {
        // Index 0 holds the method name, so [1] is the first argument; a callback with no
        // arguments would fail here.
        return call(type, call, name)[1];
    }

    /** Makes the call with a recording callback; returns the named callback call. */
    private <T> Object[] call(Class<T> type, Consumer<T> call, String name) throws InterruptedException {
        // Clearing first keeps entries from earlier requests from answering this wait.
        calls.clear();
        call.accept(record(type));
        return await(name);
    }

    /** A callback that records each call as {method name, arguments...}. */
    private <T> T record(Class<T> type) {
        // The handler returns null for every method, so only callback methods returning void or an
        // object type can be recorded; a primitive return type would make the proxy throw on the
        // null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>(Collections.singletonList(method.getName()));
            // args is null for a method without parameters, such as onStart, which then records
            // just its name.
            if (args != null) {
                Collections.addAll(call, args);
            }
            calls.add(call.toArray());
            return null;
        }));
    }

    /** Runs the main looper and the poll delays until the call arrives; returns it. */
    private Object[] await(String name) throws InterruptedException {
        // Up to 1000 rounds. Each idles the main looper so posted callbacks run, then scans the
        // recorded calls; only if the name is absent does it move the poll clock on by 3 s and
        // sleep 10 ms so network threads can answer. A call present after the first idle needs no
        // scheduler time, and a missing one fails after about 3000 s of scheduler time.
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
        // The message lists every recorded name, showing where the flow stopped.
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
