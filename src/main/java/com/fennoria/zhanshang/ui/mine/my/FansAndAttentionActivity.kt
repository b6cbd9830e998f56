/*
 * Hosts a two-page ViewPager, with the fans list at index 0 and the followed list at index 1,
 * linked to a DslTabLayout so tabs and pages move together. The page to open comes from the int
 * extra under TYPE, and the MyView callbacks are left empty.
 */
package com.fennoria.zhanshang.ui.mine.my

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.mine.my.mvp.MyPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.MyView
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import kotlinx.android.synthetic.main.zfans_and_attention.*

@BindLayoutRes(R.layout.zfans_and_attention)
class FansAndAttentionActivity : BaseActivity<MyPresenter>(), MyView {
    companion object {
        //tye=0:粉丝，1：关注
        const val TYPE = "type"
    }


    override fun initPresenter(): MyPresenter = MyPresenter(this)

    override fun initView() {
        initRv()
    }

    override fun requestData() {
    }

    override fun showErrorMsg(msg: String) {
    }

    override fun customerUpdateSuc() {
    }

    private fun initRv() {
        setViewPager(supportFragmentManager, viewPager)
        ViewPager1Delegate.install(viewPager, dslTab)
        // A null extras bundle throws here, and a missing TYPE key reads as 0, which selects the
        // fans page. This runs after the delegate is installed, so the pager follows the selected
        // tab.
        dslTab.setCurrentItem(intent?.extras!!.getInt(TYPE))
        gotoBack.setOnClickListener { finish() }
    }

    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        val fragments = ArrayList<Fragment>()
        // The order of insertion sets the page index that TYPE selects.
        fragments.add(MyFansFragment())
        fragments.add(AttentionFragment())

        viewPager.adapter = BaseFragmentAdapter(fm, null, fragments)
        //ViewPager缓存页面
        viewPager.offscreenPageLimit = fragments.size
    }
}
