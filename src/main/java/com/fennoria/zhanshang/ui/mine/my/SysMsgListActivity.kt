/*
 * Shows a paged list of system messages. requestData builds the paging query and passes it to
 * SysMsgPresenter, which reports back through sysMsgSuc or showErrorMsg. Results build up in the
 * list field that backs a CommonAdapter. A refresh clears that list first, while later pages are
 * appended to it.
 */
package com.fennoria.zhanshang.ui.mine.my

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.mine.bean.SysMsg
import com.fennoria.zhanshang.ui.mine.bean.SysMsgList
import com.fennoria.zhanshang.ui.mine.my.mvp.SysMsgPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.SysMsgView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.system.SPUtil

@BindLayoutRes(R.layout.zsys_msg)
class SysMsgListActivity : BaseActivity<SysMsgPresenter>(), SysMsgView {
    /**
     * Passed to the adapter in initRv. sysMsgSuc changes it and then calls notifyDataSetChanged so
     * the rows match.
     */
    private val list = ArrayList<SysMsg>()
    /**
     * Set in initRv. sysMsgSuc and showErrorMsg read itemCount, so initRv must run before any
     * result arrives or the access throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CommonAdapter<SysMsg>
    override fun initPresenter() = SysMsgPresenter(this)

    override fun initView() {
        initRefresh()
        setTitleBar("系统消息")
        initRv()
    }

    private fun initRv() {

        adapter =
            object : CommonAdapter<SysMsg>(mContext, list, R.layout.zsys_msg_rv_item) {
                override fun convert(holder: ViewHolder, item: SysMsg, position: Int) {
                    holder.setText(R.id.msgContent, item.content)
                        .setText(R.id.msgTime, item.createTime)


                }
            }
        findViewById<RecyclerView>(R.id.mPullRefreshView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mPullRefreshView).adapter = adapter
    }

    override fun requestData() {
        val map = HashMap<String, String>()
        // page and pageSize are inherited from the base class and sent unchanged as the paging
        // query.
        map["page"] = page
        map["limit"] = pageSize
        map["token"] = SPUtil.get("token", "").toString()
        map["token"] = MyApp.getIns().token
        presenter.sysMsgList(map)
    }

    override fun sysMsgSuc(bean: SysMsgList) {
        // A refresh replaces the rows. Any other load appends, so 10 rows held plus 10 loaded
        // gives 20.
        if (isRefresh) {
            list.clear()

        }
        list.addAll(bean.records)

        adapter.notifyDataSetChanged()
        // Passes the total row count after the merge to the base class.
        successAfter(adapter.itemCount)
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
        // Existing rows are kept on failure, and their count is still reported.
        failureAfter(adapter.itemCount)
    }

}
