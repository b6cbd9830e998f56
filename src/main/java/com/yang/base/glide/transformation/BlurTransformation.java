/*
 * Glide transformation that blurs a bitmap. transform first draws the source into a smaller pooled
 * bitmap (width and height divided by sampling, at least 1), then runs three rounds of boxBlur,
 * each round a horizontal pass into a buffer and a vertical pass back, and writes the result into
 * that bitmap. equals, hashCode and updateDiskCacheKey all depend on radius and sampling, so
 * Glide's caches keep each setting apart. Example: a 1080x720 image with sampling 4 gives a
 * 270x180 result.
 */
package com.yang.base.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the image: it is scaled down by sampling, then box-blurred three times with the given
 * radius (in pixels of the scaled image), which comes close to a Gaussian blur.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.yang.base.glide.transformation.BlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        // Values below 1 become 1, so a window is at least 3 pixels and there is never a division
        // by zero.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale draws the whole source into the smaller bitmap; the filter flag smooths the
        // downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each round ends with the result in pixels, because the vertical pass writes back into
        // it.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, true);
            boxBlur(buffer, pixels, width, height, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst.
     */
    private void boxBlur(int[] src, int[] dst, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            // Running sums per channel over a window of 2 * radius + 1 pixels; an edge pixel
            // repeats past the ends through clamp.
            int a = 0, r = 0, g = 0, b = 0;
            // Fills the window for the first output pixel. With radius 2 it adds indices 0, 0, 0,
            // 1, 2.
            for (int i = -radius; i <= radius; i++) {
                int c = src[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps alpha from 0 to 255 even though bit 31 is the sign bit.
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            int size = radius * 2 + 1;
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] =
                        ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                // Slides the window one step: it drops the pixel at i - radius and adds the one at
                // i + radius + 1, so each output costs constant work. With radius 2, the window
                // for i = 1 becomes indices 0, 0, 1, 2, 3.
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Columns use a stride of width, so the same loop serves both directions.
        return horizontal ? line * width + i : i * width + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Example: radius 25 and sampling 4 give ID.hashCode() + 25000 + 40.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Radius and sampling are written as two 4-byte ints after the class id.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(sampling).array());
    }
}
