/*
 * Holds app constants; Paths.ROOT_PATH is computed when Paths is first loaded, so AppContextHolder
 * must have its context by then.
 */
package com.jalnoren.app;

import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * 应用的常量
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * 应用的文件目录
     */
    public static final class Paths {
        /** 应用私有文件的根目录 */
        public static final String ROOT_PATH = AppContextHolder.getContext().getFilesDir().getAbsolutePath();

        private Paths() {
        }
    }
}
