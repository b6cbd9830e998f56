/*
 * Downloads an image from the first URL passed to execute on a background thread, decodes it into
 * a Bitmap and, back on the UI thread, sets it as the left compound drawable of the given
 * TextView. loadImageFromUrl reads the whole response into memory through copy before decoding.
 */
package com.fennoria.zhanshang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    private TextView mView;
    public DownloadImageTask(TextView view) {
        mView = view;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return loadImageFromUrl(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the UI thread; when loading failed, result is null here.
        mView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(result),null,null,null);
    }

    private Drawable loadImageFromNetwork(String url) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(new URL(url).openStream(), "image.jpg");
        } catch (IOException e) {
            Log.d("qzd",e.getMessage());
        }
        Log.d("qzd",url);
        if (drawable == null) {
            Log.d("qzd", "null drawable");
        } else {
            Log.d("qzd", "not null drawable");
        }

        return drawable;
    }

    private Bitmap loadImageFromUrl(String url) {
        try {
            // Both streams use an 8000-byte buffer, and the response is collected fully into a
            // byte array because decodeByteArray decodes from a complete array.
            BufferedInputStream in = new BufferedInputStream(new URL(url).openStream(), 8000);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(data, 8000);
            try {
                copy(in, out);
            } finally {
                // The input is closed even when copy throws.
                in.close();
            }
            // Flushing pushes the bytes still held in the buffered wrapper into data; without it
            // toByteArray could miss the tail of the image.
            out.flush();
            return BitmapFactory.decodeByteArray(data.toByteArray(),0,data.size());
        } catch (IOException e) {
            Log.d("qzd",e.getMessage());
            return null;
        }
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[256];
        // Copies in 256-byte chunks until read returns -1 at end of stream.
        for (int read = in.read(b); read >= 0; read = in.read(b)) {
            out.write(b, 0, read);
        }
    }
}
