/*
 * Registers the in-app update module under the name GoogleUpdate and starts the update helper once
 * the SDK has initialised.
 */
package com.jalnoren.plugin.googleupdate

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.plugin.googleupdate.common.AppUpdateHelper

/**
 * Google Play 应用内更新模块（"GoogleUpdate"）：SDK 初始化后向 Play 取更新信息（AppUpdateHelper）；
 * 游戏主页面据此启动更新流程，回到页面时继续进行中的更新
 */
class PluginGoogleUpdate(context: Context) : AppModule<PluginGoogleUpdate>(context) {

    override fun getModuleImpl(): PluginGoogleUpdate = this

    override fun getModuleName(): String = "GoogleUpdate"

    override fun desc(): String = "Google Play 应用内更新组件"

    override fun afterSDKInit() {
        super.afterSDKInit()
        // Runs after the base module's own post-init step.
        AppUpdateHelper.init()
    }
}
