/*
 * Shows one issue's pages as images in a bottom popup, using a horizontal RecyclerView that snaps
 * one page at a time. initData is the only content loader. It fetches 15 records per request for
 * the issue at a dataList index, replaces the list on request page 1 and appends on later pages.
 * Swipes, the page buttons, the page picker and the auto-read timer all move the 1-based
 * currentRedingPage, then refresh the counter and may prefetch through getNextPageData. Auto
 * reading is a main-looper Handler that re-posts a one-second tick and turns the page when the
 * countdown reaches zero. At the last issue, getMoreData fetches the next issue-list page, appends
 * it to dataList and passes it to the host.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.msg.bean.ContentRecord
import com.fennoria.zhanshang.ui.msg.bean.Item
import com.fennoria.zhanshang.ui.msg.bean.QiKanListBean
import com.fennoria.zhanshang.ui.msg.bean.QikanContentBean
import com.fennoria.zhanshang.util.click
import com.fennoria.zhanshang.widget.RecyclerViewPageChangeListenerHelper
import com.fennoria.zhanshang.widget.pageview.page.PageLoader
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.toast.ToastUtil
import com.yang.base.widget.dialog.LoadingDialog

import io.reactivex.disposables.Disposable

/**
 * dataList is mutated here when more issues arrive. page is the issue-list page as a numeric
 * string, parsed with toInt. selectIndex is the dataList index of the issue now shown.
 */
