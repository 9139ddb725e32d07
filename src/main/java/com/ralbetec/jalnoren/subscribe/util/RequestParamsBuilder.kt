/*
 * Collects form fields through chained put calls and builds an OkHttp form body. Each put appends
 * a field, so a repeated key is sent twice.
 */
package com.ralbetec.jalnoren.subscribe.util

import okhttp3.FormBody
import okhttp3.RequestBody

/**
 * 表单请求体
 */
class RequestParamsBuilder private constructor() {
    private val form = FormBody.Builder()

    fun put(key: String, value: String) = apply { form.add(key, value) }

    fun build(): RequestBody = form.build()

    companion object {
        fun newParams() = RequestParamsBuilder()
    }
}
