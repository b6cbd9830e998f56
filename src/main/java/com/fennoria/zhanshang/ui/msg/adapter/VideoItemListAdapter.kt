/*
 * Shows article entries as images loaded from articlePath with titles, in one of two styles chosen
 * by pageType. With pageType 0 the image is darkened, the title sits over it, and a tap opens
 * MagazineWordActivity for that entry. With any other pageType the image stays clear and the title
 * sits below it. In that style a tap on the entry matching wordId shows a toast, and a tap on any
 * other entry posts a RefreshWordInfoEvent with the tapped id. Unlike the video adapter, no row
 * marks the current entry.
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
import com.fennoria.zhanshang.event.RefreshWordInfoEvent
import com.fennoria.zhanshang.ui.msg.MagazineWordActivity
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopDataBean
import com.fennoria.zhanshang.util.click
import com.makeramen.roundedimageview.RoundedImageView
import com.yang.base.annotation.BindEventBus
import com.yang.base.glide.GlideUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.toast.ToastUtil

@BindEventBus
class VideoItemListAdapter(
    private var exampleList: List<QiKanWordTopDataBean>,
    private val context: Activity,
    private val name: String,
    private val mId: Int,
    private val pageType: Int,
    private val wordId: Int,
    private val img: String,
) : RecyclerView.Adapter<VideoItemListAdapter.ExampleViewHolder>() {


    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * at once.
     */
    fun setDate(list: List<QiKanWordTopDataBean>) {
        exampleList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExampleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_videw_or, parent, false)
        return ExampleViewHolder(itemView)
    }

    override fun getItemCount(): Int = exampleList.size

    override fun onBindViewHolder(holder: ExampleViewHolder, position: Int) {
        val currentItem = exampleList[position]

        GlideUtil.loadImg(
            context,
            currentItem.articlePath,
            holder.imageView,
            R.mipmap.album_default
        )
        // Each branch sets both title views and the filter so that a recycled holder never keeps
        // the other style's visibility or overlay.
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

        // main is nullable, so rows whose layout lacks rl_main get no tap handler. With pageType 1
        // and wordId 7, tapping id 7 only shows a toast; tapping id 9 posts
        // RefreshWordInfoEvent(9).
        holder.main?.click {
            if (pageType == 0) {
                step(currentItem)
            } else {
                if (wordId == currentItem.id) {
                    ToastUtil.normal("已在当前文章")
                } else {
                    EventBusUtil.post(RefreshWordInfoEvent(currentItem.id))
                }
            }
        }
    }

    /**
     * Sends img, name and mId, which are shared by the whole adapter, plus the tapped item's id as
     * extras under the keys img, name, id and mId.
     */
    private fun step(currentItem: QiKanWordTopDataBean) {
        val intent = Intent()
        intent.setClass(context, MagazineWordActivity().javaClass)
        val bundle = Bundle()
        bundle.putString("img", img)
        bundle.putString("name", name)
        bundle.putInt("id", currentItem.id)
        bundle.putInt("mId", mId)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    class ExampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks the view up as a RoundedImageView but stores it as an ImageView, which is all that
         * the loading and color-filter calls need.
         */
        val imageView: ImageView = itemView.findViewById<RoundedImageView>(R.id.iv_bg)
        val textView1: TextView = itemView.findViewById(R.id.tv_name)
        val tvNameBottom: TextView = itemView.findViewById(R.id.tv_name_bottom)
        val main: RelativeLayout? = itemView.findViewById(R.id.rl_main)
    }
}
