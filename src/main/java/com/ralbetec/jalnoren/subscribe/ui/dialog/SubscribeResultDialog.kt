/*
 * Shows the outcome of a subscription, purchase or restore as a dialog and picks one of two
 * layouts from the result type. Blank and success inflate the wide stub, which initWideView sets
 * up, and every other value, null included, inflates the normal stub, which initView sets up.
 * onCreate must run before anything that reads a stub binding, because only one of mBindW and
 * mBindN is ever assigned. The main button dismisses first and then forwards the tap to the
 * listener stored by setOnConfirmBtnClickListener. show and taps report to SubscribeAnalytics only
 * for the success, blank, retry, login and close types.
 */
package com.ralbetec.jalnoren.subscribe.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.extensions.spannablestring.SpannableBuilder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeEventType
import com.ralbetec.jalnoren.subscribe.databinding.SubsLayoutDialogSubscribeResultBinding
import com.ralbetec.jalnoren.subscribe.databinding.SubsLayoutStubSubscribeResultNormalBinding
import com.ralbetec.jalnoren.subscribe.databinding.SubsLayoutStubSubscribeResultWideBinding
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.subscribe.util.ClickGuard
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.BBSoundUtil

/**
 * 订阅结果对话框
 * 用于显示订阅相关操作的成功、失败或提示信息
 *
 * @param mContext 上下文对象，用于创建对话框
 * @param message 要显示的消息文本
 * @param type 结果类型，使用 [ResultTypeDef] 中定义的常量，
 *             可以是 [ResultTypeDef.ids.blank], [ResultTypeDef.ids.success], [ResultTypeDef.ids.retry] 等
 */
