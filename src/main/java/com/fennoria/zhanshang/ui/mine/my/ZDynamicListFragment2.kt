/*
 * Pages of posts are fetched through the presenter and shown in a pull-to-refresh RecyclerView.
 * Each row shows a photo grid or a video cover, optional inline comments, and either a collect
 * toggle or a delete icon. The arguments choose which of three presenter requests runs: liked
 * list, collected list, or the general list. Presenter callbacks fill the shared `list` that the
 * adapter binds, clearing it first on a refresh. EventBus events restart loading or scroll back to
 * the top, and collect or uncollect results patch the matching row in place by id instead of
 * reloading.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.android.loading.Gloading
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.DynamicReleaseEvent
import com.fennoria.zhanshang.event.DynamicTopEvent
import com.fennoria.zhanshang.event.RefreshDynamicEvent
import com.fennoria.zhanshang.event.SwitchQuestionsEvent
import com.fennoria.zhanshang.event.UpdateHeightEvent
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.home.popup.EditCommentPopup
import com.fennoria.zhanshang.ui.mine.bean.Comment
import com.fennoria.zhanshang.ui.mine.bean.DynamicItem
import com.fennoria.zhanshang.ui.mine.bean.DynamicList
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicView
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.fennoria.zhanshang.util.UserBiz
import com.fennoria.zhanshang.util.clickWithDuration
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.fennoria.zhanshang.util.gotoVideoPlayActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.glide.GlideUtil
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.date.DateUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.rv.RvUtil
import com.yang.base.utils.system.SPUtil
import com.yang.base.widget.photopicker.ShowLargerActivity

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.zact_dynamic_list2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@BindEventBus
@BindLayoutRes(R.layout.zact_dynamic_list2)
class ZDynamicListFragment2 : BaseFragment<DynamicPresenter>(), DynamicView {

    /**
     * Bundle keys written by the factory methods; requestData and unCollectDynamic read them back
     * to decide which list to load and how to react to uncollecting.
     */
    companion object {
        const val IS_ALL = "isAll"
        const val IS_LIKE_LIST = "isLikeList"
        const val IS_Collect = "isCollect"
        const val CREATE_ID = "createId"
        const val GENRE_ID = "genreId"
        const val IS_DELETE = "isDelete"

    }

    /**
     * Question-genre filter; 0 means no filter. It is replaced by each SwitchQuestionsEvent and
     * sent only when greater than 0.
     */
    private var genreId = 0
    /**
     * Backing data for the adapter. Only the success callbacks and the uncollect handler change
     * it, and a refresh clears it before new records are appended.
     */
    val list = arrayListOf<DynamicItem>()
    private lateinit var adapter: CommonAdapter<DynamicItem>
    override fun initPresenter(): DynamicPresenter {
        return DynamicPresenter(this)
    }

    /**
     * These factories are instance members, so they must be called on an existing fragment. Each
     * one builds a new fragment whose behaviour depends only on the Bundle it receives.
     */
    fun getInstanceWithDelete(isAll: Boolean, createId: String, isLikeList: Boolean, isDelete: Boolean): ZDynamicListFragment2 {
        val fragment = ZDynamicListFragment2()
        val args = Bundle()
        args.putBoolean(IS_ALL, isAll)
        args.putString(CREATE_ID, createId)
        args.putBoolean(IS_LIKE_LIST, isLikeList)
        args.putBoolean(IS_DELETE, isDelete)
        fragment.arguments = args
        return fragment
    }

    /**
     * Leaves IS_Collect unset, so the getBoolean call in requestData returns false and the
     * fragment loads the liked list or the general list.
     */
    fun getInstance(isAll: Boolean, createId: String, isLikeList: Boolean): ZDynamicListFragment2 {
        val fragment = ZDynamicListFragment2()
        val args = Bundle()
        args.putBoolean(IS_ALL, isAll)
        args.putString(CREATE_ID, createId)
        args.putBoolean(IS_LIKE_LIST, isLikeList)
        fragment.arguments = args
        return fragment
    }

    /**
     * Setting isCollect routes requestData to CollectList, unless isLikeList is also true, because
     * the liked check runs first. It also makes an uncollect remove the row from the list instead
     * of only restyling it.
     */
    fun getInstance(isAll: Boolean, createId: String, isLikeList: Boolean, isCollect: Boolean): ZDynamicListFragment2 {
        val fragment = ZDynamicListFragment2()
        val args = Bundle()
        args.putBoolean(IS_ALL, isAll)
        args.putBoolean(IS_LIKE_LIST, isLikeList)
        args.putString(CREATE_ID, createId)
        args.putBoolean(IS_Collect, isCollect)
        fragment.arguments = args
        return fragment
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicReleaseEvent(event: DynamicReleaseEvent) {
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchQuestionsEvent(event: SwitchQuestionsEvent) {
        // The genre is stored before the refresh so that the request the refresh triggers includes
        // the new filter.
        genreId = event.genreId
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDynamicEvent(event: RefreshDynamicEvent) {
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTopEvent(event: DynamicTopEvent) {
        // Scrolls with animation back to the first row, the same action as the gotoTop button.
        mPullRefreshView.smoothScrollToPosition(0)
    }

    /**
     * initRv must run before startRefresh so the adapter exists when a success callback arrives.
     * The callbacks also check `::adapter.isInitialized` as a guard.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRv()
        startRefresh()
    }

    override fun initView() {
        initRefresh()
        // Sets the placeholder shown when the loaded list turns out empty.
        setEmptyLayout(R.mipmap.ic_placeholder_follow, "还没有动态~")
    }

    override fun requestData() {
        // The loading and retry wrapper is attached only on the first load, so later refreshes do
        // not wrap the view again. Tapping retry restarts the refresh.
        if (isFirstLoad) { // 首次加载进行设置
            setHolder(Gloading.getDefault().wrap(findViewById<View>(2131297375)).withRetry {
                startRefresh()
            })
        }
        // Every request asks for 20 records of the current page with fixed type, mediaType and
        // releaseType values. Optional keys are added below.
        val params = HashMap<String, String>().also {
            it["page"] = page
            it["limit"] = "20"
            it["type"] = "1"
            it["mediaType"] = "1"
            it["releaseType"] = "1"
        }
        // The token is sent only when one is stored, so users who are not logged in can still load
        // lists.
        if (!TextUtils.isEmpty(MyApp.getIns().token)) {
            params["token"] = MyApp.getIns().token
        }
        // createId is read again from the arguments on every request. convert compares it with the
        // stored user id to choose between the collect button and the delete icon.
        createId = arguments?.getString(CREATE_ID).toString()
        if (createId.isNotBlank()) {
            params["createId"] = createId
        }
        if (genreId > 0)
            params["genreId"] = genreId.toString()
        // The arguments must be present because of the `!!`. The liked check wins over the collect
        // check, and when neither is set the general dynamicList request is used.
        if (arguments?.getBoolean(IS_LIKE_LIST)!!) {
            presenter.LikeVideoList(params)
        } else if (arguments?.getBoolean(IS_Collect)!!) {
            presenter.CollectList(params)
        } else {
            presenter.dynamicList(params)
        }
    }

    /**
     * Empty until requestData first runs, so rows bound before that always show the collect
     * button.
     */
    var createId: String = ""
    private fun initRv() {

        // The adapter shares the fragment's `list`, so notify calls after that list changes are
        // enough to redraw.
        adapter = object : CommonAdapter<DynamicItem>(mContext, list, R.layout.zact_dynamic_list_rv_item2) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: ViewHolder, item: DynamicItem, position: Int) {
                holder.setText(R.id.userName, item.nickName ?: "")
                holder.setText(R.id.dynamicContent, item.content ?: "")
                holder.setText(R.id.dyTime,DateUtil.timestampToRoughBeforeWeek(item.createTime))
                holder.setText(R.id.dyType, item.genreNames ?: "")
                // The two flags are exact opposites. For example, if createId is "42" and the
                // stored USER_ID is 42, the delete icon shows and the collect layout hides. On
                // anyone else's feed, the collect layout shows instead.
                holder.setVisible(R.id.actCollectLy, createId != SPUtil.get("USER_ID", 0).toString())
                holder.setVisible(R.id.delItemIv, createId == SPUtil.get("USER_ID", 0).toString())
                GlideUtil.loadImg(mContext, item.avatar, holder.getView(R.id.userHeadImg),R.mipmap.head_img_default)

                val actCollectLy = holder.getView<LinearLayout>(R.id.actCollectLy)
                // Does nothing unless UserBiz.hasLogin passes. The current isCollect flag decides
                // whether the tap collects or uncollects the item.
                actCollectLy.setOnClickListener {
                    if (UserBiz.hasLogin(mContext)) {
                        if (item.isCollect == 1) {
                            unCollectDynamic(position, item.id)
                        } else {
                            collectDynamic(position, item.id)
                        }
                    }
                }
                val actCollectTv = holder.getView<TextView>(R.id.actCollect)
                val actCollectIv = holder.getView<ImageView>(R.id.ivCollect)
                // Both branches show the same count text. Only the icon, background and text
                // colour differ between the collected and uncollected states.
                if (item.isCollect == 1) {
                    actCollectTv.text = "${item.collectNum}"
                    actCollectIv.setImageResource(R.mipmap.icon_shoucang)
                    actCollectLy.background = ContextCompat.getDrawable(mContext, R.drawable.common_bg_theme_5dp)
                    actCollectTv.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                } else {
                    actCollectTv.text = "${item.collectNum}"
                    actCollectIv.setImageResource(R.mipmap.icon_shoucang2)
                    actCollectLy.background = ContextCompat.getDrawable(mContext, R.drawable.btn_boder_edit_bg_them_color)
                    actCollectTv.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color))
                }

                // The listener reads the row from `list` using the position passed back at click
                // time. The ownership check repeats the one used for visibility, with -1 as the
                // default stored id.
                holder.setOnClickListener(R.id.delItemIv, position) { _: View, pos: Int ->
                    val dynamicItem = list[pos]
                    val uId = SPUtil.get("USER_ID", -1).toString()
                    // Asks for confirmation first. Only the confirm callback sends the request,
                    // and deleteDynamicSuc then refreshes the list.
                    if (createId.isNotBlank() && createId == uId) {
                        XPopup.Builder(mContext)
                                .autoDismiss(true)
                                .asConfirm("", "确定删除此动态吗？", "取消", "确定",
                                        {
                                            // The body holds a one-element dynamicIds array plus
                                            // the token, the same shape used by unCollectDynamic.
                                            val map = HashMap<String, Any>().apply {
                                                put("dynamicIds", arrayListOf(dynamicItem.id))
                                            }
                                            val json = JSONObject(map)
                                            json.put("token", MyApp.getIns().token)
                                            presenter.deleteDynamic(json)

                                        }, {}, false)
                                .show()

                    }
                }
                holder.setOnClickListener(R.id.userHeadImg, position) { _, pos ->
                    gotoCompanyInfoActivity(mContext, 0, item.createId)
                }

                // Any url containing ".mp4" is treated as a video. Otherwise the url is read as a
                // comma-separated list of photos.
                if (!(item.url ?: "").contains(".mp4")) {
                    holder.setVisible(R.id.videoView, false)
                    holder.setVisible(R.id.photoView, true)
                    if (CommonUtil.isNotStrBlank(item.url)) {
                        // urls feeds the thumbnails and urlsSource feeds the large preview, so the
                        // two lists must line up by index. For example, "a.jpg,b.jpg" gives two
                        // cells in the 3-column grid, and tapping the second opens urlsSource[1].
                        val urls = (item.url ?: "").split(",")
                        val urlsSource = (item.urlSource ?: "").split(",")

                        val photosRv = holder.getView<RecyclerView>(R.id.photoView)
                        RvUtil.solveNestQuestion(photosRv)
                        // A new layout manager and adapter are created on every bind, so a
                        // recycled row never keeps another post's photos.
                        photosRv.layoutManager = GridLayoutManager(mContext, 3)
                        val photoAdapter = object : CommonAdapter<String>(mContext, urls, R.layout.zact_dynamic_photo_rv_item) {
                            override fun convert(holder: ViewHolder, item: String, position: Int) {
                                holder.loadImage(mContext, item, R.id.comPhoto)
                            }

                        }
                        val mUrls: ArrayList<String> = arrayListOf()
                        mUrls.addAll(urlsSource)
                        photoAdapter.setOnItemClickListener { view, _, position1 ->
                            val imageView: ImageView = view.findViewById(R.id.comPhoto)

                            // Screen coordinates and size of the tapped cell are passed to
                            // ShowLargerActivity so the preview can start from where the thumbnail
                            // sits.
                            val locationRv = IntArray(2)
                            photosRv.getLocationOnScreen(locationRv)
                            val rvScreenTop = locationRv[1] // 获取图片列表的顶部在屏幕中的y坐标

                            view.getLocationOnScreen(locationRv) // 获取小图根布局的左上角在屏幕中的坐标
                            val locationX = locationRv[0] // 获取小图根布局在屏幕中的x坐标
                            val locationY = locationRv[1]

                            val width: Int = imageView.width
                            val height: Int = imageView.height
                            // 跳转到多图预览界面
                            ShowLargerActivity.startWithXY(
                                    requireActivity(),
                                    mUrls,
                                    position1,
                                    locationX,
                                    locationY,
                                    height,
                                    width,
                                    view
                            )

                        }
                        photosRv.adapter = photoAdapter
                    } else
                        holder.setVisible(R.id.photoView, false)
                } else {
                    // The same url is loaded as the cover image and passed to
                    // gotoVideoPlayActivity along with the post id.
                    holder.setVisible(R.id.videoView, true)
                    holder.setVisible(R.id.photoView, false)
                    holder.loadImage(mContext, item.url, R.id.video)
                    val video = holder.getView<RoundedImageView>(R.id.video)
                    video.setOnClickListener {
                        gotoVideoPlayActivity(mContext, item.url, item.id)
                    }
                }

                // Only posts with releaseType 2 show the inline comment block.
                if (item.releaseType == 2) {//是否包含下面的评论
                    holder.setVisible(R.id.pinglunViewAll, true)
                    if (!item.comments.isNullOrEmpty()) {
                        val mAdapter = object : CommonAdapter<Comment>(
                                mContext, item.comments, R.layout.zact_dynamic_list_rv_item_rv_item
                        ) {
                            override fun convert(holder: ViewHolder, item: Comment, position: Int) {

                                var spannable: SpannableString? = null
                                spannable = SpannableString(item.content)
                                // A reply needs both a toCustomerId greater than 0 and a non-blank
                                // name. The "回复 " prefix is three characters long, so the coloured
                                // span starts at index 3. For example, the name "Li" colours
                                // characters 3 to 5.
                                if (item.toCustomerId > 0) {
                                    if (!CommonUtil.isBlank(item.toCustomerName)) {
                                        spannable = SpannableString(String.format("回复 %s：%s", item.toCustomerName, item.content))
                                        val colorGreen = Color.parseColor("#101010")
                                        val greenSpan = ForegroundColorSpan(colorGreen)
                                        spannable.setSpan(
                                                greenSpan,
                                                3, 3 + item.toCustomerName.length,
                                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                        )
                                    }

                                }
                                if (!CommonUtil.isBlank(item.avatar))
                                    holder.loadImage(mContext, item.avatar, R.id.headImg)
                                holder.setText(R.id.customBottomPopupItemName, item.fromCustomerName)
                                holder.setText(R.id.customBottomPopupItemContent, spannable)
                                // Comment times pass through DateUtil.dayToLongTimestamp before
                                // rough formatting. Post times at the row level are formatted from
                                // createTime directly.
                                holder.setText(R.id.createTime, DateUtil.timestampToRough(DateUtil.dayToLongTimestamp(item.createTime)))
                                holder.setOnClickListener(R.id.headImg,position) { _, i ->
                                    gotoCompanyInfoActivity(mContext, 0, item.fromCustomerId)
                                }
                                // Tapping a comment opens the reply popup, aimed at that comment's
                                // author and post.
                                holder.getView<TextView>(R.id.customBottomPopupItemContent).clickWithDuration {
                                    commentPush(
                                            item.dynamicId,
                                            item.fromCustomerId,
                                            item.fromCustomerName
                                    )
                                }
                            }
                        }

                        val pinglunRv = holder.getView<RecyclerView>(R.id.pinglunView)
                        RvUtil.solveNestQuestion(pinglunRv)
                        pinglunRv.layoutManager = LinearLayoutManager(mContext)
                        pinglunRv.adapter = mAdapter
                    } else {
                        // The adapter is cleared so a recycled row does not keep showing the
                        // previous post's comments.
                        holder.getView<RecyclerView>(R.id.pinglunView).adapter = null
                    }
                } else {
                    holder.setVisible(R.id.pinglunViewAll, false)
                }
            }

        }
        mPullRefreshView.layoutManager = LinearLayoutManager(mContext)
        mPullRefreshView.adapter = adapter
        // The gotoTop button appears once the first visible row is position 2 or later, and hides
        // again above that.
        mPullRefreshView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                //获取第一个可见视图的位置
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (firstItemPosition >= 2) {
                    gotoTop.visibility = View.VISIBLE
                } else {
                    gotoTop.visibility = View.GONE
                }
            }
        })
        gotoTop.setOnClickListener {
            mPullRefreshView.smoothScrollToPosition(0)
        }
    }

    /**
     * The hint names the reply target only when a name is given. toCustomerId is added to the body
     * only when it is not null, so a null target posts a top-level comment.
     */
    fun commentPush(rid: Int, toCustomerId: Int?, toCustomerName: String?) {
        var hint = ""
        if (!CommonUtil.isBlank(toCustomerName)) {
            hint = String.format("回复：%s", toCustomerName)
        }
        val editCommentPopup = EditCommentPopup(mContext, hint)

        editCommentPopup.setOnEditClickListener(object : EditCommentPopup.OnEditClickListener {
            override fun onItemClick(content: String) {
                val json = JSONObject()
                json.put("dynamicId", rid)
                json.put("content", content)
                if (toCustomerId != null) {
                    json.put("toCustomerId", toCustomerId)
                }
                // The request runs on an IO scheduler and its result is delivered on the main
                // thread. A success reloads the whole list so the new comment appears.
                Api.getInstance().mService.pushComment(RequestBodyUtils.getRequestBody(json))
                        .compose(RxSchedulers.io_mains())
                        .subscribe(object : RxObserver<JsonElement>() {

                            override fun onError(msg: String) {
                                showToast(msg)
                            }

                            override fun onSuccess(t: JsonElement) {
                                startRefresh()
                            }

                            override fun onDisposable(d: Disposable) {
                            }

                        })
            }
        })

        // The dismiss callback only calls super, so closing the popup without sending changes
        // nothing.
        val popupView = XPopup.Builder(mContext)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)

                    }
                }).asCustom(editCommentPopup)
        popupView.show()
    }

    /**
     * On a refresh the old rows are cleared, and on a later page the new records are appended.
     * successAfter gets the total count, and the UpdateHeightEvent tagged "dynamic_fragment" is
     * posted after every success.
     */
    override fun getDynamicListSuc(bean: DynamicList) {
        dismissLoadingDialog()
        if (isRefresh()) list.clear()
        if (!bean?.records.isNullOrEmpty())
            list.addAll(bean.records)
        // The adapter check covers a response that arrives before initRv has run. In that case the
        // rows are still added to `list` and show once the adapter binds.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
            successAfter(adapter.itemCount)
        }
        EventBusUtil.post(UpdateHeightEvent("dynamic_fragment"))
    }

    /**
     * Same merge as getDynamicListSuc, but without posting UpdateHeightEvent.
     */
    override fun getLikeVideoListSuc(bean: DynamicList) {
        dismissLoadingDialog()
        if (isRefresh()) list.clear()
        if (!bean?.records.isNullOrEmpty())
            list.addAll(bean.records)
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
            successAfter(adapter.itemCount)
        }
    }

    /**
     * Same merge again, without dismissing the loading dialog and without posting the height
     * event.
     */
    override fun getCollectListSuc(bean: DynamicList) {
        if (isRefresh()) list.clear()
        if (!bean.records.isNullOrEmpty())
            list.addAll(bean.records)
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
            successAfter(adapter.itemCount)
        }
    }

    /**
     * After a delete succeeds, the list reloads from the first page instead of removing the row
     * locally.
     */
    override fun deleteDynamicSuc(bean: JsonElement) {
        showToastSuc("删除成功")
        startRefresh()
    }

    /**
     * Reports the message and passes the current item count so the refresh and empty state can
     * settle.
     */
    override fun showErrorMsg(msg: String?) {
        showToast(msg)
        failureAfter(adapter.itemCount)
    }

    /**
     * The body contains the post id and the token. The success handler below works from id, not
     * position.
     */
    fun collectDynamic(position: Int, id: Int) {
        val json = JSONObject()
        json.put("id", id)
        json.put("token", MyApp.getIns().token)
        Api.getInstance().mService.collectDynamic(RequestBodyUtils.getRequestBody(json))
                .compose(RxSchedulers.io_mains())
                .subscribe(object : RxObserver<JsonElement>() {

                    override fun onError(msg: String) {
                        showToast(msg)
                    }

                    override fun onSuccess(t: JsonElement) {
                        // The count and state are updated locally instead of refetching. The
                        // row is looked up by its id when the response arrives.
                        val pos = adapter.data.indexOfFirst { it.id == id }
                        // When the row is no longer present, for example after a refresh, no row
                        // changes but the success toast still shows.
                        if (pos >= 0) {
                            adapter.data[pos].isCollect = 1
                            adapter.data[pos].collectNum = adapter.data[pos].collectNum + 1
                            adapter.notifyItemChanged(pos)
                        }
                        showToast("收藏成功")
                    }

                    override fun onDisposable(d: Disposable) {
                    }

                })
    }

    /**
     * Builds the same dynamicIds array body as delete, with the token added.
     */
    fun unCollectDynamic(position: Int, id: Int) {
        val list = listOf(id)
        val map = HashMap<String, Any>().also {
            it.put("dynamicIds", list)
        }

        val json = JSONObject(map)
        json.put("token", MyApp.getIns().token)
        Api.getInstance().mService.unCollectDynamic(RequestBodyUtils.getRequestBody(json))
                .compose(RxSchedulers.io_mains())
                .subscribe(object : RxObserver<JsonElement>() {

                    override fun onError(msg: String) {
                        showToast(msg)
                    }

                    override fun onSuccess(t: JsonElement) {
                        showToast("取消成功")
                        val pos = adapter.data.indexOfFirst { it.id == id }
                        // The success toast has already shown, and this return leaves onSuccess
                        // when the row is gone.
                        if (pos < 0) return
                        adapter.data[pos].isCollect = 0
                        adapter.data[pos].collectNum = adapter.data[pos].collectNum - 1
                        // In the collected list an uncollected post no longer belongs, so it is
                        // removed. All rows are redrawn because every later position shifts.
                        // Removing the row at position 2 of 5, for example, moves rows 3 and 4 up.
                        // Other lists only restyle the one row.
                        if (arguments?.getBoolean(IS_Collect)!!) {
                            adapter.data.removeAt(pos)
                            adapter.notifyDataSetChanged()
                        } else {
                            adapter.notifyItemChanged(pos)
                        }

                    }

                    override fun onDisposable(d: Disposable) {
                    }

                })
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Genre results are not used by this list.
     */
    override fun getTopGenreSuc(bean: TopGenreBean) {
    }

}
