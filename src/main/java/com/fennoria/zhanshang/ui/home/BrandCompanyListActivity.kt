/*
 * Lets the user filter a paged exhibitor list by a three-level genre tree and by a brand, with
 * data loaded through the presenter. Starting state comes from the intent: a genre map keyed by
 * top-level id, the top-level list, a brand list and a chosen brand position. Tapping a tab header
 * fills windowDataList with that level's genres and lays them out as 3×3 grid pages in a
 * ViewPager. It also shows a popup with the brand grid. Picking a genre or brand sets isSelect on
 * the shared Record objects, then reloads brands (cached in brandMap) and exhibitors, and the
 * presenter callbacks refill the shared lists behind the adapters. fullWindowData must run before
 * any brand result arrives, because showPopupView creates the brand adapter that listBrandSuc
 * uses.
 */
package com.fennoria.zhanshang.ui.home

import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.adapter.HomeTopicPagerAdapter
import com.fennoria.zhanshang.ui.home.adapter.TopicAdapter
import com.fennoria.zhanshang.ui.home.bean.BrandItem
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.GenresBean
import com.fennoria.zhanshang.ui.home.bean.NewBrandBean
import com.fennoria.zhanshang.ui.home.bean.NewBrandListBean
import com.fennoria.zhanshang.ui.home.bean.Record
import com.fennoria.zhanshang.ui.home.mvp.BrandCompanyListPresent
import com.fennoria.zhanshang.ui.home.mvp.BrandCompanyListView
import com.fennoria.zhanshang.util.click
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.fennoria.zhanshang.util.UIUtil
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.zact_brand_company_list.*

