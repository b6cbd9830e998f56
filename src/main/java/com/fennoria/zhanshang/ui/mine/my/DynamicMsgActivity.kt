/*
 * Hosts one list fragment chosen by the launching intent. When isCollect is true it shows a list
 * titled 我的收藏; otherwise it shows the current user's list, built through getInstanceWithDelete.
 * initRv reads the extras before calling setViewPager because the page choice depends on
 * isCollect. Once the window is attached, it is pinned to the top and stretched to the full width
 * and height.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.DynamicList
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicView
import com.fennoria.zhanshang.util.CommonUtil
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseNoCompatActivity
import com.yang.base.utils.system.SPUtil

/**
 * 动态
 */

@BindLayoutRes(R.layout.zact_dynamic_msg)
class DynamicMsgActivity : BaseNoCompatActivity<DynamicPresenter>(), DynamicView {

    /**
     * Set from the intent extras in initRv, and stays false when the key is missing.
     */
    var isCollect = false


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
        // Extras are required here: the !! throws if the activity is started without any.
        intent.extras!!.let {
            isCollect = it.getBoolean("isCollect")
            if(isCollect){
                setTitleBar("")
                title_bar_title.text = "我的收藏"
            }
        }
        findViewById<ImageView>(R.id.goToBack).setOnClickListener {
            finish()
        }
        setViewPager(supportFragmentManager, findViewById(R.id.dynamicDataListView))

    }

    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        val mFragments: List<Fragment> = listOf(
            if (isCollect) {
                // Collect case: an empty id string, with isCollect passed as the fourth argument.
                ZDynamicListFragment().getInstance(false,"", false, isCollect)
            } else {
                // Non-collect case: passes the stored USER_ID, defaulting to 0, as a string, with
                // true as the last flag.
                ZDynamicListFragment().getInstanceWithDelete(
                    false,
                    CommonUtil.toString(SPUtil.get("USER_ID", 0)),
                    false,
                    true
                )
            }
        )

        viewPager.adapter = BaseFragmentAdapter(fm, null, mFragments)
        viewPager.offscreenPageLimit = mFragments.size
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val window = window
        val decorView = window.decorView

        // Edits the decor view's window params; updateViewLayout then applies the new gravity and
        // full-screen size to the already attached window.
        val lp = decorView.layoutParams as WindowManager.LayoutParams
        lp.gravity = Gravity.TOP//可以是left/right
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        windowManager.updateViewLayout(decorView, lp)
    }

    override fun onStart() {
        // Makes the window visible before the base onStart runs.
        setVisible(true)
        super.onStart()
    }


}
