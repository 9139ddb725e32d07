/*
 * Starts loading the VIP packages through SubscribeBusinessHelper once the remote config request
 * reports success. On failure it does nothing, so no packages are preloaded.
 */
package com.ralbetec.jalnoren.subscribe.manager

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper

/**
 * 远程配置请求完成后预先加载订阅套餐，订阅页打开时就有缓存
 */
class SubscribeBuildCallback : ConfigManager.RequestCallback {
    override fun onRequestFinish(success: Boolean) {
        if (success) {
            SubscribeBusinessHelper.loadVipPackages()
        }
    }
}