@BindLayoutRes(R.layout.zact_brand_company_list)
class BrandCompanyListActivity : BaseActivity<BrandCompanyListPresent>(), BrandCompanyListView,
    TopicAdapter.OnItemClickListener {

    // Intent extra keys read in getJumpData; the caller must supply a serializable map, two
    // serializable lists and two ints under them, or the casts fail.
    companion object {
        const val TYPE_MAP = "typeMap"
        const val TOP_LIST = "topList"
        const val BRAND_LIST = "brandList"
        const val POSITION = "position"
        const val GENERID = "generId"
    }

    // Genre tree keyed by top-level genre id; each Record carries its children, so levels two and
    // three are reached through this map.
    private lateinit var typeMap: HashMap<Int, Record>
    // Top-level genres; which one is chosen lives in each Record's isSelect flag, not in a
    // separate index.
    private lateinit var topGenreBean: ArrayList<Record>
    // Exhibitors shown in mPullRefreshView; the adapter holds this same list, so it is cleared and
    // refilled rather than replaced.
    private var listHomeCompanys = arrayListOf<NewBrandBean>()
    private lateinit var adapterHomeCompany: CommonAdapter<NewBrandBean>
    // Index into tempList of the chosen brand; -1 means no brand filter, and requestData then
    // omits brandId.
    private var selectPosition = -1
    private var typeAdapter: CommonAdapter<Record>? = null
    // Level (1 to 3) currently shown in the popup; tvClose and onTopicItemClick branch on it.
    private var currentType = 1
    // Brands shown in rvBrand; adapterHomeBrand holds this same list, so updates clear and refill
    // it in place.
    private var listHomeBrands = arrayListOf<BrandItem>()
    private var adapterHomeBrand: CommonAdapter<BrandItem>? = null
    // Brand lists cached by genre id, filled in listBrandSuc, so reopening a genre skips the
    // request.
    private val brandMap = HashMap<Int, ArrayList<BrandItem>>()
    // Open state of the three tab headers; each header click clears the other two, so at most one
    // is true.
    var isFirstSelected = false
    var isSecondSelected = false
    var isThirdSelected = false
    // Records of the level currently in the popup; onTopicItemClick indexes into it by page and
    // position.
    private var windowDataList: ArrayList<Record>? = null
    // One RecyclerView per pager page, rebuilt on every initTypeViewPager call.
    val mRecyclerViewList = ArrayList<RecyclerView>()
    // Pager page on screen, set in onPageSelected and reset to 0 by header clicks before the pages
    // are rebuilt.
    private var currentPage = 0
    // Pager adapters stored by currentPage; a new one is only built when none exists for that page
    // number.
    val pageMap = HashMap<Int, PagerAdapter>()
    // Brand list that selectPosition indexes; seeded from the intent and replaced with
    // listHomeBrands when a brand is tapped.
    val tempList = ArrayList<BrandItem>()
    // Genre id sent as genreId in exhibitor requests; updated when a genre is selected in the
    // popup.
    var generId = 0
    // Kept so onDestroy can dispose a pending level-two genre request.
    private var genreDisposable: Disposable? = null

    override fun initPresenter(): BrandCompanyListPresent {
        return BrandCompanyListPresent(this)
    }

    override fun initView() {
        // Starts true to match the level-one popup that getJumpData opens; when a brand position
        // is passed, getJumpData clears it again through resetTabState.
        isFirstSelected = true
        getJumpData()
        initRefresh()
        setTitleBar("品牌查找")
        setTitleBarSize(20f)
        initRv()
        setClickEvent()
    }

    private fun getJumpData() {
        // The extras must be present and hold exactly these types, or the !! or the casts throw.
        typeMap = intent?.extras!!.getSerializable(TYPE_MAP) as HashMap<Int, Record>
        topGenreBean = intent?.extras!!.getSerializable(TOP_LIST) as java.util.ArrayList<Record>
        tempList.addAll(intent?.extras!!.getSerializable(BRAND_LIST) as ArrayList<BrandItem>)
        selectPosition = intent?.extras!!.getInt(POSITION)
        generId = intent?.extras!!.getInt(GENERID)

        // setTabText labels the tabs from isSelect flags already set in the passed records.
        // fullWindowData(1) then loads the top-level genres and creates the brand adapter, and
        // only after that are brands requested for the selected top genre.
        setTabText()
        fullWindowData(1)
        presenter.listBrand(windowDataList!![getSelectedIndex(windowDataList!!)].id)
        // With a brand position, that brand fills the fourth slot and the popup closes. Otherwise
        // the passed brands go into the grid and the popup stays open with the level-one arrow
        // turned up.
        if (selectPosition != -1) {
            val brandItem = tempList[selectPosition]
            tvFour.text = brandItem.name
            Glide.with(this).load(brandItem.logoPicUrl).into(ivFour)
            llPopup.visibility = GONE
            ivFirst.rotation = 0f
            resetTabState()
        } else {
            listHomeBrands.clear()
            listHomeBrands.addAll(tempList)
            llPopup.visibility = VISIBLE
            ivFirst.rotation = 180f
            ivFirst.setImageResource(R.mipmap.red_down)
        }
    }

    private fun setTabText() {
        // Walks the selected path top-down: selected top genre, its selected child, then that
        // child's selected child. Each tab found is coloured and labelled, and the walk stops at
        // the first level with no children or no selection. E.g. top index 2 selected but no child
        // selected sets only tvFirst.
        val firstPosition = getSelectedIndex(topGenreBean)
        tvFirst.setTextColor(resources.getColor(R.color.theme_color))
        tvFirst.text = topGenreBean[firstPosition].name
        if (typeMap[topGenreBean[firstPosition].id]!!.children != null) {
            val secondPosition =
                getSelectedIndex(typeMap[topGenreBean[firstPosition].id]?.children!!)
            if (secondPosition != -1) {
                tvSecond.setTextColor(resources.getColor(R.color.theme_color))
                tvSecond.text = typeMap[topGenreBean[firstPosition].id]?.children!![secondPosition].name
                if (typeMap[topGenreBean[firstPosition].id]?.children!![secondPosition].children != null) {
                    val threePostion: Int = getSelectedIndex(
                        typeMap[topGenreBean[firstPosition].id]?.children!![secondPosition].children!!
                    )
                    if (threePostion != -1) {
                        tvThree.setTextColor(resources.getColor(R.color.theme_color))
                        tvThree.text = typeMap[topGenreBean[firstPosition].id]?.children!![secondPosition]!!.children!![threePostion].name
                    }
                }
            }
        }
    }


    fun getSelectedIndex(dataList: List<Record>): Int {
        // Linear scan for the first record with isSelect set; an empty list or no selection gives
        // -1.
        for (i in dataList.indices) {
            if (dataList[i].isSelect) {
                return i
            }
        }
        return -1
    }


    private fun setClickEvent() {
        // Each header toggles its own flag and clears the other two, so tapping the open tab
        // closes the popup and tapping another switches level. An arrow rotated 180 marks the open
        // tab.
        rlFirst.click {
            currentPage = 0
            isFirstSelected = !isFirstSelected
            isSecondSelected = false
            isThirdSelected = false
            if (isFirstSelected) {
                fullWindowData(1)
                ivFirst.rotation = 180f
                ivSecond.rotation = 0f
                ivThree.rotation = 0f
                updateBrandData()
                llPopup.visibility = VISIBLE
            } else {
                llPopup.visibility = GONE
                ivFirst.rotation = 0f
            }
        }

        rlSecond.click {
            // Level two is refused while tvFirst still shows the level-one placeholder, i.e. no
            // top genre is chosen.
            if (tvFirst.text == "一级分类") {
                showToast("请选择一级分类")
            } else {
                currentPage = 0
                isSecondSelected = !isSecondSelected
                isFirstSelected = false
                isThirdSelected = false
                if (isSecondSelected) {
                    fullWindowData(2)
                    ivFirst.rotation = 0f
                    ivSecond.rotation = 180f
                    ivThree.rotation = 0f
                    updateBrandData()
                    llPopup.visibility = VISIBLE
                } else {
                    llPopup.visibility = GONE
                    ivSecond.rotation = 0f
                }
            }
        }

        rlThree.click {
            // Level three likewise needs a level-two label other than its placeholder.
            if (tvSecond.text == "二级分类") {
                showToast("请选择二级分类")
            } else {
                currentPage = 0
                isThirdSelected = !isThirdSelected
                isFirstSelected = false
                isSecondSelected = false
                if (isThirdSelected) {
                    fullWindowData(3)
                    ivFirst.rotation = 0f
                    ivSecond.rotation = 0f
                    ivThree.rotation = 180f
                    updateBrandData()
                    llPopup.visibility = VISIBLE
                } else {
                    ivThree.rotation = 0f
                    llPopup.visibility = GONE
                }
            }
        }
        tvClose.click {
            // Closing clears all three flags and turns the arrow of currentType grey and back
            // down; other arrows are left as they are.
            if (llPopup.visibility == VISIBLE) {
                llPopup.visibility = GONE
                isFirstSelected = false
                isSecondSelected = false
                isThirdSelected = false
                when (currentType) {
                    1 -> {
                        ivFirst.setImageResource(R.mipmap.grey_down)
                        ivFirst.rotation = 0f
                    }
                    2 -> {
                        ivSecond.setImageResource(R.mipmap.grey_down)
                        ivSecond.rotation = 0f
                    }
                    3 -> {
                        ivThree.setImageResource(R.mipmap.grey_down)
                        ivThree.rotation = 0f
                    }
                }
            }
        }
    }

    private fun updateBrandData() {
        var currentIndex = -1
        // The loop does not break, so the last selected record wins. Its brands come from brandMap
        // or a request; with nothing selected the brand grid is emptied.
        for (i in windowDataList!!.indices) {
            if (windowDataList!![i].isSelect) {
                currentIndex = i
            }
        }
        if (currentIndex != -1) {
            if (brandMap[windowDataList!![currentIndex].id] == null) {
                presenter.listBrand(windowDataList!![currentIndex].id)
            } else {
                listHomeBrands.clear()
                listHomeBrands.addAll(brandMap[windowDataList!![currentIndex].id]!!)
                adapterHomeBrand!!.notifyDataSetChanged()
            }
        } else {
            listHomeBrands.clear()
            adapterHomeBrand!!.notifyDataSetChanged()
        }
    }

    private fun initRv() {
        // Exhibitor list; tapping a row opens company info with that exhibitor's id.
        adapterHomeCompany =
            object : CommonAdapter<NewBrandBean>(mContext, listHomeCompanys, R.layout.zact_brand_company_list2_rv_item) {
                override fun convert(holder: ViewHolder, item: NewBrandBean, position: Int) {
                    holder.setText(R.id.typeName, item.name)
                        .loadImage(mContext, item.picUrl, R.id.typeUrl)
                }
            }
        adapterHomeCompany.setOnItemClickListener { view, holder, position ->
            gotoCompanyInfoActivity(mContext, listHomeCompanys[position].id, 0, true)
        }
        mPullRefreshView.run {
            layoutManager = LinearLayoutManager(this@BrandCompanyListActivity)
            adapter = adapterHomeCompany
        }
    }

    override fun requestData() {
        // Builds the exhibitor query from current state: brandId only when selectPosition is set,
        // plus generId and the base class's page and pageSize.
        showLoadingDialog()
        val map = hashMapOf<String, String>()
        if (selectPosition != -1) {
            map["brandId"] = tempList!![selectPosition].id.toString()
        }
        map["genreId"] = generId.toString()
        map["page"] = page.toString()
        map["limit"] = pageSize.toString()
        presenter.listExhibitor(map)
    }

    /**
     * 获得每个分类下面的所有列表
     */
    private fun fullWindowData(type: Int) {
        // currentType and the arrow colours change first, so the headers show the new level even
        // while level two is still being fetched.
        currentType = type
        chooseDownImage(type)
        // The list is cleared and refilled rather than replaced. The pager pages get copies of its
        // sub-lists that hold the same Record objects, so isSelect changes made through
        // windowDataList show in them.
        if (windowDataList == null) {
            windowDataList = ArrayList()
        } else {
            windowDataList!!.clear()
        }
        when (type) {
            1 -> {
                windowDataList!!.addAll(topGenreBean)
                showPopupView()
            }
            2 -> {
                val firstPosition = getSelectedIndex(topGenreBean)
                // Level two fetches genres for the selected top id when typeMap lacks an entry.
                // The first returned record is stored under its own id and its children fill the
                // popup. The loading dialog opens in onDisposable and closes in onSuccess.
                if (typeMap[topGenreBean[firstPosition].id] == null) {
                    Api.getInstance().mService
                        .listGenres(topGenreBean[firstPosition].id)
                        .compose(RxSchedulers.io_main())
                        .subscribe(object : RxObserver<GenresBean>() {
                            override fun onSuccess(bean: GenresBean) {
                                dismissLoadingDialog()
                                typeMap[bean.records[0].id] = bean.records[0]
                                windowDataList!!.addAll(typeMap[bean.records[0].id]!!.children!!)
                                showPopupView()
                            }

                            override fun onDisposable(d: Disposable) {
                                genreDisposable = d
                                showLoadingDialog()
                            }

                            override fun onError(msg: String) {
                                showErrorMsg(msg)
                            }
                        })
                } else {
                    windowDataList!!.addAll(typeMap[topGenreBean[firstPosition].id]!!.children!!)
                    showPopupView()
                }
            }
            3 -> {
                // Level three reads grandchildren through the selected first and second indexes,
                // so both levels must already be selected.
                val firstPosition = getSelectedIndex(topGenreBean)
                val secondPosition =
                    getSelectedIndex(typeMap[topGenreBean[firstPosition].id]?.children!!)
                windowDataList!!.addAll(typeMap[topGenreBean[firstPosition].id]?.children!![secondPosition]!!.children!!)
                showPopupView()
            }
        }
    }

    private fun showPopupView() {
        llPopup.visibility = VISIBLE
        initTypeViewPager(3, 3)
        // The brand adapter is created once and bound to listHomeBrands; later fills only need
        // notifyDataSetChanged.
        if (adapterHomeBrand == null) {
            adapterHomeBrand =
                object : CommonAdapter<BrandItem>(this, listHomeBrands, R.layout.layout_item_brandlist_company) {
                    override fun convert(holder: ViewHolder, item: BrandItem, position: Int) {
                        holder.setText(R.id.typeName, item.name)
                            .loadImage(mContext, item.logoPicUrl, R.id.typeUrl)
                            .setTextColor(R.id.typeName, ContextCompat.getColor(mContext, R.color.black))
                    }
                }
            rvBrand.layoutManager = GridLayoutManager(this, 4)
            rvBrand.adapter = adapterHomeBrand
            // A brand tap shows it in the fourth slot and requests page 1 of exhibitors filtered
            // by generId and that brand id. It then closes the popup.
            adapterHomeBrand!!.setOnItemClickListener { view, holder, position ->
                tvFour.text = listHomeBrands[position].name
                Glide.with(this).load(listHomeBrands[position].logoPicUrl).into(ivFour)
                showLoadingDialog()
                val map = HashMap<String, String>()
                map["genreId"] = generId.toString()
                map["brandId"] = listHomeBrands[position].id.toString()
                // setPage(1) and what = 1 run before page is read into the map.
                setPage(1)
                what = 1
                map["page"] = page.toString()
                map["limit"] = pageSize.toString()
                presenter.listExhibitor(map)
                // tempList is refreshed from listHomeBrands so that getJumpData and requestData
                // index the same brands with selectPosition.
                tempList.clear()
                tempList.addAll(listHomeBrands)
                selectPosition = position
                llPopup.visibility = GONE
                resetTabState()
            }
        }
    }

    /**
     * 初始化三列的分类
     */
    private fun initTypeViewPager(rowNum: Int, columnNum: Int) {
        // E.g. 3×3 gives 9 records per page; 10 records gives 10 % 9 = 1 > 0, so 10 / 9 + 1 = 2
        // pages.
        val pageSize = rowNum * columnNum
        val pagerListSize = if (windowDataList!!.size % pageSize > 0) {
            windowDataList!!.size / pageSize + 1
        } else {
            windowDataList!!.size / pageSize
        }
        mRecyclerViewList.clear()
        for (i in 0 until pagerListSize) {
            // currentPosition is the 1-based page number; endPage is capped at the list size, so
            // the last page of 10 records is subList(9, 10).
            val currentPosition = i + 1
            val mRecyclerView = RecyclerView(applicationContext)
            mRecyclerView.layoutManager = GridLayoutManager(
                applicationContext,
                columnNum
            )
            // 当前页开始位置索引
            val startPage = i * pageSize
            // 当前页结束位置索引
            val endPage = if (currentPosition * pageSize > windowDataList!!.size) {
                windowDataList!!.size
            } else {
                currentPosition * pageSize
            }
            val typeAdapter =
                TopicAdapter(
                    applicationContext,
                    ArrayList<Record>(windowDataList!!.subList(startPage, endPage))
                )
            typeAdapter.setOnItemClickListener(this)
            mRecyclerView.adapter = typeAdapter
            mRecyclerViewList.add(mRecyclerView)
        }

        // The adapter is looked up by currentPage, which header clicks reset to 0; when one is
        // already stored it is reused instead of being rebuilt.
        val pagerAdapter: PagerAdapter =
            if (pageMap[currentPage] == null) {
                val homeTopicPagerAdapter = HomeTopicPagerAdapter(mRecyclerViewList)
                pageMap[currentPage] = homeTopicPagerAdapter
                homeTopicPagerAdapter
            } else {
                pageMap[currentPage]!!
            }

        topicViewPager.adapter = pagerAdapter
        var itemHeight = UIUtil.dip2px(applicationContext, 50) //item高度
        // Height is 50dp per row. Above 3 items it is multiplied by size / 3 rounded up, capped at 3
        // rows. For example, 5 items gives 2 × 50dp.
        if (windowDataList!!.size > columnNum) {
            itemHeight *= if ((windowDataList!!.size + 2) / 3 < 3) {
                (windowDataList!!.size + 2) / 3
            } else {
                3
            }
        }
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        topicViewPager.layoutParams = layoutParams
        topicViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Records the page so onTopicItemClick can turn a grid position into an index into
            // windowDataList.
            override fun onPageSelected(position: Int) {
                currentPage = position
                mRecyclerViewList[currentPage].adapter?.notifyDataSetChanged()
            }
        })
        // The indicator is shown only for more than one page, and is released before being bound
        // to the pager again.
        if (pagerListSize > 1) {
            brand_indicator.visibility = VISIBLE
            brand_indicator.releaseViewPager()
            brand_indicator.setViewPager(topicViewPager)
        } else {
            brand_indicator.visibility = GONE
        }
    }

    private fun chooseDownImage(index: Int) {
        // Highlights the arrow and label of the given level and greys the other two; any other
        // value changes nothing.
        when (index) {
            1 -> {
                ivFirst.setImageResource(R.mipmap.red_down)
                ivSecond.setImageResource(R.mipmap.grey_down)
                ivThree.setImageResource(R.mipmap.grey_down)
                tvFirst.setTextColor(resources.getColor(R.color.theme_color))
                tvSecond.setTextColor(resources.getColor(R.color.gray15))
                tvThree.setTextColor(resources.getColor(R.color.gray15))
            }

            2 -> {
                ivFirst.setImageResource(R.mipmap.grey_down)
                ivSecond.setImageResource(R.mipmap.red_down)
                ivThree.setImageResource(R.mipmap.grey_down)
                tvFirst.setTextColor(resources.getColor(R.color.gray15))
                tvSecond.setTextColor(resources.getColor(R.color.theme_color))
                tvThree.setTextColor(resources.getColor(R.color.gray15))
            }

            3 -> {
                ivFirst.setImageResource(R.mipmap.grey_down)
                ivSecond.setImageResource(R.mipmap.grey_down)
                ivThree.setImageResource(R.mipmap.red_down)
                tvFirst.setTextColor(resources.getColor(R.color.gray15))
                tvSecond.setTextColor(resources.getColor(R.color.gray15))
                tvThree.setTextColor(resources.getColor(R.color.theme_color))
            }
        }
    }

    override fun listBrandSuc(bean: BrandList, i: Int) {
        // Shows the result and caches it in brandMap under i, the key the lookups here read by
        // genre id. adapterHomeBrand must exist by now.
        listHomeBrands.clear()
        listHomeBrands.addAll(bean)
        adapterHomeBrand!!.notifyDataSetChanged()
        brandMap[i] = bean
    }

    override fun listExhibitorSuc(bean: NewBrandListBean) {
        dismissLoadingDialog()
        // A refresh clears old rows before appending; successAfter gets the new row count.
        if (isRefresh()) {
            listHomeCompanys.clear()
        }
        if (bean.isNotEmpty()) {
            listHomeCompanys.addAll(bean)
        }
        adapterHomeCompany.notifyDataSetChanged()
        successAfter(adapterHomeCompany.itemCount)
    }

    override fun listExhibitorByTopSuc(bean: CompanyBean) {
        if (isRefresh()) {
            listHomeCompanys.clear()
        }
        // Each company record becomes a NewBrandBean, with picUrl passed for both image fields.
        // Null records add nothing.
        val newBrandList = NewBrandListBean()
        bean.records?.forEach {
            newBrandList.add(NewBrandBean(it.id, it.name, it.picUrl, it.picUrl))
        }
        listHomeCompanys.addAll(newBrandList)
        adapterHomeCompany.notifyDataSetChanged()
        successAfter(adapterHomeCompany.itemCount)
    }

    override fun companyListSuc(bean: CompanyBean) {
    }

    override fun showErrorMsg(msg: String) {
        // Closes loading, shows the message and reports failure with the current row count.
        dismissLoadingDialog()
        showToast(msg)
        failureAfter(adapterHomeCompany.itemCount)
    }

    // Clears only the open flags and arrow rotations; arrow images and labels are left as they
    // are.
    private fun resetTabState() {
        isFirstSelected = false
        isSecondSelected = false
        isThirdSelected = false
        ivFirst.rotation = 0f
        ivSecond.rotation = 0f
        ivThree.rotation = 0f
    }

    override fun onDestroy() {
        genreDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back closes an open popup first and only leaves the screen when the popup is hidden.
        if (llPopup.visibility == VISIBLE) {
            llPopup.visibility = GONE
            resetTabState()
        } else {
            super.onBackPressed()
        }
    }

    override fun onTopicItemClick(position: Int) {
        // Turns a grid position into a list index using 9 records per page (3×3), e.g. page 1,
        // position 2 gives index 11. Tapping the selected record deselects it; all others are
        // cleared, so at most one stays selected.
        val index = currentPage * 9 + position
        var isSelect = false
        for (j in windowDataList!!.indices) {
            if (j == index) {
                if (windowDataList!![j].isSelect) {
                    windowDataList!![j].isSelect = false
                } else {
                    windowDataList!![j].isSelect = true
                    isSelect = true
                }
            } else {
                windowDataList!![j].isSelect = false
            }
        }
        if (isSelect) {
            rvBrand.visibility = VISIBLE
        } else {
            rvBrand.visibility = GONE
        }
        mRecyclerViewList[currentPage].adapter!!.notifyDataSetChanged()

        // The label of the current level shows the chosen name or its placeholder, and every
        // deeper level falls back to its placeholder.
        when (currentType) {
            1 -> {
                if (windowDataList!![index].isSelect) {
                    tvFirst.text = windowDataList!![index].name
                } else {
                    tvFirst.text = "一级分类"
                }
                tvSecond.text = "二级分类"
                tvThree.text = "三级分类"
            }
            2 -> {
                if (windowDataList!![index].isSelect) {
                    tvSecond.text = windowDataList!![index].name
                } else {
                    tvSecond.text = "二级分类"
                }
                tvThree.text = "三级分类"
            }
            3 -> {
                if (windowDataList!![index].isSelect) {
                    tvThree.text = windowDataList!![index].name
                } else {
                    tvThree.text = "三级分类"
                }
            }
        }

        // Selecting a genre loads its brands from the cache or by request, stores its id in
        // generId, and requests page 1 of exhibitors filtered by genre only.
        if (isSelect) {
            if (brandMap[windowDataList!![index].id] == null) {
                presenter.listBrand(windowDataList!![index].id)
            } else {
                listHomeBrands.clear()
                listHomeBrands.addAll(brandMap[windowDataList!![index].id]!!)
                adapterHomeBrand!!.notifyDataSetChanged()
            }
            generId = windowDataList!![index].id
            val map = hashMapOf<String, String>()
            map["genreId"] = windowDataList!![index].id.toString()
            setPage(1)
            what = 1
            map["page"] = page.toString()
            map["limit"] = pageSize.toString()
            presenter.listExhibitor(map)
        }
        // Any genre tap drops the brand choice: the fourth slot is reset and selectPosition goes
        // to -1, so later requestData calls omit brandId.
        tvFour.text = "品牌展示"
        Glide.with(this).load("").into(ivFour)
        selectPosition = -1
    }
}