class ReadingPopup(
    context: Context,
    val dataList: ArrayList<Item>,
    var page: String,
    var selectIndex: Int,
    val magazineId: Int,
    val zaZhiId: Int,
) : BottomPopupView(context) {
    lateinit var adapter: CommonAdapter<ContentRecord>
    /**
     * Only one initData request runs at a time. A call made while one is pending returns without
     * fetching, so a prefetch triggered during an issue switch is dropped.
     */
    var isLoading = false
    lateinit var loadingDialog: LoadingDialog
    lateinit var mPageLoader: PageLoader
    private lateinit var onGetMoreQiKanListener: OnGetMoreQiKanListener
    private lateinit var onSelectPageListener: QikanPagePopup.OnSelectPageListener
    /**
     * Holds the latest non-empty content response. setCurrentPage reads its total, and the
     * next-page paths check isInitialized before using it.
     */
    lateinit var qikanContentBean: QikanContentBean

    //当前选择的页码
    var targetPos = 0
    /**
     * The last content request page loaded for the current issue. The prefetch asks for recordPage
     * + 1.
     */
    var recordPage = 1
    val recordList = arrayListOf<ContentRecord>()
    /**
     * The 1-based page being read. The RecyclerView position is always currentRedingPage - 1.
     */
    var currentRedingPage = 1

    /**
     * Seconds left before auto reading turns the page. It counts 5 down to 0, one step per tick.
     */
    var time = 5

    var bitmapList = arrayListOf<Bitmap>()

    var isAuto = false

    /**
     * Stopping here keeps the handler from turning pages or touching views after the popup closes.
     */
    override fun onDismiss() {
        super.onDismiss()
        stop()
    }

    /**
     * what = 0 cancels a pending tick and what = 1 is a tick. Each tick posts the next one through
     * start().
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // Removing the queued tick breaks the self-rescheduling chain, because only a
                    // delivered tick posts the next one.
                    removeMessages(1)
                }
                1 -> {
                    // Starting at 5, the fifth tick brings time to 0. jumpToNext then runs and
                    // time is reset to 5 before the label is drawn.
                    time--
                    if (time == 0) {
                        jumpToNext()
                        time = 5
                    }
                    findViewById<TextView>(R.id.tvTimer).text = "下一页倒计时 : $time"
                    start()
                }
            }
        }
    }

    /**
     * Posts one tick a second from now. Calling it while a chain is already running adds a second
     * chain.
     */
    fun start() {
        var message = Message.obtain()
        message.what = 1
        mHandler?.sendMessageDelayed(message, 1000)
    }

    /**
     * Besides the cancel message, this resets the UI and the countdown, so the next start begins
     * from a full 5 seconds.
     */
    fun stop() {
        findViewById<LinearLayout>(R.id.llAutoNotice).visibility = View.GONE
        setAutoStatus(false)
        var message = Message.obtain()
        message.what = 0
        // The pending tick is removed only when this message is handled, not at the moment stop
        // runs.
        mHandler?.sendMessage(message)
        time = 5
        findViewById<TextView>(R.id.tvTimer).text = "下一页倒计时 : $time"
    }

    override fun getImplLayoutId() = R.layout.layout_reading_popup

    /**
     * initRv must run before initData because the success callback uses adapter and the
     * RecyclerView. The dialog is created first because both callbacks dismiss it.
     */
    override fun onCreate() {
        super.onCreate()

        initRv()
        loadingDialog = LoadingDialog(context,"请稍等")
        loadingDialog.show()
        initData(selectIndex, 1)
        initClick()
        uploadClick(selectIndex)
    }

    /**
     * Reports that the issue at tempSelect was opened. The success and error results are ignored.
     */
    private fun uploadClick(tempSelect: Int) {
        Api.getInstance().mService.uploadClick(
            dataList[tempSelect].id,
            dataList[tempSelect].zaZhiId.toInt(),
            magazineId
        )
            .compose(RxSchedulers.io_main())
            .subscribe(object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                }

                override fun onError(msg: String) {
                }

                override fun onSuccess(t: JsonElement) {


                }

            })

    }

    private fun initRv() {
        //让recyclerview滚动是有页面效果
        var snapHelper = object : PagerSnapHelper() {
            override fun findTargetSnapPosition(
                layoutManager: RecyclerView.LayoutManager,
                velocityX: Int,
                velocityY: Int
            ): Int {
                // The snap target position is recorded in targetPos. The same position is computed
                // again by the second call and returned unchanged.
                var findTargetSnapPosition =
                    super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                //模拟ViewPage页码改变

                targetPos = findTargetSnapPosition

                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            }
        }
        snapHelper.attachToRecyclerView(findViewById(R.id.rvContent))
        //添加页码改变事件，用于实现预加载下一页
        findViewById<RecyclerView>(R.id.rvContent).addOnScrollListener(
            RecyclerViewPageChangeListenerHelper(
                snapHelper,
                object : RecyclerViewPageChangeListenerHelper.OnPageChangeListener {
                    // position is 0-based, so position 3 becomes reading page 4.
                    override fun onPageSelected(position: Int) {
                        //滑到了指定位置

                        currentRedingPage = position + 1
                        setCurrentPage()
                        getNextPageData()

                        if (isAuto) {
                            // After a manual swipe, auto reading waits a full interval before
                            // turning the page.
                            restartTimer()
                        }

                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    }

                })
        )

        // The adapter is backed by recordList itself. Every change to recordList must be followed
        // by a notify call for the screen to update.
        adapter = object : CommonAdapter<ContentRecord>(
            context,
            recordList,
            R.layout.layout_item_reading_page
        ) {
            override fun convert(holder: ViewHolder, item: ContentRecord, position: Int) {
                holder.loadImageWithError(
                    this@ReadingPopup.context,
                    item.pathImage,
                    R.id.ivRead,
                    R.mipmap.album_default
                )
            }

        }
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvContent).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
    }

    /**
     * currentSelectPage is the dataList index to load, and tempPage is the 1-based request page.
     * tempPage 1 means a fresh load of that issue.
     */
    private fun initData(currentSelectPage: Int, tempPage: Int) {
        if (isLoading) {
            return
        }
        isLoading = true
        // The page size of 15 matches the full-page check in getNextPageData.
        Api.getInstance().mService.getQikanContent(dataList[currentSelectPage].id, 15, tempPage)
            .compose(RxSchedulers.io_main())
            .subscribe(object : RxObserver<QikanContentBean>() {
                override fun onSuccess(t: QikanContentBean?) {
                    isLoading = false
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    if (t != null) {
                        val records = t.records
                        // An empty result leaves the list, the page counters and selectIndex
                        // untouched. isLoading is already cleared, so a later call can retry.
                        if (records.isNullOrEmpty()) {
                            return
                        } else {
                            qikanContentBean = t

                            // On a first page, the old issue's records are cleared and reading
                            // restarts at page 1 before the new records are appended.
                            if (tempPage == 1) {
                                bitmapList.clear()
                                recordList.clear()
                                currentRedingPage = 1
                            }
                            recordList.addAll(t.records)
                            if (tempPage == 1) {
                                adapter.notifyDataSetChanged()
                                findViewById<RecyclerView>(R.id.rvContent).scrollToPosition(0)
                            } else {
                                // The start index is the old item count. For example, with 15
                                // records and 15 new ones, itemCount is 30 and the range is 15 to
                                // 29.
                                adapter.notifyItemRangeInserted(
                                    adapter.itemCount - t.records.size,
                                    t.records.size
                                )
                            }
                            recordPage = tempPage
                            setCurrentPage()

                            // selectIndex changes only after a successful load, so the previous
                            // and next issue buttons take effect only when content arrives. The
                            // listener is lateinit and must be set before any issue switch.
                            if (selectIndex != currentSelectPage) {
                                selectIndex = currentSelectPage
                                onSelectPageListener.onSelect(selectIndex)
                            }
                        }
                    }
                }

                // Clearing isLoading lets the same load be tried again.
                override fun onError(msg: String?) {
                    isLoading = false
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    ToastUtil.error(msg)
                }

                override fun onDisposable(d: Disposable?) {
                }

            })
    }


    private fun initClick() {

        // The page picker is blocked during auto reading so the timer and a manual jump don't both
        // move the page.
        findViewById<ImageView>(R.id.ivPages).click {
            if (isAuto) {
                ToastUtil.normal("当前自动阅读中，请先取消自动阅读再进行页码选择")
            } else {
                showPagePopup()
            }
        }
        //上一页
        findViewById<ImageView>(R.id.ivPervious).click {

            // Going back never triggers a prefetch, since earlier pages are already in recordList.
            if (currentRedingPage == 1) {
                ToastUtil.normal("当前已经是第一页了")

            } else {
                currentRedingPage--
                findViewById<RecyclerView>(R.id.rvContent).scrollToPosition(currentRedingPage - 1)
                setCurrentPage()

                if (isAuto) {
                    restartTimer()
                }
            }
        }
        //下一页
        findViewById<ImageView>(R.id.ivNextPage).click {
            // Nothing happens until the first content response has arrived.
            if (::qikanContentBean.isInitialized) {
                if (currentRedingPage == recordList.size) {
                    // The visible auto-read notice is used as the sign that auto reading is on, so
                    // reaching the last page also ends it.
                    if (findViewById<LinearLayout>(R.id.llAutoNotice).visibility == View.VISIBLE) {
                        stop()
                        ToastUtil.normal("当前已经是最后一页了,取消自动阅读")
                    } else {
                        ToastUtil.normal("当前已经是最后一页了")
                    }
                } else {
                    currentRedingPage++
                    findViewById<RecyclerView>(R.id.rvContent).scrollToPosition(currentRedingPage - 1)
                    setCurrentPage()
                    getNextPageData()
                    if (isAuto) {
                        restartTimer()
                    }
                }

            }
        }
        //上一期
        findViewById<ImageView>(R.id.ivLastQiKan).click {
            // Loads page 1 of the previous issue. selectIndex is updated later in initData's
            // success callback.
            if (selectIndex == 0) {
                ToastUtil.normal("当前已经是第一本期刊了")
            } else {
                loadingDialog.show()
                initData(selectIndex - 1, 1)
                uploadClick(selectIndex - 1)
            }
        }
        //下一期
        findViewById<ImageView>(R.id.ivNextQiKan).click {

            // At the end of the loaded issue list, more issues are fetched first. getMoreData then
            // opens the next issue itself.
            if (selectIndex == dataList.size - 1) {
                getMoreData()

            } else {
                loadingDialog.show()
                initData(selectIndex + 1, 1)
                uploadClick(selectIndex + 1)
            }
        }
        // Toggles auto reading. Turning it on shows the notice, starts the tick chain and swaps
        // the icon.
        findViewById<ImageView>(R.id.ivAuto).click {
            if (currentRedingPage == recordList.size) {
                if (!isAuto) {
                    ToastUtil.normal("当前已经是最后一页了")
                }
            }
            if (!isAuto) {
                findViewById<LinearLayout>(R.id.llAutoNotice).visibility = View.VISIBLE
                start()
                setAutoStatus(true)
            } else {
                stop()
            }
        }
    }

    /**
     * Requests the next issue-list page, page + 1. page must parse as an integer.
     */
    private fun getMoreData() {
        Api.getInstance().mService.getQiKanList(magazineId, zaZhiId, 15, page.toInt() + 1)
            .compose(RxSchedulers.io_main())
            .subscribe(object : RxObserver<QiKanListBean>() {
                override fun onDisposable(d: Disposable) {
                    // The dialog is shown once the subscription begins, before the response
                    // arrives.
                    loadingDialog.show()
                }

                override fun onSuccess(t: QiKanListBean?) {
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    if (t != null) {
                        val records = t.records
                        if (records.isNullOrEmpty()) {
                            ToastUtil.normal("当前已经是最后一本期刊了")
                            return
                        } else {
                            //数据请求成功，就影响当前数据源，并且影响page 章数
                            dataList.addAll(t.records)
                            // page advances only when new issues arrive. Tapping next again on an
                            // exhausted list re-requests the same page.
                            page = (page.toInt() + 1).toString()
                            if (onGetMoreQiKanListener != null) {
                                onGetMoreQiKanListener.getMoreData(ArrayList(t.records))
                            }
                            // selectIndex + 1 is now a valid index because dataList has just
                            // grown.
                            initData(selectIndex + 1, 1)
                            uploadClick(selectIndex + 1)
                        }
                    } else {
                        ToastUtil.normal("当前已经是最后一本期刊了")
                    }
                }

                override fun onError(msg: String) {
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    ToastUtil.error(msg)
                }
            })
    }

    /**
     * isAuto and the toggle icon are always changed together here.
     */
    private fun setAutoStatus(status: Boolean) {
        isAuto = status
        if (status) {
            findViewById<ImageView>(R.id.ivAuto).setImageResource(R.mipmap.auto_display)
        } else {
            findViewById<ImageView>(R.id.ivAuto).setImageResource(R.mipmap.icon_auto_pre)
        }
    }

    /**
     * Opens the page picker with the shared recordList and the current recordPage.
     */
    private fun showPagePopup() {
        val id = dataList[selectIndex].id
        var qikanPagePopup = QikanPagePopup(context, recordList, recordPage, id)
        qikanPagePopup.setOnGetModeDataListener(object : QikanPagePopup.OnGetModeDataListener {
            // Nothing is added to recordList here. The notify covers the last records.size items
            // of the list shared with the picker, and recordPage moves to the picker's page.
            override fun onMoreData(qikanContentBean: QikanContentBean, page: Int) {

                adapter.notifyItemRangeInserted(
                    adapter.itemCount - qikanContentBean.records.size,
                    qikanContentBean.records.size
                )
                recordPage = page
                setCurrentPage()
            }

        })
        qikanPagePopup.setOnSelectPageListener(object : QikanPagePopup.OnSelectPageListener {
            override fun onSelect(position: Int) {
                // Picking the page already shown does nothing.
                if ((position + 1) == currentRedingPage) {
                    //相同
                } else {
                    findViewById<RecyclerView>(R.id.rvContent).scrollToPosition(position)
                    currentRedingPage = position + 1
                    setCurrentPage()
                }
            }
        })
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .asCustom(qikanPagePopup)
            .show()
    }

    /**
     * 6 rather than 5 because the next tick decrements before drawing: 6 becomes 5, so a full five
     * seconds remain. No message is posted here.
     */
    private fun restartTimer() {
        time = 6 //强制刷新
    }

    /**
     * Turns the page like the next-page button, minus the timer restart. When the last page is
     * reached with the notice visible, auto reading stops.
     */
    private fun jumpToNext() {
        if (::qikanContentBean.isInitialized) {
            if (currentRedingPage == recordList.size) {
                if (findViewById<LinearLayout>(R.id.llAutoNotice).visibility == View.VISIBLE) {
                    ToastUtil.normal("当前已经是最后一页了,取消自动阅读")
                    stop()
                } else {
                    ToastUtil.normal("当前已经是最后一页了")
                }
            } else {
                currentRedingPage++
                findViewById<RecyclerView>(R.id.rvContent).scrollToPosition(currentRedingPage - 1)
                setCurrentPage()
                getNextPageData()
            }

        }
    }

    /**
     * Shows current/total, for example 3/40. The empty-list check also avoids reading
     * qikanContentBean, because records are only added in the same step that sets it.
     */
    fun setCurrentPage() {
        //设置当前页码
        if (recordList.isNotEmpty()) {
            findViewById<TextView>(R.id.tvCurrentPage).text =
                currentRedingPage.toString() + "/" + qikanContentBean.total
        }
    }

    /**
     * Prefetches when at least one full page of 15 is loaded and the reader is within the last 5.
     * For example, with 30 loaded, pages 26 to 30 request recordPage + 1. The isLoading guard
     * keeps this from sending duplicate requests.
     */
    fun getNextPageData() {
        if (recordList.isEmpty()) {
            return
        } else {
            if (recordList.size >= 15 && currentRedingPage > recordList.size - 5) {
                initData(selectIndex, recordPage + 1)
            }
        }
    }

    /**
     * Must be called before getMoreData succeeds, because the listener is lateinit.
     */
    fun setOnGetMoreQiKanListener(listener: OnGetMoreQiKanListener) {
        onGetMoreQiKanListener = listener
    }

    fun setOnSelectPageListener(listener: QikanPagePopup.OnSelectPageListener) {
        onSelectPageListener = listener
    }

    /**
     * Receives a new list holding only the newly fetched issues.
     */
    interface OnGetMoreQiKanListener {
        fun getMoreData(qikanList: ArrayList<Item>)
    }
}
