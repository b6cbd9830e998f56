/*
 * Downloads video URLs one at a time on a single background thread into a cache directory, naming
 * each file by the MD5 of its URL; getPlayUrl returns the local file once it exists. mPreloadTasks
 * maps each pending URL to its Future under the instance lock. addPreloadTask skips URLs already
 * queued or cached, the remove methods cancel by interrupt, and a finished download removes its
 * own entry. Data is written to a .download file and renamed only after the whole body is read.
 */
package com.fennoria.zhanshang.util.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 视频预加载：列表中绑定的视频在后台下载到缓存目录，下载完成后播放地址改为本地文件。
 * 列表项移出时取消对应任务，离开页面时取消全部任务。
 */
public class PreloadManager {

    private static final String TAG = "PreloadManager";
    private static PreloadManager sPreloadManager;

    private final File mCacheDir;
    /**
     * 单线程依次下载，避免和正在播放的视频抢带宽
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Holds entries only for queued or running downloads, and every access, including the removal
     * inside download, holds this instance's monitor.
     */
    private final Map<String, Future<?>> mPreloadTasks = new LinkedHashMap<>();

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        mCacheDir.mkdirs();
    }

    /**
     * Lazy double-checked creation; the context is used only to locate the cache directory and is
     * not kept.
     */
    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            synchronized (PreloadManager.class) {
                if (sPreloadManager == null) {
                    sPreloadManager = new PreloadManager(context);
                }
            }
        }
        return sPreloadManager;
    }

    /**
     * 开始预加载
     *
     * @param position 列表位置（仅用于日志）
     */
    public synchronized void addPreloadTask(String rawUrl, int position) {
        // Only strings starting with "http" are queued; null, a URL already queued, or one whose
        // cache file exists is ignored.
        if (rawUrl == null || !rawUrl.startsWith("http") || mPreloadTasks.containsKey(rawUrl)
                || getCacheFile(rawUrl).exists()) {
            return;
        }
        Log.d(TAG, "addPreloadTask: " + position);
        mPreloadTasks.put(rawUrl, mExecutorService.submit(() -> download(rawUrl)));
    }

    /**
     * 取消预加载
     */
    public synchronized void removePreloadTask(String rawUrl) {
        Future<?> task = mPreloadTasks.remove(rawUrl);
        if (task != null) {
            // cancel(true) keeps a queued task from running or interrupts a running one; download
            // checks the interrupt flag between buffer reads.
            task.cancel(true);
        }
    }

    /**
     * 取消全部预加载
     */
    public synchronized void removeAllPreloadTask() {
        for (Future<?> task : mPreloadTasks.values()) {
            task.cancel(true);
        }
        mPreloadTasks.clear();
    }

    /**
     * 已缓存完成时返回本地文件路径，否则返回原地址
     */
    public String getPlayUrl(String rawUrl) {
        if (rawUrl == null) {
            return null;
        }
        File file = getCacheFile(rawUrl);
        // A partial download sits under the .download name, so only a complete file makes this
        // return the local path.
        return file.exists() ? file.getAbsolutePath() : rawUrl;
    }

    private void download(String rawUrl) {
        File target = getCacheFile(rawUrl);
        File temp = new File(target.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(rawUrl).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // An interrupt stops the copy. The return skips the rename, and the finally
                    // block deletes the partial file.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, len);
                }
            }
            temp.renameTo(target);
        } catch (Exception e) {
            Log.e(TAG, "preload failed: " + rawUrl, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename, nothing is left under this name to delete; after a
            // failure or a cancel, this discards the partial data.
            temp.delete();
            synchronized (this) {
                // A cancelled task's thread is still interrupted, so it leaves the map alone: the
                // cancelling call already removed its entry, and a new task for the same URL may
                // already be registered.
                if (!Thread.currentThread().isInterrupted()) {
                    mPreloadTasks.remove(rawUrl);
                }
            }
        }
    }

    private File getCacheFile(String rawUrl) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(rawUrl.getBytes("UTF-8"));
            // The signum 1 makes the digest a positive number, and %032x pads it to 32 hex digits
            // so leading zeros are kept.
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If hashing throws, the name falls back to the decimal String hash of the URL.
            name = String.valueOf(rawUrl.hashCode());
        }
        return new File(mCacheDir, name + ".mp4");
    }
}
