/*
 * Downloads a URL to a file path on a background thread and reports the result to a
 * DownloadManagerImpl on the UI thread. download() wraps url and path in a BaseDownloadTask and
 * queues run() on one shared single-thread executor, so downloads run one at a time in submission
 * order. run() streams the body into path + ".tmp", renames it onto the target, and hands a
 * DownloadInfo with the byte count to onCompleted, or to onFailed with ERROR_DOWNLOAD.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：在后台线程下载到临时文件，完成后改名为目标文件，结果在主线程交给监听
 */
public final class DownloadManager {
    /** 网络错误或服务器没有给出文件 */
    public static final int ERROR_DOWNLOAD = 1;

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * With a single thread, two queued downloads to the same path never write its temp file at the
     * same time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadManager() {
    }

    public static void download(String url, String path, DownloadManagerImpl listener) {
        BaseDownloadTask task = new BaseDownloadTask(url, path);
        executor.execute(() -> run(task, listener));
    }

    private static void run(BaseDownloadTask task, DownloadManagerImpl listener) {
        File target = new File(task.path);
        File temp = new File(task.path + ".tmp");
        long written = 0;
        try (Response response = client.newCall(new Request.Builder().url(task.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                // The loop ends when read returns -1 at end of stream; written keeps the running
                // total, which is also reported on failure.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    written += n;
                }
            }
            // A false from renameTo becomes an IOException so it takes the same failure path.
            if (!temp.renameTo(target)) {
                throw new IOException("cannot save " + task.path);
            }
            DownloadInfo info = new DownloadInfo(written);
            HandlerUtil.runOnUiThread(() -> listener.onCompleted(task, info));
        } catch (IOException | IllegalArgumentException e) {
            // Drops the partial temp file; the target only changes through the rename, so a
            // failure leaves it as it was.
            temp.delete();
            DownloadInfo info = new DownloadInfo(written);
            HandlerUtil.runOnUiThread(() -> listener.onFailed(task, info, ERROR_DOWNLOAD, String.valueOf(e.getMessage())));
        }
    }
}
