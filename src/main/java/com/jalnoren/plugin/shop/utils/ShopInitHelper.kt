/*
 * Starts shop setup by registering the shop config loader's callback.
 */
package com.jalnoren.plugin.shop.utils

import com.jalnoren.plugin.shop.manager.ShopConfigLoader

/**
 * 商城插件的初始化
 */
object ShopInitHelper {

    /** SDK 初始化之后调用：每次远程配置请求完成后加载商城配置 */
    fun init() {
        ShopConfigLoader.getInstance().registerConfigCallback()
    }
}
