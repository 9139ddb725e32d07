/*
 * Provides the shop's feedback endpoint as a Retrofit interface bound to a feedback domain that
 * has separate debug and release addresses.
 */
package com.jalnoren.plugin.shop.api

import com.ralbetec.jalnoren.baseservice.net.BBDomain
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.network.NetworkManager
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 商城插件的服务器接口
 */
object ShopApi {

    /** 用户反馈域名 */
    private val feedbackDomain = BBDomain.Builder()
        .setTitle("用户反馈域名")
        .setDebugDomain("https://feedback.dev.example")
        .setReleaseDomain("https://feedback.example")
        .build()

    interface Api {
        /**
         * 提交用户反馈（表单）
         */
        @POST("FeedbackApi/PostVipFeedback")
        fun postVipFeedback(@Body body: RequestBody): Observable<BBListResponse<Any>>
    }

    /** 按当前的域名取接口 */
    fun getApi(): Api {
        // A trailing slash is appended because Retrofit needs a base URL that ends in one; the
        // Retrofit instance and the interface are requested anew on every call.
        return NetworkManager.getInstance().getRetrofit(feedbackDomain.url + "/").create(Api::class.java)
    }
}
