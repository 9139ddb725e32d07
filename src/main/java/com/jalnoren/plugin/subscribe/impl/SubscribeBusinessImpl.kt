/*
 * Implements the business hooks the subscription module calls back into the app: opening a video
 * web page, loading images, reporting game callbacks and running a parent verification dialog.
 * Each method forwards to an app-side manager or helper. The verification path turns the dialog's
 * success and fail listeners into a SubscribeVerifyStatus that is passed to the caller's lambda.
 */
package com.jalnoren.plugin.subscribe.impl

import android.widget.ImageView

import com.jalnoren.activity.CommonVideoWebViewActivity
import com.jalnoren.app.App
import com.jalnoren.managers.ImageManager
import com.jalnoren.managers.verify.VerifyDialogBuilder
import com.jalnoren.utils.EventReporter
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.api.ISubscribeBusiness
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus

/**
 * 描述：新的订阅 业务相关 实现，主要是用来给订阅插件用的，
 *
 */
class SubscribeBusinessImpl : ISubscribeBusiness {
    override fun openVideoWebView(url: String) {
        // Without a current activity the request is dropped and nothing is started.
        val activity = App.getInstance().getCurAct()
        if (activity != null) {
            CommonVideoWebViewActivity.start(activity, false, url)
        }
    }

    override fun loadImage(
        imageView: ImageView?,
        url: String?,
        config: ImageLoadConfig?,
        listener: ImageLoaderListener?
    ) {
        ImageManager.loadImage(imageView, url, config, listener)
    }

    override fun loadImage(imageView: ImageView?, url: String?, resId: Int) {
        ImageManager.loadImageWithResId(imageView, url, resId)
    }

    override fun loadImage(
        imageView: ImageView?,
        url: String?,
        resId: Int,
        w: Int,
        h: Int
    ) {
        // Uses resId as both the placeholder and the error image and forces the size to w by h;
        // for example resId R with 100 and 200 shows R while loading or on failure, sized 100x200.
        // No listener is attached.
        ImageManager.loadImage(
            imageView, url,
            ImageLoadConfig.Builder()
                .setErrorResId(resId)
                .setPlaceHolderResId(resId)
                .setSize(ImageLoadConfig.OverrideSize(w, h))
                .build(), null
        )
    }

    override fun gameCallback(name: String?, callback: String?) {
        EventReporter.callGame(name, callback)
    }

    override fun gameCallback(name: String?, key: String?, callback: String?) {
        EventReporter.callGameWithKey(name, key, callback)
    }


    /**
     * Each listener call delivers one status to result: success maps to SUCCESS, and a failure
     * maps to CANCEL or FAIL through notifyCancel.
     */
    override fun onParentVerify(result: (SubscribeVerifyStatus) -> Unit) {
        // The dialog is shown on the current activity; the application context is only a fallback.
        VerifyDialogBuilder.create()
            .setTitleKind(1)
            .setRequestCode(275)
            .setPlace("内购")
            .addSuccessListener { notifySuccess(result, it) }
            .addFailListener { notifyCancel(result, it) }
            .show(AppContextHolder.getTopActivity() ?: AppContextHolder.getContext())
    }

    /**
     * 通知成功
     */
    private fun notifySuccess(result: (SubscribeVerifyStatus) -> Unit, isCancel: Boolean) {
        result.invoke(SubscribeVerifyStatus.SUCCESS)
    }

    /**
     * 通知失败
     */
    private fun notifyFail(result: (SubscribeVerifyStatus) -> Unit, isCancel: Boolean) {
        result.invoke(SubscribeVerifyStatus.FAIL)
    }

    /**
     * 通知取消
     */
    private fun notifyCancel(result: (SubscribeVerifyStatus) -> Unit, isCancel: Boolean) {
        // The fail listener's flag decides the status: true reports CANCEL and false reports FAIL.
        if (isCancel) {
            result.invoke(SubscribeVerifyStatus.CANCEL)
        } else {
            result.invoke(SubscribeVerifyStatus.FAIL)
        }
    }
}
