/*
 * Shows a paged feed of posts in a RecyclerView, where each row can be liked, collected, commented
 * on, deleted, and can show photos or a video. Fragment arguments decide which presenter call
 * requestData makes. The presenter answers through the DynamicView callbacks, which append to the
 * shared list that the row adapter draws. Collect, uncollect, like, unlike and comment requests go
 * straight to Api. Likes and comments reload the whole page, while collect changes patch the
 * cached row in place. initRv must run before any callback reads adapter, and EventBus events can
 * trigger a reload or a scroll back to the top at any time.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.fennoria.zhanshang.event.SwitchQuestionsEvent
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.home.popup.EditCommentPopup
import com.fennoria.zhanshang.ui.mine.bean.Comment
import com.fennoria.zhanshang.ui.mine.bean.DynamicItem
import com.fennoria.zhanshang.ui.mine.bean.DynamicList
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicView
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.PopupUtil
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.fennoria.zhanshang.util.click
import com.fennoria.zhanshang.util.clickWithDuration
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.fennoria.zhanshang.util.gotoVideoPlayActivity
import com.fennoria.zhanshang.util.UserBiz
import com.makeramen.roundedimageview.RoundedImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.date.DateUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.rv.RvUtil
import com.yang.base.utils.system.SPUtil
import com.yang.base.widget.photopicker.ShowLargerActivity

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.zact_dynamic_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements DynamicView so the presenter built in initPresenter can report back. The three list
 * callbacks all feed the same list, and deleteDynamicSuc and showErrorMsg close the other request
 * paths.
 */
@BindEventBus
@BindLayoutRes(R.layout.zact_dynamic_list)
class ZDynamicListFragment : BaseFragment<DynamicPresenter>(), DynamicView {

    /**
     * Assigned only in initRv. The list callbacks check ::adapter.isInitialized before using it,
     * but the collect callbacks and showErrorMsg read it directly.
     */
    private lateinit var adapter: CommonAdapter<DynamicItem>
    /**
     * A value of 0 means no genre filter. requestData sends genreId only when it is greater than
     * 0, and only onSwitchQuestionsEvent changes it, so the filter stays for every later page and
     * reload.
     */
    private var genreId = 0

    /**
     * Backing rows for the main adapter, passed to it in initRv. The list callbacks clear it or
     * append to it, and both delete listeners index it by the holder's position.
     */
    var list: ArrayList<DynamicItem> = ArrayList()

    /**
     * Holds "0" until the first requestData, which reloads it from the CREATE_ID argument on every
     * call. Row binding compares it with the stored USER_ID to decide whether the collect and
     * delete controls show.
     */
    var createId = "0"

    /**
     * Argument keys shared by the factory methods and the readers: requestData, the row delete
     * visibility and unCollectDynamic.
     */
    companion object {
        const val IS_ALL = "isAll"
        const val CREATE_ID = "createId"
        const val IS_LIKE_LIST = "isLikeList"
        const val IS_DELETE = "isDelete"
        const val GENRE_ID = "genreId"
        const val IS_Collect = "isCollect"

    }

    /**
     * The presenter receives this fragment as its DynamicView, so every presenter result lands in
     * the override methods below.
     */
    override fun initPresenter(): DynamicPresenter {
        return DynamicPresenter(this)
    }

