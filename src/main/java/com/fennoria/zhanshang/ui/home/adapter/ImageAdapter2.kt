/*
 * Shows banner images from the main package's BannerBean, always fitted centre-wise into
 * ImageViews that fill the banner. Loading goes through GlideUtil with the adapter's own context,
 * and these pages have no click handling.
 */
package com.fennoria.zhanshang.ui.home.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.ui.main.bean.BannerBean
import com.yang.base.glide.GlideUtil
import com.yang.base.utils.system.DensityUtil
import com.yang.base.utils.system.ScreenUtil
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter2(val context: Context, private val mDatas: List<BannerBean>)
    : BannerAdapter<BannerBean, ImageAdapter2.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Unlike ImageAdapter, the scale type is fixed here and not supplied by the caller.
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerBean, position: Int, size: Int) {
        val screenWidth = ScreenUtil.getScreenWidth()
        val intValue = 10
        val radius = DensityUtil.dp2px(intValue.toFloat())
        val partCount = (data.imageRes as CharSequence).split("_".toRegex()).toTypedArray().size

        // Loads into the holder's view on every bind, so a recycled view gets the new page's
        // image.
        GlideUtil.loadImg(context,data.imageRes,holder.imageView)
    }


    class BannerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {

        var imageView: ImageView = view

    }
}
