/*
 * Shows a paged list of users the current user follows, using MineFansPresenter to load pages and
 * to send follow requests. requestData builds the page query, and customerRelationFansListSuc
 * merges each result into list. The adapter binds the rows of list, each with a follow button and
 * a tap that opens a store page. The switch, login, follow and edit EventBus events each call
 * startRefresh to reload the list.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.view.Gravity
import android.view.WindowManager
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
import com.yang.base.base.BaseNoCompatActivity
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.ClickUtil
import kotlinx.android.synthetic.main.popup_frg_attention.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@BindEventBus
@BindLayoutRes(R.layout.popup_frg_attention)
class MyAttentActivity : BaseNoCompatActivity<MineFansPresenter>(), MineFansView {
    /**
     * This is built in initRv, so initRv must run before any callback that touches adapter,
     * showErrorMsg included.
     */
    private lateinit var adapter: CommonAdapter<FansListBean>
    private lateinit var mPullRefreshView: RecyclerView
    /**
     * The adapter and the item click handler both read this list, and only
     * customerRelationFansListSuc changes it.
     */
    private val list = arrayListOf<FansListBean>()

    override fun initPresenter(): MineFansPresenter = MineFansPresenter(this)

    override fun initView() {
        initRv()
        initRefresh()
        setEmptyLayout(R.mipmap.ic_placeholder_follow, "还没有关注的用户哦~")
    }

    /**
     * Sends the base class's page and pageSize under the keys page and limit.
     */
    override fun requestData() {
        val jsonObject = JSONObject()
        jsonObject.put("page", page)
        jsonObject.put("limit", pageSize)
        presenter.customerRelationFansList(jsonObject)
    }

    override fun customerRelationFansListSuc(bean: CustomerRelationFansListBean) {
        // On a refresh the old rows are dropped first; otherwise new records are appended, so page
        // 1 with 10 records followed by page 2 with 10 gives 20 rows. Null or empty records add
        // nothing.
        if (isRefresh())
            list.clear()
        bean.records?.let {
            if (it.isNotEmpty())
                list.addAll(it)
        }
        adapter.notifyDataSetChanged()
        // Passes the total row count, not the size of this page.
        successAfter(adapter.itemCount)
    }

    override fun attentionUsersSuc(i: Int) {
        showToast("关注成功")
        EventBusUtil.post(AttentionUserBean())
        // Posts the follow change for other screens, then reloads here so the row's button shows
        // the new state.
        EventBusUtil.post(VideoRefreshOperationEvent(i, true))
        startRefresh()
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
        // Passes the current row count on failure as well, just as the success path does.
        failureAfter(adapter.itemCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionSwitchEvent(event: AttentionSwitchEvent) {
        // Setting the same adapter again makes RecyclerView discard and rebind every visible row
        // before the reload.
        mPullRefreshView.adapter = adapter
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
    fun onEditSucEvent(event: EditSucEvent) {
        startRefresh()
    }

    fun initRv() {
        mPullRefreshView = findViewById(com.yang.base.R.id.mPullRefreshView)
        adapter = object : CommonAdapter<FansListBean>(
            mContext,
            list,
            R.layout.act_mine_fans_rv_item
        ) {
            override fun convert(holder: ViewHolder, item: FansListBean, position: Int) {
                // Text, click handler and enabled state are set on every bind because holders are
                // recycled, so without this a disabled button could carry over to another row. The
                // button is disabled once isFollow is true, so only rows not yet followed can send
                // a follow.
                holder.loadImage(mContext, item.avatar, R.id.actMineFansRvItemAvatar)
                    .setText(R.id.actMineFansRvItemName, item.nickName)
                    .setText(
                        R.id.actMineFansRvItemBtn,
                        if (item.isFollow) "已关注" else "关注"
                    )
                    .setOnClickListener(R.id.actMineFansRvItemBtn, position) { view, id ->
                        if (ClickUtil.isNoCanClick())
                            return@setOnClickListener
                        // The follow request body carries the user id and the session token as a
                        // JSON string, and item.id is also passed separately.
                        val jsonObject = JSONObject()
                        jsonObject.put("id", item.id)
                        jsonObject.put("token", MyApp.getIns().token)
                        presenter.attentionUsers(jsonObject.toString(), item.id)
                    }
                (holder.getView(R.id.actMineFansRvItemBtn) as StateButton).isEnabled =
                    !item.isFollow
            }
        }
        // Opens the store page for the tapped row, taking the row from list at the adapter
        // position.
        adapter.setOnItemClickListener { _, _, position ->
            val item = list[position]
            //店铺详情
            gotoCompanyInfoActivity(mContext, item.storeId, item.id)
        }
        go_back.setOnClickListener { finish() }
        mPullRefreshView.layoutManager = LinearLayoutManager(mContext)
        mPullRefreshView.adapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rewrites the decor view's window params so the window fills the screen and is anchored
        // to the top, whatever size the theme gave it.
        val layoutParams = window.decorView.layoutParams as WindowManager.LayoutParams
        layoutParams.gravity = Gravity.TOP
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        windowManager.updateViewLayout(window.decorView, layoutParams)
    }

    override fun onStart() {
        setVisible(true)
        super.onStart()
    }
}
