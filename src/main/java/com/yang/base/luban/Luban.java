/*
 * Compresses a list of image files on the shared background pool and reports the resulting JPEG
 * paths to a listener on the main thread. load collects the paths, setCompressListener sets the
 * listener, and launch starts the work. Each path is decoded with power-of-two subsampling, scaled
 * so its longer side is at most 1280 pixels, and written into a luban folder under the app cache.
 * One failing path ends the whole batch with onError.
 */
package com.yang.base.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.yang.base.utils.thread.ThreadPoolUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks images before upload: each is decoded at most MAX_SIDE pixels on its longer side and
 * written as a JPEG into the app cache. Usage: with(context).load(path).setCompressListener(l).launch().
 */
public final class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 75;

    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    private OnCompressListener mListener;

    private Luban(Context context) {
        // Holding the application context means the background task keeps no reference to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * onStart runs at once; the work runs in the background, then onSuccess or onError.
     */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        // The listener is captured here, so a later setCompressListener call does not affect a
        // launch already started.
        final OnCompressListener listener = mListener;
        if (listener != null) {
            listener.onStart();
        }
        ThreadPoolUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final List<String> results = new ArrayList<>();
                Throwable error = null;
                try {
                    // Paths are compressed one after another on a single pool thread. The first
                    // exception stops the loop, and the results gathered so far are not delivered.
                    for (String path : mPaths) {
                        results.add(compress(path));
                    }
                } catch (Throwable e) {
                    error = e;
                }
                // Without a listener the files are still written, but nothing is reported.
                if (listener == null) {
                    return;
                }
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onSuccess(results);
                        }
                    }
                });
            }
        });
    }

    private String compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        // The sample doubles while halving again still leaves the longer side at 1280 or more. For
        // example, at 4000 px, 4000/2 = 2000 doubles the sample to 2, and 4000/4 = 1000 stops it,
        // so about 2000 px are decoded.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Subsampling can leave the side above 1280, so it is scaled exactly. For example, 2000 px
        // gets scale 0.64 and becomes 1280. Smaller images are never enlarged.
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(mContext.getCacheDir(), "luban");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name combines the current millisecond time with the index of this path's first
        // occurrence in the load order.
        File out = new File(dir, System.currentTimeMillis() + "_" + mPaths.indexOf(path) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // The bitmap is recycled whether or not writing succeeds, and an IOException still
            // ends the batch.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
