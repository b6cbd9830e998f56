/*
 * Search screen that shows hot keywords as tags and, once a search is made, swaps them for a
 * results pager holding one company list fragment. Typing enables the search button, and pressing
 * it or tapping a tag both go through showResultView. That method posts the query as a
 * SearchSucEvent and builds the pager only on the first search. Later searches therefore reuse the
 * same fragment and reach it only through the event. Touching outside the focused text field hides
 * the keyboard.
 */
package com.fennoria.zhanshang.ui.home

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.SearchSucEvent
import com.fennoria.zhanshang.ui.home.bean.KeywordsListBean
import com.fennoria.zhanshang.ui.home.bean.KeywordsListItemBean
import com.fennoria.zhanshang.ui.home.mvp.SearchPresenter
import com.fennoria.zhanshang.ui.home.mvp.SearchView
import com.fennoria.zhanshang.widget.ClearEditText
import com.fennoria.zhanshang.widget.MsgView
import com.fennoria.zhanshang.widget.statebutton.StateButton
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.InputUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.zact_search.*

@BindLayoutRes(R.layout.zact_search)
class ZSearchActivity : BaseActivity<SearchPresenter>(),SearchView{
    // Filled by keywordsListSuc and read by position by both the tag adapter and the tag select
    // handler.
    private val listPopularSearches = ArrayList<KeywordsListItemBean>() //热门搜索
    private var adapterPopularSearches: TagAdapter<KeywordsListItemBean>? = null

    // Cleared once the pager is built, so showResultView creates the pager only once.
    private var isFirstSearch = true

    override fun initPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    override fun initView() {
        initClassRv()

        if (isFirst) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        frgSearchEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The button is enabled only while the field holds at least one character.
                frgSearchBtn.isEnabled = frgSearchEt.text?.length!! > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        actSearchBack.setOnClickListener {
            finish()
        }

        frgSearchBtn.setOnClickListener {
            showResultView()
        }
    }

    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        // The first query is passed as an argument because the fragment reads its keyword from
        // there in initView.
        val list: List<Fragment> =
            listOf(ZCompanyListFragment().getInstance(true,frgSearchEt.text.toString()))
        viewPager.adapter = BaseFragmentAdapter(fm, null, list)
        // With a single page this keeps that page alive.
        viewPager.offscreenPageLimit = list.size
    }

    override fun requestData() {
        presenter!!.keywordsList()
    }

    private fun initClassRv() {
        adapterPopularSearches = object : TagAdapter<KeywordsListItemBean>(listPopularSearches) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                t: KeywordsListItemBean
            ): View {
                val tv = LayoutInflater.from(mContext)
                    .inflate(R.layout.frg_dynamic_fl_item, parent, false) as MsgView
                tv.setText(t.keyword)
                return tv
            }
        }
        actSearchTl.adapter = adapterPopularSearches

        // The loop keeps the last position in the set; with an empty set, index stays 0 and the
        // first keyword is used.
        actSearchTl.setOnSelectListener { selectPosSet ->
            var index = 0
            for (pos in selectPosSet) {
                index = pos
            }
            frgSearchEt.setText(listPopularSearches[index].keyword)
            frgSearchEt.requestFocus()
            // Moves the cursor to the end of the inserted keyword.
            val len: Int? = frgSearchEt.text?.length
            if (len != null) {
                frgSearchEt.setSelection(len)
            }
            //搜索结果
            showResultView()
        }
    }

    override fun keywordsListSuc(bean: KeywordsListBean) {
        // Appends without clearing, so each callback adds to the keywords already shown.
        listPopularSearches.addAll(bean)
        adapterPopularSearches!!.notifyDataChanged()
    }

    override fun showErrorMsg(msg: String) {}

    /**
     * 显示搜索结果
     */
    private fun showResultView() {
        actSearchLl.visibility = View.GONE
        actSearchResult.visibility = View.VISIBLE
        // On the first search this post happens before the pager exists, so the new fragment gets
        // the query from its arguments instead.
        EventBusUtil.post(SearchSucEvent(frgSearchEt.text.toString()))
        InputUtil.hideKeyboard(frgSearchBtn)
        if (isFirstSearch){
            setViewPager(
                supportFragmentManager, viewPager
            )
            isFirstSearch = false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //先执行这段，隐藏软键盘
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN triggers the focus check, and every event is still passed to super.
            val v = currentFocus
            if (isShouldHideInput(v, ev)) { // 收起键盘
                InputUtil.hideKeyboard(v)
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop) //获取输入框当前的location位置
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // Bounds are exclusive: with left 40 and width 200, right is 240, so x = 240 counts as
            // outside and hides the keyboard. A focused view that is not an EditText, or no
            // focused view, returns false.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }
}
