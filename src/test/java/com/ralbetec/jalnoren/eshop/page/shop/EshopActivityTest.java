/*
 * Runs EshopActivity, the shop home, end to end under Robolectric. Pages and goods come from a
 * LocalServer, the host is either the fake from ShopFakes or the app's ShopCallbackImpl, and
 * purchases come from PlayStore's fake billing. open starts the home through ShopManager with a
 * default config, and openFromShopModule starts it through ShopFacade. The card helper waits with
 * await until a card appears in the goods RecyclerView. tearDown stops the server, clears the
 * server URL, recorded purchases and stored page JSON, so that no test sees another's state.
 */
package com.ralbetec.jalnoren.eshop.page.shop;

import static com.ralbetec.jalnoren.eshop.ShopScreens.await;
import static com.ralbetec.jalnoren.eshop.ShopScreens.find;
import static com.ralbetec.jalnoren.eshop.ShopScreens.tap;
import static com.ralbetec.jalnoren.eshop.ShopScreens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.jalnoren.plugin.shop.impl.ShopCallbackImpl;
import com.jalnoren.plugin.shop.manager.PurchaseManager;
import com.jalnoren.plugins.interfaces.ShopPlugin;
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper;
import com.jalnoren.plugins.purchase.ShopFacade;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopFakes;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.ShopScreens;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerItemView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationView;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EshopActivityTest {
    private LocalServer server;
    private ShopFakes.Host host;

    @Before
    public void setUp() throws Exception {
        server = ShopScreens.serve();
        host = ShopFakes.install(new ShopFakes.Account());
    }

    @After
    public void tearDown() {
        server.stop();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, "");
        // Drops the purchases that PlayStore.recordPurchase added.
        PlayStore.clearPurchases();
        // The app's host keeps the pages it was served.
        SpUtil.remove("SP_KEY_SHOP_PAGE_JSON");
        SpUtil.remove("SP_KEY_SHOP_DETAIL_JSON");
    }

    /** Serves the goods list, and the pages the replacement serves, instead of the shop server. */
    private void serve(LocalServer replacement) throws IOException {
        // The replacement also gets the goods route, so only its page routes differ from the
        // default, and the URL is stored again so requests reach it.
        server.stop();
        server = replacement.route("/InAppApi/GetInAppGoods", request -> LocalServer.data("shop_goods.json")).start();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
    }

    private ActivityController<EshopActivity> open() {
        Activity caller = ShopScreens.host();
        ShopManager.INSTANCE.openShopActivity(caller, new EshopConfigBean());
        return ShopScreens.started(caller, EshopActivity.class);
    }

    /** Opens the home as the game screen does: through the Shop module, with the app's own host. */
    private static ActivityController<EshopActivity> openFromShopModule() {
        Activity caller = ShopScreens.host();
        ShopFacade.Companion.openShop(caller, new ShopPlugin.Builder());
        return ShopScreens.started(caller, EshopActivity.class);
    }

    private static RecyclerView list(Activity shop) {
        return shop.findViewById(R.id.goods_info_list);
    }

    /** Waits for the card with that title and gives it. */
    private static GoodsItemView card(Activity shop, String title) throws InterruptedException {
        // The wait only reports that a matching card exists; the search is then repeated to return
        // that card.
        await(() -> find(list(shop), GoodsItemView.class).stream().anyMatch(card -> texts(card).contains(title)));
        return find(list(shop), GoodsItemView.class).stream().filter(card -> texts(card).contains(title)).findFirst().get();
    }

    @Test
    public void theHomeLoadsItsGroupsAndCardsAndClosesToTheHost() throws Exception {
        ActivityController<EshopActivity> controller = open();
        EshopActivity shop = controller.get();
        // The first LoadingLayout in the window hides once the home has loaded.
        LoadingLayout loading = find(shop.getWindow().getDecorView(), LoadingLayout.class).get(0);
        await(() -> loading.getVisibility() == View.GONE);

        assertTrue(texts(list(shop)).containsAll(List.of("Area_3", "Space Pack", "9.99", "Bus")));
        // Scrolling to the last item and idling lets it bind, which brings the footer text into
        // the list.
        list(shop).scrollToPosition(list(shop).getAdapter().getItemCount() - 1);
        ShopScreens.idle(100);
        assertTrue(texts(list(shop)).contains("Purchase records"));

        list(shop).scrollToPosition(0);
        ShopScreens.idle(100);
        tap(shop.findViewById(R.id.button_close));
        // After the close tap, destroying the activity leaves onCloseShop holding 0 and false.
        controller.destroy();
        assertArrayEquals(new Object[]{0, false}, host.args.get("onCloseShop"));
    }

    @Test
    public void aBuyTapGoesToPaymentOrTellsWhyNotByTheCardsState() throws Exception {
        EshopActivity shop = open().get();
        tap(card(shop, "Space Pack").findViewById(R.id.goods_button));
        // Payment begins with the host's parent check.
        assertTrue(host.calls.contains("onVerify"));

        // The bus needs a newer app.
        tap(card(shop, "Bus").findViewById(R.id.goods_button));
        // The toast gives the version error, so the tap does not go to payment.
        assertEquals(shop.getString(R.string.eshop_version_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardTapOpensTheDetailOverlayAndBackClosesIt() throws Exception {
        EshopActivity shop = open().get();
        // Tapping the card's box opens the eshopDetail overlay, whose text arrives later, hence
        // the await.
        tap(card(shop, "Space Pack").findViewById(R.id.goods_box));
        View overlay = shop.findViewById(R.id.eshopDetail);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        await(() -> texts(overlay).contains("Space Pack"));
        assertTrue(texts(overlay).contains("The rocket and the planet together"));

        // Idling lets the overlay's pending work run before back is pressed.
        ShopScreens.idle(1000);
        // Back hides the overlay and leaves the home open.
        shop.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(shop.isFinishing());
    }

    @Test
    public void offlineTheErrorLayoutRetriesOnceBackOnline() throws Exception {
        ShopScreens.setOnline(false);
        EshopActivity shop = open().get();
        // The error layout is the first ErrorLayout in the window.
        ErrorLayout error = find(shop.getWindow().getDecorView(), ErrorLayout.class).get(0);
        assertTrue(texts(error).contains(shop.getString(R.string.eshop_net_error)));

        ShopScreens.setOnline(true);
        tap(error.findViewById(R.id.retry));
        // Waiting for the Space Pack card shows that the retry loaded the home.
        card(shop, "Space Pack");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theBannerAndTheFooterLinksReachTheHost() throws Exception {
        // The banner shows while the navigation has fewer than three tabs.
        JSONObject pages = new JSONObject(LocalServer.data("shop_pages.json"));
        // Removing the third tab of the second group leaves it with fewer than three tabs.
        pages.getJSONObject("data").getJSONArray("areaData").getJSONObject(1).getJSONArray("areaTab").remove(2);
        serve(new LocalServer().route("/PageCenter/PageData", request -> pages.toString()));

        EshopActivity shop = open().get();
        card(shop, "Space Pack");
        assertTrue(list(shop).getChildAt(0) instanceof GoodsBannerView);
        ViewPager banner = shop.findViewById(R.id.banner_image);
        // Moving one page without animation and then tapping the page whose left edge matches the
        // pager's scroll taps the page on screen.
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        ShopScreens.idle(100);
        tap(find(banner, GoodsBannerItemView.class).stream()
                .filter(page -> page.getLeft() == banner.getScrollX()).findFirst().get());
        // openProtocol receives the banner's link, 1 and 0.
        assertArrayEquals(new Object[]{"https://shop.example/vip", 1, 0}, host.args.get("openProtocol"));

        list(shop).scrollToPosition(list(shop).getAdapter().getItemCount() - 1);
        ShopScreens.idle(100);
        // Each footer link calls its own host method.
        tap(shop.findViewById(R.id.item_transaction_record));
        tap(shop.findViewById(R.id.item_terms_of_service));
        tap(shop.findViewById(R.id.item_privacy_policy));
        assertTrue(host.calls.containsAll(List.of("onTransactionRecord", "onTermsOfService", "onPrivacyPolicy")));
    }

    @Test
    public void withThreeTabsTheNavigationTakesTheBannersPlace() throws Exception {
        EshopActivity shop = open().get();
        // With the served pages unchanged, the navigation is the list's first child.
        await(() -> list(shop).getChildCount() > 0);
        GoodsNavigationView navigation = (GoodsNavigationView) list(shop).getChildAt(0);
        assertTrue(texts(navigation).containsAll(List.of("Space", "Animals", "Vehicles", "Rocket", "Planet")));

        RecyclerView tabStrip = navigation.findViewById(R.id.tab_rv);
        // Tapping the strip's second tab moves the pager to page 1, which shows Lion.
        tap(tabStrip.getChildAt(1));
        ShopScreens.idle(1000);
        assertEquals(1, ((ViewPager) navigation.findViewById(R.id.gift_list_vp)).getCurrentItem());
        assertTrue(texts(navigation).contains("Lion"));
    }

    @Test
    public void aTabBeyondTheStripsRowIsTheOneSelectedWhenItsPageShows() throws Exception {
        // The home keeps the first navigation's first six tabs; a second navigation keeps all its
        // tabs, more than its strip shows at once, so its tab views are recycled.
        JSONObject pages = new JSONObject(LocalServer.data("shop_pages.json"));
        JSONArray groups = pages.getJSONObject("data").getJSONArray("areaData");
        // Copying through toString lets the edits leave the original group unchanged.
        JSONObject second = new JSONObject(groups.getJSONObject(1).toString()).put("areaID", "4");
        JSONArray tabs = second.getJSONArray("areaTab");
        // Tabs are padded to 12 with copies of tab 1, each renamed "Tab i" with id "4" plus i.
        for (int i = tabs.length(); i < 12; i++) {
            tabs.put(new JSONObject(tabs.getJSONObject(1).toString()).put("areaTabID", "4" + i).put("areaTabName", "Tab " + i));
        }
        groups.put(2, second).put(3, groups.getJSONObject(2));
        serve(new LocalServer().route("/PageCenter/PageData", request -> pages.toString()));

        EshopActivity shop = open().get();
        await(() -> list(shop).getChildCount() > 1);
        list(shop).scrollToPosition(1);
        ShopScreens.idle(100);
        // The navigation built from the copied group is the one with "Tab 3".
        GoodsNavigationView navigation = find(list(shop), GoodsNavigationView.class).stream()
                .filter(view -> texts(view).contains("Tab 3")).findFirst().get();
        ((ViewPager) navigation.findViewById(R.id.gift_list_vp)).setCurrentItem(11, false);
        RecyclerView tabStrip = navigation.findViewById(R.id.tab_rv);
        tabStrip.scrollToPosition(11);
        ShopScreens.idle(100);
        assertTrue(texts(tabStrip).contains("Tab 11"));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            String name = ((TextView) tab.findViewById(R.id.tab_item_clicked_text)).getText().toString();
            // Only the tab named "Tab 11" shows its clicked marker; the name is the assertion
            // message.
            assertEquals(name, name.equals("Tab 11"), tab.findViewById(R.id.tab_item_clicked).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aPackThatGooglePlayReportsOwnedShowsItsGoodsOwned() throws Exception {
        PlayStore.recordPurchase("com.diner.space_pack", BillingClient.ProductType.INAPP);
        // The purchase is recorded before the SDK starts, so the owned-purchase request finds it.
        AppModuleManager.get().initSDK();
        // The app asks Google Play for the owned purchases at its start.
        GooglePlayPurchaseHelper.INSTANCE.requestOwnedPurchases(null);
        // No page is served, so the home is the app's bundled page.
        serve(new LocalServer());
        // Opened through the Shop module, the host is the app's own.
        EshopActivity shop = openFromShopModule().get();
        // The rocket is one of the pack's modules: its button goes to play, not to payment.
        tap(card(shop, "Rocket").findViewById(R.id.goods_button));
        // Finishing the home shows the tap went to play.
        assertTrue(shop.isFinishing());
        assertEquals(3, PurchaseManager.INSTANCE.checkPurchaseStatus(List.of("m_space_1"), false, false));
    }

    @Test
    public void theServedHomeShowsEachCardsStorePrice() throws Exception {
        // The first open runs until the host has stored the served page, checked by "Vehicles" in
        // it, then closes.
        AppModuleManager.get().initSDK();
        // The app's host keeps the page it was served, which the next open shows.
        ActivityController<EshopActivity> first = openFromShopModule();
        await(() -> ShopCallbackImpl.INSTANCE.getShopPageJsonFromLocal().contains("Vehicles"));
        tap(first.get().findViewById(R.id.button_close));
        first.destroy();

        EshopActivity shop = openFromShopModule().get();
        // The second open shows the Bus card with the price USD0.99.
        assertTrue(texts(card(shop, "Bus")).contains("USD0.99"));
    }
}
