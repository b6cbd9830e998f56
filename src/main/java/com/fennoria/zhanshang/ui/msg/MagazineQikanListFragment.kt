/*
 * Shows one magazine's periodical issues in a three-column grid and opens a reading popup on the
 * issue the user taps, loading the issues page by page through MagazinePresent. initView reads the
 * two ids that getInstance stored, builds the adapter over dataList, wires the click handler and
 * then calls requestData. Results come back in getQiKanListSuc, and failures come back in
 * showErrorMsg. dataList, selectIndex and needSelected are shared by the load callback, the click
 * handler and the popup listeners, which keeps one highlighted issue in step across reloads and
 * popup page changes.
 */
package com.fennoria.zhanshang.ui.msg

import android.os.Bundle
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.msg.bean.Item
import com.fennoria.zhanshang.ui.msg.bean.MagazineListBean
import com.fennoria.zhanshang.ui.msg.bean.MagazineShopsDetailBean
import com.fennoria.zhanshang.ui.msg.bean.PeriodicalOfficeListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewTopBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopBean
import com.fennoria.zhanshang.ui.msg.mvp.MagazinePresent
import com.fennoria.zhanshang.ui.msg.mvp.MagazineView
import com.fennoria.zhanshang.ui.popup.QikanPagePopup
import com.fennoria.zhanshang.ui.popup.ReadingPopup
import com.lxj.xpopup.XPopup
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment

@BindLayoutRes(R.layout.fragment_magazine_qikan_list)
class MagazineQikanListFragment : BaseFragment<MagazinePresent>(), MagazineView {

    /**
     * Both ids are read from the arguments in initView and are 0 when a key is missing.
     */
    var magazineId = 0
    var periodicalId = 0

    var adapter : CommonAdapter<Item>? = null
    lateinit var mPullRefreshView : RecyclerView
    /**
     * The adapter is built over this same list, so rows change by mutating it and then notifying
     * the adapter.
     */
    var dataList = ArrayList<Item>()

    /**
     * Position of the highlighted row; getQiKanListSuc resets it to 0 whenever it falls outside
     * the reloaded list.
     */
    var selectIndex = 0
    /**
     * Stays false until the first tap, so loaded pages show no highlight before the user has
     * picked an issue.
     */
    var needSelected = false

