/*
 * Turns a picked image or video address into a file path. A file address yields its path. A
 * content address yields the MediaStore DATA path when that file is readable, otherwise the path
 * of a copy of the content in the cache directory. Other strings come back unchanged.
 */
package com.fennoria.zhanshang.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 系统相关工具
 */
public class MySystemUtil {

    /**
     * 把选图/选视频得到的地址转成文件路径：
     * content: 地址先查 MediaStore 的 DATA 列，查不到时复制到缓存目录并返回副本路径；
     * file: 地址取其路径；其余视为普通路径原样返回。
     */
    public static String getRealPathFromURI(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            // Null or empty input is returned as is.
            return path;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // A plain path has no scheme and is returned unchanged.
            return path;
        }
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        String displayName = null;
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String data = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                    return data;
                }
                int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                displayName = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
            }
        } catch (Exception e) {
            // Query failures are only logged, and the content is then copied.
            e.printStackTrace();
        }
        return copyToCache(context, uri, displayName);
    }

    /**
     * 分区存储下无法直接读路径，复制一份到缓存目录
     */
    private static String copyToCache(Context context, Uri uri, String displayName) {
        // getName drops any directory part of the display name so the copy stays in the cache
        // directory. Without a name, the current time in milliseconds is used.
        String name = TextUtils.isEmpty(displayName) ? String.valueOf(System.currentTimeMillis()) : new File(displayName).getName();
        // The names "." and ".." would point at the cache directory itself or its parent.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // An existing copy with the same name is overwritten.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, like a null stream above, returns null.
            return null;
        }
    }
}
