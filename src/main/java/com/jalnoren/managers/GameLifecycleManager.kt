package com.jalnoren.managers

/**
 * Follows the game's life on the main game screen (initialised, loaded, started) and records each
 * step as the app state, beside the battery level.
 */
object GameLifecycleManager {
    private const val KEY = "appState"

    fun init() {
        BatteryInfoManager.update(KEY, "游戏初始化")
    }

    fun onGameLoaded() {
        BatteryInfoManager.update(KEY, "游戏加载完成")
    }

    fun onGameStart() {
        BatteryInfoManager.update(KEY, "游戏开始")
    }
}
