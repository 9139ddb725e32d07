/*
 * Checks the shop plugin through its public entry points. These cover the facade opening the shop
 * and its records, a free try on the detail screen unlocked by a rewarded ad, and a purchase
 * through Google Play that ends unpaid. They also cover the parent gate, the feedback form against
 * a local HTTP server, the privacy policy shown offline, and the price lookup. setUp initialises
 * the SDK modules, which registers the shop, and builds a plain activity from which started
 * intents and dialogs are read. Tests that start a local server stop it in finally, so a failed
 * assertion does not leave it running.
 */
package com.jalnoren.plugin.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.managers.AgreementManager2;
import com.jalnoren.plugin.shop.impl.ShopCallbackImpl;
import com.jalnoren.plugin.shop.manager.AgreementDialogs;
import com.jalnoren.plugin.shop.manager.GoogleDetailManager;
import com.jalnoren.plugins.ad.RewardAdManager;
import com.jalnoren.plugins.interfaces.ShopPlugin;
import com.jalnoren.plugins.purchase.ShopFacade;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.ad.strategy.api.AdPages;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.ShopScreens;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import localserver.FeedbackServer;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PluginShopTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theShopModuleIsRegisteredAtSdkInitAndOpensTheShopAndItsRecords() {
        // The shop is available right after initSDK with no further setup, which shows that the
        // module registers itself there.
        assertTrue(ShopFacade.Companion.isShopAvailable());
        ShopFacade.Companion.openShopRecords();
        // The plain activity from setUp is the only one running, and the records intent is
        // expected to show up on it.
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity", records.getComponent().getClassName());

        ShopPlugin.Builder builder = new ShopPlugin.Builder();
        builder.setSharjahSource("welcome");
        ShopFacade.Companion.openShop(activity, builder);
        // Opening the shop installs ShopCallbackImpl as ShopManager's callback. It also passes the
        // source given to the builder on to SharjahEventManager.
        assertSame(ShopCallbackImpl.INSTANCE, ShopManager.INSTANCE.getCallback());
        // The shop home starts from the config that ShopManager was handed.
        assertEquals("welcome", SharjahEventManager.get().getSharjahBean().source);
        assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void theDetailsRewardAdFreeTryUnlocksTheGoodsWhenTheAdPageCloses() throws Exception {
        // ShopScreens.serve starts a local server that the detail screen loads its goods from.
        LocalServer server = ShopScreens.serve();
        try {
            // The reward ad loaded at the app's start (an earlier test may have used it up).
            RewardAdManager.Companion.getInstance().prepare();
            ShopPlugin.Builder builder = new ShopPlugin.Builder();
            builder.setGoodsId("102");
            // The free config names the same goods, 102, as setGoodsId. The unlock event checked
            // later must carry that id.
            builder.setGameFreeConfig("{\"goodsId\":\"102\",\"unlockType\":2,\"maxFreePlay\":3,\"freeType\":1}");
            ShopFacade.Companion.openShopDetail(activity, builder);
            ActivityController<EshopDetailActivity> detail = ShopScreens.started(activity, EshopDetailActivity.class);
            // The goods name fills in only after the detail data has come back from the local
            // server, so tapping before then would act on an empty screen.
            ShopScreens.await(() -> detail.get().binding.layoutSideBar.goodsName.length() > 0);
            ShopScreens.tap(detail.get().binding.layoutSideBar.freeButton);

            // While the ad page is open, the detail screen must still be running. Its unlock and
            // finish are only expected after the page closes.
            AdPages.showAndClose(detail, ad -> {
                ShadowLooper.idleMainLooper();
                assertFalse(detail.get().isFinishing());
            });
            ShadowLooper.idleMainLooper();
            // The unlock is checked through the EventReporter log entry, which must carry goods id
            // 102.
            assertTrue(ShadowLog.getLogsForTag("EventReporter").stream().anyMatch(log ->
                    log.msg.startsWith("CAMERA_CALLBACK_UNLOCK") && log.msg.contains("\"goodsId\":\"102\"")));
            assertTrue(detail.get().isFinishing());
        } finally {
            server.stop();
            // The stored server URL is overwritten, so later tests do not send requests to the
            // stopped server.
            SpUtil.putString(BBDomain.SERVER_URL_KEY, "");
        }
    }

    @Test
    public void aBuyFromTheShopGoesToGooglePlayAndShowsTheUnpaidResult() {
        // The pay data and the analysis bean describe the same goods, 102, so the purchase and its
        // events refer to one product.
        EshopPayDataBean pay = new EshopPayDataBean();
        pay.setSku("com.diner.rocket");
        pay.setGoodId("102");
        pay.setModuleIdList(List.of("m_space_1"));
        EshopAnalyse analyse = new EshopAnalyse(true, SharjahEvent.CREATE.pay("102", "Rocket", "商城首页", "Area"),
                SharjahEvent.CREATE.clickFeedback("102", "Rocket", ""), "Area_Rocket/102");
        // The fake store records no purchase for this SKU, so the flow shows the purchase sheet
        // and then ends unpaid.
        ShopCallbackImpl.INSTANCE.onPay(activity, pay, analyse);
        ShadowLooper.idleMainLooper();
        // The product was found and its purchase sheet shown, which the user left unpaid.
        assertTrue(ShadowLog.getLogsForTag("Aiolos").stream().anyMatch(log -> log.msg.contains("O92509661") && log.msg.contains("com.diner.rocket")));

        // The result dialog is the latest one shown. Its title must be the purchase-failed text,
        // and no owned purchase may be recorded.
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(activity.getString(R.string.eshop_purchase_failed), ((TextView) result.findViewById(R.id.tvTitle)).getText());
        assertTrue(AgreementManager2.INSTANCE.getOwnPurchases().isEmpty());
    }

    @Test
    public void onVerifyOpensTheParentGate() {
        List<String> results = new ArrayList<>();
        // The callbacks are Kotlin function types, so each lambda has to return Unit.INSTANCE.
        ShopCallbackImpl.INSTANCE.onVerify(() -> { results.add("ok"); return Unit.INSTANCE; },
                () -> { results.add("fail"); return Unit.INSTANCE; });
        Dialog gate = ShadowDialog.getLatestDialog();
        gate.findViewById(com.jalnoren.R.id.verify_cancel).performClick();
        // The list must hold exactly one entry, "fail", which shows that cancel ran the failure
        // callback only and not the success one.
        assertEquals(List.of("fail"), results);
    }

    @Test
    public void feedbackReachesItsServerAndAnEmptyOrUndeliveredOneKeepsTheForm() throws Exception {
        LocalServer server = new LocalServer();
        // FeedbackServer handles the feedback path on the local server and adds each request's
        // form fields to received.
        FeedbackServer feedback = new FeedbackServer(server, "/FeedbackApi/PostVipFeedback");
        server.start();
        try {
            // The stored server URL points the app's feedback request at the local server.
            SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
            ShopCallbackImpl.INSTANCE.onUserFeedback(activity);
            Dialog form = ShadowDialog.getLatestDialog();
            form.findViewById(R.id.llBtn).performClick();
            // Submitting an empty form only shows the hint toast and leaves the form open.
            assertEquals(activity.getString(R.string.eshop_user_feedback_hint), ShadowToast.getTextOfLatestToast());

            ((EditText) form.findViewById(R.id.etContact)).setText("me@example.com");
            ((EditText) form.findViewById(R.id.etDes)).setText("The rocket does not fly");
            Thread.sleep(600);
            form.findViewById(R.id.llBtn).performClick();
            // The request is answered off the main looper, so this loop polls in real time. It
            // tries up to 100 times, 50 ms apart, which is about 5 seconds, and idles the looper
            // each time so the reply can close the form.
            for (int i = 0; i < 100 && form.isShowing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertFalse(form.isShowing());
            assertEquals(activity.getString(R.string.eshop_feedback_success), ShadowToast.getTextOfLatestToast());
            Map<String, String> sent = feedback.received.get(0);
            assertEquals("me@example.com", sent.get("contact"));
            // The sent form field is named "discription", and the assertion has to use that exact
            // key.
            assertEquals("The rocket does not fly", sent.get("discription"));

            // With the server stopped, the send is expected to fail quietly. The form stays open
            // and no toast appears.
            server.stop();
            ShopCallbackImpl.INSTANCE.onUserFeedback(activity);
            Dialog unsent = ShadowDialog.getLatestDialog();
            ((EditText) unsent.findViewById(R.id.etDes)).setText("Still no flight");
            Thread.sleep(600);
            // The toast record is reset so that the null assertion below proves no new toast was
            // shown.
            ShadowToast.reset();
            unsent.findViewById(R.id.llBtn).performClick();
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertTrue(unsent.isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineThePrivacyPolicyOpensItsCopyInTheApp() {
        // With the device offline, the privacy policy opens in the app's own web view instead of
        // online.
        ShopScreens.setOnline(false);
        AgreementDialogs.INSTANCE.showPrivacyPolicy(activity);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.eshop_privacy_policy), privacy.getStringExtra("title"));
        Activity page = Robolectric.buildActivity(BaseUnifyWebViewActivity.class, privacy).setup().get();
        WebView web = ShopScreens.find(page.getWindow().getDecorView(), WebView.class).get(0);
        // The web view loads the copy bundled with the app under the asset path.
        assertEquals("file:///android_asset/web/privacy_agreement.html", shadowOf(web).getLastLoadedUrl());
        // The web view's error layer is not left over the copy.
        String failed = page.getString(com.jalnoren.R.string.webview_error_retry);
        // No visible TextView may show the retry error text, which shows the error layer is
        // hidden.
        assertFalse(ShopScreens.find(page.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(text -> failed.contentEquals(text.getText()) && text.isShown()));
        assertTrue(AssetsUtil.getAssetsString(page, "web/privacy_agreement.html").contains("<title>Privacy Policy</title>"));
    }

    @Test
    public void googleDetailManagerAnswersThePricesOfTheProductsOnSale() {
        Map<String, String> answer = new HashMap<>();
        // Two SKUs are asked for, and the callback merges whatever it receives into answer.
        GoogleDetailManager.getInstance().queryDetails(List.of("com.diner.rocket", "com.diner.boat"), answer::putAll);
        ShadowLooper.idleMainLooper();
        assertNotNull(answer.get("com.diner.rocket"));
        assertTrue(answer.get("com.diner.rocket").contains("\"price\":\"1.99\""));
        // Only the rocket has a price, 1.99. The boat is missing from the answer instead of
        // showing up with an empty value.
        assertFalse(answer.containsKey("com.diner.boat"));
    }
}
