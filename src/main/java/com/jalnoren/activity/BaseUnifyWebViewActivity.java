/*
 * Shows a web page in its own activity, with every option carried as an intent extra: start packs
 * URL, title, background, title bar and orientation, and the activity reads them back in initData
 * and then createContentView, which BaseAppActivity calls in that order. The page lives in a
 * CommonWebView built here, which offers the page's JS interface only when the page is not outer.
 * The back key, the lifecycle calls and activity results are passed on to that web view.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.webview.CommonWebView;
import com.jalnoren.utils.Logger;

/**
 * 网页页面：标题栏（标题、关闭）和网页，返回键先返回网页的上一页
 */
public class BaseUnifyWebViewActivity extends BaseAppActivity {
    /**
     * Keys of the intent extras; start writes them and the activity reads them back with its own
     * defaults, so both sides must keep the same names.
     */
    private static final String EXTRA_OUTER_PAGE = "is_outer_page";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TRANSPARENCY = "is_transparency";
    private static final String EXTRA_ACTION_BAR = "is_has_action_bar";
    private static final String EXTRA_ORIENTATION = "orientation";

    /**
     * Set in initData before any view exists; the anonymous CommonWebView reads it each time
     * isCustomJsEnabled is asked.
     */
    private boolean outerPage;
    /**
     * Built in createContentView; the back-key and lifecycle methods use it afterwards and expect
     * it to be set.
     */
    private CommonWebView webView;

    /**
     * @param from           null 时从应用启动
     * @param isOuterPage    外部网页，不给页面 Js 接口
     * @param isTransparency 网页背景透明
     * @param isHasActionBar 显示标题栏
     * @param orientation    ActivityInfo.SCREEN_ORIENTATION_*
     */
    public static void start(Activity from, boolean isOuterPage, String url, String title, boolean isTransparency,
                             boolean isHasActionBar, int orientation) {
        // With no calling activity the application object starts the page, so the new-task flag
        // below is added, since that context has no task of its own.
        Context context = null == from ? App.get() : from;
        Intent intent = new Intent(context, BaseUnifyWebViewActivity.class)
                .putExtra(EXTRA_OUTER_PAGE, isOuterPage)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TRANSPARENCY, isTransparency)
                .putExtra(EXTRA_ACTION_BAR, isHasActionBar)
                .putExtra(EXTRA_ORIENTATION, orientation);
        if (null == from) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // A missing extra counts as an outer page, so the JS interface stays off unless the caller
        // turns it on.
        outerPage = getIntent().getBooleanExtra(EXTRA_OUTER_PAGE, true);
        // Requested before the content view is set; a missing extra leaves it unspecified, while
        // CommonVideoWebViewActivity passes sensor landscape.
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
    }

    @Override
    protected View createContentView() {
        Intent intent = getIntent();
        // Inflated without a parent because it becomes the whole content view.
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_web_page, null);
        boolean transparency = intent.getBooleanExtra(EXTRA_TRANSPARENCY, false);
        root.setBackgroundColor(transparency ? Color.TRANSPARENT : Color.WHITE);
        // The title bar shows unless the extra is explicitly false.
        root.findViewById(R.id.webTitleBar).setVisibility(intent.getBooleanExtra(EXTRA_ACTION_BAR, true) ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(R.id.webTitleTv)).setText(intent.getStringExtra(EXTRA_TITLE));
        // Closing finishes the activity at once, without stepping back through the page history as
        // the back key does.
        root.findViewById(R.id.webCloseView).setOnClickListener(v -> finish());

        webView = new CommonWebView(this) {
            @Override
            protected void onLoadComplete() {
                Logger.d("BaseUnifyWebViewActivity", "onLoadComplete");
            }

            @Override
            public boolean isCustomJsEnabled() {
                return !outerPage;
            }
        };
        if (transparency && webView.getChildCount() > 0) {
            // The first child is the web page.
            webView.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        }
        ((ViewGroup) root.findViewById(R.id.webContainer)).addView(webView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A null URL fails the file check and goes to CommonWebView.loadUrl unchanged.
        String url = intent.getStringExtra(EXTRA_URL);
        if (url != null && url.startsWith("file:") && webView.getChildAt(0) instanceof WebView) {
            // A local copy (file:///android_asset/...) stays a file address, which CommonWebView.loadUrl
            // would make http://file:...; its error layer is hidden first, as loadUrl does.
            webView.hideErrorView();
            ((WebView) webView.getChildAt(0)).loadUrl(url);
        } else {
            webView.loadUrl(url);
        }
        return root;
    }

    @Override
    public void onBackPressed() {
        // Only when the web view does not step back in its history does the back key close the
        // activity.
        if (!webView.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeWebView();
    }

    @Override
    protected void onPause() {
        // The web view pauses before the activity does, and resumes only after it, in the order
        // the two lifecycles run.
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Released before the activity goes away, while the web view is still attached.
        webView.destroyWebView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the activity's own handling so the web view sees results of screens it
        // started.
        webView.onActivityResult(requestCode, resultCode, data);
    }
}
