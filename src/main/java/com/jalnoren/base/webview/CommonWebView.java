/*
 * Hosts a BBWebView from WebViewManager inside a RelativeLayout, adding the web view, then an
 * error overlay, then an optional loading overlay, so later overlays draw above the page. Page
 * callbacks switch the overlays: a page start shows loading, an error shows the error view, and a
 * finish hides loading. File choosing spans two calls: the chooser listener starts an activity
 * with REQUEST_FILE_CHOOSER, and the hosting activity must forward its result to onActivityResult,
 * which hands the chosen URIs back to the web view. The owner drives the lifecycle: resumeWebView
 * subscribes to the parent-verify bus event, pauseWebView drops it, and destroyWebView releases
 * the web view. Subclasses supply onLoadComplete, which runs when page JavaScript calls
 * onPageLoaded on the inner WebViewJsOperation.
 */
package com.jalnoren.base.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.R;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bbwebview.BBWebView;
import com.jalnoren.bbwebview.BBWebViewChooserListener;
import com.jalnoren.bbwebview.BBWebViewDownloadListener;
import com.jalnoren.bbwebview.BBWebViewPageListener;
import com.jalnoren.bean.WebViewParentCheckResultBean;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.BrandUtil;
import com.jalnoren.utils.FileChooserUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.ToastUtil2;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 所有基于Webview的界面父类
 */
public abstract class CommonWebView extends RelativeLayout {
    /**
     * Request code for the file chooser launch; onActivityResult ignores every result carrying any
     * other code.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x3E9;//选择文件回调码

    /**
     * Set once in the constructor and read through isAllowCache when WebViewManager creates the
     * web view, so changing it later has no effect.
     */
    private final boolean allowCache;

    /**
     * Last non-empty URL passed to loadUrl, before any scheme prefix is added; loadUrl(null) from
     * the retry handler falls back to it.
     */
    private String url;     //网址
    private View loadingView;     //加载布局
    private View errorView;       //失败布局

    private BBWebView webView;
    /**
     * When true, loadUrl sends the headers map with the request; otherwise the headers are
     * collected but never sent.
     */
    private boolean useHeaders;
    private final Map<String, String> headers = new HashMap<>();

    /**
     * Non-null only between resumeWebView and pauseWebView; registerParentVerify checks it so a
     * second resume does not subscribe twice.
     */
    private Subscription parentVerifySubscription;

    /**
     * Accept type last reported by the web view's chooser listener, returned to page JavaScript by
     * WebViewJsOperation.getFileAcceptType; null until the first report.
     */
    private String fileAcceptType;//选择文件类型

    public CommonWebView(Context context) {
        this(context, null, Boolean.FALSE);
    }

    /**
     * allowCache is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public CommonWebView(Context context, AttributeSet attrs, Boolean allowCache) {
        super(context, attrs);
        this.allowCache = allowCache;
        // initViews calls overridable methods (getJsOperation, isCustomJsEnabled, getErrorView,
        // getLoadingView, getDefaultVideoPoster) while this constructor runs, so subclass
        // overrides must not depend on fields the subclass constructor sets.
        initViews();
    }

    private void initViews() {
        // The manager may return null; most methods below then return early, and the layout holds
        // only the overlays.
        webView = WebViewManager.getInstance().createWebView(getContext(), getJsOperation(), isCustomJsEnabled(), isAllowCache());
        //调整WebView布局
        if (null != webView) {
            View view = webView.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The web view is added first so the error and loading views added afterwards stack on
            // top of it.
            addView(view);
        }
        //调整错误布局
        errorView = getErrorView();
        if (null != errorView) {
            addView(errorView);
        }

        //调整加载布局
        loadingView = getLoadingView();
        if (null != loadingView) {
            addView(loadingView);
        }

        // Listeners are attached only after both overlays exist, because the page callbacks and
        // the retry binding act on errorView and loadingView.
        setupListeners();
        bindErrorRetry();
    }

    private void setupListeners() {
        setPageListener();
        setupChooser();
        setDownloadListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void setPageListener() {
        if (null == webView) {
            return;
        }
        // Maps page events onto the overlays; onPageVisible is left empty, and completion for
        // subclasses comes through the JavaScript onPageLoaded callback instead.
        webView.setPageListener(new BBWebViewPageListener() {
            @Override
            public void onPageStarted(BBWebView view, String url, Bitmap icon) {
                // Has no visible effect while the error view is showing, because showLoadingView
                // gives the error overlay priority.
                showLoadingView();
            }

            @Override
            public void onPageVisible(BBWebView view) {
            }

            @Override
            public void onReceivedError(BBWebView view, int errorCode, String description, String failingUrl) {
                showErrorView();
            }

            @Override
            public void onPageFinished(BBWebView view, String url) {
                hideLoadingView();
            }

        });
    }

    /**
     * Reached only through WebViewJsOperation.onPageLoaded, when the page's script reports it has
     * loaded, not from onPageFinished.
     */
    protected abstract void onLoadComplete();

