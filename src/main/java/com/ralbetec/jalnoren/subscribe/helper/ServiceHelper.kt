/*
 * Builds a Retrofit proxy for the given interface against the common base URL. It asks
 * NetworkManager for the Retrofit on every call and does not keep the proxy.
 */
package com.ralbetec.jalnoren.subscribe.helper

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper
import com.ralbetec.jalnoren.network.NetworkManager

/**
 * 订阅服务的接口，在通用服务器上
 */
object ServiceHelper {
    fun <T> getService(service: Class<T>): T =
        NetworkManager.getInstance().getRetrofit(BBNetWorkHelper.getCommonBaseUrl()).create(service)
}
