/*
 * Saves a picture or video from a URL into the gallery. saveToGallery runs download on an IO
 * thread and shows a success or failure toast on the main thread. download names the file from the
 * URL's extension, fetches it with OkHttp and writes it through MediaStore on Android Q and up, or
 * as a file in DCIM/Camera followed by a media scan on older versions. copy streams the bytes in
 * either case.
 */
package com.yang.base.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.yang.base.utils.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a picture or video and puts it in the device gallery (DCIM/Camera). A toast tells
 * how it ended.
 */
public final class DownLoadManager {

    /**
     * One client shared by all downloads, so connections and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private DownLoadManager() {
    }

    public static void saveToGallery(Context context, final String url) {
        // The application context is kept so the background work holds no screen.
        final Context app = context.getApplicationContext();
        Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // Any exception thrown here reaches onError and shows the failure toast.
                        return download(app, url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownLoadSubscriber<String>(new ProgressCallBack<String>() {
                    @Override
                    public void onSuccess(String name) {
                        ToastUtil.success("已保存到相册");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.error("保存失败");
                    }
                }));
    }

    /**
     * Runs on a background thread; returns the saved file name.
     */
    private static String download(Context context, String url) throws IOException {
        String path = Uri.parse(url).getLastPathSegment();
        // Only the last path segment is checked, case-insensitively. For example, ".../clip.MOV"
        // gives VID_<millis>.mp4 with video/mp4, while an unmatched extension or no path gives
        // IMG_<millis>.jpg with image/jpeg.
        boolean video = path != null && path.toLowerCase().matches(".*\\.(mp4|mov|3gp|m4v)$");
        String name = (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg");
        String mime = video ? "video/mp4" : "image/jpeg";

        // A blocking call, which is allowed because this runs on the IO scheduler.
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        // A non-2xx reply or one with no body is closed and turned into an error, for example
        // "HTTP 404".
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // Closing the byte stream also closes the response body.
        try (InputStream in = body.byteStream()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                // RELATIVE_PATH places the item in DCIM/Camera under the MediaStore API.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri item = resolver.insert(collection, values);
                // insert may return null, so a failed insert ends as an error instead of a write
                // to nothing.
                if (item == null) {
                    throw new IOException("MediaStore insert failed");
                }
                try (OutputStream out = resolver.openOutputStream(item)) {
                    copy(in, out);
                }
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                // mkdirs can fail, and so can a directory that already exists; both cases throw
                // before any write.
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                File file = new File(dir, name);
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                // The scan makes the new file show up in the gallery; its result is not awaited.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
            }
        }
        return name;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // openOutputStream may return null, so that case fails here as an IOException.
        if (out == null) {
            throw new IOException("no output stream");
        }
        // Copies in 8 KB chunks until read returns -1.
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.flush();
    }
}
