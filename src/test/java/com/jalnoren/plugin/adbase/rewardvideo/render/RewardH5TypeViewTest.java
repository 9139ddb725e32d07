/*
 * Checks RewardH5TypeView with an own ad whose JSON config gives the link and title settings.
 * showNative puts the view's layout into the container, calls the shown callback, and loads the
 * link in the inner CommonWebView. The JS bridge is registered and a BBLoadingLayout overlay sits
 * on top. isShowTitle 1 shows the title bar with the title text and 0 hides it, and the overlay
 * goes away once the page has finished.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.base.webview.CommonWebView;
import com.jalnoren.widgets.loading.BBLoadingLayout;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardH5TypeViewTest {

    private static AdNativeBean ownAd(String adConfig) {
        return new AdNativeBean(new AdNativeBean.Content(new OwnBean(adConfig)));
    }

    @Test
    public void showsTheOwnAdPageInAWebViewWithTheLoadingOverlay() {
        RewardH5TypeView view = new RewardH5TypeView(null);
        FrameLayout container = new FrameLayout(App.get());
        boolean[] shown = {false};
        // The layout is read before showNative so the test can check that this same instance is
        // the one put into the container.
        View layout = view.getLayout();
        view.showNative(null, ownAd("{link:'https://ads.example/offer',isShowTitle:1,title:'Offer'}"), container, () -> shown[0] = true);

        assertSame(layout, container.getChildAt(0));
        assertTrue(shown[0]);
        assertEquals(View.VISIBLE, view.getViewHolder().getTitleView().getVisibility());
        assertEquals("Offer", view.getViewHolder().getTitleTv().getText().toString());
        CommonWebView web = view.getWebView();
        WebView page = (WebView) web.getChildAt(0);
        assertEquals("https://ads.example/offer", shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface(BaseJsOperation.NAME));
        // The loading overlay is the web view's last child, above the page at child 0.
        View loading = web.getChildAt(web.getChildCount() - 1);
        assertTrue(loading instanceof BBLoadingLayout);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The page-finished callback is what hides the overlay.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://ads.example/offer");
        assertEquals(View.GONE, loading.getVisibility());

        // A second showNative on the same view, with a null callback and isShowTitle 0, hides the
        // title bar.
        view.showNative(null, ownAd("{link:'https://ads.example/next',isShowTitle:0}"), container, null);
        assertEquals(View.GONE, view.getViewHolder().getTitleView().getVisibility());
    }
}