    /**
     * The only factory that sets IS_DELETE. Rows with releaseType 2 show delItemIv1 only when that
     * flag is set, and IS_Collect stays false, so the list is never a collect list.
     */
    fun getInstanceWithDelete(
            isAll: Boolean,
            createId: String,
            isLikeList: Boolean,
            isDelete: Boolean
    ): ZDynamicListFragment {
        val fragment = ZDynamicListFragment()
        val bundle = Bundle()
        bundle.putBoolean(IS_ALL, isAll)
        bundle.putString(CREATE_ID, createId)
        bundle.putBoolean(IS_LIKE_LIST, isLikeList)
        bundle.putBoolean(IS_DELETE, isDelete)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Leaves IS_DELETE and IS_Collect unset, so getBoolean reads them as false. requestData then
     * calls dynamicList unless isLikeList is true.
     */
    fun getInstance(isAll: Boolean, createId: String, isLikeList: Boolean): ZDynamicListFragment {
        val fragment = ZDynamicListFragment()
        val bundle = Bundle()
        bundle.putBoolean(IS_ALL, isAll)
        bundle.putString(CREATE_ID, createId)
        bundle.putBoolean(IS_LIKE_LIST, isLikeList)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Sets IS_Collect, which routes loading to CollectList and makes uncollect remove the row. If
     * isLikeList is also true, LikeVideoList wins because requestData checks it first.
     */
    fun getInstance(isAll: Boolean, createId: String, isLikeList: Boolean, isCollect: Boolean): ZDynamicListFragment {
        val fragment = ZDynamicListFragment()
        val bundle = Bundle()
        bundle.putBoolean(IS_ALL, isAll)
        bundle.putBoolean(IS_LIKE_LIST, isLikeList)
        bundle.putString(CREATE_ID, createId)
        bundle.putBoolean(IS_Collect, isCollect)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Reloads on any DynamicReleaseEvent. This class posts that event itself after a delete, and
     * after an uncollect in lists without IS_ALL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicReleaseEvent(dynamicReleaseEvent: DynamicReleaseEvent) {
        startRefresh()
    }

    /**
     * The new genreId must be stored before the reload so that requestData adds it to the query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchQuestionsEvent(switchQuestionsEvent: SwitchQuestionsEvent) {
        genreId = switchQuestionsEvent.genreId
        startRefresh()
    }

    /**
     * Scrolls smoothly rather than jumping. The scroll listener in initRv hides gotoTop once the
     * first visible position drops below 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTopEvent(dynamicTopEvent: DynamicTopEvent) {
        mPullRefreshView.smoothScrollToPosition(0)
    }

    /**
     * initView runs before initRv. The adapter becomes usable only after initRv, so any result
     * that arrives earlier is stored in list without a redraw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        initRv()
    }

    /**
     * The empty layout uses the follow placeholder and the "还没有数据哦~" text.
     */
    override fun initView() {

        initRefresh()

        setEmptyLayout(R.mipmap.ic_placeholder_follow, "还没有数据哦~")
    }

    /**
     * Builds the query from the base class page, a fixed limit of 20 and the app token. The
     * optional createId and genreId are added to it, and the result comes back through one of the
     * three list callbacks.
     */
    override fun requestData() {
        // Only the first load wraps mPullRefreshView in a Gloading holder. Its retry action
        // restarts the refresh, so a failed first load can be retried from the status view.
        if (isFirstLoad) {
            val wrap = Gloading.getDefault().wrap(findViewById<View>(R.id.mPullRefreshView)).withRetry(Runnable {
                startRefresh()
            })
            setHolder(wrap)
        }

        showLoadingDialog()

        val map: MutableMap<String, String> = HashMap()
        map["page"] = page
        map["limit"] = "20"
        map["token"] = MyApp.getIns().token
        // If CREATE_ID is absent, the nullable toString gives the text "null". That text is not
        // blank, so it is sent as createId.
        createId = (arguments?.getString(CREATE_ID)).toString()
        if (createId.isNotBlank()) map["createId"] = createId
        // The appended empty string does not change the text; for example, a genreId of 5 is sent
        // as "5".
        if (genreId > 0) map["genreId"] = genreId.toString() + ""

        // Priority is like list, then collect list, then the plain feed. Each path answers through
        // its own callback: getLikeVideoListSuc, getCollectListSuc or getDynamicListSuc.
        if (arguments!!.getBoolean(IS_LIKE_LIST)) presenter.LikeVideoList(map)
        else if (arguments!!.getBoolean(IS_Collect)) presenter.CollectList(map)
        else presenter.dynamicList(map)

    }

    /**
     * Builds the main adapter. Row holders are recycled, so convert sets every visibility, image,
     * style and listener on each bind, and a state from an earlier row cannot leak into a later
     * one.
     */
    private fun initRv() {
        adapter = object : CommonAdapter<DynamicItem>(
            mContext,
            list,
            R.layout.zact_dynamic_list_rv_item
        ) {
            override fun convert(viewHolder: ViewHolder, item: DynamicItem, position: Int) {


                // Both time views get the same rough time text, and releaseType later picks which
                // one shows. The collect button shows only when createId differs from the stored
                // USER_ID (default 0). With createId "0" and no stored id, "0" equals "0", so the
                // button is hidden. The delete icon needs a positive createId and a row whose
                // creator equals USER_ID (default -1).
                viewHolder?.setText(R.id.userName, item?.nickName ?: "")
                    ?.setText(R.id.dynamicContent, item?.content ?: "")
                    ?.setText(
                        R.id.dyTimeTop, DateUtil.timestampToRough(
                            DateUtil.dayToLongTimestamp(item?.createTime)
                        )
                    )
                    ?.setText(
                        R.id.dyTime, DateUtil.timestampToRough(
                            DateUtil.dayToLongTimestamp(item?.createTime)
                        )
                    )
                    ?.setText(R.id.dyType, item?.genreNames ?: "")
                    ?.setText(
                        R.id.actDianZan,
                        "点赞"
                    )
                    ?.setVisible(
                        R.id.actCollectLy,
                        createId != SPUtil.get("USER_ID", 0).toString()
                    )
                    ?.setImageResource(
                        R.id.dianzanImg,
                        if (item?.isLike == 1) R.mipmap.dianzan_red else R.mipmap.dianzan1
                    )
                    ?.setVisible(
                        R.id.delItemIv,
                        CommonUtil.isNotStrBlank(createId) && createId.toInt() > 0 && item?.createId.toString() == SPUtil.get("USER_ID", -1).toString()
                    )



                if (CommonUtil.isNotStrBlank(item?.avatar)) viewHolder!!.loadImage(
                    mContext,
                    item?.avatar,
                    R.id.userHeadImg
                )

                /** 收藏 or 取消收藏点击 */
                val mActCollectLy = viewHolder?.getView(R.id.actCollectLy) as LinearLayout

                /** 删除按钮*/
                val delItemIv = viewHolder?.getView(R.id.delItemIv1) as LinearLayout
                // Both branches set a value, so a recycled holder never keeps the delete view from
                // another row. The view shows only in IS_DELETE lists for rows with releaseType 2.
                if (arguments!!.getBoolean(IS_DELETE) && item?.releaseType == 2) delItemIv?.visibility =
                    View.VISIBLE
                else delItemIv?.visibility = View.GONE
                // Taps do nothing until UserBiz.hasLogin passes. The isCollect flag read at tap
                // time picks the request, and both requests find the row again by its id.
                mActCollectLy.setOnClickListener {

                    if (UserBiz.hasLogin(mContext)) {
                        // 收藏
                        if (item!!.isCollect == 1) {
                            // On uncollect, a DynamicReleaseEvent is posted for lists not created
                            // with IS_ALL. It goes out after the request succeeds.
                            unCollectDynamic(position, item.id)

                        } else {
                            collectDynamic(position, item.id)
                        }
                    }
                }
                /** 收藏 or 取消收藏 图标和显示数字 */
                val actCollect = viewHolder?.getView(R.id.actCollect) as TextView
                val ivCollect = viewHolder?.getView(R.id.ivCollect) as ImageView

                // Both states show the same count text and differ only in icon, background and
                // text colour. Those are set in both branches so recycled holders are restyled.
                if (item!!.isCollect == 1) {
                    actCollect.text = item.collectNum.toString() + ""
                    ivCollect.setImageResource(R.mipmap.icon_shoucang)
                    mActCollectLy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.common_bg_theme_5dp))
                    actCollect.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                } else {
                    actCollect.text = item.collectNum.toString() + ""
                    ivCollect.setImageResource(R.mipmap.icon_shoucang2)
                    mActCollectLy.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_boder_edit_bg_them_color))
                    actCollect.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color))
                }
                /** 删除动态*/
                viewHolder?.setOnClickListener(R.id.delItemIv1, position) { view, position ->
                    val dynamicItem = list[position]
                    // Despite its name, token holds the stored USER_ID (default -1). The confirm
                    // dialog appears only on the owner's own list, where createId equals that id,
                    // so taps elsewhere do nothing.
                    val token = SPUtil.get("USER_ID", -1).toString()
                    if (createId.isNotBlank() && createId == token) {
                        XPopup.Builder(mContext)
                            .autoDismiss(true)
                            .asConfirm(
                                "",
                                "确定删除此动态吗？",
                                "取消",
                                "确定",
                                {
                                    // The id goes in a one-element list under dynamicIds, so
                                    // JSONObject turns it into a JSON array before the token is
                                    // added. On success, deleteDynamicSuc reloads the page and
                                    // broadcasts the change.
                                    val map: MutableMap<String, Any> = HashMap()
                                    map["dynamicIds"] =
                                        arrayListOf(dynamicItem.id)
                                    val params = JSONObject(map)
                                    params.put("token", MyApp.getIns().token)
                                    presenter.deleteDynamic(params)
                                },
                                {},
                                false
                            ).show()
                    }
                }