class SubscribeResultDialog(
    private val mContext: Context,
    private var message: String?,
    @ResultTypeDef private var type: Int?
) : BaseDialog(mContext, R.style.Common_Animation_Dialog) {

    /**
     * Container binding inflated in onCreate; it holds both ViewStubs, vsWide and vsNormal, and
     * the outer tap area vBlank.
     */
    private lateinit var mBind: SubsLayoutDialogSubscribeResultBinding
    /**
     * Assigned only when type is neither blank nor success, so reading it in a wide dialog throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBindN: SubsLayoutStubSubscribeResultNormalBinding
    private lateinit var mBindW: SubsLayoutStubSubscribeResultWideBinding
    /**
     * Read at tap time, so it may be set before or after show; when null, the main button only
     * tracks the tap and dismisses.
     */
    private var confirmClickListener: View.OnClickListener? = null

    /**
     * 对话框类型定义注解
     * 用于定义对话框显示时的各种类型
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ResultTypeDef {
        /**
         * 结果类型常量
         */
        companion object ids {
            /**
             * These constants are vars and are read at each comparison, so every when in this
             * class dispatches on their current values; blank is 7, outside the 0..6 run of the
             * others.
             */
            var blank = 7

            var success = 0

            var retry = 1

            var ok = 2

            var login = 3

            var close = 4

            var nextTime = 5

            var feedback = 6
        }
    }

    /**
     * Prefers the wide root, then the normal root, and returns null before onCreate has inflated
     * either stub.
     */
    override fun getDialogMainView(): View? {
        return if (::mBindW.isInitialized) mBindW.rootLayout else if (::mBindN.isInitialized) mBindN.rootLayout else null
    }

    /**
     * 初始化宽布局视图
     * 用于处理一些特殊类型(成功/空白)的对话框展示
     */
    private fun initWideView(){
        // Draws the rounded white button background, with a 60F corner radius, onto btnBackground.
        ShapeBuilder.create().cornerRadius(60F)
            .solidColor(R.color.subs_white).into(mBindW.btnBackground)

        //以后再说
        SpannableBuilder.factory.from(mBindW.tvNextTime)
            .append(mContext.resources.getString(R.string.subs_next_time))
            .clickable({
                // Tapping the "next time" span records NEXT_TIME, plays the click sound and
                // dismisses without calling confirmClickListener.
                trackClick(SubscribeActionType.NEXT_TIME)
                BBSoundUtil.get().playClickSound()
                dismiss()
            }, true, R.color.subs_text_underline, 0, 3)
            .build(true)

        // Debug logs under the tag "Quill" show the type and the success text that the branches
        // below use.
        LogUtil.d("Quill","type: $type")
        LogUtil.d("Quill","successText: ${SubscribeBusinessHelper.getSubSuccessTxt()}")
        // onCreate calls this only for blank or success, so the else branch is not reached through
        // it.
        when(type){
            // Blank shows the success title with a login button and a login-to-share hint, and
            // keeps the "next time" link visible as a way out.
            ResultTypeDef.ids.blank ->{
                mBindW.apply {
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_success)
                    groupIcon.visibility=View.VISIBLE
                    tvConfirm.text= context.resources.getString(R.string.subs_login)
                    tvSubText.visibility=View.VISIBLE
                    tvSubText.setText(R.string.subs_login_to_shared)
                    tvTitle.setText(R.string.subs_purchase_successfully)
                    tvNextTime.visibility=View.VISIBLE
                }
            }
            ResultTypeDef.ids.success ->{
                mBindW.apply {
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_success)
                    groupIcon.visibility=View.VISIBLE
                    tvConfirm.text=context.resources.getString(R.string.subs_dialog_confirm)
                    tvSubText.visibility=View.VISIBLE
                    LogUtil.d("Quill","type: visibility")
                    // TextUtils.isEmpty is true for null or "", so a missing success text hides
                    // the subtitle instead of showing an empty line.
                    if(TextUtils.isEmpty(SubscribeBusinessHelper.getSubSuccessTxt())){
                        LogUtil.d("Quill","type: GONE")
                        tvSubText.visibility=View.GONE
                    }else{
                        LogUtil.d("Quill","type: VISIBLE")
                        tvSubText.text=SubscribeBusinessHelper.getSubSuccessTxt()
                        LogUtil.d("Quill","type: VISIBLE")
                        tvSubText.visibility=View.VISIBLE
                    }
                    tvTitle.setText(R.string.subs_purchase_successfully)
                    // Plain success offers only the confirm button, so the "next time" link is
                    // hidden.
                    tvNextTime.visibility=View.GONE
                }
            }
            else ->{
                mBindW.apply {
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_success)
                    groupIcon.visibility=View.VISIBLE
                    tvConfirm.text=context.resources.getString(R.string.subs_dialog_confirm)
                    tvSubText.visibility=View.GONE
                    tvTitle.setText(R.string.subs_purchase_successfully)
                }
            }
        }
        // The empty listener makes the card area consume its own taps. The wide layout puts no
        // listener on mBind.vBlank, so tapping outside does not dismiss it.
        mBindW.vBlankArea.setOnClickListener {}
        BBAnimatorUtil.setClickScaleAndSound(mBindW.btnLogin)
        mBindW.btnLogin.setOnClickListener {
            // ClickGuard.isFastClick drops rapid repeat taps, so the dismiss and the listener run
            // once per burst.
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // Blank records LOGIN and success records OK.
            trackClick(if (type == ResultTypeDef.ids.blank) SubscribeActionType.LOGIN else SubscribeActionType.OK)
            // The dialog is dismissed before the listener runs, and the listener receives the
            // btnLogin view.
            dismiss()
            confirmClickListener?.onClick(it)
        }
    }

    /**
     * 初始化普通布局视图
     * 根据不同的 type 值设置相应的界面和功能
     * 包括按钮背景、反馈链接等基础UI元素的配置
     */
    private fun initView() {
        // Same rounded white background as in the wide layout.
        ShapeBuilder.create().cornerRadius(60F)
            .solidColor(R.color.subs_white).into(mBindN.btnBackground)
        SpannableBuilder.factory.from(mBindN.tvFeedback)
            .append(mContext.resources.getString(R.string.subs_user_feedback))
            .clickable({
                // The feedback span records FEEDBACK, dismisses this dialog and opens a
                // FeedbackDialog with the same context. Only the close branch below makes this
                // link visible.
                trackClick(SubscribeActionType.FEEDBACK)
                BBSoundUtil.get().playClickSound()
                dismiss()
                FeedbackDialog(mContext).show()
            }, true, R.color.subs_text_underline, 0, 3)
            .build(true)

        // Each branch sets the icon, title and button text, and the visibility of the subtitle,
        // the feedback link and the secondary btnConfirm.
        when (type) {
            ResultTypeDef.ids.success -> {
                mBindN.apply {
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_success)
                    groupIcon.visibility = View.VISIBLE
                    tvConfirm.text = context.resources.getString(R.string.subs_dialog_confirm)
                    tvSubText.visibility = View.GONE
                    tvFeedback.visibility = View.GONE
                    tvTitle.setText(R.string.subs_purchase_successfully)
                    btnConfirm.visibility = View.GONE
                }
            }

            // Retry shows the failure title, the optional message as subtitle and a "retry" main
            // button, and keeps btnConfirm visible as a way to decline. For example, message
            // "timeout" shows it, while null hides the subtitle.
            ResultTypeDef.ids.retry -> {
                mBindN.apply {
                    if (TextUtils.isEmpty(message)) {
                        tvSubText.visibility = View.GONE
                    } else {
                        tvSubText.visibility = View.VISIBLE
                        tvSubText.text = message
                    }
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_fail)
                    // On failure types the icon group is hidden even though ivIcon is still set.
                    groupIcon.visibility = View.GONE
                    tvTitle.setText(R.string.subs_purchase_failed)
                    tvFeedback.visibility = View.GONE
                    btnConfirm.visibility = View.VISIBLE
                    tvConfirm.text = context.resources.getString(R.string.subs_retry)
                    if (!TextUtils.isEmpty(message)) {
                        tvSubText.text = message
                        tvSubText.visibility = View.VISIBLE
                    }
                }
            }

            // Ok shows the store-error title with a retry button; the main button records RETRY
            // for this type just as for retry.
            ResultTypeDef.ids.ok -> {
                mBindN.apply {
                    tvSubText.visibility = View.GONE
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_fail)
                    groupIcon.visibility = View.GONE
                    tvTitle.setText(R.string.subs_google_error)
                    tvFeedback.visibility = View.GONE
                    btnConfirm.visibility = View.VISIBLE
                    tvConfirm.text = context.resources.getString(R.string.subs_retry)
                    if (!TextUtils.isEmpty(message)) {
                        tvSubText.text = message
                        tvSubText.visibility = View.VISIBLE
                    }
                }
            }

            // Login shows the restored-success title with only the confirm button.
            ResultTypeDef.ids.login -> {
                mBindN.apply {
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_success)
                    groupIcon.visibility = View.VISIBLE
                    tvConfirm.text = context.resources.getString(R.string.subs_dialog_confirm)
                    tvSubText.visibility = View.GONE
                    tvFeedback.visibility = View.GONE
                    tvTitle.setText(R.string.subs_restored_success)
                    btnConfirm.visibility = View.GONE
                }
            }

            // Close is the only branch that shows the feedback link. When the message is empty,
            // this branch does not change tvSubText's visibility, so it keeps whatever state the
            // layout gives it.
            ResultTypeDef.ids.close -> {
                mBindN.apply {
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_restore_fail)
                    groupIcon.visibility = View.GONE
                    tvConfirm.text = context.resources.getString(R.string.subs_dialog_confirm)
                    tvFeedback.visibility = View.VISIBLE
                    tvTitle.setText(R.string.subs_restored_fail)
                    btnConfirm.visibility = View.GONE
                    if (!TextUtils.isEmpty(message)) {
                        tvSubText.text = message
                        tvSubText.visibility = View.VISIBLE
                    }
                }
            }
            // NextTime shows the restore-fail icon with the store-error title, and offers no retry
            // and no feedback link.
            ResultTypeDef.ids.nextTime -> {
                mBindN.apply {
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_restore_fail)
                    groupIcon.visibility = View.GONE
                    tvConfirm.text = context.resources.getString(R.string.subs_dialog_confirm)
                    tvFeedback.visibility = View.GONE
                    tvTitle.setText(R.string.subs_google_error)
                    btnConfirm.visibility = View.GONE
                    if (!TextUtils.isEmpty(message)) {
                        tvSubText.text = message
                        tvSubText.visibility = View.VISIBLE
                    }
                }
            }

            // Feedback shows the purchase-failed title with the optional message and keeps the
            // feedback link hidden.
            ResultTypeDef.ids.feedback -> {
                mBindN.apply {
                    tvSubText.visibility = View.GONE
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_fail)
                    groupIcon.visibility = View.GONE
                    tvConfirm.text = context.resources.getString(R.string.subs_dialog_confirm)
                    tvTitle.setText(R.string.subs_purchase_failed)
                    tvFeedback.visibility = View.GONE
                    btnConfirm.visibility = View.GONE
                    if (!TextUtils.isEmpty(message)) {
                        tvSubText.text = message
                        tvSubText.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                // Any value not listed, including null, falls here and shows success visuals with
                // only the confirm button.
                mBindN.apply {
                    ivIcon.setImageResource(R.drawable.subs_ic_dialog_success)
                    groupIcon.visibility = View.VISIBLE
                    tvConfirm.text = context.resources.getString(R.string.subs_dialog_confirm)
                    tvSubText.visibility = View.GONE
                    tvTitle.setText(R.string.subs_purchase_successfully)
                    btnConfirm.visibility = View.GONE
                }
            }
        }
        //点击透传,消费事件
        mBind.vBlank.setOnClickListener {
            // Tapping the dim area outside the card records BLANK and dismisses; this is set only
            // for the normal layout.
            if (ClickGuard.isFastClick()) return@setOnClickListener
            trackClick(SubscribeActionType.BLANK)
            dismiss()
        }
        // The empty listener consumes taps inside the card so they do not fall through to vBlank
        // and dismiss the dialog.
        mBindN.vBlankArea.setOnClickListener { }
        // The secondary button records CLOSE and dismisses, and it never calls
        // confirmClickListener.
        mBindN.btnConfirm.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            trackClick(SubscribeActionType.CLOSE)
            BBSoundUtil.get().playClickSound()
            dismiss()
        }
        // BBAnimatorUtil supplies the press scale and sound for btnAction, which is why this
        // handler plays no sound itself, unlike btnConfirm.
        BBAnimatorUtil.setClickScaleAndSound(mBindN.btnAction)
        mBindN.btnAction.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // Retry and ok record RETRY and every other type records OK; for example, type 1 leads
            // to recordStepOutcome(false, CLICK, RETRY).
            trackClick(
                when (type) {
                    ResultTypeDef.ids.retry -> SubscribeActionType.RETRY
                    ResultTypeDef.ids.ok -> SubscribeActionType.RETRY
                    else -> SubscribeActionType.OK
                }
            )
            dismiss()
            // The listener runs after dismiss, so any dialog or screen it opens appears once this
            // one is already closing.
            confirmClickListener?.onClick(it)
        }
    }

    /**
     * Inflates the container, then exactly one ViewStub chosen by type. For example, 0 or 7 takes
     * the wide path, while 3 or null takes the normal path. A ViewStub can be inflated only once,
     * so this must not run twice for one instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind = SubsLayoutDialogSubscribeResultBinding.inflate(layoutInflater)
        setContentView(mBind.root)
        when (type) {
            ResultTypeDef.ids.blank,
            ResultTypeDef.ids.success -> {
                mBindW = SubsLayoutStubSubscribeResultWideBinding.bind(
                    mBind.vsWide.inflate()
                )
                initWideView()
            }

            else -> {
                mBindN =
                    SubsLayoutStubSubscribeResultNormalBinding.bind(mBind.vsNormal.inflate())
                initView()
            }
        }
    }

    /**
     * 设置确认按钮点击事件监听器
     *
     * @param onConfirmBtnClickListener 点击事件监听器
     */
    fun setOnConfirmBtnClickListener(onConfirmBtnClickListener: View.OnClickListener?) {
        // Replaces any earlier listener; passing null removes it.
        confirmClickListener = onConfirmBtnClickListener
    }

    /**
     * 显示对话框
     * 在显示对话框时自动跟踪曝光事件
     */
    override fun show() {
        // Exposure is recorded on every call, after super.show has made the dialog visible.
        super.show()
        trackExposure()
    }

    /**
     * 跟踪点击事件
     * 根据不同的结果类型记录不同的点击事件
     *
     * @param click 用户点击操作
     */
    private fun trackClick(click: SubscribeActionType) {
        // Ok, nextTime, feedback and null match no branch, so taps in those dialogs record
        // nothing, even the RETRY or CLOSE that the buttons pass in.
        when (type) {
            ResultTypeDef.ids.success -> {
                // Success and retry report a step outcome with true or false, login and close
                // report a stage outcome, and blank uses the separate exposure-or-click call.
                SubscribeAnalytics.recordStepOutcome(true, SubscribeEventType.CLICK, click);
            }

            ResultTypeDef.ids.blank -> {
                SubscribeAnalytics.recordExposureOrClick(SubscribeEventType.CLICK, click)
            }

            ResultTypeDef.ids.retry -> {
                SubscribeAnalytics.recordStepOutcome(false, SubscribeEventType.CLICK, click)
            }

            ResultTypeDef.ids.login -> {
                SubscribeAnalytics.recordStageOutcome(true, SubscribeEventType.CLICK, click)
            }

            ResultTypeDef.ids.close -> {
                SubscribeAnalytics.recordStageOutcome(false, SubscribeEventType.CLICK, click)
            }
        }

    }

    /**
     * 跟踪曝光事件
     * 根据不同的结果类型记录不同的曝光事件
     */
    private fun trackExposure() {
        // Mirrors trackClick's mapping without an action value, so the same three types and null
        // record no exposure.
        when (type) {
            ResultTypeDef.ids.success -> {
                SubscribeAnalytics.recordStepOutcome(true, SubscribeEventType.EXPOSURE);
            }

            ResultTypeDef.ids.blank -> {
                SubscribeAnalytics.recordExposureOrClick(SubscribeEventType.EXPOSURE)
            }

            ResultTypeDef.ids.retry -> {
                SubscribeAnalytics.recordStepOutcome(false, SubscribeEventType.EXPOSURE);
            }

            ResultTypeDef.ids.login -> {
                SubscribeAnalytics.recordStageOutcome(true, SubscribeEventType.EXPOSURE)
            }

            ResultTypeDef.ids.close -> {
                SubscribeAnalytics.recordStageOutcome(false, SubscribeEventType.EXPOSURE)
            }
        }
    }

    override fun isEnablePendingTransition(): Boolean {
        return true
    }
}
