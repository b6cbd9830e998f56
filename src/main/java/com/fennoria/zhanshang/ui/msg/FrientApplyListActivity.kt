/*
 * Shows the current user's friend requests as a paged list. Each pending request can be accepted
 * or refused inline. requestData sends the page, the limit and the stored customer id to
 * FriendApplyPresenter. friendApplyListSuc then fills the shared list, replacing it on refresh or
 * appending otherwise. A button tap sends the request id, the new status and the row position. On
 * success, processFriendReqSuc writes that status back into the list entry so the row redraws as a
 * result, and posts a GroupOperationEvent.
 */
package com.fennoria.zhanshang.ui.msg

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.GroupOperationEvent
import com.fennoria.zhanshang.ui.msg.bean.FriendApply
import com.fennoria.zhanshang.ui.msg.bean.FriendApplyList
import com.fennoria.zhanshang.ui.msg.mvp.FriendApplyPresenter
import com.fennoria.zhanshang.ui.msg.mvp.FriendApplyView
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.fennoria.zhanshang.widget.MsgView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.SPUtil
import org.json.JSONObject

@BindLayoutRes(R.layout.zfriend_apply)
class FrientApplyListActivity :BaseActivity<FriendApplyPresenter>(),FriendApplyView {
    /**
     * Backing data for the adapter. It is changed only in the presenter callbacks, each followed
     * by notifyDataSetChanged.
     */
    private val list = ArrayList<FriendApply>()
    /**
     * Assigned in initRv, which initView calls. Both success and error callbacks read its item
     * count, so they rely on initView having run.
     */
    private lateinit var adapter: CommonAdapter<FriendApply>
    override fun initPresenter(): FriendApplyPresenter {
        return FriendApplyPresenter(this)
    }

    override fun initView() {
        initRefresh()
        setTitleBar(("好友申请"))
        initRv();
    }

    private fun initRv() {
        adapter = object : CommonAdapter<FriendApply>(mContext, list, R.layout.zfriend_apply_rv_item) {
            override fun convert(holder: ViewHolder, item: FriendApply, position: Int) {
                holder.loadImage(mContext,item.avatar,R.id.customBottomPopupItemAvatar)
                    .setText(R.id.customBottomPopupItemName,item.nickName)
                    .setOnClickListener(R.id.customBottomPopupItemAvatar,position) { view: View, _: Int ->
                        //点击跳转
                        gotoCompanyInfoActivity(
                            mContext,
                            if (item.exhibitorStatus == 1) item.exhibitorId else 0,
                            item.createId
                        )
                    }

                val layout = holder.getView<LinearLayout>(R.id.actResultLayout)
                val optLayout = holder.getView<LinearLayout>(R.id.optLayout)
                // Status 0 means pending: the accept and refuse buttons show and the result area
                // hides. Statuses 1 and 2 reverse this.
                if (item.status==0){
                    val actRefuseView = holder.getView<MsgView>(R.id.actRefuseView)
                    val actAgreeView = holder.getView<LinearLayout>(R.id.actAgreeView)
                    layout.visibility = View.GONE
                    optLayout.visibility = View.VISIBLE
                    // One JSONObject per bind is shared by both listeners. Each click overwrites
                    // "requestId" and "status", so the map always reflects the last button
                    // pressed.
                    val map = JSONObject()
                    actRefuseView.setOnClickListener{
                        map.put("requestId", item.id.toString())
                        map.put("status", "2")
                        // The bind-time position travels with the request so processFriendReqSuc
                        // knows which list entry to update. The int status matches the string
                        // sent.
                        presenter.processFriendReq(map,position, 2)
                    }
                    actAgreeView.setOnClickListener{
                        map.put("requestId", item.id.toString())
                        map.put("status", "1")
                        presenter.processFriendReq(map,position, 1)
                    }
                }else{
                    val actResultView: TextView = holder.getView(R.id.actResultView)
                    val contentView: TextView = holder.getView(R.id.customBottomPopupItemContent)

                    layout.setVisibility(View.VISIBLE)
                    optLayout.setVisibility(View.GONE)
                    // Status 1 shows an accepted label on the theme background with white text.
                    // Status 2 shows an ignored label with the bordered background and grey text.
                    if (item.status == 1) {
                        contentView.setText("已通过成为好友")
                        actResultView.setText("已通过")
                        actResultView.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.common_bg_theme_5dp
                            )
                        )
                        actResultView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    } else if (item.status == 2) {
                        contentView.setText("未通过好友申请")
                        actResultView.setText("已忽略")
                        actResultView.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.btn_boder_edit_bg
                            )
                        )
                        actResultView.setTextColor(ContextCompat.getColor(mContext, R.color.grayB9))
                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.mPullRefreshView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mPullRefreshView).adapter = adapter
    }

    override fun requestData() {
        val map = HashMap<String, String>()
        // customerId comes from SPUtil key "USER_ID" with a default of 0. When nothing is stored,
        // it is sent as "0".
        map["page"] = page
        map["limit"] = pageSize
        map["customerId"] = CommonUtil.toString(SPUtil.get("USER_ID", 0))
        presenter.friendApplyList(map)
    }

    override fun friendApplyListSuc(bean: FriendApplyList) {
        // A refresh drops the old rows first. Loading more appends, e.g. 10 shown plus a page of
        // 10 gives 20.
        if (isRefresh){
            list.clear()
        }
        list.addAll(bean.records)
        adapter.notifyDataSetChanged()
        // Hands the new item count to the base class after loading.
        successAfter(adapter.getItemCount())
    }

    override fun processFriendReqSuc(bean: JsonElement, index: Int, status: Int) {
        // The entry becomes 1 or 2, so the next bind shows the result layout instead of the
        // buttons.
        list.get(index).status = status
        adapter.notifyDataSetChanged()
        EventBusUtil.post( GroupOperationEvent(3, 0, 0,""))
    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
        // On failure, the list is left as it was and the base class gets the unchanged item count.
        failureAfter(adapter.getItemCount())
    }


}
