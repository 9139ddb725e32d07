package com.ralbetec.jalnoren.wmrecommend.core.download;

import com.ralbetec.jalnoren.wmrecommend.core.business.AudioDownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件。先写入 .tmp 文件，完成后改名，未下完的文件不会被当作已存在
 */
public final class FileDownloader {
    private static final OkHttpClient client = new OkHttpClient();

    private FileDownloader() {
    }

    public static void download(String url, String filePath, AudioDownloadCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(filePath);
                File tmp = new File(filePath + ".tmp");
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        callback.onFail("HTTP " + r.code());
                        return;
                    }
                    file.getParentFile().mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    callback.onSuccess(filePath);
                } catch (IOException e) {
                    tmp.delete();
                    callback.onFail(String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
