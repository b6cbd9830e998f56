/*
 * Shows a paged list of periodical offices, each row with a grid of at most three periodicals, and
 * lets the user apply for an office's periodical or open its introduction. Pull-to-refresh,
 * load-more and the first load all call presenter.getPeriodicalOfficeList with page size 10. The
 * result comes back in getPeriodicalOfficeListSuc, which replaces the shared periodicalOfficeList
 * on page 1 or appends to it otherwise, then refreshes the adapter. initRv must run before the
 * first request, because that callback and showRequestPopup dereference the list and adapter with
 * !!.
 */
package com.fennoria.zhanshang.ui.msg

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.fennoria.zhanshang.ui.msg.bean.Record
import com.fennoria.zhanshang.ui.msg.mvp.MagazinePresent
import com.fennoria.zhanshang.ui.msg.mvp.MagazineView
import com.fennoria.zhanshang.ui.popup.RequestQiKanPopup
import com.fennoria.zhanshang.util.gotoMagazineDetailActivity
import com.fennoria.zhanshang.util.gotoMagazineShopsDetailActivity
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.utils.system.SPUtil

@BindLayoutRes(R.layout.fragment_magazine)
class MagazineFragment : BaseFragment<MagazinePresent>(), MagazineView {
    var rvMagazine: RecyclerView? = null
    var periodicalOfficeAdapter: CommonAdapter<Record>? = null
    /**
     * Backing data of periodicalOfficeAdapter (the same ArrayList instance), created in initRv;
     * row positions index into it.
     */
    var periodicalOfficeList: ArrayList<Record>? = null

    override fun initPresenter(): MagazinePresent {
        return MagazinePresent(this)
    }

