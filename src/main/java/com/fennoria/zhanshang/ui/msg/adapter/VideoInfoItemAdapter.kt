/*
 * Shows video entries as cover images with titles, in one of two styles chosen by pageType. With
 * pageType 0 each cover is darkened, the title sits over it, and a tap opens
 * MagazinePlayerActivity for that entry. With any other pageType the cover stays clear and the
 * title sits below it. In that style a tap on the entry matching videoId only shows a toast, and a
 * tap on any other entry posts a RefreshVideoInfoEvent with the tapped id. setDate swaps the whole
 * list and redraws every row.
 */
package com.fennoria.zhanshang.ui.msg.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.RefreshVideoInfoEvent
import com.fennoria.zhanshang.ui.msg.MagazinePlayerActivity
import com.fennoria.zhanshang.ui.msg.bean.QiKanVideoTopDataBean
import com.fennoria.zhanshang.util.click
import com.yang.base.annotation.BindEventBus
import com.yang.base.glide.GlideUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.toast.ToastUtil

@BindEventBus
class VideoInfoItemAdapter(
    private var exampleList: List<QiKanVideoTopDataBean>,
    private val context: Activity,
    private val name: String,
    private val mId: Int,
    private val pageType: Int,
    private val videoId: Int,
) : RecyclerView.Adapter<VideoInfoItemAdapter.ExampleViewHolder>() {


    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every visible row
     * with no per-item change animation.
     */
    fun setDate(list: List<QiKanVideoTopDataBean>) {
        exampleList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExampleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_videw_or_info, parent, false)
        return ExampleViewHolder(itemView)
    }

    override fun getItemCount(): Int = exampleList.size

    override fun onBindViewHolder(holder: ExampleViewHolder, position: Int) {
        val currentItem = exampleList[position]
        GlideUtil.loadImg(
            context,
            currentItem.videoCover,
            holder.imageView,
            R.mipmap.album_default
        )
        // Both branches set the visibility of both title views and the color filter because
        // holders are recycled; leaving any of these out would carry the previous row's style into
        // a reused row.
        if (pageType == 0) {
            holder.textView1.text = currentItem.title
            holder.tvNameBottom.visibility = View.GONE
            holder.textView1.visibility = View.VISIBLE
            holder.imageView.setColorFilter(
                ContextCompat.getColor(context, R.color.picture_color_black60),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            holder.tvNameBottom.visibility = View.VISIBLE
            holder.textView1.visibility = View.GONE
            holder.tvNameBottom.text = currentItem.title
            holder.imageView.setColorFilter(
                ContextCompat.getColor(context, R.color.picture_color_black00),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        // videoId is fixed at construction, so the play marker stays on the same id across setDate
        // calls; with videoId 12, only the row whose id is 12 shows iv_playing.
        if (videoId == currentItem.id) {
            holder.imageViewplay.visibility = View.VISIBLE
        } else {
            holder.imageViewplay.visibility = View.GONE
        }


        // main is nullable, so a layout without rl_main leaves the row with no tap handler. With
        // pageType 1 and videoId 12, tapping id 12 only shows a toast, while tapping id 15 posts
        // RefreshVideoInfoEvent(15).
        holder.main?.click {
            if (pageType == 0) {
                step(currentItem)
            } else {
                if (videoId == currentItem.id) {
                    ToastUtil.normal("已在当前视频")
                } else {
                    EventBusUtil.post(RefreshVideoInfoEvent(currentItem.id))
                }
            }
        }
    }

    /**
     * Passes the adapter-wide name and mId, together with the tapped item's id, as extras under
     * the keys name, id and mId.
     */
    private fun step(currentItem: QiKanVideoTopDataBean) {
        val intent = Intent()
        intent.setClass(context, MagazinePlayerActivity().javaClass)
        val bundle = Bundle()
        bundle.putString("name", name)
        bundle.putInt("id", currentItem.id)
        bundle.putInt("mId", mId)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    class ExampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_bg)
        val imageViewplay: ImageView = itemView.findViewById(R.id.iv_playing)
        val textView1: TextView = itemView.findViewById(R.id.tv_name)
        val main: RelativeLayout? = itemView.findViewById(R.id.rl_main)
        val tvNameBottom: TextView = itemView.findViewById(R.id.tv_name_bottom)
    }
}
