/*
 * Fills a banner with membership pages whose content depends on the stored "isExhibitor" flag.
 * Non-exhibitors see promotion views, a scrolling list of four benefit lines and a buy button that
 * posts ReNerClickSucEvent(3). Exhibitors see a line with the title and expiry time, and a renew
 * button that posts 0 for the first page and 1 for every other page. Every button tap also sends
 * the same analytics event.
 */
package com.fennoria.zhanshang.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.ReNerClickSucEvent
import com.fennoria.zhanshang.ui.home.bean.XufeiItem
import com.sunfusheng.marqueeview.MarqueeView
import com.umeng.analytics.MobclickAgent
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.SPUtil
import com.youth.banner.adapter.BannerAdapter

class BannerViewAdapter(private val mDatas: List<XufeiItem>)
    : BannerAdapter<XufeiItem, BannerViewAdapter.MyViewHolder>(mDatas) {

    /**
     * Captured in onCreateHolder and read later by the click listeners, so it is set before any
     * page is bound.
     */
    lateinit var context: Context
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.xufei_rv_item, parent, false)
        // Replaces the inflated layout params so each page fills the banner in both directions.
        view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        return MyViewHolder(view)
    }

    override fun onBindView(holder: MyViewHolder, data: XufeiItem, position: Int, size: Int) {
        // The flag is read on every bind, so a change shows once a page is bound again. A missing
        // key reads as false and leads to the non-exhibitor branch.
        if (!(SPUtil.get("isExhibitor", false) as Boolean)) {
            holder.beExhibitorIcon.visibility = View.VISIBLE
            holder.zhanshangAd.visibility = View.VISIBLE
            holder.tvEndTime.visibility = View.GONE
            // Recycled holders may still carry an exhibitor's expiry text, so it is blanked here
            // as well as hidden.
            holder.tvEndTime.text = ""
            holder.btBuy.visibility = View.VISIBLE
            holder.btBuy.setOnClickListener {
                MobclickAgent.onEvent(context, "event17")
                EventBusUtil.post(ReNerClickSucEvent(3))
            }
            // The marquee cycles through these four fixed lines.
            val imageList = arrayListOf("首页展示企业信息", "会员头像底标标识", "开启企业相册权限", "开启轮播位置申请")
            holder.tvHorseRunning.startWithList(imageList)
        } else {
            // For exhibitors each page shows the renew button.
            holder.btBuy.setImageResource(R.mipmap.xufei)
            holder.btBuy.visibility = View.VISIBLE
            holder.beExhibitorIcon.visibility = View.GONE
            holder.zhanshangAd.visibility = View.GONE
            holder.tvEndTime.visibility = View.VISIBLE
            // Puts data.title first, then the fixed expiry label, then data.expireTime.
            holder.tvEndTime.text = String.format("%s到期时间：%s", data.title, data.expireTime)
            holder.btBuy.setOnClickListener {
                MobclickAgent.onEvent(context, "event17")
                // Only the first page posts 0. With three items, pages 1 and 2 both post 1.
                if (position == 0) {
                    EventBusUtil.post(ReNerClickSucEvent(0))
                } else {
                    EventBusUtil.post(ReNerClickSucEvent(1))
                }
            }
        }

    }


    /**
     * Looks up all five child views once, when the holder is created, so binding does no view
     * searches.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvEndTime: TextView = itemView.findViewById(R.id.tv_end_time)
        var btBuy: ImageView = itemView.findViewById(R.id.bt_buy)
        var zhanshangAd: LinearLayout = itemView.findViewById(R.id.zhanshang_ad)
        var beExhibitorIcon: ImageView = itemView.findViewById(R.id.be_exhibitor_icon)
        var tvHorseRunning: MarqueeView = itemView.findViewById(R.id.tvHorseRunning)

    }
}