                // Same owner check and confirm flow as delItemIv1, bound to the delItemIv icon
                // whose visibility was set earlier in this bind.
                viewHolder?.setOnClickListener(R.id.delItemIv, position) { view, position ->
                    val dynamicItem = list[position]
                    val token = SPUtil.get("USER_ID", -1).toString()
                    if (createId.isNotBlank() && createId == token) {
                        XPopup.Builder(mContext)
                            .autoDismiss(true)
                            .asConfirm(
                                "",
                                "确定删除此动态吗？",
                                "取消",
                                "确定",
                                {
                                    val map: MutableMap<String, Any> = HashMap()
                                    map["dynamicIds"] =
                                        arrayListOf(dynamicItem.id)
                                    val params = JSONObject(map)
                                    params.put("token", MyApp.getIns().token)
                                    presenter.deleteDynamic(params)
                                },
                                {},
                                false
                            ).show()

                    }
                }

                // Avatar taps open the creator's company info for every release type except 2,
                // where the tap does nothing.
                viewHolder?.setOnClickListener(R.id.userHeadImg, position) { view, position ->
                    if (item!!.releaseType != 2)
                        gotoCompanyInfoActivity(mContext, 0, item.createId)
                }


                // Any url containing ".mp4" anywhere is treated as a video. A null url becomes
                // empty and falls into the photo branch, where the blank check then hides the
                // grid.
                val urlPic = item!!.url.orEmpty()
                if (!urlPic.contains(".mp4")) {

                    // 关闭视频显示
                    viewHolder.setVisible(R.id.videoView, false)

                    // 采用照片显示布局
                    viewHolder.setVisible(R.id.photoView, true)
                    val urlStr = item.url
                    if (CommonUtil.isNotStrBlank(urlStr)) {
                        // Thumbnails come from url and the full-size images from urlSource, both
                        // split on commas and matched by index. For example, "a.jpg,b.jpg" gives
                        // two cells in a three-column grid.
                        val list = item.url.orEmpty().split(",")
                        val urlScourceArray = item.urlSource.orEmpty().split(",").toTypedArray()
                        val rv = viewHolder.getView(R.id.photoView) as RecyclerView
                        // A new grid adapter is built on every bind, so the nested list always
                        // matches the current row's urls.
                        RvUtil.solveNestQuestion(rv)
                        rv.layoutManager = GridLayoutManager(mContext, 3)
                        val adapter = object : CommonAdapter<String>(
                            mContext,
                            list,
                            R.layout.zact_dynamic_photo_rv_item
                        ) {
                            override fun convert(
                                viewHolder: ViewHolder,
                                item: String,
                                position: Int
                            ) {
                                viewHolder!!.loadImage(mContext, item, R.id.comPhoto)
                            }
                        }
                        val sourcePicList: ArrayList<String> = ArrayList()
                        sourcePicList.addAll(urlScourceArray)
                        // Passes the tapped cell's on-screen x and y, together with its image
                        // height and width in that order, so the large viewer can open from the
                        // cell's spot on the urlSource image at the same index.
                        adapter.setOnItemClickListener { view, holder, position ->
                            val imageView = view.findViewById<View>(R.id.comPhoto) as ImageView
                            var location = IntArray(2)
                            rv.getLocationOnScreen(location)
                            val mCurTop = location[1]
                            view.getLocationOnScreen(location)
                            val x = location[0]
                            val y = location[1]
                            val width = imageView.width
                            val height = imageView.height
                            ShowLargerActivity.startWithXY(
                                requireActivity(),
                                sourcePicList,
                                position,
                                x,
                                y,
                                height,
                                width,
                                view
                            )
                        }
                        rv.adapter = adapter
                    } else {
                        viewHolder.setVisible(R.id.photoView, false)
                    }

                }
                // 视频播放
                else {
                    // The video url is loaded as the cover into R.id.video. A tap opens the player
                    // with that url and the post id.
                    viewHolder.setVisible(R.id.videoView, true)
                    viewHolder.setVisible(R.id.photoView, false)


                    viewHolder.loadImage(mContext, item.url, R.id.video)

                    val imgVideo = viewHolder.getView(R.id.video) as RoundedImageView

                    imgVideo.setOnClickListener {
                        gotoVideoPlayActivity(mContext, item.url, item.id)
                    }
                }


