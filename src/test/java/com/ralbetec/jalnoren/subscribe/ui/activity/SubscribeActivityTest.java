/*
 * Drives the member-centre page end to end under Robolectric against a local HTTP server that
 * answers the pay requests and records feedback posts. Each test opens the page through the
 * subscribe router from a bare activity and waits for the product list to fill. It then taps views
 * and checks the dialogs, toasts, logged analytics events and started intents that follow. The
 * server URL preference, the recorded Play purchases and the VIP flag are process-wide, so setUp
 * points them at a fresh server and tearDown resets them. Answers that arrive later, such as
 * server replies and billing callbacks posted to the main looper, are awaited by polling with the
 * looper idled between checks.
 */
package com.ralbetec.jalnoren.subscribe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugins.purchase.SubscribeRouter;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.eshop.ShopScreens;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean;
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper;
import com.ralbetec.jalnoren.subscribe.ui.adapter.SubscribeProductAdapter;
import com.ralbetec.jalnoren.subscribe.ui.dialog.FeedbackDialog;
import com.ralbetec.jalnoren.subscribe.ui.dialog.SubscribeResultDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import localserver.FeedbackServer;
import localserver.LocalServer;
import localserver.PayServer;

/**
 * Every test runs in a fixed landscape 800x480 dp configuration, so the resources the page
 * resolves are the same on each run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SubscribeActivityTest {
    /**
     * Used only to resolve string resources into the texts the assertions expect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in each setUp and stopped in tearDown, so no test reuses another's server or port.
     */
    private LocalServer server;
    /**
     * Its received list holds each body posted to /subscribe/feedback, and the feedback test
     * compares it whole.
     */
    private FeedbackServer feedback;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Constructed only for its effect on the server; the instance is not kept.
        new PayServer(server);
        feedback = new FeedbackServer(server, "/subscribe/feedback");
        // The URL is stored only after start, and the agreement-link checks show that requests
        // resolve against this key, so the page talks to this server.
        server.start();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
        // The subscribe module joins the Google Play module (its billing stand-in sells vip_month
        // with a 7-day trial and vip_year with a 3-day one, and owns nothing unless a test says).
        AppModuleManager.get().initSDK();
    }

    @After
    public void tearDown() {
        // Each line undoes one piece of shared state set up or changed by a test: the server, the
        // URL key, the recorded purchases and the VIP flag.
        server.stop();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, "");
        // Without this, a purchase recorded for the restore test would be owned by every later
        // test in the JVM.
        PlayStore.clearPurchases();
        SubscribeBusinessHelper.INSTANCE.setSubscribeVip(false);
    }

    @Test
    public void theMemberCentreOpensFromTheRouterWithThePackagesAndGooglePlayPricesAndItsRenewalTerms() throws Exception {
        // Returns only after the product list is non-empty, so the rows and prices below already
        // exist.
        SubscribeActivity page = openMemberCenter();

        // The hidden package and the one sold on the web are left out; Google Play's trial names the button.
        assertEquals(List.of("VIP 1 month", "VIP 1 year"), products(page).stream()
                .map(product -> product.getVipPackage().getName()).collect(Collectors.toList()));
        // Row 0 and row 1 are read in list order and joined by a space, so the check covers both
        // prices and their order in one comparison.
        RecyclerView list = page.findViewById(R.id.rvProduct);
        assertEquals("$4.99 $39.99", text(list.getChildAt(0).findViewById(R.id.tvPrice)) + " "
                + text(list.getChildAt(1).findViewById(R.id.tvPrice)));
        // The 7-day text belongs to the monthly package, so the button reflects that package
        // rather than the yearly 3-day one.
        assertEquals(app.getString(R.string.subs_7_day_free_trial), text(page.findViewById(R.id.tvSubscribe)));
        // The restore when the page opens asked Google Play silently.
        assertNull(ShadowDialog.getLatestDialog());
        // The from= value is the source name passed in the route bean by openMemberCenter, so the
        // logged event carries where the page was opened from.
        assertTrue(ShadowLog.getLogsForTag("Sharjah").stream().anyMatch(log ->
                log.msg.contains("DE3C5CB03_2223_6703_D852_67AE73A8ECCC") && log.msg.contains("from=首页")));

        click(() -> page.findViewById(R.id.tvRenewalAgreement).performClick());
        // getNextStartedActivity consumes the intent, so each check reads the activity started by
        // the tap just before it.
        assertEquals(DownloadUtil.getAutoRenewUrl(), shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theTermsAndPrivacyLinksOpenTheirOwnPagesFromTheServer() throws Exception {
        SubscribeActivity page = openMemberCenter();
        // Each title comes from the HTML the local server serves at that path, read through
        // openedPageTitle.
        assertEquals("Terms of Service", openedPageTitle(page, R.id.tvUserAgreement, "/protocol/overseas/apps.html"));
        assertEquals("Privacy Policy", openedPageTitle(page, R.id.tvPrivacyAgreement, "/protocol/overseas/index.html"));
    }

    @Test
    public void aRestoreThatFindsNothingLinksToTheFeedbackFormWhichPostsOnlyAWellFormedEmail() throws Exception {
        SubscribeActivity page = openMemberCenter();
        click(() -> page.findViewById(R.id.tvRestore).performClick());

        // Restoring finds no purchase because setUp recorded none, and the result dialog appears
        // once the asynchronous query answers.
        Dialog result = awaitResult();
        assertEquals(app.getString(R.string.subs_restored_fail), text(result.findViewById(R.id.tvTitle)));
        // The sub-text string comes from the core module's resources, not the subscribe module's,
        // hence the other R.
        assertEquals(app.getString(com.jalnoren.R.string.subscribe_not_found), text(result.findViewById(R.id.tvSubText)));
        // The link is a ClickableSpan inside the text, so the test fires the first span's onClick
        // directly instead of clicking the view.
        TextView link = result.findViewById(R.id.tvFeedback);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);

        // The cast also checks that the latest dialog is the feedback form; any other dialog makes
        // it throw.
        FeedbackDialog form = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // Opening the form closes the result dialog.
        assertFalse(result.isShowing());
        ((EditText) form.findViewById(R.id.contentInput)).setText("The restore found nothing");
        // An empty address and one without an at sign are each refused with the same toast; the
        // single entry checked in received shows neither was posted.
        for (String email : new String[]{"", "parent.example.com"}) {
            ((EditText) form.findViewById(R.id.emailInput)).setText(email);
            // Going through click on each pass clears the double-tap guard, so the second submit
            // is not dropped as a repeat.
            click(() -> form.findViewById(R.id.submitButton).performClick());
            assertEquals(app.getString(R.string.subs_feedback_enter_email), ShadowToast.getTextOfLatestToast());
        }
        ((EditText) form.findViewById(R.id.emailInput)).setText("parent@example.com");
        click(() -> form.findViewById(R.id.submitButton).performClick());

        // The form closes only after the post completes, so waiting for it also waits for the
        // server to record the body.
        await(() -> !form.isShowing());
        // The email is posted under the key "contract" beside the content.
        assertEquals(List.of(Map.of("contract", "parent@example.com", "content", "The restore found nothing")),
                feedback.received);
        assertEquals(app.getString(R.string.subs_feedback_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribingAsksAParentFirstThenGoesToGooglePlayAndTellsThePurchaseFailed() throws Exception {
        // The first attempt answers the parent gate wrongly by one, and the second answers it
        // correctly.
        SubscribeActivity page = openMemberCenter();
        click(() -> page.findViewById(R.id.llSubscribe).performClick());
        answerGate(1);
        // Idling runs anything the wrong answer posted before the checks that nothing followed it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof SubscribeResultDialog);
        assertFalse(ShadowLog.getLogsForTag("Aiolos").stream().anyMatch(log -> log.msg.contains("TB1AA88ED")));

        click(() -> page.findViewById(R.id.llSubscribe).performClick());
        answerGate(0);
        // launchBillingFlow posts USER_CANCELED to the main looper, and the page turns that into
        // the failure dialog awaited here.
        Dialog result = awaitResult();
        // Google Play's purchase sheet for the monthly subscription was shown, and left unpaid.
        assertTrue(ShadowLog.getLogsForTag("Aiolos").stream().anyMatch(log ->
                log.msg.contains("O92509661") && log.msg.contains("vip_month")));
        assertEquals(app.getString(R.string.subs_purchase_failed), text(result.findViewById(R.id.tvTitle)));
        // The sub-text is the debug message of the billing result posted by launchBillingFlow,
        // shown as it stands.
        assertEquals("user left the purchase unpaid", text(result.findViewById(R.id.tvSubText)));
        assertEquals(app.getString(R.string.subs_retry), text(result.findViewById(R.id.tvConfirm)));
        // A left-unpaid sheet grants no membership.
        assertFalse(BBPayHelper.isMembers());
    }

    @Test
    public void aSubscriptionGooglePlayHoldsIsRestoredAndMakesTheUserAMember() throws Exception {
        // Recorded before the page opens, so every purchase query from then on returns it until
        // tearDown clears it.
        PlayStore.recordPurchase("vip_month", BillingClient.ProductType.SUBS);
        SubscribeActivity page = openMemberCenter();
        click(() -> page.findViewById(R.id.tvRestore).performClick());

        assertEquals(app.getString(R.string.subs_restored_success), text(awaitResult().findViewById(R.id.tvTitle)));
        assertTrue(BBPayHelper.isMembers());
    }

    /**
     * A bare activity is the caller. The router's intent is captured and used to build the real
     * page, so the page sees the router's extras. The source bean's "首页" is the from= value
     * checked in the first test.
     */
    private SubscribeActivity openMemberCenter() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeRouter.SubscribeCompanion.openMemberCenter(game, new SubscribeSourceRouteBean("首页", "会员入口"), false);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("MEMBER_CENTER_CALLBACK", intent.getStringExtra("intent_callback_method"));
        SubscribeActivity page = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        // The wait ends once the product query has answered and the adapter has data; after about
        // five seconds the assertion fails.
        await(() -> !products(page).isEmpty());
        return page;
    }

    /** Taps the link, opens the agreement page it starts and gives the title of what its web view loads from the path. */
    private String openedPageTitle(SubscribeActivity page, int link, String path) throws Exception {
        click(() -> page.findViewById(link).performClick());
        // The agreement page is built from the intent the tapped link started, so it gets the URL
        // the link chose.
        Activity agreement = Robolectric.buildActivity(BaseUnifyWebViewActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // Takes the first WebView in the page's view tree and reads the last URL handed to it.
        String url = shadowOf(ShopScreens.find(agreement.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
        // The URL is the configured server plus the link's path, which shows the link resolves
        // against the server key.
        assertEquals(server.url() + path, url);
        // The shadow WebView records URLs without rendering them, so the page is fetched directly
        // to read its title.
        try (InputStream in = new URL(url).openStream()) {
            // The dot does not cross line breaks, so the title tag must open and close on one
            // line; the first match wins.
            Matcher title = Pattern.compile("<title>(.*)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(title.find());
            return title.group(1);
        }
    }

    private static Dialog awaitResult() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof SubscribeResultDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static List<SubscribeProductBean> products(Activity page) {
        RecyclerView list = page.findViewById(R.id.rvProduct);
        // The adapter's data list is what the page bound, so an empty list means the products have
        // not arrived yet.
        return ((SubscribeProductAdapter) list.getAdapter()).getData();
    }

    /** Answers the parent gate's sum, off by the given amount. */
    public static void answerGate(int offBy) {
        Dialog gate = ShadowDialog.getLatestDialog();
        // Takes the first run of digits, any non-digits, then the next run. For "6 x 7", an offBy
        // of 0 types 42 and an offBy of 1 types 43, which the gate refuses.
        Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)")
                .matcher(((TextView) gate.findViewById(com.jalnoren.R.id.verify_question)).getText());
        assertTrue(m.find());
        int product = Integer.parseInt(m.group(1)) * Integer.parseInt(m.group(2));
        ((EditText) gate.findViewById(com.jalnoren.R.id.verify_answer)).setText(String.valueOf(product + offBy));
        // Confirming runs the gate's check at once; what it starts afterwards may need the looper
        // idled.
        gate.findViewById(com.jalnoren.R.id.verify_confirm).performClick();
    }

    /** A tap long after the last one, which the double-tap guard lets through. */
    private static void click(Runnable tap) {
        App.get().lastClickTime = 0;
        tap.run();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds. The sleep lets server and network threads
        // move, and idle then runs what they posted to the main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check turns a timeout into a plain assertion failure.
        assertTrue(done.getAsBoolean());
    }
}
