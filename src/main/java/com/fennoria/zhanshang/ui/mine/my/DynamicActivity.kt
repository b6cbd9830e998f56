/*
 * Shows a two-page feed screen with a horizontal genre filter bar above it. initView asks the
 * presenter for top genres and builds the pager right away, while the genre bar and the back and
 * release buttons are wired only later, when getTopGenreSuc receives the response. Picking a genre
 * marks exactly one item as selected and broadcasts its id through the event bus. Choosing the
 * second tab hides the genre bar area. The other DynamicView callbacks are left empty here.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.DynamicTopEvent
import com.fennoria.zhanshang.event.SwitchQuestionsEvent
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.home.bean.TopGenreBeanItem
import com.fennoria.zhanshang.ui.mine.bean.DynamicList
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicView
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.widget.MsgView
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.SPUtil

/**
 * 动态
 */

@BindLayoutRes(R.layout.zact_dynamic)
class DynamicActivity : BaseActivity<DynamicPresenter>(), DynamicView{

    /**
     * Replaced by a new adapter on every genre response in initClassRv. Because it is lateinit,
     * reading it before the first response throws.
     */
    private lateinit var adapterDynamicType: CommonAdapter<TopGenreBeanItem>
    /**
     * Backing list shared by the adapter and the click handler. Each item's isSelect flag holds
     * the selection state.
     */
    private val listClass = ArrayList<TopGenreBeanItem>()

    override fun initPresenter(): DynamicPresenter {
        return DynamicPresenter(this)
    }

    override fun initView() {
        // The result comes back through getTopGenreSuc, which builds the genre bar, so the pager
        // below is set up whether or not genres load.
        presenter.getTopGenre()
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
        // Only on refresh is the list cleared and the selected "全部" entry with id 0 put first.
        // Otherwise new genres are appended after the existing entries.
        if (isRefresh()){
            listClass.clear()
            listClass.add(
                TopGenreBeanItem(0, "全部", "全部", 0, 1,
                    isSelect = true,
                    selectRecords = null
                )
            )

        }
        // Each server genre is copied as unselected, with its name reused for both text fields. An
        // empty response adds nothing, but the bar is still rebuilt below.
        if (bean.isNotEmpty()) {
            for (i in bean.indices) {
                listClass.add(
                    TopGenreBeanItem(bean[i].id, bean[i].name, bean[i].name, bean[i].parentId, bean[i].currentNum,
                        isSelect = false,
                        selectRecords = null
                    )
                )
            }
        }
        initClassRv()
    }


    /**
     * Creates a fresh adapter over listClass on each call and reattaches it, so every later
     * response replaces the previous adapter and its listeners.
     */
    private fun initClassRv() {
        adapterDynamicType = object : CommonAdapter<TopGenreBeanItem>(mContext, listClass, R.layout.frg_dynamic_fl_item) {
            override fun convert(holder: ViewHolder, item: TopGenreBeanItem, position: Int) {
                holder.setText(R.id.frgDynamicFlItem, item.name)
                // Selected chips get white text on the theme colour and the rest get black3 on
                // gray4. Both branches must set colours because views are recycled.
                if(item.isSelect){
                    holder.getView<MsgView>(R.id.frgDynamicFlItem).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    holder.getView<MsgView>(R.id.frgDynamicFlItem).setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color))
                }else{
                    holder.getView<MsgView>(R.id.frgDynamicFlItem).setTextColor(ContextCompat.getColor(mContext, R.color.black3))
                    holder.getView<MsgView>(R.id.frgDynamicFlItem).setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray4))
                }
            }

        }
        adapterDynamicType.setOnItemClickListener(object : CommonAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // Exactly one item ends up selected. For example, clicking position 2 of [全部, A,
                // B] selects only B, posts SwitchQuestionsEvent with B's id and clears 全部 and A.
                // The event is posted even when B was already selected.
                for (i in listClass.indices){
                    if(i == position){
                        listClass[i].isSelect = true
                        EventBusUtil.post(SwitchQuestionsEvent(listClass[i].id))
                    }else{
                        listClass[i].isSelect = false
                    }
                }
                // A full redraw is needed because both the old and the new selection change
                // colour.
                adapterDynamicType.notifyDataSetChanged()
            }

        })
        // Horizontal orientation makes the genres scroll as a single row.
        val mLinearLayoutManager = LinearLayoutManager(mContext)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        findViewById<RecyclerView>(R.id.frgDynamicClassRv).layoutManager = mLinearLayoutManager
        findViewById<RecyclerView>(R.id.frgDynamicClassRv).adapter = adapterDynamicType
        // These back and release handlers are attached only once a genre response has arrived, not
        // in initView.
        findViewById<ImageView>(R.id.goToBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.gotoDynamicRelease).setOnClickListener {
            gotoActivity(DynamicReleaseActivity::class.java)
        }
    }

    override fun deleteDynamicSuc(bean: JsonElement) {

    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    fun initRv() {
        setViewPager(supportFragmentManager, findViewById(R.id.dynamicListView))

        // Links the pager to the tab layout so that page swipes move the tab selection.
        findViewById<ViewPager>(R.id.dynamicListView).let { ViewPager1Delegate.install(it, findViewById<DslTabLayout>(R.id.dynamicTabDsl)) }
        findViewById<DslTabLayout>(R.id.dynamicTabDsl).configTabLayoutConfig {
            setOnSelectIndexChange { _, selectIndexList, _, fromClick ->
                // 第二个标签页隐藏板块栏
                if(selectIndexList[0] == 1){
                    findViewById<LinearLayout>(R.id.banKuaiLy).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(R.id.banKuaiLy).visibility = View.VISIBLE
                }
                // Only clicks move the pager. Changes that came from a swipe already match the
                // shown page, so currentItem is not set again.
                if (fromClick) {
                    findViewById<ViewPager>(R.id.dynamicListView).currentItem =
                        selectIndexList[0]
                }
            }
        }
        // Tapping the title posts DynamicTopEvent. Nothing in this class subscribes to it.
        findViewById<TextView>(R.id.top_title).setOnClickListener {
            EventBusUtil.post(
                DynamicTopEvent()
            )
        }
    }

    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        // Page 0 is created with (true, "", false). Page 1 gets false, the stored USER_ID (read
        // with default 0) converted to a string, and false.
        val mFragments = listOf<Fragment>(
            ZDynamicListFragment().getInstance(true,"", false),
            ZDynamicListFragment().getInstance(false, CommonUtil.toString(SPUtil.
                get( "USER_ID" , 0)), false)
        )

        viewPager.adapter = BaseFragmentAdapter(fm, null, mFragments)
        // The limit equals the page count, 2, so neither fragment is torn down when swiping
        // between them.
        viewPager.offscreenPageLimit = mFragments.size
    }
}
