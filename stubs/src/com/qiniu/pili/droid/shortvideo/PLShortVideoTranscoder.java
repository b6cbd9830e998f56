/*
 * Stand-in: replaces com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder of the Qiniu
 * short-video SDK (not served; its native encoder can't run here). "Transcoding" copies the source
 * file to the destination on a background thread, reporting progress, then success with the
 * destination path; size and bitrate are not applied.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {
    /** Source and destination are the same file. */
    public static final int ERROR_SRC_DST_SAME_FILE_PATH = 14;
    /** Reading the source or writing the destination failed. */
    public static final int ERROR_IO = 16;

    private final String srcFilePath;
    private final String destFilePath;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String destFilePath) {
        this.srcFilePath = srcFilePath;
        this.destFilePath = destFilePath;
    }

    public boolean transcode(int width, int height, int bitrate, int rotateBy, PLVideoSaveListener listener) {
        File src = new File(srcFilePath);
        File dest = new File(destFilePath);
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
            listener.onSaveVideoFailed(ERROR_SRC_DST_SAME_FILE_PATH);
            return false;
        }
        new Thread(() -> {
            File parent = dest.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long total = Math.max(1, src.length());
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onProgressUpdate(Math.min(1f, (float) done / total));
                }
            } catch (IOException e) {
                dest.delete();
                listener.onSaveVideoFailed(ERROR_IO);
                return;
            }
            listener.onSaveVideoSuccess(dest.getAbsolutePath());
        }, "transcoder").start();
        return true;
    }
}