    private void bindErrorRetry() {
        if (null == errorView) {
            return;
        }
        // The whole error overlay acts as the retry button.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorRetryClick();
            }
        });
    }

    private void setupChooser() {
        if (null == webView) {
            return;
        }
        // The poster comes from the overridable getDefaultVideoPoster, which returns null by
        // default.
        webView.setDefaultVideoPoster(getDefaultVideoPoster());
        webView.setChooserListener(new BBWebViewChooserListener() {

            @Override
            public void onAcceptType(BBWebView webView, String acceptType) {
                fileAcceptType = acceptType;
            }

            @Override
            public void openFileChooser() {
                // The context is cast to Activity, so this view must be created with an Activity
                // context; the activity must also pass its result to onActivityResult, or the web
                // view never receives the chosen files.
                Intent intent = FileChooserUtil.createChooserIntent();
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            }

            @Override
            public void onChooserResult(BBWebView webView, int resultCode) {

            }
        });
    }

    /**
     * With no network, the user sees a toast and the error view stays up; otherwise loadUrl(null)
     * reloads the stored url, which also hides the error and shows loading.
     */
    private void onErrorRetryClick() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil2.showToast(getContext().getString(R.string.setting_net));
            return;
        }
        loadUrl(null);
    }

    private void setDownloadListener() {
        if (null == webView) {
            return;
        }
        webView.setDownloadListener(new BBWebViewDownloadListener() {
                          @Override
                          public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                              // Downloads are not handled in the view; the URL is passed to an
                              // external ACTION_VIEW handler, through BrandUtil's builder on
                              // special brands and a plain intent otherwise. NEW_TASK lets
                              // startActivity work from a non-activity context.
                              if (BrandUtil.isSpecialBrand()) {
                                  BrandUtil.intentBuilder()
                                          .setAction(Intent.ACTION_VIEW)
                                          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                          .setUrl(url)
                                          .start();
                              } else {
                                  Uri uri = Uri.parse(url);
                                  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                  getContext().startActivity(intent);
                              }
                          }
                      }
        );
    }

    /**
     * 解除监听第三方观察者
     */
    private void unregisterParentVerify() {
        if (null != parentVerifySubscription) {
            parentVerifySubscription.unsubscribe();
            // Clearing the field lets the next registerParentVerify subscribe again.
            parentVerifySubscription = null;
        }
    }

    /**
     * 注册第三方验证成功观察者
     */
    private void registerParentVerify() {
        if (null != parentVerifySubscription) {
            return;
        }
        // onParentVerifyResult receives each String posted under the "WEBVIEW_PARENT_VERIFY" key
        // while this subscription is held.
        parentVerifySubscription = RxBus.get()
                .autoUnRegister("WEBVIEW_PARENT_VERIFY", String.class)
                .subscribe(this::onParentVerifyResult);
    }

    private void onParentVerifyResult(String data) {
        Logger.d("registerParentVerifyObservable");
        if (null == webView) {
            return;
        }
        Logger.d(data);
        // The payload is JSON naming a page function and its argument; for example, callMethodName
        // "onVerify" with result "ok" loads "javascript:onVerify('ok')". Gson returns a null bean
        // for empty input, and that case is logged and dropped below.
        WebViewParentCheckResultBean bean = new Gson().fromJson(data, WebViewParentCheckResultBean.class);
        if (null == bean || TextUtils.isEmpty(bean.getCallMethodName())) {
            Logger.d("registerParentVerifyObservable getCallMethodName error");
            return;
        }
        String callMethodName = "javascript:" + bean.getCallMethodName() + "('" + bean.getResult() + "')";
        webView.loadUrl(callMethodName);

    }

    /**
     * 重新加载当前页面
     */
    public void reloadPage() {
        if (null == webView) {
            return;
        }
        webView.reload();
    }

    /**
     * webview在点击返回键时调用此方法
     */
    public boolean goBack() {
        if (null == webView) {
            return false;
        }
        // Returning false tells the caller the web view has no history to consume, so the caller's
        // own back handling should proceed.
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        // The error overlay is cleared because the page being returned to did not fail.
        hideErrorView();
        return true;
    }

    /**
     * 显示loading界面
     */
    private void showLoadingView() {
        // A visible error overlay takes priority, so loading is never drawn over it.
        if (null != errorView && errorView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (null == loadingView) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏loading界面
     */
    private void hideLoadingView() {
        if (null == loadingView) {
            return;
        }
        loadingView.setVisibility(GONE);
    }

    /**
     * 显示错误页面
     */
    public void showErrorView() {
        // Hides loading first so the two overlays are never visible together.
        hideLoadingView();
        if (null == errorView) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏错误界面
     */
    public void hideErrorView() {
        if (null == errorView) {
            return;
        }
        errorView.setVisibility(GONE);
    }

    /**
     * 销毁WebView
     */
    public void destroyWebView() {
        if (null != webView && null != webView.getView()) {
            // Also removes the overlays; because webView becomes null, later calls such as
            // loadUrl, goBack and reloadPage return early.
            removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 暂停webview
     */
    public void pauseWebView() {
        if (null != webView) {
            webView.onPause();
        }
        // While paused, the parent-verify subscription is dropped, so verification results posted
        // in that time are not delivered to the page.
        unregisterParentVerify();
    }

    /**
     * 恢复webview
     */
    public void resumeWebView() {
        if (null != webView) {
            webView.onResume();
        }
        // Resubscribes each time the view resumes; registerParentVerify does nothing if a
        // subscription already exists.
        registerParentVerify();
    }

    /**
     * 添加请求Header参数
     */
    public void addHeader(String name, String value) {
        // A repeated name replaces the earlier value; headers are sent only after
        // setUseHeaders(true).
        headers.put(name, value);
    }

    /**
     * 设置是否使用Headers
     */
    public void setUseHeaders(boolean useHeaders) {
        this.useHeaders = useHeaders;
    }

    /**
     * 获取默认加载布局
     */
    protected View getLoadingView() {
        // With the default null, no loading overlay is added and the show and hide loading calls
        // do nothing.
        return null;
    }

    /**
     * 获取默认错误布局
     */
    protected View getErrorView() {
        // If inflation fails, null is returned, so there is no error overlay and no retry click is
        // bound.
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_default_webview_error, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前Webview Js接口实例
     * 可以通过继承重写实现自定义接口
     */
    protected BaseJsOperation getJsOperation() {
        // Passed to WebViewManager when the web view is created in initViews.
        return new WebViewJsOperation(getContext());
    }

    /**
     * 设置Webview默认视频缩略图
     */
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    /**
     * 是否自定义了Webview Js接口实例
     */
    public boolean isCustomJsEnabled() {
        // Forwarded to WebViewManager.createWebView together with getJsOperation; the default is
        // false.
        return false;
    }

    /**
     * 是否开启缓存
     */
    public boolean isAllowCache() {
        return allowCache;
    }

    /**
     * 加载网页
     */
    public void loadUrl(String url) {
        if (null == webView) {
            return;
        }
        // An empty argument falls back to the stored url, which is how retry reloads.
        if (TextUtils.isEmpty(url)) {
            url = this.url;
        }
        // With no URL at all, debug builds show a toast and the overlays are left unchanged.
        if (TextUtils.isEmpty(url)) {
            if (AppContextHolder.isDebug()) {
                ToastUtil2.showLongToast("Url地址为空");
            }
            return;
        }
        // The raw URL is stored before the scheme is added, so a later fallback runs through the
        // same prefixing.
        this.url = url;
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        hideErrorView();
        showLoadingView();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        if (useHeaders) {
            // WebData carries the URL and the collected headers, and its getters supply both
            // arguments for the header-aware load.
            WebData data = new WebData(url, headers);
            webView.loadUrl(data.getUrl(), data.getHeaders());
        } else {
            webView.loadUrl(url);
        }
    }


    /**
     * @param requestCode 请求码
     * @param resultCode  成功标识
     * @param value       返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent value) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        try {
            if (resultCode == Activity.RESULT_OK) {
                // Stays null when the intent carries no data, and null is what reaches
                // onFileChosen in that case.
                Uri[] results = null;
                if (value != null) {
                    String dataString = value.getDataString();
                    ClipData clipData = value.getClipData();
                    // A multiple selection arrives as clip data, giving one URI per item.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A data string replaces any clip array; for example, three clip items plus a
                    // data string produce a single URI.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                webView.onFileChosen(results);
            } else {
                webView.onFileChooseCancelled();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null == webView) {
                return;
            }
            webView.onFileChooseCancelled();
        }
    }


    /**
     * 页面加载完成之后再Js里回调的方法
     */
    class WebViewJsOperation extends BaseJsOperation {

        WebViewJsOperation(Context context) {
            super(context);
        }

        @Override
        protected String getFileAcceptType() {
            return fileAcceptType;
        }


        @Override
        public boolean onPageLoaded() {
            // Forwards to the subclass hook and always reports the event as handled.
            onLoadComplete();
            return true;
        }

        @Override
        public void hideLoading() {
            hideLoadingView();
        }

        @Override
        public void showLoading() {
            showLoadingView();
        }

        @Override
        protected void onPayResult(final int code, final String message) {
            super.onPayResult(code, message);
            // The web view call runs on the UI thread through AppUtil. For example, code 0 with
            // message "ok" loads javascript:updatePayResult('0','ok').
            AppUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.i("javascript:updatePayResult('" + code + "','" + message + "')");
                    if (null == webView) {
                        return;
                    }
                    try {
                        webView.loadUrl("javascript:updatePayResult('" + code + "','" + message + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onJsEvent(String key, String value) {

        }

        @Override
        public void goBackPage() {
            // Posted to the UI thread; the boolean from goBack is discarded, so nothing happens
            // when the history is empty.
            AppUtil.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonWebView.this.goBack();
                }
            });
        }

    }
}
