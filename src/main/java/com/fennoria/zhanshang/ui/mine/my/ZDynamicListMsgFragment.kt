/*
 * Shows a horizontal strip of dynamic categories above a one-page ViewPager, and tells the
 * embedded list which category to show. Loading starts in initView, which calls requestData and
 * then initRv to ask the presenter for the categories. getTopGenreSuc then rebuilds listClass,
 * marks the remembered entry, builds the strip adapter and attaches the pager. The selected
 * position is shared with MainActivity through its dynamicTypeSelectedIndex, so it survives a
 * reload. Every selection change goes out as a SwitchQuestionsEvent carrying the category id
 * rather than as a direct call on the child fragment.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.SwitchQuestionsEvent
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.home.bean.TopGenreBeanItem
import com.fennoria.zhanshang.ui.main.MainActivity
import com.fennoria.zhanshang.ui.mine.bean.DynamicList
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.DynamicView
import com.fennoria.zhanshang.widget.MsgView
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.utils.eventbus.EventBusUtil

/**
 *  @describe 我的动态商机动态
 */

@BindLayoutRes(R.layout.zact_dynamic_list_msg)
class ZDynamicListMsgFragment : BaseFragment<DynamicPresenter>(), DynamicView {
    /**
     * The presenter gets this fragment as its DynamicView, so its results arrive through the
     * callback overrides further down.
     */
    override fun initPresenter() = DynamicPresenter(this)

    companion object {
        /**
         * createId(可选) :用户的id
         * isAll(可选):true查看所有的动态列表 false查看用户动态列表
         */
        const val IS_ALL = "isAll"
        const val CREATE_ID = "createId"
        // Bundle key under which getInstance stores the isLikeList flag, next to the two
        // documented keys above.
        const val IS_LIKE_LIST = "isLikeList"
    }

    /**
     * Rebuilt by initClassRv on every getTopGenreSuc call; lateinit, so it cannot be used before
     * the first category response.
     */
    private lateinit var adapterDynamicType: CommonAdapter<TopGenreBeanItem>

    //添加左右滑动
    var mVpAdapter: BaseFragmentAdapter? = null
    /**
     * Entries behind the strip; after a refresh index 0 is the "全部" entry with id 0, and each
     * entry's isSelect decides its colours.
     */
    private val listClass = ArrayList<TopGenreBeanItem>()

    /**
     * The only pager page, a ZDynamicListFragment built with fixed values (true, empty createId,
     * false, false) rather than this fragment's own bundle.
     */
    val fragment: Fragment = ZDynamicListFragment().getInstance(true,
        "",
        false, false)
    /**
     * One element, so the pager has a single page and offscreenPageLimit becomes 1.
     */
    val mFragments = arrayListOf(fragment)

    /**
     * Called on an existing instance but returns a new fragment holding the three flags; the
     * receiver itself is left unchanged.
     */
    fun getInstance(isAll: Boolean, createId: String, isLikeList: Boolean): ZDynamicListMsgFragment {
        val fragment = ZDynamicListMsgFragment()
        val bundle = Bundle().apply {
            putBoolean(IS_ALL, isAll)
            putString(CREATE_ID, createId)
            putBoolean(IS_LIKE_LIST, isLikeList)
        }
        fragment.arguments = bundle
        return fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        requestData()
    }

    /**
     * 请求动态商机活动
     */
    fun initRv() {
        presenter.getTopGenre()
    }

