/*
 * Tests a path on disk.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import java.io.File;

public final class WMRFileUtil {

    private WMRFileUtil() {
    }

    /**
     * 文件存在且不为空
     */
    public static boolean checkFile(String path) {
        File file = new File(path);
        // isFile is false for a directory or a missing path, and a zero-byte file also fails.
        return file.isFile() && file.length() > 0;
    }
}
