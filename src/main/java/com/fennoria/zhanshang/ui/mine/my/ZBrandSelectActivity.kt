/*
 * Lets the user pick up to five brands from a server-loaded list grouped by first pinyin letter,
 * then sends the picks back over the event bus. requestData fills selectedMap from the intent's
 * "data" extra and asks the presenter for brands. brandListSuc tags each brand with its uppercase
 * first letter and selection state, and sortListByFirst groups the brands into list, which the
 * adapter shows. The side bar jumps the RecyclerView to a letter, and scrolling reports the top
 * row's letter back to the side bar. The select button posts selectedMap in an EditBrandSucEvent
 * and closes the screen.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.BrandEditSucEvent
import com.fennoria.zhanshang.event.EditBrandSucEvent
import com.fennoria.zhanshang.ui.home.bean.BrandItem
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.mine.bean.BrandIdBean
import com.fennoria.zhanshang.ui.mine.my.mvp.ZBrandView
import com.fennoria.zhanshang.ui.mine.my.mvp.ZbrandPresenter
import com.fennoria.zhanshang.util.PinYinUtil
import com.fennoria.zhanshang.util.gotoBrandAddActivity
import com.fennoria.zhanshang.widget.SideBarLayout
import com.fennoria.zhanshang.widget.statebutton.StateButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil
import android.widget.LinearLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

@BindLayoutRes(R.layout.zbrand_list)
@BindEventBus
class ZBrandSelectActivity : BaseActivity<ZbrandPresenter>(), ZBrandView {

    private var mCurrentPosition = 0
    private var mSuspensionHeight = 0
    /**
     * Groups brands by firstPin. A LinkedHashMap keeps letters in first-seen order, and the map is
     * cleared only on refresh, so non-refresh loads add to the existing groups.
     */
    var map: MutableMap<String, MutableList<BrandItem>>? = null

    override fun initPresenter(): ZbrandPresenter {
        return ZbrandPresenter(this)
    }

    override fun initView() {
        initRefresh()
        setTitleBar("选择品牌")
        setTitleRightBarTitle("新增")
        setTitleRightBarColor(ContextCompat.getColor(mContext, R.color.white))
        title_bar_right_tv.visibility = View.VISIBLE
        initRv()
        initSideBar()
        findViewById<SmartRefreshLayout>(R.id.mPullRefreshLayout).setEnableLoadMore(false)
    }

    private fun initSideBar() {
        // Finds the first row in list whose firstPin equals the tapped letter and does nothing if
        // there is none. An off-screen row is smooth-scrolled into view. A visible row is scrolled
        // up by its own top so it lands at the top: if the first visible row is 3 and the target
        // is 5, child 2's top is used.
        findViewById<SideBarLayout>(R.id.sidebar).setSideBarLayout setSideBarLayout@{
            var position = -1
            for (index in 0 until list.size) {
                val item = list[index]
                if (TextUtils.equals(item.firstPin, it)) {
                    position = index
                    break
                }
            }
            if (position != -1) {
                val firstVisiblePosition =
                    layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                if (position < firstVisiblePosition || position > lastVisiblePosition) {
                    findViewById<RecyclerView>(R.id.mPullRefreshView).smoothScrollToPosition(position)
                } else {
                    val childAt =
                        findViewById<RecyclerView>(R.id.mPullRefreshView).getChildAt(position - firstVisiblePosition)
                    val top = childAt.top
                    findViewById<RecyclerView>(R.id.mPullRefreshView).smoothScrollBy(0, top)
                }
            }
        }
    }

    var brandList: ArrayList<BrandItem>? = null


    override fun requestData() {
        // The `!!` requires the launching intent to carry extras. A missing "data" value leaves
        // selectedMap empty; otherwise the passed brands are keyed by id as the starting
        // selection.
        brandList = intent?.extras!!.getSerializable("data") as ArrayList<BrandItem>?
        brandList?.forEach {
            selectedMap[it.id] = it
        }

        val jsonObject = JSONObject()
        jsonObject.put("genreId", "0")
        presenter.brandList("0")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBrandEditSucEvent(event: BrandEditSucEvent) {
        // Runs on the main thread, so an edit made on another screen restarts loading here.
        startRefresh()
    }

    val characterList: MutableList<String> = ArrayList()

    override fun brandListSuc(bean: BrandList) {
        // On refresh, letters, groups and rows are all cleared, so the new response replaces the
        // old data instead of being appended to it.
        if (isRefresh()) {
            characterList.clear()
            map?.clear()
            list.clear()
        }
        if (!bean.isNullOrEmpty()) {
            bean.forEach {
                val firstSpell = PinYinUtil.getFirstSpell(it.name)
                // Relies on getFirstSpell returning at least one character; a spelling starting
                // with "z" gives firstPin "Z".
                val firstName = firstSpell.substring(0, 1).uppercase(Locale.getDefault())
                it.firstPin = firstName
                // Brands whose id is already in selectedMap come back checked, so choices survive
                // a reload.
                if (selectedMap.size > 0 && selectedMap[it.id] != null) {
                    it.isSelect = true
                }
            }
            sortListByFirst(bean)
            successAfter(adapter.itemCount)
        } else {
            // An empty response only redraws whatever list already holds.
            adapter.notifyDataSetChanged()
            successAfter(adapter.itemCount)
        }
    }


    /**
     * Builds the groups in first-seen order and adds a letter to characterList only when its group
     * is new. It then rebuilds list from every group and sorts it by firstPin. sortWith is stable,
     * so brands keep their server order within a letter. For example, B1, A1, B2 are grouped as
     * B:[B1,B2] and A:[A1], flattened to B1,B2,A1, and sorted to A1,B1,B2.
     */
    private fun sortListByFirst(bean: BrandList) {
        if (map == null) {
            map = LinkedHashMap()
        }
        bean.forEach {
            if (map!!.containsKey(it.firstPin)) {
                val list = map!![it.firstPin]
                list!!.add(it)
            } else {
                val temp: MutableList<BrandItem> = ArrayList()
                temp.add(it)
                map!![it.firstPin] = temp
                characterList.add(it.firstPin)
            }
        }
        list.clear()
        for (value in map!!.values) {
            // The first brand of a group shows the letter header and the last shows the divider.
            // Both flags hold after sorting, because each group stays together in its own order.
            value[0].showFirm = true
            value[value.size - 1].showLine = true
            list.addAll(value)
        }
        characterList.sortWith { obj: String, anotherString: String? ->
            obj.compareTo(
                anotherString!!
            )
        }
        list.sortWith { o1: BrandItem?, o2: BrandItem? ->
            o1!!.firstPin.compareTo(
                o2!!.firstPin
            )
        }
        adapter.notifyDataSetChanged()
    }


    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    val list = ArrayList<BrandItem>()
    /**
     * Selected brands keyed by id. The click handler caps it at five, and it is posted as a whole
     * when the user confirms.
     */
    val selectedMap = HashMap<Int, BrandItem>()
    lateinit var adapter: CommonAdapter<BrandItem>
    /**
     * Built when the activity is constructed and shared with the side bar callback, which uses it
     * to read the visible row range.
     */
    private val layoutManager = LinearLayoutManager(this)

    override fun addRandSuc(bean: BrandIdBean) {

    }

    private fun initRv() {

        adapter = object : CommonAdapter<BrandItem>(
            mContext,
            list,
            R.layout.zbrand_list_rv_item
        ) {
            override fun convert(holder: ViewHolder, item: BrandItem, position: Int) {
                holder.loadImage(mContext, item.logoPicUrl, R.id.brandImage)
                    .setText(R.id.brandName, item.name)
                    .setVisible(R.id.tv_character, item.showFirm)
                    .setText(R.id.tv_character, item.firstPin)
                    .setVisible(R.id.ibSelect, item.isSelect)
                    .setVisible(R.id.ibDel, !item.isSelect)


                // Toggles the brand at the bound position. Removing a selection is always allowed,
                // while adding one is refused once five are chosen. Each change redraws only that
                // row.
                holder.getView<LinearLayout>(R.id.llContent).setOnClickListener {
                    list[position].apply {
                        val select = this.isSelect
                        if (select) {
                            // 取消选择
                            selectedMap.remove(this.id)
                            this.isSelect = !this.isSelect
                            adapter.notifyItemChanged(position)
                        } else if (selectedMap.size >= 5) {
                            showToast("当前数量已达上限，无法添加，可点击取消已选择项再进行添加")
                        } else {
                            selectedMap[this.id] = this
                            this.isSelect = !this.isSelect
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }

        findViewById<StateButton>(R.id.selectBtn).setOnClickListener {
            // Sends the whole selection map, including any brands that came from the intent, and
            // then closes.
            EventBusUtil.post(EditBrandSucEvent(selectedMap))
            finish()
        }

        title_bar_right_tv.setOnClickListener {
            gotoBrandAddActivity(mContext)
        }
        findViewById<RecyclerView>(R.id.mPullRefreshView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.mPullRefreshView).adapter = adapter
        findViewById<RecyclerView>(R.id.mPullRefreshView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Saves the scroll state; -1 is a marker that makes onScrolled ignore scroll
                // events.
                mScrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var position = 0
                // While the state is -1, for example before any scroll gesture, scroll callbacks
                // do not update the side bar.
                if (mScrollState == -1) {
                    return
                }
                val manager = recyclerView.layoutManager
                // 找到当前第一个Item的position
                if (manager is LinearLayoutManager) {
                    position = manager.findFirstVisibleItemPosition()
                }
                // Shows the top visible row's letter in the side bar.
                findViewById<SideBarLayout>(R.id.sidebar).OnItemScrollUpdateText(list[position].firstPin)
                // At idle (state 0), the marker is restored so scrolls that don't start from a
                // state change stay ignored.
                if (mScrollState == 0) {
                    mScrollState = -1
                }
            }

        })
    }

    var mScrollState: Int = -1
}
