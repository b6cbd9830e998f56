/*
 * Shows the user's followed accounts in a RecyclerView, loaded page by page through
 * AttentionPresenter and drawn from one backing list. onViewCreated builds and attaches the
 * adapter, and initView then calls initRefresh and requestData, which sends page, limit and token
 * to allConcernList. Results come back in allConcernListSuc, which clears the list only when
 * isRefresh is set, so later pages are appended. Unfollowing goes through a confirm popup to
 * cancelAttentionUsers, whose success callback posts events and calls startRefresh. The EventBus
 * handlers also call startRefresh when follow, login or edit events arrive.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.billy.android.loading.Gloading
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.AttentionSwitchEvent
import com.fennoria.zhanshang.event.AttentionUserBean
import com.fennoria.zhanshang.event.EditSucEvent
import com.fennoria.zhanshang.event.LoginSucEvent
import com.fennoria.zhanshang.event.VideoRefreshOperationEvent
import com.fennoria.zhanshang.ui.mine.bean.AttentionBean
import com.fennoria.zhanshang.ui.mine.bean.AttentionBeanList
import com.fennoria.zhanshang.ui.mine.my.mvp.AttentionPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.AttentionView
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.lxj.xpopup.XPopup
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.ClickUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Description：我的关注（视频）
 */
@BindEventBus
@BindLayoutRes(R.layout.frg_attention)
class AttentionVideoFragment : BaseFragment<AttentionPresenter>(), AttentionView {
    /**
     * The adapter reads straight from this list, so it is always changed in place and then
     * followed by notifyDataSetChanged.
     */
    private val list = ArrayList<AttentionBean>()
    private lateinit var adapter: CommonAdapter<AttentionBean>
    private lateinit var mPullRefreshView: RecyclerView
    private var type = 0
    override fun initPresenter(): AttentionPresenter {
        return  AttentionPresenter(this)
    }

    /**
     * Attaches the adapter again and sets the empty-state image and text before refreshing, so an
     * empty result shows the follow placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionSwitchEvent(event: AttentionSwitchEvent) {
        mPullRefreshView.adapter = adapter
        setEmptyLayout(R.mipmap.ic_placeholder_follow,"还没有关注的用户哦~")
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSucEvent(event: LoginSucEvent) {
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionUserBean(event: AttentionUserBean) {
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeQuestionSucEvent(event: EditSucEvent) {
        startRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPullRefreshView = findViewById(com.yang.base.R.id.mPullRefreshView) as RecyclerView
        // Each row binds the avatar, the nickname and a delete icon, and the icon gets a click
        // listener that captures this row's item.
        adapter = object : CommonAdapter<AttentionBean>(mContext, list, R.layout.frg_user_rv_video_item) {
            override fun convert(holder: ViewHolder, item: AttentionBean, position: Int) {
                holder.loadImage(mContext, item.avatar, R.id.frgUserRvItemAvatar)
                    .setText(R.id.frgUserRvItemName, item.nickName)
                    .loadImage(mContext, R.mipmap.icon_delete, R.id.actMineFollowRvItemBtn)
                    .setOnClickListener(R.id.actMineFollowRvItemBtn, position) { v, pos ->
                        if (ClickUtil.isNoCanClick())
                            // Returns early when ClickUtil.isNoCanClick reports true, so no popup
                            // opens and no request is built.
                            return@setOnClickListener

                        // The body is built at click time, so it carries the current token.
                        // item.id is also passed on its own so that the success callback receives
                        // it.
                        val jsonObject = JSONObject()
                        jsonObject.put("id", item.id)
                        jsonObject.put("token", MyApp.getIns().token)
                        // In asConfirm the first lambda is the confirm action, so only the confirm
                        // button sends the unfollow request. The cancel button runs the empty
                        // lambda, and the final false keeps the cancel button visible.
                        XPopup.Builder(mContext)
                            .autoDismiss(true)
                            .asConfirm("","确定取消关注吗!",
                                "取消", "确定",
                                { presenter.cancelAttentionUsers(jsonObject.toString(), item.id) },
                                {},
                                false)
                            .show()
                    }
            }
        }

        // Reads the bean from list by adapter position and opens the company page with its
        // exhibitorId and id.
        adapter.setOnItemClickListener { view, holder, position ->
            val bean = list[position]
            gotoCompanyInfoActivity(mContext, bean.exhibitorId, bean.id)
        }
        mPullRefreshView.layoutManager = LinearLayoutManager(mContext)
        mPullRefreshView.adapter = adapter
    }

    override fun initView() {
        initRefresh()
        requestData()
    }

    override fun requestData() {
        isFirst = true
        // The Gloading wrapper is set only when isFirstLoad is true, and its retry action calls
        // startRefresh.
        if (isFirstLoad)
            setHolder(Gloading.getDefault().wrap(findViewById<View>(R.id.mPullRefreshView)).withRetry { startRefresh() })

        val jsonObject = JSONObject()
        jsonObject.put("page", page)
        jsonObject.put("limit", pageSize)
        jsonObject.put("token", MyApp.getIns().token)
        presenter.allConcernList(jsonObject)
    }

    override fun allConcernListSuc(bean: AttentionBeanList) {
        // Example: a refresh that returns 10 records empties the list and then holds 10. Loading
        // the next page with 10 more, without isRefresh, brings it to 20.
        if (isRefresh) {
            list.clear()
        }

        // With null or empty records nothing is added, but the adapter is still notified and
        // successAfter gets the current count, for example 0 on an empty first page.
        if (bean.records != null && bean.records.isNotEmpty())
            list.addAll(bean.records)

        adapter.notifyDataSetChanged()
        successAfter(adapter.itemCount)
    }

    override fun attentionUsersSuc() {
        showToast("关注成功")
        EventBusUtil.post(AttentionUserBean())
        startRefresh()
    }

    override fun cancelAttentionUsers(id: Int) {
        showToast("取消关注成功")
        EventBusUtil.post(AttentionUserBean())
        // The id comes from the popup's item and is sent with false in VideoRefreshOperationEvent
        // alongside the AttentionUserBean broadcast.
        EventBusUtil.post(VideoRefreshOperationEvent(id, false))
        startRefresh()
    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
        // On an error the toast shows the message, and failureAfter is always given 0.
        failureAfter(0)
    }
}
