/*
 * Collects a contact email and a feedback message in a dialog, checks them, and posts them to the
 * subscription service while a loading dialog is shown. onCreate inflates the binding and calls
 * initView, which prefills the email for logged-in users, draws the input borders and attaches
 * listeners, so the binding must exist before any other method runs. Text watchers keep the word
 * counter and the submit button styling in step with the inputs, and focus listeners thicken the
 * focused field's border. Clicks pass a fast-click guard and then either close the dialog or run
 * submitFeedback, whose request runs on the io scheduler and reports back on the main thread.
 */
package com.ralbetec.jalnoren.subscribe.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics2
import com.ralbetec.jalnoren.subscribe.api.SubscribeService
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.databinding.SubsLayoutDialogFeedbackBinding
import com.ralbetec.jalnoren.subscribe.helper.ServiceHelper
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager
import com.ralbetec.jalnoren.subscribe.util.ClickGuard
import com.ralbetec.jalnoren.subscribe.util.RequestParamsBuilder
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.widget.AutoEditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackDialog(context: Context) : BaseDialog(context, R.style.Common_Animation_Dialog), View.OnClickListener {

    /**
     * Assigned in onCreate; any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SubsLayoutDialogFeedbackBinding
    /**
     * Holds the loader from the latest submit so the response callbacks can dismiss it; each
     * submit replaces it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Reads the binding, so it is valid only after onCreate has assigned it.
     */
    override fun getDialogMainView(): AutoRoundRelativeLayout = binding.rlContent

    @SuppressLint("SetTextI18n")
    private fun updateWordCount(length: Int) {
        // The count is not clamped, e.g. 12 characters shows "12/999" and 1005 shows "1005/999".
        binding.wordCount.text = "$length/$MAX_LENGTH"
    }

    /**
     * Checks run in order: email, empty content, then length. The first failure shows a toast,
     * records an error and returns before any loader or request is created.
     */
    private fun submitFeedback() {
        val email = binding.emailInput.text.toString()
        // Only needs a non-empty value containing "@", so "a@" passes.
        if (TextUtils.isEmpty(email) || !email.contains("@")) {
            ToastUtil.showToastShort(context.resources.getString(R.string.subs_feedback_enter_email))
            SubscribeAnalytics.recordError(SUBMIT_FAILURE_TEXT, "邮箱格式错误")
            return
        }
        val feedbackContent = binding.contentInput.text.toString()
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtil.showToastShort(context.resources.getString(R.string.subs_feedback_enter_sug))
            SubscribeAnalytics.recordError(SUBMIT_FAILURE_TEXT, "反馈文本错误")
            return
        }
        // A length of exactly 999 passes and 1000 is rejected; this is the only place overlong
        // text is stopped before sending.
        if (feedbackContent.length > MAX_LENGTH) {
            ToastUtil.showToastShort(context.resources.getString(R.string.subs_feedback_words_most))
            SubscribeAnalytics.recordError(SUBMIT_FAILURE_TEXT, "反馈文本错误")
            return
        }
        // Shown before the request starts; the success callback and the failure callback each
        // dismiss it.
        val loadingDialog = LoadingDialog.Builder().create(context).apply { show() }
        this.loadingDialog = loadingDialog
        // The email is sent under the key "contract".
        val body = RequestParamsBuilder.newParams()
            .put("contract", email)
            .put("content", feedbackContent)
            .build()
        ServiceHelper.getService(SubscribeService::class.java)
            .postFeedback(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: BBResponseObserver<BBListResponse<Any>>() {
                override fun onSuccess(response: BBListResponse<Any>) {
                    super.onSuccess(response);
                    // The loader is dismissed whether or not the server reports success.
                    this@FeedbackDialog.loadingDialog?.dismiss()
                    // Only a successful response closes the dialog; otherwise it stays open with
                    // the inputs intact so the user can retry.
                    if (response.isSuccess()) {
                        SubscribeAnalytics2.trackEvent(SUBMIT_SUCCESS_TEXT, emptyMap())
                        dismiss()
                        ToastUtil.showToastShort(context.resources.getString(R.string.subs_feedback_submit_success))
                    } else {
                        // A non-empty server message is both recorded and shown; otherwise a
                        // generic failure event and string are used.
                        response.message().takeIf { !TextUtils.isEmpty(it) }?.let {
                            SubscribeAnalytics.recordError(SUBMIT_FAILURE_TEXT, it)
                            ToastUtil.showToastShort(it)
                        } ?: run {
                            SubscribeAnalytics2.trackEvent(SUBMIT_FAILURE_TEXT, emptyMap())
                            ToastUtil.showToastShort(context.resources.getString(R.string.subs_feedback_submit_fail))
                        }
                    }
                }

                // Transport or parsing failure; response may be null here.
                override fun onFail(response: retrofit2.Response<BBListResponse<Any>>?, throwable: Throwable) {
                    super.onFail(response, throwable)
                    this@FeedbackDialog.loadingDialog?.dismiss()
                    SubscribeAnalytics2.trackEvent(SUBMIT_FAILURE_TEXT, emptyMap())
                    ToastUtil.showToastShort(context.resources.getString(R.string.subs_feedback_submit_fail))

                }
            })
    }

    private fun updateSubmitButton() {
        // Drives styling only: the button still takes clicks while it looks disabled, and
        // submitFeedback does the actual checks.
        val enabled = binding.emailInput.text.isNotEmpty() && binding.contentInput.text.isNotEmpty()
        ShapeBuilder.create()
            .solidColor(if (enabled) R.color.subs_dialog_submit_bg else R.color.subs_dialog_un_submit_bg)
            .cornerRadius(20f)
            .applyTo(binding.submitButton)
        // When enabled, a left-to-right gradient is drawn behind the button; otherwise a shape
        // with only rounded corners replaces any earlier gradient.
        if (enabled) {
            val startColor = Color.parseColor("#333AE1FF")
            val endColor = Color.parseColor("#330078FF")
            ShapeBuilder.create()
                .gradient(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor), null)
                .cornerRadius(20f)
                .applyTo(binding.submitBackground)
        } else {
            ShapeBuilder.create()
                .cornerRadius(20f)
                .applyTo(binding.submitBackground)
        }
    }

    private fun bindListeners() {
        binding.closeButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        // Adds scale and sound to submit; the close button plays its sound in onClick instead.
        BBAnimatorUtil.setClickScaleAndSound(binding.submitButton)

        binding.emailInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) { updateSubmitButton() }
        })
        binding.emailInput.setOnFocusChangeListener { _, hasFocus -> updateEmailBorder(hasFocus) }
        binding.contentInput.setOnFocusChangeListener { _, hasFocus -> updateContentBorder(hasFocus) }

        binding.contentInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                // A null Editable skips the counter update but still restyles the button.
                s?.length?.let { updateWordCount(it) }
                updateSubmitButton()
            }
        })

        binding.contentInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // On Done with over-limit text, shows a toast and returns true to consume the
                // action; every other case returns false and leaves default IME handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (binding.contentInput.text.length > MAX_LENGTH) {
                        ToastUtil.showToastShort(binding.contentInput.context.resources.getString(R.string.subs_feedback_words_most))
                        return true
                    }
                }
                return false
            }
        })

        // The content field is empty when the dialog is built, so the counter starts at "0/999".
        updateWordCount(0)
    }

    private fun initView() {
        // Touching outside does not dismiss; only the close button or a successful submit does.
        setCanceledOnTouchOutside(false)
        if (SubscribeManager.getAccountProvider().isLogin()) {
            // A logged-in user with a null email gets an empty field.
            binding.emailInput.setText(SubscribeManager.getAccountProvider().getUserInfo()?.email ?: "")
        }
        // These initial borders match the unfocused look that updateEmailBorder and
        // updateContentBorder restore.
        ShapeBuilder.create()
            .solidColor(R.color.subs_feedback_bg)
            .stroke(2f, R.color.subs_feedback_border)
            .cornerRadius(24f)
            .applyTo(binding.emailContainer)
        ShapeBuilder.create()
            .solidColor(R.color.subs_feedback_bg)
            .stroke(2f, R.color.subs_feedback_border)
            .cornerRadius(24f)
            .applyTo(binding.contentContainer)
        bindListeners()
    }

    override fun isEnablePendingTransition(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        // Rapid repeat clicks are dropped before dispatch, so a double tap on submit does not send
        // two requests.
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v) {
            binding.closeButton -> {
                BBSoundUtil.get().playClickSound()
                // The close event name comes from the enum's des value.
                SubscribeAnalytics2.trackEvent(SubscribeActionType.CLOSE.des, emptyMap())
                dismiss()
            }

            binding.submitButton -> {
                submitFeedback()
            }
        }
    }

    override fun show() {
        super.show()
        // Exposure is recorded after super.show returns.
        SubscribeAnalytics.recordExposure()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated and stored before initView, because every view method reads the field.
        val binding = SubsLayoutDialogFeedbackBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        initView()
    }

    /**
     * Focused uses a 4f stroke in the input colour; unfocused returns to the 2f default border set
     * in initView.
     */
    private fun updateEmailBorder(hasFocus: Boolean) {
        ShapeBuilder.create()
            .solidColor(R.color.subs_feedback_bg)
            .stroke(
                if (hasFocus) 4f else 2f,
                if (hasFocus) R.color.subs_dialog_feedback_input else R.color.subs_feedback_border
            )
            .cornerRadius(24f)
            .applyTo(binding.emailContainer)
    }

    /**
     * Same focus styling as the email field, applied to the content container.
     */
    private fun updateContentBorder(hasFocus: Boolean) {
        ShapeBuilder.create()
            .solidColor(R.color.subs_feedback_bg)
            .stroke(
                if (hasFocus) 4f else 2f,
                if (hasFocus) R.color.subs_dialog_feedback_input else R.color.subs_feedback_border
            )
            .cornerRadius(24f)
            .applyTo(binding.contentContainer)
    }

    companion object {
        /**
         * Inclusive upper bound on content length, shared by the counter, the submit check and the
         * Done action.
         */
        private const val MAX_LENGTH = 999
        private const val SUBMIT_SUCCESS_TEXT = "提交成功"
        private const val SUBMIT_FAILURE_TEXT = "提交失败"
    }
}
