/*
 * Single-page variant of the feed screen with no genre bar. initView only builds the pager and
 * wires the title and back buttons. No presenter request is made here, so every DynamicView
 * callback except showErrorMsg does nothing.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.DynamicTopEvent
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.DynamicList
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicView
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil

/**
 * 动态
 */

@BindLayoutRes(R.layout.zact_like_dynamic)
class DynamicLikeActivity : BaseActivity<DynamicPresenter>(), DynamicView{



    override fun initPresenter(): DynamicPresenter {
        return DynamicPresenter(this)
    }

    override fun initView() {
        initRv()
    }

    override fun requestData() {

    }

    override fun getDynamicListSuc(bean: DynamicList) {

    }

    override fun getLikeVideoListSuc(bean: DynamicList) {

    }

    override fun getCollectListSuc(bean: DynamicList) {

    }

    override fun getTopGenreSuc(bean: TopGenreBean) {

    }

    override fun deleteDynamicSuc(bean: JsonElement) {

    }


    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    fun initRv() {
        setViewPager(supportFragmentManager, findViewById(R.id.dynamicListView))
        findViewById<TextView>(R.id.top_title).setOnClickListener {
            // Posts the same event as the title tap in DynamicActivity, and nothing in this class
            // listens for it.
            EventBusUtil.post(DynamicTopEvent())
        }
        findViewById<ImageView>(R.id.goToBack).setOnClickListener {
            finish()
        }
    }

    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        // The only page is created with (true, "", true), which differs from page 0 of
        // DynamicActivity only in the last flag.
        val mFragments = listOf<Fragment>(
            ZDynamicListFragment().getInstance(true, "", true)
        )

        viewPager.adapter = BaseFragmentAdapter(fm, null, mFragments)
        // With a single page the limit is 1.
        viewPager.offscreenPageLimit = mFragments.size
    }
}
