/*
 * Shows the signed-in user's fans as a paged list with a follow button on each row that is not yet
 * followed. The base class drives paging: `requestData` sends the current page and page size, and
 * the presenter answers through `customerRelationFansListSuc` or `showErrorMsg`. A successful
 * follow posts events for other screens and reloads the list. Several EventBus events from
 * elsewhere in the app also trigger a reload, so all changes flow through `startRefresh` rather
 * than editing rows in place.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.AttentionSwitchEvent
import com.fennoria.zhanshang.event.AttentionUserBean
import com.fennoria.zhanshang.event.EditSucEvent
import com.fennoria.zhanshang.event.LoginSucEvent
import com.fennoria.zhanshang.event.VideoRefreshOperationEvent
import com.fennoria.zhanshang.ui.mine.bean.CustomerRelationFansListBean
import com.fennoria.zhanshang.ui.mine.bean.FansListBean
import com.fennoria.zhanshang.ui.mine.my.mvp.MineFansPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.MineFansView
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.fennoria.zhanshang.widget.statebutton.StateButton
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
class MyFansFragment : BaseFragment<MineFansPresenter>(), MineFansView {
    /**
     * Backing list shared with the adapter by reference; it is only changed in the success
     * callback, followed by `notifyDataSetChanged`.
     */
    private val list = ArrayList<FansListBean>()
    private lateinit var mPullRefreshView : RecyclerView
    private lateinit var adapter : CommonAdapter<FansListBean>
    override fun initPresenter(): MineFansPresenter = MineFansPresenter(this)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionSwitchEvent(event: AttentionSwitchEvent){
        // Re-attaches the same adapter and sets the empty placeholder before reloading, so an
        // empty result shows that placeholder.
        mPullRefreshView.adapter = adapter
        setEmptyLayout(R.mipmap.ic_placeholder_follow,"还没有关注的用户哦~")
        startRefresh()
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSucEvent(event: LoginSucEvent){
        startRefresh()
    }

    /**
     * `attentionUsersSuc` posts this same event type, so a follow made on this screen also ends up
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionUserBean(event: AttentionUserBean){
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeQuestionSucEvent(event: EditSucEvent){
        startRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView id comes from the base library's resources rather than this app's
        // layout, so the view must exist in the bound layout.
        mPullRefreshView = findViewById(com.yang.base.R.id.mPullRefreshView) as RecyclerView

        adapter = object : CommonAdapter<FansListBean>(mContext,list,R.layout.act_mine_fans_rv_item){
            override fun convert(holder: ViewHolder, item: FansListBean, position: Int) {
                holder.loadImage(mContext,item.avatar,R.id.actMineFansRvItemAvatar)
                    .setText(R.id.actMineFansRvItemName,item.nickName)
                    .setText(R.id.actMineFansRvItemBtn,if (item.isFollow)"已关注" else "关注")
                    .setOnClickListener(R.id.actMineFansRvItemBtn,position) { view: View, position ->
                        if (ClickUtil.isNoCanClick()) return@setOnClickListener
                        val jsonObject = JSONObject()
                        jsonObject.put("id",item.id)
                        jsonObject.put("token",MyApp.getIns().token)
                        // The id is passed separately so the success callback knows which user was
                        // followed.
                        presenter.attentionUsers(jsonObject.toString(),item.id)
                    }
                // Already-followed rows get a disabled button, so this screen can follow but never
                // unfollow.
                holder.getView<StateButton>(R.id.actMineFansRvItemBtn).isEnabled = !item.isFollow
            }
        }
        adapter.setOnItemClickListener { view, holder, position ->
            val item = list[position]
            gotoCompanyInfoActivity(mContext, item.exhibitorId,item.id)
        }
        mPullRefreshView.layoutManager = LinearLayoutManager(mContext)
        mPullRefreshView.adapter = adapter
    }

    override fun initView() {
        initRefresh()
    }

    /**
     * Called by the base refresh logic; on a refresh `page` is expected to be the first page,
     * which `isRefresh()` checks in the callback.
     */
    override fun requestData() {
        val jsonObject = JSONObject()
        jsonObject.put("page",page)
        jsonObject.put("limit",pageSize)
        presenter.customerRelationFansList(jsonObject)
    }

    override fun customerRelationFansListSuc(bean: CustomerRelationFansListBean) {
        // A refresh replaces the rows and a load-more appends; a null or empty `records` adds
        // nothing, which leaves the list empty on refresh.
        if (isRefresh()) list.clear()
        if (!bean.records.isNullOrEmpty()) list.addAll(bean.records)
        adapter.notifyDataSetChanged()
        // Passes the current row count so the base class can set the loading and empty state.
        successAfter(adapter.itemCount)
    }

    override fun attentionUsersSuc(id: Int) {
        showToast("关注成功")
        EventBusUtil.post(AttentionUserBean())
        EventBusUtil.post(VideoRefreshOperationEvent(id,true))
        // Reloads immediately as well, in addition to the reload that the posted
        // `AttentionUserBean` triggers through this fragment's own subscriber.
        startRefresh()
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
        // The row count decides how the base class shows the failure, for example whether rows are
        // still shown.
        failureAfter(adapter.itemCount)
    }

}
