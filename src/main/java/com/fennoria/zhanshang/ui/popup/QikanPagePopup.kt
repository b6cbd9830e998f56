/*
 * Shows the caller's magazine page records as a three-column grid of numbered thumbnails in a
 * bottom popup, and fetches further pages from the API when the user pulls up to load more. Each
 * successful non-empty load appends to the shared dataList, which the caller owns and this class
 * mutates. It then advances page and forwards the response and new page number to the optional
 * data listener. Tapping a cell dismisses the popup and passes the tapped position to the optional
 * selection listener. onCreate must run first, because it builds the adapter that every later
 * update relies on.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.msg.bean.ContentRecord
import com.fennoria.zhanshang.ui.msg.bean.QikanContentBean
import com.lxj.xpopup.core.BottomPopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.toast.ToastUtil

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class QikanPagePopup(context: Context, val dataList: ArrayList<ContentRecord>, var page:Int, val qikanId:Int) : BottomPopupView(context){

    /**
     * Assigned in initRv during onCreate, so reading it before the popup is created throws an
     * uninitialized-property exception.
     */
    lateinit var adapter:CommonAdapter<ContentRecord>
    /**
     * Both listeners are optional; every use checks isInitialized first, so leaving one unset just
     * skips that callback.
     */
    private lateinit var onSelectPageListener: OnSelectPageListener
    private lateinit var onGetModeDataListener:OnGetModeDataListener

    fun setOnSelectPageListener(listener: OnSelectPageListener) {
        onSelectPageListener = listener
    }

    fun setOnGetModeDataListener(listener: OnGetModeDataListener) {
        onGetModeDataListener = listener
    }


    interface OnSelectPageListener{
        fun onSelect(position:Int)
    }

    override fun onCreate() {
        super.onCreate()
        initRv()
        initLoadMore()
    }

    private fun initLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.mPullRefreshLayout).setOnLoadMoreListener {
            // Always requests the page after the last one that loaded successfully, so a failed or
            // empty load is retried with the same number next time.
            getModeData(page + 1)
        }
    }

    /**
     * tempPage decides whether the response replaces the list (page 1) or extends it (any other
     * page).
     */
    private fun getModeData(tempPage: Int) {
        // 15 records per page
        Api.getInstance().mService.getQikanContent(qikanId, 15, tempPage)
            .compose(RxSchedulers.io_main())
            .subscribe(object:RxObserver<QikanContentBean>(){
                override fun onSuccess(t: QikanContentBean) {
                    // Page 1 ends the refresh indicator and any other page ends the load-more
                    // indicator, even when the response has no records.
                    when (tempPage) {
                        1 -> findViewById<SmartRefreshLayout>(R.id.mPullRefreshLayout).finishRefresh()
                        else -> findViewById<SmartRefreshLayout>(R.id.mPullRefreshLayout).finishLoadMore()
                    }
                    // A null or empty records list leaves dataList, page and the listener
                    // untouched.
                    if (t.records?.isNotEmpty() == true){
                        if (tempPage == 1){
                            dataList.clear()
                        }
                        dataList.addAll(t.records!!)
                        // The start index is itemCount minus the number of new records, for
                        // example 30 minus 15 gives a 15-item range starting at 15.
                        adapter.notifyItemRangeInserted(adapter.itemCount - t.records!!.size, t.records!!.size)
                        // page only moves forward here, after data actually arrives.
                        page = tempPage
                        if (::onGetModeDataListener.isInitialized){
                            onGetModeDataListener.onMoreData(t, page)
                        }
                    }
                }

                override fun onError(msg: String?) {
                    when (tempPage) {
                        // Finishing with false marks the refresh or load as failed, and the error
                        // message is then shown as a toast.
                        1 -> findViewById<SmartRefreshLayout>(R.id.mPullRefreshLayout).finishRefresh(false)
                        else -> findViewById<SmartRefreshLayout>(R.id.mPullRefreshLayout).finishLoadMore(false)
                    }
                    ToastUtil.error(msg)
                }

                override fun onDisposable(d: Disposable?) {
                }

            })
    }

    interface OnGetModeDataListener{
        fun onMoreData(qikanContentBean: QikanContentBean, page: Int)
    }

    private fun initRv() {
        adapter = object : CommonAdapter<ContentRecord>(context, dataList, R.layout.layout_item_magazine_qikan) {
            override fun convert(viewHolder: ViewHolder, t: ContentRecord, position: Int) {
                // Each cell label is drawn in white, and the label shows position+1, so the grid
                // is numbered from 1.
                viewHolder.getView<TextView>(R.id.tvQiKanName).setTextColor(ContextCompat.getColor(this@QikanPagePopup.context, R.color.white))
                viewHolder.setText(R.id.tvQiKanName, (position+1).toString())
                viewHolder.loadImage(mContext, t.pathImage, R.id.ivQiKan)
            }
        }
        findViewById<RecyclerView>(R.id.rvPages).adapter = adapter
        findViewById<RecyclerView>(R.id.rvPages).layoutManager = GridLayoutManager(context, 3)
        // Dismisses before reporting, and i is the adapter position, which matches the index in
        // dataList.
        adapter.setOnItemClickListener { _, _, i ->
            dismiss()
            if (::onSelectPageListener.isInitialized){
                onSelectPageListener.onSelect(i)
            }
        }
    }

    override fun getImplLayoutId() = R.layout.layout_qikan_page_popup

}
