package com.ralbetec.jalnoren.subscribe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.subscribe.PluginSubscribe;
import com.jalnoren.plugins.purchase.SubscribeRouter;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.api.ISubscribePay;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus;
import com.ralbetec.jalnoren.subscribe.bean.GoogleProductBean;
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean;
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean;
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import localserver.FeedbackServer;
import localserver.LocalServer;
import localserver.PayServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SubscribeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> storeCalls = new ArrayList<>();
    private LocalServer server;
    private FeedbackServer feedback;

    /**
     * Stands in for the purchase plugins' Google Play subscription: it sells both packages (the
     * monthly one with a 7-day trial), owns nothing, and answers every purchase unpaid and every
     * restore not found.
     */
    private final ISubscribePay googlePlay = new ISubscribePay() {
        @Override
        public void queryProducts(List<String> skus, Function2<? super SubscribePayStatus,
                ? super List<? extends GoogleProductBean>, Unit> callback) {
            callback.invoke(SubscribePayStatus.SUCCESS, List.of(
                    new GoogleProductBean("vip_month", "$4.99", List.of(), 7),
                    new GoogleProductBean("vip_year", "$39.99", List.of(), 0)));
        }

        @Override
        public void pay(Activity activity, SubscribePayBean payBean,
                        Function2<? super SubscribePayStatus, ? super String, Unit> callback) {
            storeCalls.add("pay " + payBean.getSku() + " " + payBean.getGoodsId());
            callback.invoke(SubscribePayStatus.FAIL, "unpaid");
        }

        @Override
        public void restore(boolean isAuto, Activity activity,
                            Function2<? super SubscribePayStatus, ? super String, Unit> callback) {
            storeCalls.add("restore auto=" + isAuto);
            callback.invoke(SubscribePayStatus.FAIL, "no purchase found");
        }

        @Override
        public void queryOwned(Function1<? super List<String>, Unit> callback) {
            callback.invoke(List.of());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        new PayServer(server);
        feedback = new FeedbackServer(server, "/subscribe/feedback");
        server.start();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
        PluginSubscribe plugin = new PluginSubscribe(app);
        AppModuleManager.get().registerModule(plugin);
        plugin.afterSDKInit();
        SubscribeManager.INSTANCE.setPayImpl(googlePlay);
    }

    @After
    public void tearDown() {
        server.stop();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, "");
    }

    @Test
    public void theMemberCentreOpensFromTheRouterWithThePayServersPackagesAndReportsItsOpening() throws Exception {
        SubscribeActivity page = openMemberCenter();

        // The hidden package and the one sold on the web are left out; Google Play's trial names the button.
        assertEquals(List.of("VIP 1 month", "VIP 1 year"), products(page).stream()
                .map(product -> product.getVipPackage().getName()).collect(Collectors.toList()));
        assertEquals(app.getString(R.string.subs_7_day_free_trial), text(page.findViewById(R.id.tvSubscribe)));
        assertTrue(storeCalls.contains("restore auto=true"));
        assertTrue(ShadowLog.getLogsForTag("Sharjah").stream().anyMatch(log ->
                log.msg.contains("DE3C5CB03_2223_6703_D852_67AE73A8ECCC") && log.msg.contains("from=首页")));
    }

    @Test
    public void aRestoreThatFindsNothingLinksToTheFeedbackFormWhichPostsOnlyAWellFormedEmail() throws Exception {
        SubscribeActivity page = openMemberCenter();
        click(() -> page.findViewById(R.id.tvRestore).performClick());

        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof SubscribeResultDialog);
        assertEquals(app.getString(R.string.subs_restored_fail), text(result.findViewById(R.id.tvTitle)));
        assertEquals("no purchase found", text(result.findViewById(R.id.tvSubText)));
        TextView link = result.findViewById(R.id.tvFeedback);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);

        FeedbackDialog form = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertFalse(result.isShowing());
        ((EditText) form.findViewById(R.id.contentInput)).setText("The restore found nothing");
        for (String email : new String[]{"", "parent.example.com"}) {
            ((EditText) form.findViewById(R.id.emailInput)).setText(email);
            click(() -> form.findViewById(R.id.submitButton).performClick());
            assertEquals(app.getString(R.string.subs_feedback_enter_email), ShadowToast.getTextOfLatestToast());
        }
        ((EditText) form.findViewById(R.id.emailInput)).setText("parent@example.com");
        click(() -> form.findViewById(R.id.submitButton).performClick());

        await(() -> !form.isShowing());
        assertEquals(List.of(Map.of("contract", "parent@example.com", "content", "The restore found nothing")),
                feedback.received);
        assertEquals(app.getString(R.string.subs_feedback_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribingAsksAParentFirstThenGoesToGooglePlayAndTellsThePurchaseFailed() throws Exception {
        SubscribeActivity page = openMemberCenter();
        click(() -> page.findViewById(R.id.llSubscribe).performClick());
        answerGate(1);
        assertFalse(storeCalls.toString(), storeCalls.stream().anyMatch(call -> call.startsWith("pay")));

        click(() -> page.findViewById(R.id.llSubscribe).performClick());
        answerGate(0);
        assertTrue(storeCalls.contains("pay vip_month 101"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof SubscribeResultDialog);
        assertEquals(app.getString(R.string.subs_purchase_failed), text(result.findViewById(R.id.tvTitle)));
        assertEquals("unpaid", text(result.findViewById(R.id.tvSubText)));
        assertEquals(app.getString(R.string.subs_retry), text(result.findViewById(R.id.tvConfirm)));
    }

    private SubscribeActivity openMemberCenter() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeRouter.SubscribeCompanion.openMemberCenter(game, new SubscribeSourceRouteBean("首页", "会员入口"), false);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("MEMBER_CENTER_CALLBACK", intent.getStringExtra("intent_callback_method"));
        SubscribeActivity page = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        await(() -> !products(page).isEmpty());
        return page;
    }

    private static List<SubscribeProductBean> products(Activity page) {
        RecyclerView list = page.findViewById(R.id.rvProduct);
        return ((SubscribeProductAdapter) list.getAdapter()).getData();
    }

    /** Answers the parent gate's sum, off by the given amount. */
    private static void answerGate(int offBy) {
        Dialog gate = ShadowDialog.getLatestDialog();
        Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)")
                .matcher(((TextView) gate.findViewById(com.jalnoren.R.id.verify_question)).getText());
        assertTrue(m.find());
        int product = Integer.parseInt(m.group(1)) * Integer.parseInt(m.group(2));
        ((EditText) gate.findViewById(com.jalnoren.R.id.verify_answer)).setText(String.valueOf(product + offBy));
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
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
