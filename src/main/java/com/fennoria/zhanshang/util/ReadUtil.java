/*
 * Reads a raw resource into a String decoded with the platform default charset, returning null on
 * an IOException. The buffer is sized from available() and filled by a single read, and the stream
 * is closed in finally whether or not reading failed.
 */
package com.fennoria.zhanshang.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public class ReadUtil {

    public static String getRaw(Context context, int rawId) {
        InputStream inputStream = null;
        String rawString = null;
        try {
            Resources res = context.getResources();
            //得到资源管理器
            inputStream = res.openRawResource(rawId);
            //打开raw代表的流
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            rawString = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
            rawString = null;
        } finally {
            if (inputStream != null) {
                //关闭流
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return rawString;
    }
}
