/*
 * Exercises the market SDK singleton. It picks a store app for a run environment, opens store
 * pages or their web fallback, and reports which markets allow silent or direct download. Because
 * the SDK is one shared INSTANCE, each test clears its init flag and market logic and then inits
 * it with a config. Results that depend on detecting installed stores or on a network fetch are
 * awaited by polling. Store apps are faked by registering an activity that handles market: links,
 * and started intents are read from the application's queue.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.util.BBMSpStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class BBMarketSDKImplTest {
    /**
     * One object shared by every test in the process; its fields are reset before each test.
     */
    private final BBMarketSDKImpl sdk = BBMarketSDKImpl.INSTANCE;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Clears what an earlier test's init left, so each test starts uninitialized with no
        // market logic.
        sdk.isInitialized = false;
        sdk.googlePlayLogic = null;
        sdk.appMarketLogic = null;
        sdk.domesticMarketLogic = null;
    }

    private static BBMarketConfig config(int runEnvironment) {
        // In these tests, run environment 0, 1 or 2 selects the app-market, Google Play or
        // domestic setup. The server route below expects the channel as A001, not A001_2.
        return new BBMarketConfig().setRunEnvironment(runEnvironment).setChannel("A001_2")
                .setAppId(5).setBusinessId(9).setDomainInfo("https://market.example");
    }

    /** A store app that opens market://details links. */
    private void installMarket(String packageName) {
        ComponentName detail = new ComponentName(packageName, packageName + ".DetailActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        // The activity must exist before a filter can be attached. With the filter, a market: VIEW
        // intent resolves to this package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(detail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(detail, filter);
    }

    private Intent nextStoreIntent() {
        // The SDK's store pages are read from the application's queue; null means nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, every 10 ms, which is about five seconds, for work the SDK does
        // off the test thread. It then fails if the work is still not done.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void afterTheStartReachesTheGameScreenTheStoreJumpOpensTheStorePage() throws Exception {
        // The SDK init runs once a process; an earlier test's may have run it already.
        Field initDone = AppModuleManager.class.getDeclaredField("hasInitSDK");
        initDone.setAccessible(true);
        // Clearing the private flag lets this start run the SDK init again, and that init sets up
        // this SDK.
        initDone.set(AppModuleManager.get(), false);
        SpUtil.putValue("privacy_agreement", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The game screen is built from the splash's intent, so the whole start has run before the
        // SDK is checked.
        Robolectric.buildActivity(FrameworkActivity.class, shadowOf(splash).getNextStartedActivity()).setup();

        assertTrue(sdk.isInitialized);
        sdk.jumpMarket("com.example.game");
        // No store app is installed, so the jump opens the Play web page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", nextStoreIntent().getDataString());
    }

    @Test
    public void callsAnswerNeutrallyUntilAValidInit() {
        // An empty domain makes init refuse the config. Until a valid init, the calls give empty
        // or false answers and start nothing.
        sdk.init(config(1).setDomainInfo(""));
        assertFalse(sdk.isInitialized);
        assertEquals("", sdk.getMarketTag("com.example.game"));
        assertFalse(sdk.isSupportSilentDownload("com.lenovo.leos.appstore"));
        sdk.jumpMarket("com.example.game");
        assertNull(nextStoreIntent());
    }

    @Test
    public void googlePlayOpensTheStorePageOrElseTheWebPage() throws Exception {
        sdk.init(config(1));
        // The Google Play tag is given even before a store is installed.
        assertEquals("com.android.vending", sdk.getMarketTag("com.example.game"));
        sdk.jumpMarket("com.example.game");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", nextStoreIntent().getDataString());

        installMarket("com.android.vending");
        reset();
        // Init is run again so it sees the store just installed. Detection finishes in the
        // background, hence the wait.
        sdk.init(config(1));
        await(sdk::isSuitableAppMarketAvailable);
        // Empty arguments rate the app itself, with the intent aimed at the Play store package.
        sdk.giveMePraise("", "");
        Intent praise = nextStoreIntent();
        assertEquals("market://details?id=" + app.getPackageName(), praise.getDataString());
        assertEquals("com.android.vending", praise.getPackage());
        // Under this config, the lenovo store counts as silent-capable and the vivo one does not.
        assertTrue(sdk.isSupportSilentDownload("com.lenovo.leos.appstore"));
        assertFalse(sdk.isSupportSilentDownload("com.vivo.appstore"));
    }

    @Test
    public void domesticUsesTheFirstInstalledMarketInItsOrder() throws Exception {
        installMarket("com.xiaomi.mipicks");
        installMarket("com.vivo.appstore");
        sdk.init(config(2));
        await(sdk::isSuitableAppMarketAvailable);
        // Both stores are installed but vivo is chosen, so it comes before xiaomi in the SDK's
        // order.
        assertEquals("com.vivo.appstore", sdk.getMarketTag("com.example.game"));
        sdk.jumpMarket("com.example.game");
        assertEquals("com.vivo.appstore", nextStoreIntent().getPackage());

        // The Oppo tag also covers the HeyTap store.
        shadowOf(app.getPackageManager()).removePackage("com.xiaomi.mipicks");
        shadowOf(app.getPackageManager()).removePackage("com.vivo.appstore");
        installMarket("com.heytap.market");
        // Without another init, praise picks the HeyTap store once the other two are gone.
        sdk.giveMePraise("com.example.game", "");
        assertEquals("com.heytap.market", nextStoreIntent().getPackage());
    }

    @Test
    public void withoutAMarketTheDefaultMethodOpensTheLinkWhenAllowed() {
        installMarket("com.example.anystore");
        // The anystore package is no known market, so only the allowed default method applies.
        sdk.init(config(2).setSupportToUseDefaultMethodToOpenMarket(true));
        // With the default method allowed, the tag is DEFAULT_METHOD even for an empty package
        // name.
        assertEquals("DEFAULT_METHOD", sdk.getMarketTag(""));
        sdk.jumpMarketWithDefaultMethod("com.example.game");
        Intent intent = nextStoreIntent();
        assertEquals("market://details?id=com.example.game", intent.getDataString());
        // There is no target package, so the system picks whichever app handles market links.
        assertNull(intent.getPackage());

        reset();
        // Without the flag, the same setup starts nothing.
        sdk.init(config(2));
        sdk.giveMePraise("com.example.game", "");
        assertNull(nextStoreIntent());
    }

    @Test
    public void appMarketEnvironmentKeepsItsMarketForOtherProcesses() {
        installMarket("com.hihonor.appmarket");
        // In the app-market environment, the installed Honor market is found at init without
        // waiting.
        sdk.init(config(0));
        assertEquals("com.hihonor.appmarket", sdk.getMarketTag("com.example.game"));
        // The tag is also written to the SDK's shared preferences under SP_MARKET_TAG.
        assertEquals("com.hihonor.appmarket", BBMSpStore.getSp().getString("SP_MARKET_TAG", ""));
        assertTrue(sdk.isSuitableAppMarketAvailable());
        assertTrue(sdk.isShowWeMediaWithInstalledRightMarket());
        sdk.giveMePraise("com.example.game", "com.hihonor.appmarket");
        assertEquals("com.hihonor.appmarket", nextStoreIntent().getPackage());
    }

    @Test
    public void domesticProductFetchesWhichMarketsDownloadSilently() throws Exception {
        // Gives the app a CHANNEL meta-data value of huawei.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "huawei");
        // The fake server answers only for channel A001 and appId 5 from the config. Its
        // directData and silentData lists name the markets for the two download kinds.
        LocalServer server = new LocalServer().route("/market/data", request ->
                request.params.get("channel").equals("A001") && request.params.get("appId").equals("5")
                        ? "{\"directData\":[\"com.huawei.appmarket\"],\"silentData\":[\"com.xiaomi.market\"]}" : null).start();
        try {
            sdk.init(config(2).setDomainInfo(server.url()));
            // The fetch runs in the background, and silent support for the xiaomi market appears
            // once it has landed.
            await(() -> sdk.isSupportSilentDownload("com.xiaomi.market"));
            // A market in directData gets type 2, and one in silentData gets type 1.
            assertEquals(2, sdk.getAutoDownTypeWithMarketTag("com.huawei.appmarket"));
            assertEquals(1, sdk.getAutoDownTypeWithMarketTag("com.xiaomi.market"));
            // The silent list is cached in preferences as the JSON array it came in.
            assertEquals("[\"com.xiaomi.market\"]", BBMSpStore.getSp().getString("BBM_SP_SOURCE_APP_MARKET_SILENT_DATA", ""));
        } finally {
            // Stopped in finally so the server does not outlive a failed assertion.
            server.stop();
        }
    }
}
