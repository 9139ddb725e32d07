package com.jalnoren.utils

import com.ralbetec.jalnoren.baseservice.AppModuleManager

/**
 * 插件：按名字注册在 AppModuleManager 的模块
 */
class PluginManager private constructor() {

    /** 名为 name 的插件，没有时为 null */
    fun getPlugin(name: String): Any? = AppModuleManager.get().getModule(name)

    companion object {
        val instance: PluginManager by lazy { PluginManager() }
    }
}
