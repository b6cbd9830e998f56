/*
 * Attached popup that lists the given RecommendTypeBeanItem entries, each row showing the item's
 * value text and its img image. Tapping a row closes the popup and posts a SwitchCategoryEvent
 * built from that row's key and img. The choice therefore reaches listeners through the event bus
 * rather than a callback.
 */
package com.fennoria.zhanshang.ui.home.popup

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.SwitchCategoryEvent
import com.fennoria.zhanshang.ui.video.bean.RecommendTypeBeanItem
import com.lxj.xpopup.core.AttachPopupView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.adapter.rvadapter.divider.ListDivider
import com.yang.base.utils.eventbus.EventBusUtil

class CommunityTypePopup(context: Context, val list: ArrayList<RecommendTypeBeanItem>) :
        AttachPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // The adapter shows the same list instance the click handler reads, so a click position
        // indexes the item that was displayed.
        val adapter = object : CommonAdapter<RecommendTypeBeanItem>(
                context,
                list,
                R.layout.popup_community_type_rv_item
        ) {
            override fun convert(holder: ViewHolder, item: RecommendTypeBeanItem, position: Int) {
                holder.setText(R.id.popupCommunityTypeRvItemTitle, item.value)
                holder.loadImage(context, item.img, R.id.popupCommunityTypeRvItemImage)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            EventBusUtil.post(SwitchCategoryEvent(list[position].key, list[position].img))
        }
        // Adds a gray4 divider between rows before the layout manager and adapter are attached.
        findViewById<RecyclerView>(R.id.popupCommunityTypeRv).addItemDecoration(
                ListDivider.get(
                        R.color.gray4
                )
        )
        findViewById<RecyclerView>(R.id.popupCommunityTypeRv).layoutManager =
                LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.popupCommunityTypeRv).adapter = adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_community_type
    }

}
