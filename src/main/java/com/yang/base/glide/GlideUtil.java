/*
 * Static helpers that load images into ImageViews with Glide through GlideApp, using shared option
 * presets. The four plain loadImg-style calls first pass through showImage, which remembers the
 * last source in the view's tag and skips a repeat request for that source. The blur and
 * rounded-corner loaders skip that check and request every time. Every preset skips the memory
 * cache and caches on disk with DiskCacheStrategy.ALL, so repeat loads come from the disk cache.
 */
package com.yang.base.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.yang.base.R;
import com.yang.base.glide.transformation.BlurTransformation;
import com.yang.base.glide.transformation.GlideCircleTransform;
import com.yang.base.glide.transformation.GlideRoundTransform;
import com.yang.base.utils.system.DensityUtil;

public final class GlideUtil {
    /**
     * Shows album_default on failure and disables animations.
     */
    private static RequestOptions normalOptions = new RequestOptions()
        .error(R.mipmap.album_default)
        .dontAnimate()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Has no error image of its own; the loadImg overload with errorImgId supplies one.
     */
    private static RequestOptions errorOptions = new RequestOptions()
        .dontAnimate()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Sets neither placeholder nor error image, so this preset shows nothing of its own while
     * loading or after a failure.
     */
    private static RequestOptions optionsWithNoLoading = new RequestOptions()
        .dontAnimate()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Presets for circular and rounded images, showing photo_loading while loading and
     * photopicker_delete on failure.
     */
    static RequestOptions circleOptions = new RequestOptions()
        .placeholder(R.mipmap.photo_loading)
        .error(R.mipmap.photopicker_delete)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transform(new GlideCircleTransform());

    static RequestOptions roundOptions = new RequestOptions()
        .placeholder(R.mipmap.photo_loading)
        .error(R.mipmap.photopicker_delete)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transform(new GlideRoundTransform());

    /**
     * Rounded preset that uses album_default for both loading and failure.
     */
    static RequestOptions roundOptions1 = new RequestOptions()
        .placeholder(R.mipmap.album_default)
        .error(R.mipmap.album_default)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transform(new GlideRoundTransform());

    /**
     * Only static members; no instances.
     */
    private GlideUtil() {
    }

    public static void loadImg(Context context, Object url, ImageView view) {
        loadImg(context, url, view, null);
    }

    /**
     * listener(null) clears any listeners on the request.
     */
    public static void loadImgWithNoError(Context context, Object url, ImageView view) {
        if (showImage(context, url, view)) {
            GlideApp.with(context)
                .load(url)
                .apply(optionsWithNoLoading)
                .listener(null)
                .into(view);
        }
    }

    /**
     * Loading and failure both show album_default; listener may be null.
     */
    public static void loadImg(Context context, Object url, ImageView view, RequestListener<Drawable> listener) {
        if (showImage(context, url, view)) {
            GlideApp.with(context)
                .load(url)
                .apply(normalOptions)
                .placeholder(R.mipmap.album_default)
                .listener(listener)
                .into(view);
        }
    }

    /**
     * The given resource id becomes the error image for this load.
     */
    public static void loadImg(Context context, Object url, ImageView view, int errorImgId) {
        if (showImage(context, url, view)) {
            GlideApp.with(context)
                .load(url)
                .apply(errorOptions.error(errorImgId))
                .into(view);
        }
    }

    // Skips loading when the view already shows this source; otherwise remembers it in the view's tag.
    private static boolean showImage(Context context, Object url, ImageView view) {
        if (context == null) {
            return false;
        }

        if (view == null) {
            return false;
        }

        // Null is mapped to "" so equals can be called; e.g. two null loads on one view: the first
        // stores "" and loads, the second returns false.
        if (url == null) {
            url = "";
        }

        Object tag = view.getTag(R.id.glide_img_tag);
        // Uses equals, so a different String object with the same text counts as the same source
        // and is skipped.
        if (url.equals(tag)) {
            return false;
        }
        // The tag is stored before the request starts, so a call made while this load is still
        // running with the same source is skipped.
        view.setTag(R.id.glide_img_tag, url);
        return true;
    }

    /**
     * dp and sampling go straight to BlurTransformation; this loader ignores the view tag and
     * leaves it unchanged.
     */
    public static void loadImg(Context context, Object url, ImageView view, int dp, int sampling) {
        GlideApp.with(context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(new BlurTransformation(dp, sampling)))
            .into(view);
    }

    public static void loadRoundImg(Context context, Object url, ImageView view) {
        // Uses a 200 dp corner radius by default.
        loadRoundImg(context, url, 200, view);
    }

    /**
     * dp is converted to pixels with DensityUtil.dp2px; the result cross-fades in after a
     * tenth-size thumbnail.
     */
    public static void loadRoundImg(Context context, Object url, float dp, ImageView view) {
        GlideApp.with(context)
            .load(url)
            .apply(roundOptions1.transform(new GlideRoundTransform(DensityUtil.dp2px(dp))))
            .transition(new DrawableTransitionOptions().crossFade())
            .thumbnail(0.1f)
            .into(view);
    }

}
