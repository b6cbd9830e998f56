/*
 * Shows an attached popup with a one-column list of the strings "0" to "20". The layout comes from
 * getImplLayoutId, and the list is built and bound once in onCreate.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.zhanshang.R
import com.lxj.xpopup.core.AttachPopupView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder

import java.util.ArrayList

/**
 * 功能:选择数字的弹出层
 */
class SelectNumInfoPopup(context: Context) : AttachPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.popup_select_num_info
    }

    override fun onCreate() {
        super.onCreate()
        val infoList = ArrayList<String>()
        // The range is inclusive, so the list has 21 entries, "0" through "20".
        for (i in 0..20) {
            infoList.add("$i")
        }
        // LinearLayoutManager defaults to vertical, so the numbers stack in one column.
        findViewById<RecyclerView>(R.id.popupSelectNumInfoRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.popupSelectNumInfoRv).adapter =
            object : CommonAdapter<String>(context, infoList, R.layout.popup_select_num_info_rv_item) {
                override fun convert(holder: ViewHolder, item: String, position: Int) {
                    // Each row shows the item string unchanged.
                    holder.setText(R.id.popupSelectNumInfoRvItemTv, item)
                }
            }
    }


}
