/*
 * Search screen for videos that shows the saved search history until a keyword is submitted, then
 * swaps it for a paged, refreshable video feed. A keyword from the keyboard's search action or
 * from a history tap goes through searchVideo, which checks login, adds the keyword to the
 * persisted history and asks the presenter for one page. videoListSuc then replaces or appends the
 * feed, depending on needRefresh. Each feed row plays its video in a looping player fed through
 * the preload manager and lets the user follow or unfollow the uploader, while lifecycle callbacks
 * pause, resume and release every player.
 */
package com.fennoria.zhanshang.ui.video

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.video.bean.Record
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView
import com.fennoria.zhanshang.util.PopupUtil
import com.fennoria.zhanshang.util.UserBiz
import com.fennoria.zhanshang.util.cache.PreloadManager
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.fennoria.zhanshang.util.setImageWitchHeight
import com.lxj.xpopup.util.KeyboardUtils
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.system.SPUtil

import kotlinx.android.synthetic.main.act_search_video.*

import org.json.JSONObject

@BindLayoutRes(R.layout.act_search_video)
class SearchVideoActivity : BaseActivity<VideoInfoPresenter>(), VideoInfoView {
    private lateinit var layoutManager: LinearLayoutManager
    private var videoList = arrayListOf<Record>()
    /**
     * Set by each new search and cleared once the next page has arrived, so only the first page of
     * a new keyword replaces the feed.
     */
    private var needRefresh: Boolean = false
    lateinit var historyAdapter: CommonAdapter<String>
    private lateinit var videoAdapter: CommonAdapter<Record>
    /**
     * History keywords, shared by historyAdapter and the "search_video_list" preference; add and
     * remove calls change this same instance, so the adapter only needs notifyDataSetChanged.
     */
    var list = arrayListOf<String>()
    /**
     * Last submitted keyword, kept so requestData can fetch further pages for it.
     */
    private var keywords = ""

    override fun initPresenter(): VideoInfoPresenter {
        return VideoInfoPresenter(this)
    }

