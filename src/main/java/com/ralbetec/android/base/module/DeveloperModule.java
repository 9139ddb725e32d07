package com.ralbetec.android.base.module;

import com.ralbetec.android.base.IModule;
import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * 开发者模块：告知当前是否为正式环境
 */
public class DeveloperModule implements IModule {

    /**
     * A build that is not debuggable runs against the release servers.
     */
    public boolean isReleaseEnvironment() {
        return !AppContextHolder.isDebug();
    }
}
