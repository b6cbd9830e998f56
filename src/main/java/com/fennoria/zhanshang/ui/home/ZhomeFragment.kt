/*
 * Builds the home screen's top tab strip with one swipeable page per top-level genre record.
 * requestData asks the presenter for genres, and getTopGenreSuc stores the records and marks the
 * first one selected. initRv then adds one text tab and one ZhomeTabFragment page per record, and
 * links the ViewPager to the DslTabLayout. Page changes send analytics events and keep each
 * record's isSelect flag in step with the visible page. initView must run before initRv, because
 * every page is created with the height of llTab.
 */
package com.fennoria.zhanshang.ui.home

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.home.bean.BannerBeanList
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.GenresBean
import com.fennoria.zhanshang.ui.home.bean.Record
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.home.mvp.ZsHomePresenter
import com.fennoria.zhanshang.ui.home.mvp.ZsHomeView
import com.fennoria.zhanshang.util.gotoBeAExhibitorActivity
import com.umeng.analytics.MobclickAgent
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import kotlinx.android.synthetic.main.zact_zs_home.*

@BindLayoutRes(R.layout.zact_zs_home)
class ZhomeFragment : BaseFragment<ZsHomePresenter>(), ZsHomeView {

    // Holds the pages in the same order as topGenreBean. It is cleared and refilled on every genre
    // load, and the pager adapter is built straight from this list.
    val mFragments: ArrayList<Fragment> = arrayListOf()

    // Starts at 1 and is replaced by the first record's id whenever a non-empty genre list
    // arrives.
    private var selectTypeId = 1

    // Index i here matches tab i and page i. The page listener rewrites the isSelect flags so they
    // match the current page.
    private var topGenreBean = arrayListOf<Record>()

    // Assigned in initView. initRv reads its height, so reading it before initView has run throws
    // UninitializedPropertyAccessException.
    private lateinit var llTab:LinearLayout

    override fun initPresenter(): ZsHomePresenter {
        return ZsHomePresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClick()
        homeTopTabDsl.setTabDefaultIndex(0)
    }

    // Clears the tabs and pages first, so a repeated load replaces them instead of appending
    // duplicates. Each page gets its record's id, the whole bean and llTab's current pixel height,
    // which is 0 if the layout has not been measured yet.
    private fun initRv(bean: TopGenreBean) {
        homeTopTabDsl?.removeAllViews()
        mFragments.clear()
        for (i in topGenreBean.indices) {
            val textView = TextView(context)
            textView.text = topGenreBean[i].name
            textView.gravity = Gravity.CENTER
            textView.textSize = 16f
            textView.setPadding(16, 0, 16, 0)
            homeTopTabDsl?.addView(textView)
            mFragments.add(ZhomeTabFragment().getInstance(topGenreBean[i].id, bean,llTab.height))
        }
        // Runs only after every page exists, because setViewPager sets offscreenPageLimit from the
        // size of mFragments.
        setViewPager(childFragmentManager, homeTopTabVp)
        ViewPager1Delegate.install(homeTopTabVp, homeTopTabDsl);
    }

    private fun initClick() {
        homeSearch.setOnClickListener {
            gotoActivity(ZSearchActivity::class.java)
        }
        beToExt.bringToFront()
        beToExtClose.bringToFront()
        beToExt.setOnClickListener {
            gotoBeAExhibitorActivity(mContext, false)
        }
        beToExtClose.setOnClickListener {
            beToExt.visibility = View.GONE
            beToExtClose.visibility = View.GONE
        }
    }

    override fun listBannerSuc(bean: BannerBeanList) {
    }

    override fun listBrandSuc(bean: BrandList) {
    }

    override fun listGenresSuc(bean: GenresBean) {
    }

    override fun listExhibitorSuc(bean: CompanyBean) {
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    // Replaces the stored records and selects the first one. For example, records A (id 5) and B
    // (id 7) give selectTypeId 5, A.isSelect true, and two tabs with two pages. An empty bean
    // leaves selectTypeId unchanged and builds no tabs.
    override fun getTopGenreSuc(bean: TopGenreBean) {
        if (isRefresh()) {
            topGenreBean.clear()
        }
        topGenreBean = bean
        if (topGenreBean.size > 0) {
            selectTypeId = topGenreBean[0].id
            topGenreBean[0].isSelect = true
        }
        initRv(bean)
    }

    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        viewPager.adapter = BaseFragmentAdapter(fm, null, mFragments)
        // Setting the limit to the page count keeps every page alive, so switching back to a tab
        // does not recreate it.
        viewPager.offscreenPageLimit = mFragments.size
        // Removes listeners left by an earlier load. Without this, repeated loads would stack
        // listeners, and each page change would send its event several times.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                Log.i("event", "$position")
                // Positions 1 to 4 each send their own analytics event. Position 0 and any
                // position from 5 up send none.
                when (position) {
                    1 -> MobclickAgent.onEvent(mContext, "event2")
                    2 -> MobclickAgent.onEvent(mContext, "event3")
                    3 -> MobclickAgent.onEvent(mContext, "event4")
                    4 -> MobclickAgent.onEvent(mContext, "event5")
                }

                // Leaves exactly one record selected, the one at the new position.
                for (i in 0 until topGenreBean.size) {
                    if (i == position) {
                        topGenreBean[position].isSelect = true
                    } else {
                        topGenreBean[i].isSelect = false
                    }
                }
            }
        })
    }

    override fun initView() {
        // Looks up the tab container whose height initRv hands to each page.
        llTab = findViewById(R.id.llTab) as LinearLayout
    }

    override fun requestData() {
        presenter.getTopGenre()
    }
}
