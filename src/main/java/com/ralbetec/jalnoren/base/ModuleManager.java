/*
 * Asks AppModuleManager whether any object, of any type, is registered under a name.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 应用的模块（由 AppModuleManager 保存）
 */
public final class ModuleManager {

    private ModuleManager() {
    }

    /** 是否有以此为名的模块 */
    public static boolean contain(String name) {
        return AppModuleManager.get().getModule(name) != null;
    }
}
