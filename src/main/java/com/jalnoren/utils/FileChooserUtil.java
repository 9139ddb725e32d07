/*
 * Builds a chooser intent for picking any openable file and checks whether a path exists.
 */
package com.jalnoren.utils;

import android.content.Intent;

import java.io.File;

/**
 * 文件选择
 */
public class FileChooserUtil {

    /**
     * 选择任意一个可打开的文件
     */
    public static Intent createChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return Intent.createChooser(intent, null);
    }

    public static boolean exists(String path) {
        // A null path counts as missing and never reaches the File constructor.
        return path != null && new File(path).exists();
    }
}