    companion object {
        /**
         * The keys written here must match the ones initView reads back.
         */
        fun getInstance(periodicalId: Int, magazineId : Int): MagazineQikanListFragment {
            val fragment = MagazineQikanListFragment()
            val bundle = Bundle()
            bundle.putInt("magazineId", magazineId)
            bundle.putInt("periodicalId", periodicalId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getQiKanListSuc(qiKanListBean: QiKanListBean) {
        // On page "1" the list is replaced instead of appended, and the first selected row's index
        // is saved first so the same position can be re-marked. For example, if row 4 was selected
        // and the fresh page has 10 records, row 4 is highlighted again; with only 3 records,
        // selectIndex falls back to 0.
        if (page == "1") {
            // remember the selected item before the list is reloaded
            if (dataList.isNotEmpty()) {
                for (i in 0 until dataList.size) {
                    if (dataList[i].isSelected) {
                        selectIndex = i
                        break
                    }
                }
            }
            dataList.clear()
        }
        dataList.addAll(qiKanListBean.records)
        if (selectIndex >= dataList.size) {
            selectIndex = 0
        }
        if (needSelected && dataList.isNotEmpty()) {
            dataList[selectIndex].isSelected = true
        }
        adapter!!.notifyDataSetChanged()
        successAfter(adapter!!.itemCount)
    }

    override fun getQiKanTopListSuc(qiKanTopListBean: QiKanWordTopBean) {
    }

    override fun getQiKanInfoListSuc(qiKanTopListBean: QiKanWordInfoBean) {
        TODO("Not yet implemented")
    }

    override fun getQiKanHistoryListSuc(qiKanTopListBean: QiKanWordHistoryBean) {
        TODO("Not yet implemented")
    }

    override fun getVideoTopListSuc(qiKanTopListBean: QiKanVidewTopBean) {
        TODO("Not yet implemented")
    }

    override fun getVideoInfoListSuc(qiKanTopListBean: QiKanVidewInfoBean) {
        TODO("Not yet implemented")
    }

    override fun getVideoHistoryListSuc(qiKanTopListBean: QiKanVidewHistoryBean) {
        TODO("Not yet implemented")
    }

    override fun requestQiKanSuc(jsonElement : JsonElement) {
    }

    override fun getMagazineListSuc(magazineListBean : MagazineListBean, page: Int) {
    }

    override fun getPeriodicalOfficeListSuc(periodicalOfficeListBean : PeriodicalOfficeListBean, page: Int) {
    }

    override fun getMagezineShopsDetailSuc(magazineShopsDetailBean :MagazineShopsDetailBean) {
    }

    /**
     * The base class gets the current row count on failure too, as it does in getQiKanListSuc.
     */
    override fun showErrorMsg(msg : String?) {
        failureAfter(adapter!!.itemCount)
        showToast(msg)
    }

    override fun initPresenter(): MagazinePresent {
        return MagazinePresent(this)
    }

    override fun initView() {
        initRefresh()
        magazineId = requireArguments().getInt("magazineId", 0)
        periodicalId = requireArguments().getInt("periodicalId", 0)

        // Row views are recycled, so convert sets the background in both branches; otherwise a
        // reused row could keep an old red stroke.
        adapter = object :CommonAdapter<Item>(mContext, dataList, R.layout.layout_item_magazine_qikan) {
            override fun convert(holder: ViewHolder, item: Item, position: Int) {
                holder.setText(R.id.tvQiKanName, item.name)
                holder.loadImage(mContext, item.pathImage, R.id.ivQiKan)
                val rlImage = holder.getView<RelativeLayout>(R.id.rlImage)
                if (item.isSelected) {
                    rlImage.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_item_qikan_stroke_red)
                }else {
                    rlImage.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.trans))
                }
            }
        }

        // The id comes from the base library's resources, so this fragment's layout must contain a
        // RecyclerView with that id.
        mPullRefreshView = findViewById(com.yang.base.R.id.mPullRefreshView) as RecyclerView
        mPullRefreshView.adapter = adapter
        mPullRefreshView.layoutManager = GridLayoutManager(mContext, 3)
        // Only the two affected rows are redrawn. Tapping row 5 while row 2 is highlighted clears
        // row 2, marks row 5 and sets selectIndex to 5. Tapping the highlighted row goes straight
        // to the popup.
        adapter!!.setOnItemClickListener { _, _, position ->
            if (!needSelected) { needSelected = true }
            if (position != selectIndex) {
                dataList[selectIndex].isSelected = false
                adapter!!.notifyItemChanged(selectIndex)
                dataList[position].isSelected = true
                adapter!!.notifyItemChanged(position)
                selectIndex = position
            }
            showContentPopup(position)
        }
        requestData()
    }

    private fun showContentPopup(position: Int) {
        // The popup receives this fragment's dataList, the current page and the tapped position;
        // the more-data callback ignores its argument and only redraws the grid.
        val popupView = ReadingPopup(mContext, dataList, page, position, magazineId, 0)
        popupView.setOnGetMoreQiKanListener(object : ReadingPopup.OnGetMoreQiKanListener {
            override fun getMoreData(qikanList: ArrayList<Item>) {
                adapter!!.notifyDataSetChanged()
            }
        })
        popupView.setOnSelectPageListener(object : QikanPagePopup.OnSelectPageListener{
            override fun onSelect(position: Int) {
                // Moves the highlight to the page chosen in the popup, then redraws every row.
                dataList[selectIndex].isSelected = false
                dataList[position].isSelected = true
                adapter!!.notifyDataSetChanged()
                selectIndex = position
            }

        })
        // The popup is destroyed on dismiss, so each tap builds a fresh ReadingPopup.
        XPopup.Builder(mContext)
            .isDestroyOnDismiss(true)
            .asCustom(popupView)
            .show()
    }

    override fun requestData() {
        // Asks for 10 issues per page, converting the page string to an Int.
        presenter.getQiKanList(periodicalId, magazineId, 10, page.toInt())
    }

}
