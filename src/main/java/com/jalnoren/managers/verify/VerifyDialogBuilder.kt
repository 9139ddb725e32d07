/*
 * Builds and shows a parent-check dialog that asks for the product of two random numbers from 3 to
 * 9. The setters return the builder for chaining and only affect the title text and the log line.
 * The listener lists belong to the builder and are reused by every show(). Within one dialog,
 * finish() runs once: it dismisses the dialog and calls all success listeners or all fail
 * listeners with the cancel flag.
 */
package com.jalnoren.managers.verify

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.jalnoren.R
import kotlin.random.Random

/**
 * 家长验证弹窗：购买前出一道乘法题，答对才放行。
 * 答对调用成功监听，答错或关闭调用失败监听；监听收到的参数表示是否是用户关闭（取消）。
 */
class VerifyDialogBuilder {

    private var titleKind = 0
    private var requestCode = 0
    private var place = ""
    private val successListeners = mutableListOf<(Boolean) -> Unit>()
    private val failListeners = mutableListOf<(Boolean) -> Unit>()

    /** 1：购买前的验证，其他：一般验证 */
    fun setTitleKind(kind: Int) = apply { titleKind = kind }

    fun setRequestCode(code: Int) = apply { requestCode = code }

    /** 发起验证的位置 */
    fun setPlace(place: String) = apply { this.place = place }

    fun addSuccessListener(listener: (Boolean) -> Unit) = apply { successListeners.add(listener) }

    fun addFailListener(listener: (Boolean) -> Unit) = apply { failListeners.add(listener) }

    fun show(context: Context) {
        // nextInt's upper bound is exclusive, so each factor is 3 to 9 and the answer 9 to 81. For
        // example, 4 and 7 expect "28".
        val first = Random.nextInt(3, 10)
        val second = Random.nextInt(3, 10)
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_parent_verify)
        dialog.findViewById<TextView>(R.id.verify_title).setText(
            if (titleKind == 1) R.string.verify_title_purchase else R.string.verify_title
        )
        dialog.findViewById<TextView>(R.id.verify_question).text =
            context.getString(R.string.verify_question, first, second)
        val answer = dialog.findViewById<EditText>(R.id.verify_answer)
        // 结果只报一次：确定、关闭按钮和返回键都会结束弹窗
        var finished = false
        // A local function that closes over dialog and finished, so each show() gets its own
        // once-only guard.
        fun finish(passed: Boolean, cancel: Boolean) {
            if (finished) return
            finished = true
            // dismiss() does not fire the cancel listener, so a confirm click reports only once.
            dialog.dismiss()
            Log.i(TAG, "$place($requestCode) passed=$passed cancel=$cancel")
            (if (passed) successListeners else failListeners).forEach { it(cancel) }
        }
        dialog.findViewById<View>(R.id.verify_confirm).setOnClickListener {
            // Input is trimmed and compared as text, so " 28 " passes but "028" fails. A wrong
            // answer still closes the dialog, with cancel false.
            finish(answer.text.toString().trim() == (first * second).toString(), false)
        }
        dialog.findViewById<View>(R.id.verify_cancel).setOnClickListener { finish(false, true) }
        // The back key cancels the dialog and reports the same way as the close button.
        dialog.setOnCancelListener { finish(false, true) }
        dialog.show()
    }

    companion object {
        private const val TAG = "VerifyDialog"

        @JvmStatic
        fun create() = VerifyDialogBuilder()

        @JvmStatic
        fun builder() = create()

        @JvmStatic
        fun newInstance() = create()
    }
}
