/*
 * Shows the current user's followed entries in a paged RecyclerView and lets the user unfollow one
 * after a confirmation dialog. onViewCreated binds the adapter to the shared list, requestData
 * sends the page request, and the presenter answers through allConcernListSuc,
 * cancelAttentionUsers or showErrorMsg. Each subscribed EventBus event calls startRefresh, as do
 * both success paths for following and unfollowing.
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
import com.fennoria.zhanshang.widget.statebutton.StateButton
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

@BindEventBus
@BindLayoutRes(R.layout.frg_attention)
class AttentionFragment : BaseFragment<AttentionPresenter>(), AttentionView {

    /**
     * Backing data for the adapter; allConcernListSuc fills it and the item click looks entries up
     * in it by position.
     */
    private val list = ArrayList<AttentionBean>()
    private var type = 0
    private lateinit var adapter: CommonAdapter<AttentionBean>
    private lateinit var mPullRefreshView: RecyclerView
    override fun initPresenter(): AttentionPresenter {
        return AttentionPresenter(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionSwitchEvent(event: AttentionSwitchEvent) {
        // Reattaches the adapter before setting the empty-state image and text, then reloads.
        mPullRefreshView.adapter = adapter
        setEmptyLayout(R.mipmap.ic_placeholder_follow, "还没有关注的用户哦~")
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
        // The RecyclerView id comes from the base library's resources, not the app's R.
        mPullRefreshView = findViewById(com.yang.base.R.id.mPullRefreshView) as RecyclerView
        adapter = object : CommonAdapter<AttentionBean>(mContext, list, R.layout.frg_user_rv_item) {
            override fun convert(holder: ViewHolder, item: AttentionBean, position: Int) {
                holder.loadImage(mContext, item.avatar, R.id.frgUserRvItemAvatar)
                        .setText(R.id.frgUserRvItemName, item.nickName)
                        .setText(R.id.actMineFollowRvItemBtn, "取消关注")
                        .setOnClickListener(R.id.actMineFollowRvItemBtn, position) { view, i ->
                            if (ClickUtil.isNoCanClick()) return@setOnClickListener
                            // The request body is built at click time, so it holds this row's id
                            // and the token current at that moment.
                            val jsonObject = JSONObject()
                            jsonObject.put("id", item.id)
                            jsonObject.put("token", MyApp.ins.token)
                            // Only the confirm lambda calls the presenter, passing item.id along
                            // so the success callback can report which entry was removed; the
                            // cancel lambda is empty, so dismissing sends nothing.
                            XPopup.Builder(mContext).autoDismiss(true)
                                    .asConfirm("", "确定取消关注吗!", "取消",
                                            "确定", { presenter.cancelAttentionUsers(jsonObject.toString(), item.id) }, { }, false)
                                    .show()
                        }
                val stateButton: StateButton = holder.getView(R.id.actMineFollowRvItemBtn)
                // Row views are recycled, so the button is re-enabled on every bind.
                stateButton.isEnabled = true
            }
        }
        // Tapping a followed entry opens its company page
        adapter.setOnItemClickListener { _, _, position ->
            val bean = list[position]
            gotoCompanyInfoActivity(mContext, bean.exhibitorId, bean.id)
        }
        mPullRefreshView.layoutManager = LinearLayoutManager(mContext)
        mPullRefreshView.adapter = adapter
    }

    override fun initView() {
        initRefresh()
    }

    override fun requestData() {
        isFirst = true
        // On the first load only, the content view is wrapped in a Gloading holder whose retry
        // action calls startRefresh.
        if (isFirstLoad) {
            val ll_content = findViewById<View>(R.id.ll_content)
            val gloading = Gloading.getDefault().wrap(ll_content).withRetry { startRefresh() }
            setHolder(gloading)
        }
        // page and pageSize come from the base fragment, which tracks paging between refresh and
        // load-more.
        val json = JSONObject()
        json.put("page", page)
        json.put("limit", pageSize)
        json.put("token", MyApp.ins.token)
        presenter.allConcernList(json)
    }

    override fun allConcernListSuc(bean: AttentionBeanList) {
        // A refresh replaces the list, while a load-more appends to it; for example, a second page
        // of 10 records after 10 existing ones gives 20 rows.
        if (isRefresh) list.clear()
        // Null or empty records leave the list unchanged, but the adapter is still notified and
        // successAfter still gets the row count.
        if (bean.records.isNullOrEmpty().not())
            list.addAll(bean.records)
        adapter.notifyDataSetChanged()
        successAfter(adapter.itemCount)
    }

    override fun attentionUsersSuc() {
        showToast("关注成功")
        // This fragment subscribes to AttentionUserBean too, so the post also reaches its own
        // onAttentionUserBean.
        EventBusUtil.post(AttentionUserBean())
        startRefresh()
    }

    override fun cancelAttentionUsers(id: Int) {
        showToast("取消关注成功")
        EventBusUtil.post(AttentionUserBean())
        // Tells video screens that this id is no longer followed.
        EventBusUtil.post(VideoRefreshOperationEvent(id, false))
        startRefresh()
    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
        // Passes a count of 0 to the base fragment's failure handling after showing the message.
        failureAfter(0)
    }
}