                // The comment and like controls for this row are fetched here, so listeners can be
                // rebound on every bind.
                val commentNumberTv = viewHolder.getView(R.id.actVideoDetailsBottomComment) as TextView
                val pinglunImg = viewHolder?.getView(R.id.pinglunImg) as ImageView
                val dianzanNumberTv = viewHolder.getView(R.id.actDianZan) as TextView
                val dianzanImg = viewHolder?.getView(R.id.dianzanImg) as ImageView
                val iv_pinglun = viewHolder?.getView(R.id.iv_pinglun) as ImageView
                val rl_main_show = viewHolder?.getView(R.id.rl_main_show) as RelativeLayout

                val typeIcon = viewHolder?.getView(R.id.iv_release_icon) as ImageView

                // The post author's id is captured by the comment adapter below, to label the
                // author as "作者", and is passed to commentPush to build the reply hint.
                val fromCustomerId = item.createId

                //评论提问
                iv_pinglun.clickWithDuration {
                    // Commenting on the post itself passes no target id or name, so the popup hint
                    // is empty and the request carries no toCustomerId.
                    commentPush(item.id, null, null, fromCustomerId)
                }

                pinglunImg.clickWithDuration {
                    commentPush(
                        item.id,
                        null,
                        null,
                        fromCustomerId
                    )
                }


