/*
 * Binds a list of QiKanVideoTopDataBean items to RecyclerView rows inflated from item_videw_or,
 * each showing a cover loaded through GlideUtil and the item's title. The pageType given at
 * construction chooses both the row style and what a tap does. With 0, the title overlays a
 * darkened cover and a tap opens MagazinePlayerActivity for that item. Otherwise the title sits
 * below an untinted cover, and a tap either shows a toast when the item's id equals videoId or
 * posts RefreshVideoInfoEvent with the item's id. setDate swaps the whole list and redraws every
 * row.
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
import com.makeramen.roundedimageview.RoundedImageView
import com.yang.base.annotation.BindEventBus
import com.yang.base.glide.GlideUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.toast.ToastUtil

@BindEventBus
class VideoItemListVideoAdapter(private var exampleList: List<QiKanVideoTopDataBean>, private var context: Activity, private var name: String,private var mId:Int,private var pageType:Int,private var videoId:Int) :
    RecyclerView.Adapter<VideoItemListVideoAdapter.ExampleViewHolder>() {

    /**
     * Replaces the list reference rather than merging into it, then notifyDataSetChanged rebinds
     * all visible rows at once.
     */
    fun setDate(list: List<QiKanVideoTopDataBean>){
        this.exampleList = list
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once per inflated row. main is nullable, so a row without rl_main
     * ignores taps.
     */
    class ExampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById<RoundedImageView>(R.id.iv_bg)
        val textView1: TextView = itemView.findViewById(R.id.tv_name)
        val main: RelativeLayout? = itemView.findViewById(R.id.rl_main)
        val tvNameBottom: TextView = itemView.findViewById(R.id.tv_name_bottom)
    }




    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ExampleViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_videw_or, parent, false)
        return ExampleViewHolder(v)
    }

    override fun getItemCount(): Int {
        return exampleList.size
    }

    override fun onBindViewHolder(holder: ExampleViewHolder, position: Int) {
        val item = exampleList[position]
        GlideUtil.loadImg(context,item.videoCover,holder.imageView,R.mipmap.album_default)
        // Each branch sets both text views' visibility and the color filter, because a recycled
        // row keeps whatever its previous bind set.
        if (pageType==0){
            holder.textView1.text = item.title

            holder.tvNameBottom.visibility=View.GONE
            holder.textView1.visibility=View.VISIBLE
            holder.imageView.setColorFilter(ContextCompat.getColor(context,R.color.picture_color_black60), PorterDuff.Mode.SRC_ATOP)
        }else{
            holder.tvNameBottom.visibility=View.VISIBLE
            holder.textView1.visibility=View.GONE
            holder.tvNameBottom.text = item.title
            holder.imageView.setColorFilter(ContextCompat.getColor(context,R.color.picture_color_black00), PorterDuff.Mode.SRC_ATOP)

        }
        holder.main?.click {
            if (pageType==0){
                step(item)
            }else{

                // videoId is fixed at construction, so a tap on the item already playing shows a
                // toast instead of posting an event.
                if (videoId==item.id){
                    ToastUtil.normal("已在当前视频")
                }else{
                    EventBusUtil.post(RefreshVideoInfoEvent(item.id))
                }
            }
        }

    }




    /**
     * Passes name and mId from the constructor plus the tapped item's id as extras under the keys
     * name, id and mId.
     */
    private fun step(currentItem: QiKanVideoTopDataBean){
        val intent = Intent()
        intent.setClass(context, MagazinePlayerActivity().javaClass)
        val bundle = Bundle()
        bundle.putString("name",name)
        bundle.putInt("id",currentItem.id)
        bundle.putInt("mId",mId)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }


}
