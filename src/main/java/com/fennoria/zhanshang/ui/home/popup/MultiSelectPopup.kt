/*
 * Bottom sheet that lists SelectBean items with a check image and lets the user toggle them, in
 * multi-select or single-select mode. Selection is stored in each bean's isSelect and changed in
 * place, so the caller's beans reflect every toggle. Each change is reported through
 * OnClickListener.onItemClick with the position and its new state. setOnSelectClickListener must
 * be called before the first tap, since a tap reads the lateinit field.
 */
package com.fennoria.zhanshang.ui.home.popup

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dao.pictureswitchview.PictureSwitchView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.home.bean.SelectBean
import com.lxj.xpopup.core.BottomPopupView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import android.view.View

/**
 * 选择类型
 */
class MultiSelectPopup(
  context: Context,
  val title: String,
  val selectList: List<SelectBean>,
  private val selectTitle: String,
  //是否多选
  val multiEnable: Boolean = true,
) : BottomPopupView(context) {

  private lateinit var onClickListener: OnClickListener
  /**
   * In single-select mode, this is the index of the currently selected item, or -1 when none is
   * selected; it stays -1 in multi-select mode.
   */
  var lastSelectIndex = -1


  override fun onCreate() {
    super.onCreate()

    findViewById<TextView>(R.id.dialog_select_title).text = title

    // 标题与 selectTitle 相同的项设为选中
    selectList.forEachIndexed { index, bean ->
      if (bean.title == selectTitle) {
        bean.isSelect = true
        if (!multiEnable) {
          lastSelectIndex = index
        }
      }
    }

    if (!multiEnable) {
      // Recomputes lastSelectIndex from all selected items, so the last selected index wins,
      // including beans that were marked before the popup opened.
      selectList.forEachIndexed { index, bean ->
        if (bean.isSelect) {
          lastSelectIndex = index
        }
      }
    }

    val selectAdapter = object :
      CommonAdapter<SelectBean>(context, selectList, R.layout.dialog_select_rv_item) {
      override fun convert(holder: ViewHolder, item: SelectBean?, position: Int) {
        (holder.getView<View>(R.id.dialog_select_rv_item_image) as PictureSwitchView).apply {
          setSelectBitmapSrc(R.mipmap.xuanzhong)
          setUnSelectBitmapSrc(R.mipmap.icon_weixuan)
          item?.isSelect?.let { setSelect(it) }
        }
        holder.setText(R.id.dialog_select_rv_item_title, item?.title)
      }
    }

    selectAdapter.setOnItemClickListener { _, _, position ->

      if (multiEnable) {
        // 多选处理
        selectList[position].isSelect = !selectList[position].isSelect
        onClickListener.onItemClick(position, selectList[position].isSelect)
      } else {
        // 单选处理
        if (lastSelectIndex == position) {
          return@setOnItemClickListener
        }
        // Example: with lastSelectIndex 1, a tap on 3 flips item 1 to false and calls
        // onItemClick(1, false), then flips item 3 to true and calls onItemClick(3, true).
        if (lastSelectIndex != -1 && lastSelectIndex != position) {
          selectList[lastSelectIndex].isSelect = !selectList[lastSelectIndex].isSelect
          onClickListener.onItemClick(lastSelectIndex, selectList[lastSelectIndex].isSelect)
        }

        lastSelectIndex = position
        selectList[lastSelectIndex].isSelect = !selectList[lastSelectIndex].isSelect
        onClickListener.onItemClick(position, selectList[lastSelectIndex].isSelect)
      }
      // Redraws every row, since one single-select tap can change two items.
      selectAdapter.notifyDataSetChanged()
    }


    findViewById<RecyclerView>(R.id.dialog_select_rv).layoutManager =
      LinearLayoutManager(context)

    findViewById<RecyclerView>(R.id.dialog_select_rv).adapter = selectAdapter

  }

  interface OnClickListener {
    fun onItemClick(position: Int, isSlect: Boolean)
  }

  fun setOnSelectClickListener(onClickListener: OnClickListener) {
    this.onClickListener = onClickListener
  }

  override fun getImplLayoutId(): Int {
    return R.layout.dialog_select
  }
}