    override fun initView() {
        mRefreshLayout = findViewById(R.id.mPullRefreshLayout) as RefreshLayout
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Asks for the page after the stored one. The page is stored only after a
                // non-empty result, so if page 2 loaded and page 3 came back empty, the next
                // load-more asks for 3 again.
                presenter.getPeriodicalOfficeList(10, page.toInt() + 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh always restarts at page 1, which the success callback treats as "replace
                // the list".
                presenter.getPeriodicalOfficeList(10, 1)
            }
        })
        rvMagazine = findViewById(R.id.rvMagazine) as RecyclerView
        // initRv has to come before requestData so the list and adapter exist when the first
        // response arrives.
        initRv()
        requestData()
    }

    private fun initRv() {
        periodicalOfficeList = ArrayList()
        // Because the adapter holds periodicalOfficeList itself, clearing or appending to that
        // list and calling notifyDataSetChanged is enough to update the rows.
        periodicalOfficeAdapter = object :
            CommonAdapter<Record>(
                mContext,
                periodicalOfficeList,
                R.layout.layout_item_magazine_list
            ) {

            override fun convert(holder: ViewHolder, item: Record, position: Int) {
                holder.setText(R.id.tvName, item.name)

                // 期刊内容
                val rvQiKan = holder.getView(R.id.rvQiKan) as RecyclerView
                // A fresh inner adapter is built every time a row is bound, using that office's
                // item list as data.
                rvQiKan.layoutManager = GridLayoutManager(mContext, 3)
                val qikanAdapter =
                    object : CommonAdapter<Item>(
                        mContext,
                        item.item,
                        R.layout.layout_item_magazine_qikan
                    ) {
                        override fun getItemCount(): Int {
                            // Caps the grid at one row of three: 5 periodicals show 3 cells, 2
                            // show 2, and a null list shows none.
                            return if (mDatas == null) 0 else if (mDatas.size <= 3) mDatas.size else 3
                        }

                        override fun convert(
                            holder: ViewHolder,
                            item: Item,
                            position: Int
                        ) {
                            holder.setText(R.id.tvQiKanName, "刊号: ${item.name}")
                            holder.loadImage(mContext, item.pathImage, R.id.ivQiKan)
                        }
                    }
                rvQiKan.adapter = qikanAdapter
                // The cap only trims the tail, so the grid index i is also the index into
                // item.item. The office record, the chosen periodical's zaZhiId converted to Int
                // and its id are passed on.
                qikanAdapter.setOnItemClickListener { _, _, i ->
                    gotoMagazineDetailActivity(
                        mContext,
                        item, item.item[i].zaZhiId.toInt(),
                        item.item[i].id
                    )
                }

                // 申请期刊
                holder.setOnClickListener(R.id.ivRequest, position) { view: View?, i: Int ->
                    if (item.item == null || item.item.isEmpty()) {
                        // The request popup opens only when the office has at least one
                        // periodical.
                        showToast("暂无对应期刊，请等待发布...")
                        return@setOnClickListener
                    }
                    // i is the row position given to setOnClickListener, used to look the office
                    // up again in periodicalOfficeList.
                    showRequestPopup(i)
                }

                // 介绍
                holder.setOnClickListener(R.id.llJieShao, position) { view: View?, i: Int ->
                    gotoMagazineShopsDetailActivity(mContext, item.id)
                }
            }

        }
        rvMagazine!!.layoutManager = LinearLayoutManager(mContext)
        rvMagazine!!.adapter = periodicalOfficeAdapter

        mPullEmptyLayout = findViewById(R.id.mPullEmptyLayout) as RelativeLayout
    }

    /**
     * 申请期刊
     */
    fun showRequestPopup(position: Int) {
        // The popup is built from the periodicals of the office at this row position.
        val item = periodicalOfficeList!![position].item
        val popup = RequestQiKanPopup(mContext, item)
        popup.setOnRequestQiKanListener(object : RequestQiKanPopup.OnRequestQiKanListener {
            override fun onRequest(
                company: String, name: String, phoneNum: String, addr: String, selectIndex: Int
            ) {
                // Sends the popup's address, company, name and phone together with the office's
                // name and id, and the USER_ID stored in SPUtil (default 0) turned into an Int
                // through its string form.
                presenter.requestQiKan(
                    mContext, addr, company,
                    periodicalOfficeList!![position].name, periodicalOfficeList!![position].id, name, phoneNum,
                    SPUtil.get("USER_ID", 0).toString().toInt()
                )
            }
        })
        // The popup is destroyed on dismiss and does not open the soft keyboard or focus an edit
        // text by itself.
        XPopup.Builder(mContext)
            .isDestroyOnDismiss(true)
            .autoOpenSoftInput(false)
            .autoFocusEditText(false)
            .asCustom(popup)
            .show()
    }

    /**
     * The initial load always requests page 1, 10 per page.
     */
    override fun requestData() {
        presenter.getPeriodicalOfficeList(10, 1)
    }

    override fun getPeriodicalOfficeListSuc(periodicalOfficeListBean: PeriodicalOfficeListBean, page: Int) {
        // Page 1 comes from refresh or the initial load and any other page from load-more, so the
        // matching spinner is stopped.
        if (page == 1) {
            requireView().findViewById<SmartRefreshLayout>(R.id.mPullRefreshLayout).finishRefresh()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.mPullRefreshLayout).finishLoadMore()
        }

        // A null or empty records list leaves the data and the stored page untouched. It does not
        // clear the list even on page 1.
        if (periodicalOfficeListBean.records != null &&
            periodicalOfficeListBean.records.isNotEmpty()
        ) {
            if (page == 1) {
                periodicalOfficeList!!.clear()
            }
            periodicalOfficeList!!.addAll(periodicalOfficeListBean.records)
            periodicalOfficeAdapter!!.notifyDataSetChanged()
            setPage(page)
        }
        // Called whether or not records arrived, with the current row count.
        successAfter(periodicalOfficeAdapter!!.itemCount)
    }

    override fun requestQiKanSuc(jsonElement: JsonElement) {
        showToast("申请成功")
    }

    override fun showErrorMsg(msg: String?) {
        // The row count is passed to failureAfter before the message is shown.
        failureAfter(periodicalOfficeAdapter!!.itemCount)
        showToast(msg)
    }

    /**
     * getMagazineListSuc and the other empty callbacks below are part of MagazineView, but this
     * screen does nothing with their results.
     */
    override fun getMagazineListSuc(magazineListBean: MagazineListBean, page: Int) {
    }

    override fun getMagezineShopsDetailSuc(magazineShopsDetailBean: MagazineShopsDetailBean) {
    }

    override fun getQiKanListSuc(qiKanListBean: QiKanListBean) {
    }

    override fun getQiKanInfoListSuc(qiKanTopListBean: QiKanWordInfoBean) {
        TODO("Not yet implemented")
    }

    override fun getQiKanHistoryListSuc(qiKanTopListBean: QiKanWordHistoryBean) {
        TODO("Not yet implemented")
    }

    override fun getQiKanTopListSuc(qiKanTopListBean: QiKanWordTopBean) {
    }

    override fun getVideoInfoListSuc(qiKanTopListBean: QiKanVidewInfoBean) {
    }

    override fun getVideoHistoryListSuc(qiKanTopListBean: QiKanVidewHistoryBean) {
    }

    override fun getVideoTopListSuc(qiKanTopListBean: QiKanVidewTopBean) {
        TODO("Not yet implemented")
    }
}
