/*
 * Registers the ad feature as an app module named "AdBase". The module returns itself as its own
 * implementation and carries a short description.
 */
package com.jalnoren.plugin.adbase

import android.content.Context
import com.jalnoren.base.AppModule

/**
 * 广告模块（"AdBase"）：横幅、插屏、激励视频与欢迎页插屏；注册了它的产品展示广告
 */
class PluginAdBase(context: Context) : AppModule<PluginAdBase>(context) {

    override fun getModuleImpl(): PluginAdBase = this

    override fun getModuleName(): String = "AdBase"

    override fun desc(): String = "广告组件"
}
