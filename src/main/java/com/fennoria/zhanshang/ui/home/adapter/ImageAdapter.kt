/*
 * Shows banner images from BannerBean.imageRes, loaded with Picasso into full-size ImageViews that
 * use the scale type passed in. Tapping an image opens the company info screen only when the
 * banner meets both of the click conditions.
 */
package com.fennoria.zhanshang.ui.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.ui.home.bean.BannerBean
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.squareup.picasso.Picasso
import com.youth.banner.adapter.BannerAdapter

 /**
  * The context passed in is used for both Picasso and navigation. It is separate from the parent
  * view's context.
  */
 class ImageAdapter(val context: Context,private val mDatas: List<BannerBean>,private val scaleType: ImageView.ScaleType)
    : BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = scaleType
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerBean, position: Int, size: Int) {
        Picasso.with(context).load(data.imageRes).into(holder.imageView)

        holder.imageView.setOnClickListener(View.OnClickListener {
            // A null exhibitorId counts as 0. Navigation needs an id above 1 and type 1: id 5 with
            // type 1 navigates, while id 1 with type 1 does nothing.
            if((data.exhibitorId ?: 0) > 1 && data.type == 1)
              gotoCompanyInfoActivity(context, data.exhibitorId, data.userId, true)
        })
    }


    class BannerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {

        var imageView: ImageView = view

    }
}
