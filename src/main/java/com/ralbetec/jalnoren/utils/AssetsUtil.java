/*
 * Reads a whole asset file into memory through an 8 KB buffer and decodes the bytes as UTF-8.
 * Try-with-resources closes the stream.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 中的文件
 */
public final class AssetsUtil {

    private AssetsUtil() {
    }

    /**
     * @return 文件的文本（UTF-8），文件不存在或读取失败时为 null
     */
    public static String getAssetsString(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any IOException, including a missing file, gives null. Malformed UTF-8 does not,
            // because new String replaces those bytes with replacement characters.
            return null;
        }
    }
}
