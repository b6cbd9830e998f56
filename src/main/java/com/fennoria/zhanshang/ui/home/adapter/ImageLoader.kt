/*
 * Supplies XPopup's image viewer with Glide loading. loadImage shows the image at its original
 * size, with a placeholder while it loads. getImageFile fetches the image into a local file.
 */
package com.fennoria.zhanshang.ui.home.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.fennoria.zhanshang.R
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class ImageLoader(val context: Context) : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(context).load(uri)
            .apply(RequestOptions().placeholder(R.mipmap.error_img_square).override(Target.SIZE_ORIGINAL)).into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? {
        return try {
            // get() blocks the calling thread until the download finishes. Any exception, such as
            // a network failure or an interruption, is printed and null is returned.
            Glide.with(context).downloadOnly().load(uri).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
