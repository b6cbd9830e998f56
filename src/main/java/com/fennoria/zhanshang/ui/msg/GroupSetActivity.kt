/*
 * Shows the group list in a RecyclerView and lets the user add, rename or delete a group through
 * popups. Each action builds a JSONObject that carries the token, passes it to the presenter and
 * shows a loading dialog. The presenter answers through the GroupView callbacks. After an add,
 * delete or edit succeeds, those callbacks close the dialog, reload the list through requestData
 * and post a GroupOperationEvent. The shared list is both the adapter's data and what groupListSuc
 * fills, so every change to it is followed by a notify call.
 */
package com.fennoria.zhanshang.ui.msg

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.GroupOperationEvent
import com.fennoria.zhanshang.ui.msg.bean.GroupItem
import com.fennoria.zhanshang.ui.msg.bean.GroupList
import com.fennoria.zhanshang.ui.msg.mvp.GroupPresenter
import com.fennoria.zhanshang.ui.msg.mvp.GroupView
import com.fennoria.zhanshang.ui.popup.InputPopup
import com.fennoria.zhanshang.widget.MsgView
import com.lxj.xpopup.XPopup
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil
import org.json.JSONObject

//朋友分组管理
@BindLayoutRes(R.layout.zfriend_group)
class GroupSetActivity : BaseActivity<GroupPresenter>(), GroupView {

    /**
     * Assigned only in initRv, which initView calls. groupListSuc and showErrorMsg read it, so
     * they fail if they run before that.
     */
    private lateinit var adapter: CommonAdapter<GroupItem>
    /**
     * Passed to the adapter by reference, so groupListSuc changes it in place and then notifies
     * the adapter.
     */
    val list = ArrayList<GroupItem>()

    override fun initPresenter(): GroupPresenter {
        return GroupPresenter(this)
    }

    override fun initView() {
        initRefresh()
        setTitleBar("分组")
        initRv()
    }

    private fun initRv() {
        // Binds one row: it shows the name and wires delete and edit handlers that capture this
        // row's item and position.
        adapter = object : CommonAdapter<GroupItem>(mContext, list,R.layout.zfriend_group_rv_item){
            override fun convert(holder: ViewHolder, item: GroupItem, position: Int) {
                holder.setText(R.id.groupName,item.groupName)
                    .setOnClickListener(R.id.deleteGroupView,position,OnClickListener<ViewHolder?> {
                            view, i ->
                        XPopup.Builder(mContext)
                            .autoDismiss(true)
                            .asConfirm("","确定删除分组吗!","取消","确定",{
                                // The delete request sends the name, the id as a string and the
                                // token. The loading dialog stays up until deleteGroupSuc or
                                // showErrorMsg closes it.
                                val `object` = JSONObject()
                                `object`.put("groupName",item.groupName)
                                `object`.put("id",item.id.toString())
                                `object`.put("token", MyApp.ins.token)
                                presenter.deleteGroup(`object`)
                                showLoadingDialog()
                            },{
                            },false).show()
                    }).setOnClickListener(R.id.editGroupView,position,OnClickListener<ViewHolder?> {
                            view, i ->

                        var popup = InputPopup(mContext,"编辑分组","请输入分组名",list[position].groupName,"","12")
                        popup.setOnSelectClickListener(object : InputPopup.OnClickListener {
                            override fun onConfirm(text: String) {
                                val `object` = JSONObject()
                                `object`.put("groupName", text)
                                // Unlike the add request, the edit request sends the id together
                                // with the new name.
                                `object`.put("id", item.id.toString())
                                `object`.put("token", MyApp.ins.token)
                                presenter.editGroup(`object`)
                                showLoadingDialog()
                            }

                        })
                        // isDestroyOnDismiss means each popup instance is used once, which matches
                        // building a fresh one per click.
                        XPopup.Builder(mContext)
                            .isDestroyOnDismiss(true)
                            .autoOpenSoftInput(true)
                            .autoFocusEditText(true)
                            .isRequestFocus(true)
                            .moveUpToKeyboard(true)
                            .asCustom(popup)
                            .show()

                    })
            }

        }
        findViewById<RecyclerView>(R.id.mPullRefreshView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mPullRefreshView).adapter = adapter
        findViewById<MsgView>(R.id.addGroupView).setOnClickListener {
            // The add popup starts empty, and its request sends only the name and the token, with
            // no id.
            var popup = InputPopup(mContext,"添加分组","请输入分组名","","","12")
            popup.setOnSelectClickListener(object : InputPopup.OnClickListener {
                override fun onConfirm(text: String) {
                    val `object` = JSONObject()
                    `object`.put("groupName", text)
                    `object`.put("token", MyApp.ins.token)
                    presenter.addGroup(`object`)
                    showLoadingDialog()
                }

            })
            XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .autoFocusEditText(true)
                .isRequestFocus(true)
                .moveUpToKeyboard(true)
                .asCustom(popup)
                .show()
        }
    }

    /**
     * Sends the page and pageSize kept by the base class, as strings. groupListSuc then decides
     * whether the result replaces the rows or is appended.
     */
    override fun requestData() {
        var map = HashMap<String,String>()
        map.put("page",page.toString())
        map.put("limit",pageSize.toString())
        presenter.groupList(map)

    }

    override fun groupListSuc(bean: GroupList) {
        // On refresh the old rows are dropped; otherwise the page is appended. For example, 10
        // rows plus a page of 10 records gives 20.
        if(isRefresh){
            list.clear()
        }
        list.addAll(bean.records)
        adapter.notifyDataSetChanged()
        // Hands the new row count to the base class, which ends the refresh or load-more.
        successAfter(adapter.itemCount)
    }
     override fun addGroupSuc(bean: JsonElement){
        dismissLoadingDialog()
        // The list is reloaded only after success, so a failed add leaves the shown list as it
        // was.
        requestData()
         EventBusUtil.post(GroupOperationEvent(3,0,0,""))
        showToast("添加分组成功")
    }

    override fun deleteGroupSuc(bean: JsonElement) {
        dismissLoadingDialog()
        requestData()
        EventBusUtil.post(GroupOperationEvent(3,0,0,""))
        showToast("删除分组成功")
    }

    /**
     * Unlike the other success callbacks, a move neither reloads the list nor posts an event.
     */
    override fun moveGroupSuc(bean: JsonElement) {
        dismissLoadingDialog()
        showToast("移动分组成功")
    }

    override fun editGroupSuc(bean: JsonElement) {
        dismissLoadingDialog()
        requestData()
        EventBusUtil.post(GroupOperationEvent(3,0,0,""))
        showToast("修改分组成功")
    }

    /**
     * Every failed request ends up here, including add, edit and delete. So it both closes the
     * loading dialog and reports a failed load to the base class.
     */
    override fun showErrorMsg(msg: String?) {
        showToast(msg)
        dismissLoadingDialog()
        failureAfter(adapter.itemCount)
    }
}
