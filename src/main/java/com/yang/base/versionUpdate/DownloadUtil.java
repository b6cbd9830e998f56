/*
 * Fetches a URL with an asynchronous OkHttp call and streams the body into a fixed file name in a
 * folder on external storage, reporting percentages, success or failure through
 * OnDownloadListener. One shared client comes from a lazily created singleton.
 */
package com.yang.base.versionUpdate;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static DownloadUtil mDownloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil getInstance() {
        if (mDownloadUtil == null) {
            mDownloadUtil = new DownloadUtil();
        }
        return mDownloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url                下载连接
     * @param saveDir            储存下载文件的SDCard目录
     * @param listener           下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {
                    // A non-2xx status is thrown into the catch below, so it reaches
                    // onDownloadFailed like a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    String savePath = isExistDir(saveDir);
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // The name ignores the URL, so each download overwrites the same file that
                    // AppUpdate later installs.
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // E.g. total 5000 and sum 2048 give 40.96, truncated to 40; an unknown
                        // length of -1 makes the value negative. Called once per read, so the same
                        // percentage often repeats.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // Any exception in the try, including one thrown by onDownloading or
                    // onDownloadSuccess, lands here, so a failing success handler also triggers
                    // onDownloadFailed.
                    listener.onDownloadFailed();
                } finally {
                    try {
                        // Close errors are ignored; the response is closed last to release the
                        // connection.
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                        response.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在
     * @throws IOException
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false when the folder already exists; createNewFile then finds the
        // existing entry and changes nothing.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * @return 固定的安装包文件名
     */
    private String getNameFromUrl(String url) {
        return AppUpdate.saveFileName;
    }

    /**
     * Methods are called on OkHttp's worker thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
