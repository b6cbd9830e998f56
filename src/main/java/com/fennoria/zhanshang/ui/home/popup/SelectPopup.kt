/*
 * Shows a centered single-choice list under a title, marking the entries whose title equals
 * selectTitle before binding them to a RecyclerView. The selection flag lives on the passed
 * SelectBean objects themselves, so the caller's list sees every change. A tap makes the tapped
 * entry the only selected one, reports its index and then redraws all rows.
 * setOnSelectClickListener must run before the first tap, since the listener field is lateinit.
 */
package com.fennoria.zhanshang.ui.home.popup

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dao.pictureswitchview.PictureSwitchView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.home.bean.SelectBean
import com.lxj.xpopup.core.CenterPopupView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder

/**
 *介绍:选择弹窗
 */
class SelectPopup(
    context: Context,
    val title: String,
    val selectList: List<SelectBean>,
    private val selectTitle: String
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_select

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.dialog_select_title).text = title
        for (i in selectList.indices) {
            // This only sets flags and never clears them, so entries that are already flagged stay
            // selected, and several entries with equal titles are all marked.
            if (selectList[i].title == selectTitle) {
                selectList[i].isSelect = true
            }
        }
        val selectAdapter = object : CommonAdapter<SelectBean>(
            context, selectList, R.layout.dialog_select_rv_item
        ) {
            override fun convert(holder: ViewHolder, item: SelectBean?, position: Int) {
                val view = holder.getView<PictureSwitchView>(R.id.dialog_select_rv_item_image)
                view.setSelectBitmapSrc(R.mipmap.ic_select)
                view.setUnSelectBitmapSrc(R.mipmap.ic_un_select)
                // A null item leaves whatever select state the recycled view already had.
                item?.run {
                    view.setSelect(isSelect)
                }
                holder.setText(R.id.dialog_select_rv_item_title, item?.title)
            }
        }
        selectAdapter.setOnItemClickListener { view, holder, position ->
            for (i in selectList.indices) {
                // The callback fires inside the loop, before later entries are cleared and before
                // the redraw; for example, tapping index 2 of 4 calls it while index 3 still holds
                // its old flag.
                if (position == i) {
                    selectList[i].isSelect = true
                    onClickListener.onItemClick(position)
                } else {
                    selectList[i].isSelect = false
                }
            }
            selectAdapter.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.dialog_select_rv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.dialog_select_rv).adapter = selectAdapter
    }

    private lateinit var onClickListener: OnClickListener

    interface OnClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnSelectClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }
}
