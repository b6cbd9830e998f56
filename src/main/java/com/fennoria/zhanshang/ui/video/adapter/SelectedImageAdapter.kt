/*
 * Feeds a banner with images, loading each string in the list into its own ImageView with Glide.
 * onCreateHolder builds that view in code and sizes it to fill the page. onBindView loads the
 * page's string into it.
 */
package com.fennoria.zhanshang.ui.video.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

/**
 * 已选择图片列表的适配器
 *
 */
class SelectedImageAdapter(val context: Context, private val mDatas: List<String>) :
    BannerAdapter<String, SelectedImageAdapter.SelectedViewHolder>(mDatas) {

    class SelectedViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): SelectedViewHolder {
        // parent must be non-null. The view takes its context from the parent, while Glide in
        // onBindView uses the adapter's context.
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return SelectedViewHolder(imageView)
    }

    override fun onBindView(holder: SelectedViewHolder, data: String, position: Int, size: Int) {
        Glide.with(context).load(data).into(holder.imageView)
    }
}
