package com.jalnoren.bbwebview;

/**
 * 页面要选择文件：先告知可选的类型，再请求打开文件选择；选择结束后告知结果码
 */
public interface BBWebViewChooserListener {
    /** acceptType 页面可接受的类型，多个以逗号分隔 */
    void onAcceptType(BBWebView webView, String acceptType);

    /** 打开文件选择，结果交给 BBWebView.onFileChosen 或 onFileChooseCancelled */
    void openFileChooser();

    /** resultCode Activity.RESULT_OK 或 RESULT_CANCELED */
    void onChooserResult(BBWebView webView, int resultCode);
}
