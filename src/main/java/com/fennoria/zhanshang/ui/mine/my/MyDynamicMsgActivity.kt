/*
 * Shows one dynamics-list fragment in a ViewPager, chosen by the isCollect boolean extra: either
 * the collected dynamics or the current user's own list built with the stored user id. The
 * activity makes no requests itself, since requestData and every DynamicView success callback are
 * empty and only errors appear, as a toast. When the window is attached, it is stretched to full
 * screen and anchored to the top.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.view.Gravity
import android.view.WindowManager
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
import kotlinx.android.synthetic.main.zact_dynamic_msg.*

@BindLayoutRes(R.layout.zact_dynamic_msg)
class MyDynamicMsgActivity : BaseNoCompatActivity<DynamicPresenter>(), DynamicView {
    // Set from extras in initRv and read by setViewPager, so it must be set before the pager is
    // built.
    var isCollect = false//是否显示的是收藏的动态
    override fun initPresenter(): DynamicPresenter = DynamicPresenter(this)

    override fun initView() {
        initRv()
    }

    override fun requestData() {
    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    override fun getTopGenreSuc(bean: TopGenreBean) {
    }

    override fun getDynamicListSuc(bean: DynamicList) {
    }

    override fun getCollectListSuc(bean: DynamicList) {
    }

    override fun getLikeVideoListSuc(bean: DynamicList) {
    }

    override fun deleteDynamicSuc(bean: JsonElement) {
    }


    fun initRv() {
        // Throws if the Intent has no extras, and a missing isCollect key reads as false.
        isCollect = intent?.extras!!.getBoolean("isCollect")

        if (isCollect) {
            setTitleBar("圈子收藏")
        }else{
            setTitleBar("我的圈子")
        }
        goToBack.setOnClickListener { finishBottom() }
        setViewPager(supportFragmentManager, dynamicDataListView)
    }
    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        val fragments = arrayListOf<Fragment>()

        if(isCollect){
            fragments.add(ZDynamicListFragment ().getInstance(false,"",false,isCollect))
        }else{
            // Passes the stored USER_ID as a string, which falls back to 0 when none has been
            // saved.
            fragments.add(ZDynamicListFragment ().getInstanceWithDelete(false,
                CommonUtil.toString(SPUtil.get("USER_ID", 0)),false,true))
        }
        // With a single fragment, the page limit set below works out to 1.
        viewPager.adapter = BaseFragmentAdapter(fm, null, fragments)
        //ViewPager缓存页面
        viewPager.offscreenPageLimit = fragments.size
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Stretches the window to full width and height, anchored to the top of the screen.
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