    override fun initView() {
        initRefresh()
        // Must be set before any video row binds, because convert and onDestroy dereference it
        // with !!.
        mPreloadManager = PreloadManager.getInstance(mContext)
        // Loaded before historyAdapter is built, so the adapter wraps exactly this list instance.
        list = SPUtil.getList("search_video_list") as ArrayList<String>
        historyAdapter = object : CommonAdapter<String>(mContext, list, R.layout.item_search_video_history) {
            override fun convert(holder: ViewHolder, item: String, position: Int) {
                holder.setText(R.id.tv, item).setOnClickListener(R.id.iv_close, position) { _, _ ->
                    if (list.size == 1) {
                        list!!.clear()
                        SPUtil.remove("search_video_list")
                    } else {
                        list!!.removeAt(position)
                        SPUtil.put("search_video_list", list)
                    }
                    historyAdapter.notifyDataSetChanged()
                }
            }
        }
        rv_history.layoutManager = LinearLayoutManager(mContext)
        rv_history.adapter = historyAdapter
        historyAdapter.setOnItemClickListener { _, _, position ->
            needRefresh = true
            what = 1
            setPage(1)
            searchVideo(list!![position])
            // Filling the field with non-empty text does not trigger onTextChanged's history
            // branch, so the feed stays visible.
            actSearchEt.setText(list!![position])
            actSearchEt.setSelection(list!![position].length)
        }
        videoAdapter = object : CommonAdapter<Record>(mContext, videoList!!, R.layout.item_search_video) {
            override fun convert(holder: ViewHolder, item: Record, position: Int) {
                holder.loadImage(mContext, item.avatar, R.id.iv_icon).setText(R.id.tv_user_name, item.nickName).setText(R.id.tv_content, item.title)
                var tvFollow = holder.getView<TextView>(R.id.tv_follow)
                // A value of 1 is shown as followed; any other value is shown as not followed.
                if (item.isFollow == 1) {
                    tvFollow.text = "已关注"
                    tvFollow.setBackgroundResource(R.drawable.shape_one_key_login_btn)
                    tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.grayB9))
                } else {
                    tvFollow.text = "关注"
                    tvFollow.setBackgroundResource(R.mipmap.ic_bg_video_follow_s)
                    tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                }
                tvFollow.setOnClickListener { v ->
                    val obj = JSONObject()
                    obj.put("id", item.createId)
                    obj.put("token", MyApp.getIns().token)
                    // The row and the record are flipped locally right after the request is passed
                    // to the presenter; the success callbacks at the end of the class are empty,
                    // so nothing else updates this row.
                    if (item.isFollow == 1) {
                        //取消关注
                        presenter.cancelAttentionUsers(obj.toString(), position)
                        tvFollow.text = "关注"
                        item.isFollow = 0
                        tvFollow.setBackgroundResource(R.mipmap.ic_bg_video_follow_s)
                        tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    } else {
                        //关注
                        presenter.attentionUsers(obj.toString(), position)
                        tvFollow.text = "已关注"
                        item.isFollow = 1
                        tvFollow.setBackgroundResource(R.drawable.shape_one_key_login_btn)
                        tvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.grayB9))
                    }
                }

                //Jz视频播放
                holder.getView<MyJzvdStd>(R.id.actVideoDetailRvItemJz).apply {
                    setImageWitchHeight(mContext, item.url, posterImageView)
                    // The play URL goes through the preload manager rather than using item.url
                    // directly.
                    setPlay(this, mPreloadManager!!.getPlayUrl(item.url))
                }

                //打开商家页
                holder.getView<ImageView>(R.id.iv_icon).setOnClickListener {
                    gotoCompanyInfoActivity(mContext, item.storeId, item.createId)
                }

            }
        }
        layoutManager = LinearLayoutManager(mContext)
        rv_video.layoutManager = layoutManager
        rv_video.adapter = videoAdapter
        rv_video.addOnScrollListener(FeedScrollListener())

        actSearchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only clearing the field brings back the history; typing text does not show the
                // feed, which happens only in searchVideo.
                if (s.isEmpty()) {
                    view_history.visibility = View.VISIBLE
                    mPullRefreshLayout.visibility = View.GONE
                }
            }
        })

        actSearchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val search = actSearchEt.text.toString()
                    // An empty query still consumes the search action, so nothing else handles it.
                    if (TextUtils.isEmpty(search)) return true

                    // A keyboard search sets this flag, as does tapping a history entry.
                    needRefresh = true
                    what = 1
                    setPage(1)

                    searchVideo(search)

                    return true
                }
                // Other editor actions return false and keep their default handling.
                return false
            }
        })

        btn_cancel.setOnClickListener { finish() }
    }

    fun setPlay(jzvdStdTikTok: MyJzvdStd, path: String) {
        // With progress saving off, a rebound row starts its video from the beginning.
        Jzvd.SAVE_PROGRESS = false
        Jzvd.setVideoImageDisplayType(2)
        val jzDataSource = JZDataSource(path)
        //视频循环播放
        jzDataSource.looping = true
        jzvdStdTikTok.setUp(jzDataSource, 0)
    }

    override fun requestData() {
        // Before the first search keywords is empty, so searchVideo returns without a request.
        searchVideo(keywords)
    }

    override fun videoListSuc(bean: VideoListBean) {
        dismissLoadingDialog()
        // A page replaces the list on a pull refresh or once a new search has set
        // needRefresh; otherwise the new records are appended after the current ones.
        if (isRefresh() || needRefresh) videoList!!.clear()
        needRefresh = false
        // For example, a new search loads 10 records, then a later page arrives with needRefresh
        // false and no refresh, so 10 more are appended to make 20.
        videoList!!.addAll(bean.records)
        videoAdapter!!.notifyDataSetChanged()
        // Receives the total row count, not the size of the page just loaded.
        successAfter(videoAdapter!!.itemCount)
    }

    override fun showErrorMsg(msg: String?) {
        dismissLoadingDialog()
        showToastErr(msg)
    }

    private fun searchVideo(keywords: String) {
        // An empty keyword returns before the login check, so no popup appears.
        if (TextUtils.isEmpty(keywords)) return

        // When logged out, only the login popup is shown; the history, the visible panel and the
        // feed stay unchanged.
        if (!UserBiz.loginStatus()) {
            PopupUtil.getToLoginPopupWithNoCancle(this)
            return
        }

        view_history.visibility = View.GONE
        mPullRefreshLayout.visibility = View.VISIBLE

        this.keywords = keywords

        KeyboardUtils.hideSoftInput(actSearchEt)
        showLoadingDialog()
        // Duplicates are skipped, so searching "cat" twice keeps one entry; new keywords go to the
        // end of the list.
        if (!list.contains(keywords)) {
            list!!.add(keywords)
            SPUtil.put("search_video_list", list)
            historyAdapter.notifyDataSetChanged()
        }
        // Each request asks for 10 records of the page given by getPage, filtered by the keyword.
        val map = HashMap<String, String>()
        map["page"] = getPage()
        map["limit"] = "10"
        map["sord"] = "0"
        map["keywords"] = keywords
        presenter.videoList(map)
    }

    /********************************* 视频播放相关 */

    var mPreloadManager: PreloadManager? = null
    override fun onResume() {
        super.onResume()
        // Player state follows the activity, so videos do not keep playing while the screen is
        // paused.
        Jzvd.goOnPlayOnResume()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Players are released before the preload tasks are removed.
        Jzvd.releaseAllVideos()

        /** 下面代码是销毁预加载的任务  */
        mPreloadManager!!.removeAllPreloadTask()
    }

    /**
     * These presenter callbacks are empty, so follow results do not change the rows after the
     * local toggle.
     */
    override fun likeVideoSuc(index: Int) {}

    override fun unLikeVideoSuc(index: Int) {}

    override fun attentionUsersSuc(index: Int) {}

    override fun cancelAttentionUsersSuc(index: Int) {}

    override fun collectVideoSuc(index: Int, isDoubleClick: Boolean) {}

    override fun unCollectVideoSuc(index: Int) {}
}