    /**
     * The adapter is created only on the first call, so later reloads keep the same pager and
     * child fragment; the event at the end still fires every time so the child learns the current
     * category.
     */
    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        if (mVpAdapter == null) {
            mVpAdapter =
                BaseFragmentAdapter(
                    fm,
                    null,
                    mFragments
                )
            viewPager.adapter = mVpAdapter
            viewPager.offscreenPageLimit = mFragments.size
        }
        (requireActivity() as MainActivity).run {
            // getTopGenreSuc has already clamped dynamicTypeSelectedIndex to listClass.indices, so
            // this lookup stays in range; index 0 sends id 0 for "全部".
            EventBusUtil.post(SwitchQuestionsEvent(listClass.get(dynamicTypeSelectedIndex).id))
        }
    }

    override fun requestData() {
        initRv()

    }

    override fun getTopGenreSuc(bean: TopGenreBean) {
        // On refresh the list is rebuilt with "全部" first; otherwise new categories are appended
        // after the existing ones.
        if (isRefresh()) {
            listClass.clear()
            //最外层全部
            listClass.add(TopGenreBeanItem(0, "全部", "全部", 0, 1, false, null))
        }

        // Each server item is copied with name used for both label fields and isSelect false; an
        // empty response adds nothing.
        if (bean.isNotEmpty()) {
            for (i in 0 until bean.size) {
                listClass.add(
                    TopGenreBeanItem(
                        bean[i].id,
                        bean[i].name,
                        bean[i].name,
                        bean[i].parentId,
                        bean[i].currentNum,
                        false,
                        null
                    )
                )

            }
        }
        (requireActivity() as MainActivity).run {
            // Restores the selection kept in MainActivity.dynamicTypeSelectedIndex, so the chosen
            // category stays highlighted after the list is reloaded. Index 0 is the "全部" entry
            // added on refresh, and a stored index past the end of the list falls back to it.
            if (dynamicTypeSelectedIndex !in listClass.indices) {
                dynamicTypeSelectedIndex = 0
            }
            listClass.get(dynamicTypeSelectedIndex).run {
                isSelect = true
            }
        }

        Log.d("dasdasd", listClass.toString())
        // Order matters: the strip and pager are set up only after listClass is final and the
        // restored index is marked, since setViewPager reads that index.
        initClassRv()
        val mFragmentManager = childFragmentManager
        val mViewPager = (requireView().findViewById(R.id.dynamicDataListView) as ViewPager)
        setViewPager(mFragmentManager, mViewPager)
    }


    /**
     * 动态类型经济
     */
    private fun initClassRv() {
        // Bound to listClass itself, so in-place isSelect changes show once notifyDataSetChanged
        // runs.
        adapterDynamicType =
            object : CommonAdapter<TopGenreBeanItem>(mContext, listClass, R.layout.frg_dynamic_fl_item) {
                override fun convert(holder: ViewHolder, item: TopGenreBeanItem, position: Int) {
                    holder.run {
                        setText(R.id.frgDynamicFlItem, item.name)
                        getView<MsgView>(R.id.frgDynamicFlItem).let {
                            // The selected entry gets white text on the theme colour; all others
                            // get black3 on gray4.
                            if (item.isSelect) {
                                it.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                                it.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color))

                            } else {
                                it.setTextColor(ContextCompat.getColor(mContext, R.color.black3))
                                it.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray4))
                            }
                        }
                    }
                }
            }

        //添加item的点击事件
        adapterDynamicType.run {
            // Walks the whole list so exactly one entry stays selected: clicking position 2 sets
            // isSelect only at index 2, posts that entry's id and stores 2 in MainActivity.
            setOnItemClickListener { view, holder, position ->
                for (i in 0 until listClass.size) {
                    if (i == position) {
                        listClass[i].isSelect = true
                        //通知条件列表fragment更新相应的列表
                        EventBusUtil.post(
                            SwitchQuestionsEvent(
                                listClass.get(i).id
                            ))
                        (requireActivity() as? MainActivity)?.run {
                            dynamicTypeSelectedIndex = i
                        }

                    } else {
                        listClass[i].isSelect = false
                    }
                }
                // Redraws all rows, since both the old and the new selection change colour.
                notifyDataSetChanged()
            }
        }

        // Horizontal, so the categories scroll sideways as a single row.
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.frgDynamicClassRv).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.frgDynamicClassRv).adapter = adapterDynamicType
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getDynamicListSuc(bean: DynamicList) {
    }

    override fun deleteDynamicSuc(bean: JsonElement) {
    }


    override fun getLikeVideoListSuc(bean: DynamicList) {
    }

    override fun getCollectListSuc(bean: DynamicList) {
    }

    override fun showErrorMsg(msg: String?) {
    }
}
