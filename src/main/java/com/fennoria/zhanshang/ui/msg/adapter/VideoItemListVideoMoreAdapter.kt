/*
 * Binds QiKanVideoTopDataBean items to rows inflated from item_video_more, each with a
 * Glide-loaded cover, the title, and a playing indicator shown only on the row whose id equals
 * videoId. A tap opens MagazinePlayerActivity when pageType is 0. Otherwise it shows a toast for
 * the current video or posts RefreshVideoInfoEvent carrying the tapped id. A main-thread EventBus
 * subscriber for RefreshVideoMoreEvent rebinds the current list through setDate.
 */
package com.fennoria.zhanshang.ui.msg.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.RefreshVideoInfoEvent
import com.fennoria.zhanshang.event.RefreshVideoMoreEvent
import com.fennoria.zhanshang.ui.msg.MagazinePlayerActivity
import com.fennoria.zhanshang.ui.msg.bean.QiKanVideoTopDataBean
import com.fennoria.zhanshang.util.click
import com.makeramen.roundedimageview.RoundedImageView
import com.yang.base.annotation.BindEventBus
import com.yang.base.glide.GlideUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.toast.ToastUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class VideoItemListVideoMoreAdapter(private var exampleList: List<QiKanVideoTopDataBean>, private var context: Activity, private var name: String,private var mId:Int,private var pageType:Int,private var videoId:Int) :
    RecyclerView.Adapter<VideoItemListVideoMoreAdapter.ExampleViewHolder>() {

    /**
     * Swaps the list reference and redraws every row. onRefreshVideoMoreEvent also calls it with
     * the list the adapter already holds.
     */
    fun setDate(list: List<QiKanVideoTopDataBean>){
        this.exampleList = list
        notifyDataSetChanged()
    }

    class ExampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById<RoundedImageView>(R.id.iv_bg)
        val textView1: TextView = itemView.findViewById(R.id.tv_name)
        val main: RelativeLayout? = itemView.findViewById(R.id.rl_main)
        val imageViewplay: ImageView = itemView.findViewById(R.id.iv_playing)
    }




    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ExampleViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_more, parent, false)
        return ExampleViewHolder(v)
    }

    override fun getItemCount(): Int {
        return exampleList.size
    }

    override fun onBindViewHolder(holder: ExampleViewHolder, position: Int) {
        val item = exampleList[position]
        GlideUtil.loadImg(context,item.videoCover,holder.imageView,R.mipmap.album_default)
        holder.textView1.text = item.title
        // The else branch is needed because a recycled row may still show the indicator from an
        // earlier item. For example, with videoId 5, only the row whose item id is 5 shows it.
        if (videoId==item.id){
            holder.imageViewplay.visibility=View.VISIBLE
        }else{
            holder.imageViewplay.visibility=View.GONE
        }
        holder.main?.click {

            // Here, pageType and videoId are only set by the constructor, so a tap always compares
            // against the id the adapter was built with.
            if (pageType==0){
                step(item)
            }else{

                if (videoId==item.id){
                    ToastUtil.normal("已在当前视频")
                }else{
                    EventBusUtil.post(RefreshVideoInfoEvent(item.id))
                }
            }
        }

    }




    /**
     * Of the extras name, id and mId, only id comes from the tapped item. The player is started
     * from the Activity passed in.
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


    /**
     * Runs on the main thread, so the notifyDataSetChanged inside setDate touches views on the UI
     * thread. The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshVideoMoreEvent(event: RefreshVideoMoreEvent){
        setDate(exampleList)
    }
}