                //点赞
                dianzanNumberTv.setOnClickListener {
                    // Both the like label and its icon toggle on the isLike value held when
                    // tapped. The reloaded page then brings the new like state from the server,
                    // unlike collect, which patches the row locally.
                    if (item.isLike == 1) {
                        dynamicUnLike(item.id)
                    } else {
                        dynamicLike(item.id)
                    }
                }
                dianzanImg.setOnClickListener {
                    if (item.isLike == 1) {
                        dynamicUnLike(item.id)
                    } else {
                        dynamicLike(item.id)
                    }
                }

                // 隐藏点赞人集合图像
                viewHolder.setVisible(R.id.dianzanViewAll, false)

                // releaseType 2 rows show the comment area, the top time, the release icon and a
                // gray background. Icons are chosen for releaseIcon values 1 to 4.
                if (item.releaseType == 2) {
                    viewHolder.setVisible(R.id.pinglunViewAll, true)
                    viewHolder.setVisible(R.id.dyTimeTop, true)
                    viewHolder.setVisible(R.id.dyTime, false)
                    viewHolder.setVisible(R.id.ll_tips, false)
                    viewHolder.setVisible(R.id.iv_release_icon, true)
                    viewHolder.setVisible(R.id.ll_tip1, true)
                    if (item.releaseIcon == 1) {
                        viewHolder.loadImage(mContext, R.mipmap.daijiagong, R.id.iv_release_icon)
                    } else if (item.releaseIcon == 2) {
                        viewHolder.loadImage(mContext, R.mipmap.caigou, R.id.iv_release_icon)
                    } else if (item.releaseIcon == 3) {
                        viewHolder.loadImage(mContext, R.mipmap.tiwen, R.id.iv_release_icon)
                    } else if (item.releaseIcon == 4) {
                        viewHolder.loadImage(mContext, R.mipmap.qita, R.id.iv_release_icon)
                    }

                    rl_main_show.setBackground(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.common_bg_gray4_4dp
                        )
                    )
                    // 评论列表
                    val pinglunList = item.comments
                    // A null or empty comments list hides pinglunView. Otherwise a fresh nested
                    // adapter is bound for this row.
                    if (pinglunList != null && pinglunList.isNotEmpty()) {
                        val adapter = object : CommonAdapter<Comment>(
                            mContext,
                            pinglunList,
                            R.layout.zact_dynamic_list_rv_item_rv_item
                        ) {
                            override fun convert(
                                viewHolder: ViewHolder,
                                item: Comment,
                                position: Int
                            ) {
                                // The commenter and reply-target names sit in their own TextViews
                                // over the content view. The content is therefore prefixed with
                                // spaces so that its text starts after the names.
                                var contentText = ""

                                val customBottomPopupItemContent =
                                    viewHolder?.getView(R.id.customBottomPopupItemContent) as TextView

                                // 第二级名称
                                var toName = ""
                                val customBottomPopupItemToName =
                                    viewHolder?.getView(R.id.customBottomPopupItemToName) as TextView

                                // 第一级名称
                                var commentName = ""
                                val customBottomPopupItemName =
                                    viewHolder?.getView(R.id.customBottomPopupItemName) as TextView

                                var len = 0
                                var len3 = 0
                                var lengh2 = 0

                                // 第二级评论
                                if (item!!.toCustomerId > 0 && !CommonUtil.isBlank(item.toCustomerName)) {
                                    (viewHolder.getView(R.id.huifu) as TextView).visibility = View.VISIBLE
                                    (viewHolder.getView(R.id.customBottomPopupItemToName) as TextView).visibility = View.VISIBLE

                                    // A reply to the post author shows "作者 ：" and reserves 3 + 2 =
                                    // 5 units. A reply to someone else reserves 3 plus the name
                                    // length, so a name "Bob" gives 6, and tapping that name opens
                                    // their company info.
                                    if (item.toCustomerId == fromCustomerId) {
                                        toName = "作者" + " ："
                                        customBottomPopupItemToName.setTypeface(null, Typeface.NORMAL)
                                        len = 3 + 2
                                    } else {
                                        toName = item.toCustomerName + " ："
                                        customBottomPopupItemToName.setTypeface(null, Typeface.BOLD)
                                        customBottomPopupItemToName.click {
                                            gotoCompanyInfoActivity(mContext, 0, item.toCustomerId)
                                        }

                                        len = 3 + item.toCustomerName.length
                                    }
                                    // A reply's content has no leading colon, because toName
                                    // already ends with one. A top-level comment gets "：" in front
                                    // instead, reserves nothing for a target, and hides the reply
                                    // views.
                                    contentText = item.content
                                } else {
                                    (viewHolder.getView(R.id.huifu) as TextView).visibility = View.GONE
                                    (viewHolder.getView(R.id.customBottomPopupItemToName) as TextView).visibility = View.GONE
                                    contentText = "：" + item.content
                                    len = 0
                                    toName = ""
                                }
                                //第一级评论
                                if(!CommonUtil.isBlank(item.avatar)){
                                    viewHolder!!.loadImage(mContext, item.avatar, R.id.headImg)
                                }

                                // 第一级姓名  注意要处理谁跟谁评论的
                                if (item.fromCustomerId == fromCustomerId) {
                                    commentName = "作者"
                                    customBottomPopupItemName.setTypeface(null, Typeface.NORMAL)
                                    lengh2 = 2
                                } else {
                                    commentName = item.fromCustomerName
                                    val tempStr = commentName.filter { !it.isDigit() }
                                    val tempStr2 = commentName.filter { it.isDigit() }.length
                                    lengh2 = tempStr.length + tempStr2 / 2
                                    customBottomPopupItemName.setTypeface(null, Typeface.BOLD)
                                    customBottomPopupItemName.click {
                                        gotoCompanyInfoActivity(mContext, 0, item.fromCustomerId)
                                    }

                                }

                                // Tapping the comment text opens a reply to its author. The name
                                // passed may be "作者", and the post author id lets commentPush show
                                // that label in the hint.
                                customBottomPopupItemContent.click {
                                    commentPush(
                                        item.dynamicId,
                                        item.fromCustomerId,
                                        commentName,
                                        fromCustomerId
                                    )
                                }

                                viewHolder?.setText(R.id.customBottomPopupItemName, commentName)
                                viewHolder?.setText(R.id.customBottomPopupItemToName, toName)
                                // 用空格为前面的名称留出位置
                                var blank = ""
                                // Each unit adds four spaces. A top-level comment by the author
                                // gives 0 + 2 = 2 units, so 8 spaces before "：text". A reply by
                                // "Tom123" to "Bob" gives 4 + 6 = 10 units, so 40 spaces.
                                len3 = lengh2 + len
                                for (i in 0 until len3) {
                                    blank += "    "
                                }
                                viewHolder?.setText(R.id.customBottomPopupItemContent, blank + contentText)
                                val contentTv = viewHolder.getView(R.id.customBottomPopupItemContent) as TextView
                            }
                        }

                        // The nested comment list is made visible here because the empty branch,
                        // or an earlier row, may have hidden it.
                        val rv = viewHolder.getView(R.id.pinglunView) as RecyclerView
                        rv.visibility = View.VISIBLE
                        RvUtil.solveNestQuestion(rv)
                        rv.layoutManager = LinearLayoutManager(mContext)
                        rv!!.adapter = adapter
                    } else {
                        (viewHolder.getView(R.id.pinglunView) as RecyclerView).visibility = View.GONE
                    }
                } else {
                    // Every other release type hides the comment area, shows the bottom time and
                    // tips, and uses a white background. These values are set explicitly so
                    // recycled rows from type 2 are reset.
                    viewHolder.setVisible(R.id.pinglunViewAll, false)
                    viewHolder.setVisible(R.id.dyTimeTop, false)
                    viewHolder.setVisible(R.id.dyTime, true)
                    viewHolder.setVisible(R.id.ll_tips, true)
                    viewHolder.setVisible(R.id.iv_release_icon, false)
                    viewHolder.setVisible(R.id.ll_tip1, false)
                    rl_main_show.setBackground(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.common_bg_white_5dp
                        )
                    )

                }
            }
        }
        mPullRefreshView.layoutManager = LinearLayoutManager(mContext)
        mPullRefreshView.adapter = adapter

        // 点击回到顶部
        mPullRefreshView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Despite its name, visibleItemCount holds the first visible position. gotoTop shows
            // from position 2 onward, so it stays hidden at 0 or 1 and appears at 2.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (visibleItemCount >= 2) {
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
     * 收藏动态
     */
    fun collectDynamic(position: Int, id: Int) {
        // The body carries the post id and the token. The success handler finds the row by id at
        // response time, since a reload may have moved it.
        val params = JSONObject()
        params.put("id", id)
        params.put("token", MyApp.getIns().token)
        Api.getInstance().mService.collectDynamic(RequestBodyUtils.getRequestBody(params))
            .compose(RxSchedulers.io_mains())
            .subscribe(object : RxObserver<JsonElement>() {

                public override fun onSuccess(`object`: JsonElement) {
                    // The cached row is updated in place and only that row is redrawn. The row is
                    // looked up by its id when the response arrives.
                    val pos = adapter.data.indexOfFirst { it.id == id }
                    // If the row is no longer in the data, for example after a reload, nothing is
                    // patched. The success toast still shows.
                    if (pos >= 0) {
                        adapter.data[pos].isCollect = 1
                        ++adapter.data[pos].collectNum
                        adapter.notifyItemChanged(pos)
                    }
                    showToast("收藏成功")
                }

                override fun onDisposable(d: Disposable) {}
                override fun onError(msg: String) {
                    showToast(msg)
                }
            })
    }

    /**
     * 取消收藏动态
     *
     */
    fun unCollectDynamic(position: Int, id: Int) {
        // Unlike collectDynamic, this request sends the id inside a dynamicIds array rather than
        // as id.
        val arr: MutableList<Any> = java.util.ArrayList()
        arr.add(id)
        val map: MutableMap<String, Any> = HashMap()
        map["dynamicIds"] = arr
        val params = JSONObject(map)
        params.put("token", MyApp.getIns().token)
        Api.getInstance().mService.unCollectDynamic(RequestBodyUtils.getRequestBody(params))
            .compose(RxSchedulers.io_mains())
            .subscribe(object : RxObserver<JsonElement>() {

                override fun onSuccess(`object`: JsonElement) {
                    showToast("取消成功")
                    val pos = adapter.data.indexOfFirst { it.id == id }
                    // The local count drops by one before the row is either removed or redrawn, so
                    // both branches start from the same patched data.
                    if (pos >= 0) {
                        adapter.data[pos].isCollect = 0
                        --adapter.data[pos].collectNum

                        // In a collect list the uncollected row no longer belongs, so it is
                        // removed and the whole list is redrawn. Other lists only redraw the
                        // changed row.
                        if (arguments!!.getBoolean(IS_Collect)) {
                            adapter.data.removeAt(pos)
                            adapter.notifyDataSetChanged()
                        } else {
                            adapter.notifyItemChanged(pos)
                        }
                    }
                    if (!arguments!!.getBoolean(IS_ALL)) {
                        EventBusUtil.post(DynamicReleaseEvent())
                    }
                }

                override fun onDisposable(d: Disposable) {}
                override fun onError(msg: String) {
                    showToast(msg)
                }
            })
    }


    /**
     * 资讯信息动态列表
     *
     * @param bean
     */
    override fun getDynamicListSuc(bean: DynamicList) {

        // When isRefresh is set, the old rows are cleared before appending; other pages append. A
        // null bean or null records adds nothing. The redraw and successAfter count run only once
        // initRv has built the adapter.
        dismissLoadingDialog()

        if (isRefresh) list.clear()

        bean?.records?.let { list.addAll(it) }
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
            successAfter(adapter.itemCount)
        }
    }

    /**
     * 用户点赞视频集合列表
     *
     * @param bean
     */
    override fun getLikeVideoListSuc(bean: DynamicList) {

        // Same append and redraw rules as getDynamicListSuc, shared by the like list and the
        // collect list.
        dismissLoadingDialog()

        if (isRefresh) list.clear()

        bean?.records?.let { list.addAll(it) }
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
            successAfter(adapter.itemCount)
        }
    }

    /**
     * 用户收藏视频集合列表
     *
     * @param bean
     */
    override fun getCollectListSuc(bean: DynamicList) {
        // Collect results use the same append path as the like list.
        getLikeVideoListSuc(bean)
    }


    /**
     * 删除资讯信息
     *
     * @param bean
     */
    override fun deleteDynamicSuc(bean: JsonElement) {

        // The page reloads to drop the deleted row. The DynamicReleaseEvent is then posted so
        // other subscribers reload too.
        showToastSuc("删除成功")

        startRefresh()

        EventBusUtil.post(DynamicReleaseEvent())
    }


    /**
     * 错误信息
     *
     * @param msg
     */
    override fun showErrorMsg(msg: String?) {

        // failureAfter receives the current row count. This reads adapter directly, so an error
        // reported before initRv would hit the uninitialised lateinit.
        showToast(msg)

        failureAfter(adapter.itemCount)
    }

    override fun getTopGenreSuc(bean: TopGenreBean) {
    }

    /**
     * Builds the hint, opens the comment popup, and on submit sends the comment and reloads. rid
     * is the post id in every caller.
     */
    fun commentPush(rid: Int, toCustomerId: Int?, toCustomerName: String?, fromId: Int) {
        var tem = ""
        // The hint is built only when a target name is given. A target whose id equals fromId is
        // labelled "作者", so "Bob" with a different id gives "回复：Bob".
        if (!CommonUtil.isBlank(toCustomerName)) {
            var nickname = ""
            // When toCustomerId equals fromId, the hint shows "作者" instead of the given name.
            if (toCustomerId == fromId) nickname = "作者"
            else nickname = toCustomerName.toString()
            tem = String.format("回复：%s", nickname)
        }
        val customeHintEditTextPopup: EditCommentPopup =
            EditCommentPopup(mContext, tem)
        customeHintEditTextPopup.setOnEditClickListener(object : EditCommentPopup.OnEditClickListener {
            override fun onItemClick(commentText: String) {
                val params = JSONObject()
                params.put("dynamicId", rid)
                params.put("content", commentText)
                // Top-level comments pass a null toCustomerId, so the field is left out of the
                // body.
                if (toCustomerId != null) params.put("toCustomerId", toCustomerId)
                Api.getInstance().mService.pushComment(RequestBodyUtils.getRequestBody(params))
                    .compose(RxSchedulers.io_mains())
                    .subscribe(object : RxObserver<JsonElement>() {
                        override fun onSuccess(`object`: JsonElement) {
                            // A full reload is the only way a new comment appears, because nothing
                            // is added locally.
                            startRefresh()
                        }

                        override fun onDisposable(d: Disposable) {}
                        override fun onError(msg: String) {
                            showToast(msg)
                        }
                    })
            }
        })
        // The dismiss callback hides the soft keyboard through PopupUtil whenever the comment
        // popup closes.
        val builder: XPopup.Builder = XPopup.Builder(mContext).setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) {
                super.onDismiss(popupView)
                PopupUtil.hideInputMethod(mContext, popupView)
            }
        })
        builder.asCustom(customeHintEditTextPopup).show()
    }

    /**
     * The body carries the post id and the token. Success reloads the page so isLike and the
     * counts are read again from the server, and errors only show a toast.
     */
    fun dynamicLike(id: Int) {
        val params = JSONObject()
        params.put("id", id)
        params.put("token", MyApp.getIns().token)
        Api.getInstance().mService.likeDynamic(RequestBodyUtils.getRequestBody(params))
            .compose(RxSchedulers.io_mains())
            .subscribe(object : RxObserver<JsonElement>() {
                public override fun onSuccess(`object`: JsonElement) {
                    startRefresh()
                }

                override fun onDisposable(d: Disposable) {}
                override fun onError(msg: String) {
                    showToast(msg)
                }
            })
    }

    /**
     * Mirrors dynamicLike against unLikeDynamic, with the same body shape and the same reload on
     * success.
     */
    fun dynamicUnLike(id: Int) {
        val params = JSONObject()
        params.put("id", id)
        params.put("token", MyApp.getIns().token)
        Api.getInstance().mService.unLikeDynamic(RequestBodyUtils.getRequestBody(params))
            .compose(RxSchedulers.io_mains())
            .subscribe(object : RxObserver<JsonElement>() {
                public override fun onSuccess(`object`: JsonElement) {
                    startRefresh()
                }

                override fun onDisposable(d: Disposable) {}
                override fun onError(msg: String) {
                    showToast(msg)
                }
            })
    }
}
