/*
 * Singleton that gives the directory where place files are kept.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.io.File;

/**
 * 在线推荐的运营数据
 */
public final class OperationalImpl {
    private static final OperationalImpl instance = new OperationalImpl();

    private OperationalImpl() {
    }

    public static OperationalImpl getInstance() {
        return instance;
    }

    /**
     * 位置文件的根目录，以 / 结尾
     */
    public String getFilePath() {
        // Built from the app's internal files directory plus wmrecommend and a trailing separator,
        // so callers append a file name directly; the directory is not created here.
        return new File(AppContextHolder.getContext().getFilesDir(), "wmrecommend").getAbsolutePath() + File.separator;
    }
}
