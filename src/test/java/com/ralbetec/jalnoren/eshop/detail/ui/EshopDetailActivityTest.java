/*
 * Drives EshopDetailActivity against the local shop server. Each test opens the detail the way the
 * Shop module does, through ShopManager from a blank caller activity. It then waits until the
 * sidebar shows a goods name, which marks the goods data as bound. Taps go through
 * ShopScreens.tap. Outcomes are read from the recording host, the activity's finishing state and
 * result, and the started-activity records. Goods 102, 103 and 104 pick entries in different
 * states: buyable, cheaper in a pack and free for a while.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import static com.ralbetec.jalnoren.eshop.ShopScreens.await;
import static com.ralbetec.jalnoren.eshop.ShopScreens.tap;
import static com.ralbetec.jalnoren.eshop.ShopScreens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopFakes;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.ShopScreens;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache;
import com.ralbetec.jalnoren.eshop.widget.ImageItemView;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EshopDetailActivityTest {
    private LocalServer server;
    private ShopFakes.Host host;
    /**
     * Shared with install, so setting vip during a test changes what the shop sees for pages
     * opened afterwards.
     */
    private final ShopFakes.Account account = new ShopFakes.Account();

    @Before
    public void setUp() throws Exception {
        server = ShopScreens.serve();
        host = ShopFakes.install(account);
        // Cleared so a remote config cached by an earlier test does not carry over; the preview
        // test starts from none stored.
        RemoteConfigCache.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        // Reset so the server URL setting no longer points at the stopped server.
        SpUtil.putString(BBDomain.SERVER_URL_KEY, "");
    }

    /** Opens the detail of the goods from the Shop module's entry and waits for it to show. */
    private ActivityController<EshopDetailActivity> open(String goodsId, String extendConfig) throws Exception {
        Activity caller = ShopScreens.host();
        EshopConfigBean config = new EshopConfigBean();
        config.setGoodsId(goodsId);
        config.setGameProductExtendConfig(extendConfig);
        // Records the start on the caller's shadow; started then builds the detail from that
        // recorded intent, so it gets the extras ShopManager set.
        ShopManager.INSTANCE.openShopDetailActivity(caller, config);
        ActivityController<EshopDetailActivity> controller = ShopScreens.started(caller, EshopDetailActivity.class);
        // await polls up to 200 rounds of a 20 ms sleep and 100 ms of looper time, then fails with
        // "timed out".
        await(() -> controller.get().binding.layoutSideBar.goodsName.length() > 0);
        return controller;
    }

    @Test
    public void theDetailShowsItsMediaAndSidebarAndClosesToTheHost() throws Exception {
        EshopDetailActivity detail = open("102", null).get();
        RecyclerView media = detail.binding.rv;
        assertEquals(3, media.getAdapter().getItemCount());
        assertTrue(media.getChildAt(0) instanceof VideoItemView);
        assertTrue(media.getChildAt(1) instanceof ImageItemView);
        View sidebar = detail.binding.layoutSideBar.getRoot();
        assertTrue(texts(sidebar).containsAll(List.of("Rocket", "Build and fly a rocket")));
        assertEquals(View.VISIBLE, detail.binding.layoutSideBar.buyButton.getVisibility());

        // A second of looper time passes first, so tasks posted at open and due within it run
        // before the close tap.
        ShopScreens.idle(1000);
        tap(detail.binding.ivClose);
        assertTrue(detail.isFinishing());
        assertArrayEquals(new Object[]{1, false}, host.args.get("onCloseShop"));
    }

    @Test
    public void eachButtonReachesItsFlowByTheGoodsState() throws Exception {
        tap(open("102", null).get().binding.layoutSideBar.buyButton);
        assertTrue(host.calls.contains("onVerify"));

        // Free for a while: unlocked at once.
        EshopDetailActivity lion = open("104", null).get();
        tap(lion.binding.layoutSideBar.freeButton);
        // The first gameCallback argument, serialized, shows unLockType 2 for the free path; the
        // VIP path below sends 0.
        assertTrue(JsonUtil.toJson(host.args.get("gameCallback")[0]).contains("\"unLockType\":2"));
        assertTrue(lion.isFinishing());

        // Cheaper in the pack: the special offer opens the pack's detail for a result.
        EshopDetailActivity planet = open("103", null).get();
        tap(planet.binding.layoutSideBar.discountButton);
        // The pack detail is requested with code 100, read from the caller's started-for-result
        // record rather than launched.
        assertEquals(100, shadowOf(planet).getNextStartedActivityForResult().requestCode);

        // A VIP plays at once.
        account.vip = true;
        EshopDetailActivity vip = open("102", null).get();
        tap(vip.binding.layoutSideBar.goButton);
        assertTrue(JsonUtil.toJson(host.args.get("gameCallback")[0]).contains("\"unLockType\":0"));
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
    }

    @Test
    public void theVideoPlaysWhenTheListSettlesAndPausesWithThePage() throws Exception {
        ActivityController<EshopDetailActivity> controller = open("102", null);
        EshopDetailActivity detail = controller.get();
        VideoItemView video = (VideoItemView) detail.binding.rv.getChildAt(0);
        // The player is set to play only after the list settles, so the test waits for
        // playWhenReady rather than checking at once.
        await(() -> ((PlayerView) video.playerView).getPlayer().getPlayWhenReady());

        controller.pause();
        assertFalse(video.playerView.getPlayer().getPlayWhenReady());
        assertEquals(View.VISIBLE, video.playButton.getVisibility());

        // A tap takes the video full screen, where its control bar plays it; a tap on it comes back.
        tap(video);
        assertEquals(View.VISIBLE, detail.binding.rlFullScreenView.getVisibility());
        // Full screen moves the play layout itself into rlFullScreenView; tapping that view moves
        // it back under rootLayout.
        assertEquals(detail.binding.rlFullScreenView, video.playLayout.getParent());
        video.controlBar.clickPlay();
        assertTrue(video.playerView.getPlayer().getPlayWhenReady());
        tap(detail.binding.rlFullScreenView);
        assertEquals(View.GONE, detail.binding.rlFullScreenView.getVisibility());
        assertEquals(video.rootLayout, video.playLayout.getParent());
    }

    @Test
    public void thePreviewOfTheFirstRowHandsOnToTheHost() throws Exception {
        // Extend config that marks goods 102 in module m_space_1 for preview; the preview button
        // sits in the first media row.
        String preview = "[{\"moduleID\":\"m_space_1\",\"goodsID\":\"102\",\"showPreview\":true}]";
        // With no remote config stored, the preview goes without the subscription.
        EshopDetailActivity detail = open("102", preview).get();
        tap((View) detail.binding.rv.getChildAt(0).findViewById(R.id.rl_btn_preview).getParent());
        // The last argument is the subscription flag, false while no remote config is stored.
        assertArrayEquals(new Object[]{"m_space_1", "1990000", false}, host.args.get("openProductPreview"));
        assertTrue(detail.isFinishing());

        // commit writes synchronously, so the next open can already read previewShowSubscribe as
        // true and passes true in the last argument.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(RemoteConfigCache.COMMON_KEY, "{\"goodsDetailConfig\":{\"previewShowSubscribe\":true}}").commit();
        detail = open("102", preview).get();
        tap((View) detail.binding.rv.getChildAt(0).findViewById(R.id.rl_btn_preview).getParent());
        assertArrayEquals(new Object[]{"m_space_1", "1990000", true}, host.args.get("openProductPreview"));
    }
}
