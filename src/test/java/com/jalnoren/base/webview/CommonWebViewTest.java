/*
 * Drives a CommonWebView inside a Robolectric activity through its load, error-and-retry,
 * JavaScript bridge, download and file-chooser paths, reading every result from the shadow of its
 * inner WebView. setUp builds a subclass that counts load completions, keeps a reference to the
 * loading view it hands out, and turns custom JS on, so tests can check that view's visibility and
 * the completion count. The inner page is child 0, and once an error has been shown the error
 * layout is child 1; the tests depend on that child order.
 */
package com.jalnoren.base.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalnoren.R;
import com.jalnoren.base.BaseJsOperation;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {
    private Activity activity;
    private CommonWebView web;
    private WebView page;
    private View loading;
    /**
     * Incremented by the overridden onLoadComplete; the bridge test expects exactly one after the
     * "pageLoaded" message.
     */
    private int loadCompletes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        web = new CommonWebView(activity) {
            @Override
            protected void onLoadComplete() {
                loadCompletes++;
            }

            @Override
            protected View getLoadingView() {
                // The created view is stored in the field so tests can read the visibility the web
                // view later gives it.
                return loading = new View(getContext());
            }

            @Override
            public boolean isCustomJsEnabled() {
                return true;
            }
        };
        activity.setContentView(web);
        // Child 0 is the inner WebView; this cast and the getChildAt(1) in the error test fix the
        // layout order the tests rely on.
        page = (WebView) web.getChildAt(0);
    }

    private ShadowWebView shadowPage() {
        return shadowOf(page);
    }

    @Test
    public void failedPageShowsTheErrorLayoutAndATapRetries() {
        web.loadUrl("ads.example/page");
        assertEquals("http://ads.example/page", shadowPage().getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Simulates a failed load; afterwards the error layout is child 1 and the loading view is
        // hidden.
        shadowPage().getWebViewClient().onReceivedError(page, -2, "offline", "http://ads.example/page");
        View error = web.getChildAt(1);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, a tap on the error layout only shows the network-settings toast
        // and leaves the layout visible.
        shadowOf(manager).setActiveNetworkInfo(null);
        error.performClick();
        assertEquals(activity.getString(R.string.setting_net), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());

        // Restoring the saved network info lets the tap retry: the error layout goes away and the
        // loading view comes back.
        shadowOf(manager).setActiveNetworkInfo(online);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void jsBridgeReportsLoadingBackAndPayResult() {
        web.loadUrl("https://ads.example/page");
        // The bridge object is fetched by its registered name and driven directly with action
        // names, with no page script involved.
        BaseJsOperation js = (BaseJsOperation) shadowPage().getJavascriptInterface(BaseJsOperation.NAME);
        js.postMessage("hideLoading", "");
        assertEquals(View.GONE, loading.getVisibility());
        js.postMessage("showLoading", "");
        assertEquals(View.VISIBLE, loading.getVisibility());
        js.postMessage("pageLoaded", "");
        assertEquals(1, loadCompletes);

        js.postMessage("getPayResult", "");
        // The pay-result request is answered by loading a javascript: URL that calls
        // updatePayResult in the page with '1' and 'unpaid'.
        assertEquals("javascript:updatePayResult('1','unpaid')", shadowPage().getLastLoadedUrl());

        shadowPage().setCanGoBack(true);
        js.postMessage("goBack", "");
        // The main looper is drained before the check, because goBack reaches the WebView only
        // after that.
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowPage().getGoBackInvocations());

        // While resumed, a WEBVIEW_PARENT_VERIFY event on RxBus becomes a javascript: call named
        // by callMethodName with result as its argument; after pauseWebView the same event is
        // ignored, so the last URL stays the first call.
        web.resumeWebView();
        RxBus.get().post("WEBVIEW_PARENT_VERIFY", "{callMethodName:'onVerify',result:'1'}");
        assertEquals("javascript:onVerify('1')", shadowPage().getLastLoadedUrl());
        web.pauseWebView();
        RxBus.get().post("WEBVIEW_PARENT_VERIFY", "{callMethodName:'onVerify',result:'2'}");
        assertEquals("javascript:onVerify('1')", shadowPage().getLastLoadedUrl());
    }

    @Test
    public void downloadsOpenOutsideAndChosenFilesReachThePage() {
        // Starting a download is expected to hand the URL to an outside ACTION_VIEW activity.
        shadowPage().getDownloadListener().onDownloadStart("https://ads.example/app.apk", "ua", "", "application/octet-stream", 10);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://ads.example/app.apk", download.getDataString());

        // One-slot array so the lambda can store the URIs that the chooser callback receives.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        shadowPage().getWebChromeClient().onShowFileChooser(page, callback, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        // The chooser starts an activity for result under REQUEST_FILE_CHOOSER, and the accept
        // types it was given become readable by the page through getFileAcceptType.
        assertEquals(CommonWebView.REQUEST_FILE_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        BaseJsOperation js = (BaseJsOperation) shadowPage().getJavascriptInterface(BaseJsOperation.NAME);
        assertEquals("image/*", js.postMessage("getFileAcceptType", ""));

        Uri file = Uri.parse("content://files/1");
        // Feeding the result back through onActivityResult with the same request code delivers the
        // returned data URI to the callback as a one-element array.
        web.onActivityResult(CommonWebView.REQUEST_FILE_CHOOSER, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }
}
