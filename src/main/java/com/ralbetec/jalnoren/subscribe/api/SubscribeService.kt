package com.ralbetec.jalnoren.subscribe.api

import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 订阅服务接口
 */
interface SubscribeService {
    /** 用户反馈：表单 contract（邮箱）、content（内容） */
    @POST("subscribe/feedback")
    fun postFeedback(@Body body: RequestBody): Observable<BBListResponse<Any>>
}
