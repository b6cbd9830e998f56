/*
 * Shows a bottom sheet with five fixed share targets in a five-column grid, plus a cancel label. A
 * tap dismisses the sheet and passes the tapped index to the listener from
 * setOnShareClickListener. That listener must be set first, because the field is lateinit.
 */
package com.fennoria.zhanshang.ui.home.popup

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.home.bean.ClassBean
import com.lxj.xpopup.core.BottomPopupView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder

/**
 *介绍:分享弹窗
 */
class SharePopup(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.popup_share

    override fun onCreate() {
        super.onCreate()
        // The order here fixes the reported index: 0 is the first entry and 4 is the copy-link
        // entry.
        val list = ArrayList<ClassBean>()
        list.add(ClassBean("微信好友", R.mipmap.ic_weixin_share))
        list.add(ClassBean("朋友圈", R.mipmap.ic_circle_of_friends_share))
        list.add(ClassBean("微博", R.mipmap.ic_weibo_share))
        list.add(ClassBean("QQ好友", R.mipmap.ic_qq_share))
        list.add(ClassBean("复制链接", R.mipmap.ic_copy_link))
        val adapterClass = object :
            CommonAdapter<ClassBean>(context, list, R.layout.frg_encyclopedia_class_rv_item) {
            override fun convert(holder: ViewHolder, item: ClassBean, position: Int) {
                holder.setText(R.id.frgEncyclopediaClassRvItemTitle, item.title)
                    .setImageResource(R.id.frgEncyclopediaClassRvItemImage, item.image)
            }
        }
        adapterClass.setOnItemClickListener { view, holder, position ->
            dismiss()
            onShareClickListener.onItemClick(position)
        }
        // Five columns match the five entries, which puts them all on one row.
        findViewById<RecyclerView>(R.id.popupShareRv).layoutManager = GridLayoutManager(context, 5)
        findViewById<RecyclerView>(R.id.popupShareRv).adapter = adapterClass
        findViewById<TextView>(R.id.popupShareCancel).setOnClickListener { dismiss() }
    }

    private lateinit var onShareClickListener: OnShareClickListener

    interface OnShareClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnShareClickListener(onShareClickListener: OnShareClickListener) {
        this.onShareClickListener = onShareClickListener
    }

}
