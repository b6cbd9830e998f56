/*
 * Shows a paged list of companies matching a search keyword and opens a company's detail screen
 * when a row is tapped. The keyword first comes from the fragment arguments, and each
 * SearchSucEvent then replaces it and starts a refresh. requestData sends the page, page size and
 * keyword to the presenter. The presenter calls back companyListSuc or showErrorMsg, which update
 * the shared list and report success or failure to the base class. The adapter reads that same
 * list object, so changes to it are followed by notifyDataSetChanged.
 */
package com.fennoria.zhanshang.ui.home

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.android.loading.Gloading
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.SearchSucEvent
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.CompanyItem
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyListPresenter
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyListView
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.utils.log.LogUtil

import kotlinx.android.synthetic.main.zact_company_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindLayoutRes(R.layout.zact_company_list)
@BindEventBus
class ZCompanyListFragment :BaseFragment<ZCompanyListPresenter>(),ZCompanyListView{

    companion object{
        const val IS_SEARCH = "IS_SEARCH"
        const val SEARCH_CONTENT = "SEARCH_CONTENT"
    }

    /**
     * Backing list shared with the adapter; it is cleared on refresh and appended to for later
     * pages.
     */
    private val list = arrayListOf<CompanyItem>()
    private var adapter: CommonAdapter<CompanyItem>? = null

    /**
     * Keyword sent as "keywords" with each request; an empty string is sent unchanged.
     */
    private var searchContent = ""

    override fun initPresenter(): ZCompanyListPresenter {
        return ZCompanyListPresenter(this)
    }

    /**
     * Runs on the main thread because it changes searchContent and starts a refresh that touches
     * the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchSucEvent(event: SearchSucEvent) {
        LogUtil.e("qzd","event.text==>${event.text}")
        searchContent = event.text
        startRefresh()
    }

    /**
     * Builds and returns a new fragment rather than configuring this one, so the caller must use
     * the returned instance.
     */
    fun getInstance(isSearch:Boolean,searchContent:String):ZCompanyListFragment{
        val instance = ZCompanyListFragment()
        var bundle = Bundle()
        bundle.putBoolean(IS_SEARCH,isSearch)
        bundle.putString(SEARCH_CONTENT,searchContent)
        instance.arguments = bundle
        return instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRv()
    }

    override fun initView() {
        initRefresh()
        setEmptyLayout(R.mipmap.ic_placeholder_follow,"还没有数据哦~")
        // Precondition: arguments must hold SEARCH_CONTENT, since the !! throws when arguments or
        // the value is null.
        searchContent = arguments?.getString(SEARCH_CONTENT)!!
    }

    override fun requestData() {
        if (isFirstLoad){
            // Only on the first load is the list view wrapped in a loading holder, and its retry
            // action reruns startRefresh.
            setHolder(Gloading.getDefault().wrap(findViewById<View>(R.id.mPullRefreshView)).withRetry {
                startRefresh()
            })
        }
        showLoadingDialog()
        var map = hashMapOf<String, String>()
        map["page"] = getPage().toString()
        // Page size is fixed at 20 items per request.
        map["limit"] = "20"
        map["keywords"] = searchContent
        presenter!!.companyList(map)
    }

    private fun initRv() {
        adapter =object :CommonAdapter<CompanyItem>(mContext,list,R.layout.zact_search_company_rv_item){
            override fun convert(holder: ViewHolder, item: CompanyItem, position: Int) {
                holder
                    .loadImage(mContext,item.picUrl,R.id.companyIcon)
                    .setText(R.id.companyName,item.name?:"")
                    .setText(R.id.companyUserName,item.contactsName?:"")
                    .setText(R.id.companyAddress,item.address?:"")
            }

        }

        adapter!!.setOnItemClickListener{ view: View, viewHolder: RecyclerView.ViewHolder, position: Int ->
            gotoCompanyInfoActivity(mContext,list[position].id,0,true)
        }

        mPullRefreshView.layoutManager = LinearLayoutManager(mContext)
        mPullRefreshView.adapter = adapter!!
    }

    override fun companyListSuc(bean: CompanyBean) {
        // On refresh the old rows are dropped; otherwise the new page is appended, e.g. 20 rows
        // plus a second page of 20 gives 40.
        if (isRefresh()) list.clear()

        // Null records leave the list unchanged, but success is still reported with the current
        // count.
        bean.records?.run {
            list.addAll(bean.records!!)
        }

        adapter?.run {
            notifyDataSetChanged()
            successAfter(itemCount)
        }
    }

    override fun listExhibitorSuc(bean: CompanyBean) {}

    override fun showErrorMsg(msg: String) {
        showToast(msg)
        // Reports failure with the current item count, which is unchanged because the list is not
        // touched here.
        failureAfter(adapter!!.itemCount)
    }

}
