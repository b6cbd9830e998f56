package com.fennoria.zhanshang.ui.home.popup

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.VideoCommentEvent
import com.fennoria.zhanshang.ui.mine.bean.Comment
import com.fennoria.zhanshang.ui.mine.bean.CommentList
import com.fennoria.zhanshang.ui.mine.bean.CommentSon
import com.fennoria.zhanshang.util.PopupUtil
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.fennoria.zhanshang.util.UserBiz
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.widget.VerticalRecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.date.DateUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.rv.RvUtil
import com.yang.base.utils.system.ScreenUtil
import com.yang.base.utils.system.SPUtil
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Bottom sheet listing a video's comments with paged loading and replies. The commentCount
 * argument only seeds the title until the first page arrives with the server total.
 */
class CommentPopup(
    context: Context,
    val videoId: String,
    private val commentCount: String,
    private val comments: List<Comment>,
) :
    BottomPopupView(context) {
    private lateinit var adapter: CommonAdapter<Comment>
    private lateinit var adapterSon: CommonAdapter<CommentSon>
    var dataLength = 0
    val list = ArrayList<Comment>()
    private var isFirst = true
    /**
     * 1 means the next response replaces the list (refresh) and 2 means it is appended (load
     * more). It is also read by successAfter and failureAfter to pick which SmartRefresh finish
     * call to make.
     */
    var what = 1//what 判断 下拉刷新/加载
    val pageSize = 10//默认每页数据量 可根据后期需要调整
    var page = 1//初始化页码
    var mRefreshLayout: RefreshLayout? = null
    var mPullEmptyLayout: RelativeLayout? = null
    var mPullEmptyTv: TextView? = null
    var mPullEmptyImg: ImageView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.custom_bottom_popup
    }

    override fun onCreate() {
        super.onCreate()

        // This is a placeholder; requestData overwrites it with the total from each response.
        findViewById<TextView>(R.id.customBottomPopupTitle).text = String.format("%s条评论", commentCount)

        initRefresh()
        // Only pull-down refresh is switched off; load-more stays enabled, so paging happens by
        // scrolling up from the bottom.
        setEnableRefresh(false)
        setEmptyLayout(R.mipmap.ic_placeholder_comment, "还没有人评论哦~")
        // The adapter is only assigned in initRv, but the response callbacks read it. Their
        // results arrive asynchronously, so initRv below runs before any of them can touch the
        // adapter.
        requestData()

        initRv()

        //关闭按钮
        findViewById<ImageView>(R.id.actVideoDetailsBottomCommentClose).setOnClickListener { dismiss() }

        //立即评论
        findViewById<RelativeLayout>(R.id.actVideoDetailsBottomCommentBtn).setOnClickListener {
            EditCommentPopup(this.context, "").apply {
                setOnEditClickListener(object : EditCommentPopup.OnEditClickListener {
                    override fun onItemClick(content: String) {
                        //判断是否登录
                        if (UserBiz.loginStatus()) {
                            val jsonObject = JSONObject()
                            jsonObject.put("dynamicId", videoId)
                            jsonObject.put("content", content)
                            // A top-level comment has no target user and no toCommentId; the empty
                            // strings mark it as not being a reply.
                            jsonObject.put("toCustomerId", "")
                            jsonObject.put("fromCustomerId", "")
                            jsonObject.put("token", MyApp.getIns().token)
                            Api.getInstance().mService.pushComment(
                                RequestBodyUtils.getRequestBody(
                                    jsonObject
                                )
                            )
                                .compose(RxSchedulers.io_mains())
                                .subscribe(object :
                                    RxObserver<JsonElement>() {
                                    override fun onSuccess(t: JsonElement) {

                                        // Reloads from page 1 so the new comment and the updated
                                        // total in the title both appear.
                                        startRefresh()
                                        EventBusUtil.post(VideoCommentEvent(videoId))
                                    }

                                    override fun onDisposable(d: Disposable) {}
                                    override fun onError(msg: String) {
                                    }
                                })
                        } else {
                            PopupUtil.getToLoginPopupWithNoCancle(this@CommentPopup.context)
                        }
                    }
                })
            }.run {
                XPopup.Builder(this@CommentPopup.context)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            super.onDismiss(popupView)

                        }
                    }).asCustom(this)
                    .show()
            }
        }
        isFirst = false
    }

    /***
     * 刷新请求
     */
    private fun requestData() {
        val pamMap: MutableMap<String, String> = HashMap()
        pamMap["page"] = page.toString()
        pamMap["limit"] = pageSize.toString()

        pamMap["dynamicId"] = videoId

        Api.getInstance().mService.recommendComment(pamMap)
            .compose(RxSchedulers.io_mains())
            .subscribe(object : RxObserver<CommentList>() {
                override fun onSuccess(t: CommentList) {
                    // On refresh the old items are dropped first. Otherwise page 1 would be
                    // appended again after what is already shown.
                    if (isRefresh()) {
                        list.clear()
                    }
                    list.addAll(t.records)
                    findViewById<TextView>(R.id.customBottomPopupTitle).text =
                        String.format("%s条评论", t.total)
                    //刷新数据
                    adapter.notifyDataSetChanged()
                    // Passes the full item count, not the page size. successAfter compares it with
                    // the previous count to work out how many rows this page added.
                    successAfter(adapter.itemCount)
                }

                override fun onDisposable(d: Disposable) {}
                override fun onError(msg: String) {
                    // The count is unchanged on failure. It is still passed so the empty layout
                    // reflects what is actually shown.
                    failureAfter(adapter.itemCount)
                }
            })


    }

    /**
     * 初始化Adapter 并设置配置
     */
    private fun initRv() {
        //公共的adapter
        adapter = object :
            CommonAdapter<Comment>(context, list, R.layout.custom_bottom_popup_item) {
            override fun convert(holder: ViewHolder, item: Comment, position: Int) {

                 val strBuilder =  SpannableString(item.content)

                holder
                    .loadImage(mContext, item.avatar, R.id.customBottomPopupItemAvatar)
                    .setText(R.id.customBottomPopupItemName, item.fromCustomerName)
                    .setText(
                        R.id.customBottomPopupItemContent,strBuilder
                    )
                    .setText(
                        R.id.customBottomPopupItemTime,
                        DateUtil.timestampToRough(DateUtil.dayToLongTimestamp(item.createTime))
                    )
                    .setOnClickListener(
                        R.id.customBottomPopupItemAvatar,
                        position
                    ) { _, _ ->
                        gotoCompanyInfoActivity(mContext, 0, item.fromCustomerId)
                    }
                    .setOnClickListener(
                        R.id.customBottomPopupItemName,
                        position
                    ) { _, _ ->
                        gotoCompanyInfoActivity(mContext, 0, item.fromCustomerId)
                    }

                // This is the same element as item; its nested comments feed the child list.
                val comment: Comment = list[position]
                //子评论列表
                val list2 = comment.comments
                // Comments without replies show no nested list.
                if (!list2.isNullOrEmpty()) {
                    //有数据
                    commentSon(holder, list2, comment.id)
                } else {
                    (holder.getView(R.id.customBottomPopupItemLikeRv) as RecyclerView).adapter = null
                }
            }
        }


        //父级adapter item点击事件
        adapter.setOnItemClickListener { view, viewHolder, position ->

            EditCommentPopup(
                context,
                String.format("回复：%s", list[position].fromCustomerName)
            ).apply {
                setOnEditClickListener(object : EditCommentPopup.OnEditClickListener {
                    override fun onItemClick(content: String) {
                        //判断是否登录
                        if (UserBiz.loginStatus()) {
                            val jsonObject = JSONObject()
                            jsonObject.put("dynamicId", videoId)
                            jsonObject.put("content", content)
                            // A reply to a top-level comment targets that comment's author and id.
                            // The sender id comes from preferences, defaulting to 0 when none is
                            // stored.
                            jsonObject.put("toCustomerId", list[position].fromCustomerId)
                            jsonObject.put(
                                "fromCustomerId",
                                SPUtil.get("USER_ID", 0)
                            )
                            jsonObject.put("toCommentId", list[position].id)
                            jsonObject.put("token", MyApp.getIns().token)

                            Api.getInstance().mService.pushComment(
                                RequestBodyUtils.getRequestBody(
                                    jsonObject
                                )
                            )
                                .compose(RxSchedulers.io_mains())

                                .subscribe(object :
                                    RxObserver<JsonElement>() {
                                    override fun onSuccess(t: JsonElement) {

                                        startRefresh()
                                        // Like a plain comment, a reply broadcasts
                                        // VideoCommentEvent for this video.
                                        EventBusUtil.post(VideoCommentEvent(videoId))
                                    }

                                    override fun onDisposable(d: Disposable) {}
                                    override fun onError(msg: String) {
                                    }
                                })
                        } else {
                            PopupUtil.getToLoginPopupWithNoCancle(this@CommentPopup.context)
                        }
                    }
                })
            }.run {
                XPopup.Builder(this@CommentPopup.context)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            super.onDismiss(popupView)

                        }
                    }).asCustom(this)
                    .show()
            }
        }





        //配置RecyclerView
        (findViewById<VerticalRecyclerView>(R.id.recyclerView).itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false
        findViewById<VerticalRecyclerView>(R.id.recyclerView).apply {
            adapter = this@CommentPopup.adapter
        }
    }

    // 子评论列表
    fun commentSon(holder: ViewHolder, list: List<CommentSon>, i: Int) {
        // The nested RecyclerView lives inside the parent row. Each bind builds a fresh child
        // adapter for it.
        val recyclerView = holder.getView(R.id.customBottomPopupItemLikeRv) as RecyclerView

        val adapterSon = object :
            CommonAdapter<CommentSon>(context, list, R.layout.custom_bottom_popup_item_rv_item) {
            override fun convert(holder: ViewHolder, item: CommentSon, position: Int) {


                val strBuilder =  SpannableString(item.content)

                holder
                    .loadImage(mContext, item.avatar, R.id.customBottomPopupItemAvatar)
                    .setText(R.id.customBottomPopupItemName, item.fromCustomerName)
                    .setText(
                        R.id.customBottomPopupItemContent,
                        strBuilder
                    )
                    .setText(
                        R.id.customBottomPopupItemTime,
                        DateUtil.timestampToRough(DateUtil.dayToLongTimestamp(item.createTime))
                    )
                    .setOnClickListener(
                        R.id.customBottomPopupItemAvatar,
                        position
                    ) { _, _ ->
                        gotoCompanyInfoActivity(mContext, 0, item.fromCustomerId)
                    }
                    .setOnClickListener(
                        R.id.customBottomPopupItemName,
                        position
                    ) { _, _ ->
                        gotoCompanyInfoActivity(mContext, 0, item.fromCustomerId)
                    }
            }
        }
        adapterSon.setOnItemClickListener { view, viewHolder, position ->

            EditCommentPopup(
                context, String.format("回复：%s", list[position].fromCustomerName)
            ).apply {
                setOnEditClickListener(object : EditCommentPopup.OnEditClickListener {
                    override fun onItemClick(content: String) {
                        //判断是否登录
                        if (UserBiz.loginStatus()) {
                            val jsonObject = JSONObject()
                            jsonObject.put("dynamicId", videoId)
                            jsonObject.put("content", content)
                            // A nested reply is addressed to the nested comment's author.
                            // toCommentId below is the parent comment's id i, not the nested
                            // one's, so every reply attaches to the top-level thread.
                            jsonObject.put("toCustomerId", list[position].fromCustomerId)
                            jsonObject.put(
                                "fromCustomerId",
                                SPUtil.get("USER_ID", 0)
                            )
                            jsonObject.put("toCommentId", i)
                            jsonObject.put("token", MyApp.getIns().token)

                            Api.getInstance().mService.pushComment(
                                RequestBodyUtils.getRequestBody(
                                    jsonObject
                                )
                            )

                                .compose(RxSchedulers.io_mains())
                                .subscribe(object :
                                    RxObserver<JsonElement>() {
                                    override fun onSuccess(t: JsonElement) {

                                        startRefresh()
                                        EventBusUtil.post(VideoCommentEvent(videoId))

                                    }

                                    override fun onDisposable(d: Disposable) {}
                                    override fun onError(msg: String) {
                                    }
                                })


                        } else {
                            PopupUtil.getToLoginPopupWithNoCancle(this@CommentPopup.context)
                        }
                    }
                })
            }.run {
                XPopup.Builder(this@CommentPopup.context)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            super.onDismiss(popupView)

                        }
                    }).asCustom(this)
                    .show()
            }
        }


        recyclerView.apply {
            //处理RecyclerView嵌套问题
            RvUtil.solveNestQuestion(recyclerView)
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            // Each bind also gets a new LinearLayoutManager, because the nested view is re-set up
            // for every parent row.
            layoutManager = LinearLayoutManager(this@CommentPopup.context)
            adapter = adapterSon
        }
    }


    /*
        * 设置最大页面高度
         */
    override fun getMaxHeight(): Int {
        // The sheet never exceeds three quarters of the screen; for example, a 2000px screen gives
        // a 1500px cap.
        return (ScreenUtil.getScreenHeight() * 0.75f).toInt()
    }


    /**
     * 是否刷新特征值
     *
     * @return
     */
    fun isRefresh(): Boolean {
        return what == 1
    }

    /**
     * 刷新数据 SmartRefresh中的OnRefreshLoadMoreListener()中的onRefresh()中调用
     */
    fun startRefresh() {
        // Resetting page to 1 together with what = 1 makes the response clear the list instead of
        // appending.
        what = 1
        page = 1
        requestData()
    }

    /*
        * 加载更多 一样调用
        */
    fun startLoadMore() {
        what = 2
        // page is advanced before the request. failureAfter steps it back so a retry asks for the
        // same page.
        page++
        requestData()
    }

    /**
     * 初始化刷新组件
     */
    fun initRefresh() {
        mRefreshLayout = findViewById<View>(R.id.refreshLayout) as RefreshLayout
        mPullEmptyLayout = findViewById<View>(R.id.mPullEmptyLayout) as RelativeLayout
        mPullEmptyTv = findViewById<View>(R.id.mPullEmptyTv) as TextView
        mPullEmptyImg = findViewById<View>(R.id.mPullEmptyImg) as ImageView
        mRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                startLoadMore()

            }

            override fun onRefresh(mRefreshLayout: RefreshLayout) {
                startRefresh()
            }
        })
    }

    /**
     * 操作后的成功处理
     *
     * @param newLength 数据长度
     */
    fun successAfter(newLength: Int) {
        if (mRefreshLayout != null) {
            if (what == 2) {
                // If fewer than pageSize rows arrived, the server is treated as exhausted. For
                // example, going from 10 to 17 rows adds 7, which is below 10, so no-more-data is
                // set.
                if (newLength - dataLength < pageSize) {
                    mRefreshLayout!!.finishLoadMore(0, true, true)
                } else {
                    // This is reached only when at least pageSize rows were added, so newLength is
                    // at least pageSize as well. The inner branch therefore always ends in the
                    // false case.
                    if (newLength < pageSize) {
                        mRefreshLayout!!.finishLoadMore(0, true, true)
                    } else {
                        mRefreshLayout!!.finishLoadMore(0, true, false)
                    }
                }
            } else {
                mRefreshLayout!!.finishRefresh(true)
                // A first page shorter than pageSize (for example, 4 rows) means there is nothing
                // further to load.
                if (newLength < pageSize) {
                    mRefreshLayout!!.setNoMoreData(true)
                } else {
                    mRefreshLayout!!.setNoMoreData(false)
                }
            }
        }
        // dataLength must be updated after the comparison above. The next load-more measures its
        // added rows against this value.
        dataLength = newLength
        setEmpty()
    }

    /**
     * 操作后的失败处理
     *
     * @param newLength 数据长度
     */
    fun failureAfter(newLength: Int) {
        if (mRefreshLayout != null) {
            if (what == 2) {
                mRefreshLayout!!.finishLoadMore(0, false, false)
                // This undoes the increment from startLoadMore, so the failed page is requested
                // again next time.
                page--
            } else {
                mRefreshLayout!!.finishRefresh(false)
            }
        }
        dataLength = newLength
        setEmpty()
    }

    /**
     * 设置无数据的提示布局
     */
    fun setEmpty() {
        // If initRefresh has not run yet, the empty layout is left unchanged.
        if (mPullEmptyLayout == null) return
        // The empty hint is shown exactly when the adapter holds zero top-level comments.
        if (dataLength > 0) {
            mPullEmptyLayout!!.visibility = View.GONE
        } else {
            mPullEmptyLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * 设置是否有无数据的提示布局
     *
     * @param img  图片
     * @param text 文字
     */
    private fun setEmptyLayout(@DrawableRes img: Int, text: CharSequence) {
        if (mPullEmptyImg != null) mPullEmptyImg?.setBackgroundResource(img)
        if (mPullEmptyTv != null) mPullEmptyTv?.setText(text)
    }


    /**
     * 设置是否有无数据的提示布局
     *
     * @param img  图片
     * @param strRes 文字资源
     */
    fun setEmptyLayout(@DrawableRes img: Int, @StringRes strRes: Int) {
        // The resource text is resolved here and handed to the CharSequence overload, which is the
        // one onCreate calls directly with a literal string.
        setEmptyLayout(img, context.getText(strRes))
    }

    /**
     * 设置刷新加载是否可用
     *
     * @param enable
     */
    fun setEnableRefreshAndLoad(enable: Boolean) {
        mRefreshLayout?.apply {
            setEnableRefresh(enable)
            setEnableLoadMore(enable)
        }

    }

    fun setEnableRefresh(enable: Boolean) {
        // This keeps load-more untouched; use setEnableRefreshAndLoad to switch both.
        if (mRefreshLayout != null) mRefreshLayout?.setEnableRefresh(enable)
    }

    fun setEnableLoadMore(enable: Boolean) {
        if (mRefreshLayout != null) {
            mRefreshLayout?.setEnableLoadMore(enable)
        }
    }
}
