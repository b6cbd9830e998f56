/*
 * A home tab that shows a banner carousel, a tree of genre categories drawn as horizontal icon
 * rows, a horizontal brand strip with left and right step buttons, and a paged two-column
 * exhibitor grid. requestData asks the presenter for genres and banners. listGenresSuc flattens
 * the genre tree into typeMap and calls loadTypeData for the root record. That call builds the
 * category adapters and requests brands and the first exhibitor page, and the presenter callbacks
 * then fill the backing lists in place and notify their adapters. dataId, selectTypeId and the
 * base paging fields decide which genre each exhibitor query uses. A scroll listener moves the
 * category bar rlType into the pinned container rlAddType once llType reaches the height
 * threshold, and moves it back when it drops below.
 */
package com.fennoria.zhanshang.ui.home

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.android.loading.Gloading
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.shape.view.ShapeTextView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.LoginSucEvent
import com.fennoria.zhanshang.event.PaySuccessEvent
import com.fennoria.zhanshang.ui.home.adapter.ImageAdapter
import com.fennoria.zhanshang.ui.home.bean.BannerBean
import com.fennoria.zhanshang.ui.home.bean.BannerBeanList
import com.fennoria.zhanshang.ui.home.bean.BrandItem
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.CompanyItem
import com.fennoria.zhanshang.ui.home.bean.GenresBean
import com.fennoria.zhanshang.ui.home.bean.Record
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.home.mvp.ZsHomePresenter
import com.fennoria.zhanshang.ui.home.mvp.ZsHomeView
import com.fennoria.zhanshang.ui.login.LoginActivity
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.fennoria.zhanshang.util.gotoCompanyListActivity
import com.fennoria.zhanshang.widget.MyNestedScrollView
import com.lihang.ShadowLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.ConfirmPopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.utils.request.JsonUtil
import com.yang.base.utils.system.DensityUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
@BindLayoutRes(R.layout.zact_zs_home_item)
class ZhomeTabFragment : BaseFragment<ZsHomePresenter>(), ZsHomeView,
    MyNestedScrollView.ScrollChangedListener {


    /**
     * Rebuilt by loadTypeData whenever it handles a record whose currentNum is 1; listGenresSuc
     * then attaches it to actListTypeRv.
     */
    private lateinit var adapterHomeType: CommonAdapter<Record?>
    /**
     * Rebuilt by loadTypeData for a record whose currentNum is 2, and attached there to
     * actListTypeRv2.
     */
    private lateinit var adapterHomeType2: CommonAdapter<Record?>

    /**
     * Both adapters are created once in initListRv over listHomeBrands and listHomeCompanys, so
     * those lists are only changed in place and then notified.
     */
    private lateinit var adapterHomeBrand: CommonAdapter<BrandItem>
    private lateinit var adapterHomeCompany: CommonAdapter<CompanyItem>

    /**
     * Read from the "first" argument in initView and passed unchanged to gotoCompanyListActivity.
     */
    private lateinit var topGenerBean: ArrayList<Record>
    /**
     * Flat index from genre id to Record, covering the first root record and all of its
     * descendants, rebuilt on every listGenresSuc. The values are the same objects as in the tree,
     * so changing a flag here also changes what the category adapters draw.
     */
    private val typeMap = HashMap<Int, Record>()

    /**
     * Created the first time a re-login error arrives and kept, so later errors reuse one dialog.
     */
    var confirmPopupView: ConfirmPopupView? = null

    /**
     * Adapter position of the first visible child from getPositionAndOffset. The brand buttons and
     * the company grid's scroll listener both write it.
     */
    private var lastPosition = 0
    /**
     * Holds rlType at index 0 while the bar is in place, or a placeholder TextView while it is
     * pinned.
     */
    private lateinit var llType: LinearLayout

    private lateinit var rlBanner: RelativeLayout
    private lateinit var rlList: RelativeLayout

    private lateinit var rlType: RelativeLayout

    /**
     * Pinned container for the category bar; a child count of 0 means the bar is back inside
     * llType.
     */
    private lateinit var rlAddType: RelativeLayout
    private lateinit var rlHomeRoot: RelativeLayout

    private lateinit var brandLy: LinearLayout
    private lateinit var svTab: MyNestedScrollView

    /**
     * Id of the record last handled by loadTypeData. 0 means none yet, and the brand click and
     * startLoadMore then fall back to selectTypeId.
     */
    var dataId = 0

    /**
     * Screen y threshold from the "height" argument; onScrollChanged compares llType's on-screen
     * top against it.
     */
    private var height = 0

    override fun initPresenter(): ZsHomePresenter {
        return ZsHomePresenter(this)
    }

    /**
     * The adapters are installed here, before any presenter callback can notify them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListRv()
        findViewById<TextView>(R.id.tvMore)!!.setOnClickListener(View.OnClickListener {
            MobclickAgent.onEvent(mContext, "event1")
            // Builds a copy of typeMap with isSelect cleared on every record. Because the values
            // are the same Record objects, this also clears the selection in typeMap and in the
            // category rows.
            val typeMaps = HashMap<Int, Record>()
            for ((key, value1) in typeMap) {
                value1!!.isSelect = false
                typeMaps[key] = value1
            }
            // Passes -1 as the brand position, where a brand click passes its index, and passes
            // dataId as it is, even when it is 0.
            gotoCompanyListActivity(
                mContext,
                listHomeBrands,
                -1,
                topGenerBean,
                typeMaps,
                dataId
            )
        })
    }

    /**
     * Top-level genre id, 1 until initView reads the "typeId" argument. Genre, banner and
     * post-payment brand requests use it.
     */
    private var selectTypeId = 1

    /**
     * Stores the three values under the keys that initView reads back. The Records in the list
     * must be serializable for the bundle to be saved.
     */
    fun getInstance(typeId: Int, topGenerBean: ArrayList<Record>, height: Int): ZhomeTabFragment {
        val fragment = ZhomeTabFragment()
        val bundle = Bundle()
        bundle.putInt("typeId", typeId)
        bundle.putInt("height", height)
        bundle.putSerializable("first", topGenerBean)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Backing list of the banner adapter; its indices match the positions used at 147 and 158.
     */
    private val listBanners = ArrayList<BannerBean>()
    private val listHomeBrands = ArrayList<BrandItem>()
    private val listHomeCompanys = ArrayList<CompanyItem>()
    /**
     * Called from listBannerSuc after listBanners has been filled, so the adapter starts with the
     * current banners.
     */
    private fun initBanner() {
        findViewById<Banner<BannerBean, ImageAdapter>>(R.id.mainBanner)
            ?.addBannerLifecycleObserver(this)//添加生命周期观察者
            ?.setAdapter(ImageAdapter(mContext, listBanners, ImageView.ScaleType.CENTER_CROP))
            ?.setIndicator(CircleIndicator(mContext))
            ?.start()
        //添加页面切换监听器
        findViewById<Banner<BannerBean, ImageAdapter>>(R.id.mainBanner).addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // bannerTips shows only for banners linked to an exhibitor (exhibitorId > 0), which
            // are the ones a tap acts on at 157.
            override fun onPageSelected(position: Int) {
                if (listBanners[position].exhibitorId > 0) {
                    findViewById<ShapeTextView>(R.id.bannerTips)!!.visibility = View.VISIBLE
                } else {
                    findViewById<ShapeTextView>(R.id.bannerTips)!!.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // A tap opens the company page only for a linked banner; taps on other banners are
        // ignored.
        findViewById<Banner<BannerBean, ImageAdapter>>(R.id.mainBanner).setOnBannerListener { _, position ->
            if (listBanners[position].exhibitorId > 0) {
                val bean = listBanners[position]
                gotoCompanyInfoActivity(mContext, bean.exhibitorId, bean.userId, true)
            }
        }
    }

    /**
     * The brand strip uses a horizontal linear layout. The company grid uses two columns with
     * nested scrolling off, so the outer svTab does the scrolling.
     */
    private fun initListRv() {
        //品牌列表
        adapterHomeBrand =
            object : CommonAdapter<BrandItem>(mContext, listHomeBrands, R.layout.zact_system_brand_list_rv_item) {
                override fun convert(holder: ViewHolder, item: BrandItem, position: Int) {
                    holder.setText(R.id.typeName, item.name)
                        .loadImage(mContext, item.logoPicUrl, R.id.typeUrl)
                        .setTextColor(R.id.typeName, ContextCompat.getColor(mContext, R.color.black))
                }
            }

        //企业列表
        adapterHomeCompany =
            object : CommonAdapter<CompanyItem>(mContext, listHomeCompanys, R.layout.zact_company_list_rv_item) {
                override fun convert(holder: ViewHolder, item: CompanyItem, position: Int) {
                    holder.setText(R.id.typeName, item.name)
                        .loadImage(mContext, item.picUrl, R.id.typeUrl)
                        .setTextColor(R.id.typeName, ContextCompat.getColor(mContext, R.color.black))
                }
            }
        adapterHomeCompany.setOnItemClickListener { _, _, position ->
            gotoCompanyInfoActivity(mContext, listHomeCompanys[position].id, listHomeCompanys[position].customerId, true)
        }
        // Passes the tapped index and the current genre, which is the picked record's id or
        // selectTypeId before any pick.
        adapterHomeBrand.setOnItemClickListener { _, _, i ->
            gotoCompanyListActivity(
                mContext,
                listHomeBrands,
                i,
                topGenerBean,
                typeMap,
                if (0 == dataId) selectTypeId else dataId
            )
        }
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.actListBrandRv).run {
            layoutManager = manager
            adapter = adapterHomeBrand
        }
        val manager2 = GridLayoutManager(mContext, 2)
        findViewById<RecyclerView>(R.id.actListCompanyRv).run {
            this.isNestedScrollingEnabled = false
            layoutManager = manager2
            adapter = adapterHomeCompany
        }
        // Each scroll state change of the company grid records its first visible position and
        // offset. GridLayoutManager extends LinearLayoutManager, so the cast in
        // getPositionAndOffset holds.
        findViewById<RecyclerView>(R.id.actListCompanyRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                getPositionAndOffset(findViewById(R.id.actListCompanyRv)!!)
            }
        })
    }

    /**
     * Top edge in pixels of the first visible child at the last capture.
     */
    private var lastOffset = 0
    /**
     * Loads one level of the genre tree. Each category tap calls this again with the tapped
     * child's id, so selection walks down the tree. currentNum picks the branch: 1 rebuilds the
     * first row and requests brands and exhibitors; 2 rebuilds the second row, hides the third and
     * requests exhibitors; 3 only requests exhibitors.
     */
    private fun loadTypeData(position: Int, typeId: Int) {
        Log.i("type===>position", "选择:[$position]")
        findViewById<ShadowLayout>(R.id.topTypeList)!!.visibility = View.VISIBLE
        findViewById<ShadowLayout>(R.id.topTypeList)!!.setShadowColor(ContextCompat.getColor(mContext, R.color.gray1))
        // Sets what to 1 (startLoadMore sets 2) and resets the page to 1 before the lookup, so
        // even an id missing from typeMap restarts paging before returning.
        what = 1
        setPage(1)
        val record = typeMap[typeId] ?: return
        dataId = record.id
        // At level 1 the second row stays hidden until a level-2 record is picked, and zanWuLL
        // shows only when the record has no children.
        if (1 == record.currentNum) {
            findViewById<LinearLayout>(R.id.zanWuLL)!!.visibility = View.GONE
            findViewById<RecyclerView>(R.id.actListTypeRv2)!!.visibility = View.GONE
            if (record.children.isEmpty()) {
                findViewById<LinearLayout>(R.id.zanWuLL)!!.visibility = View.VISIBLE
            }
            adapterHomeType =
                object : CommonAdapter<Record?>(mContext, record.children, R.layout.zact_system_type_list_rv_item) {
                    override fun convert(holder: ViewHolder, item: Record?, position: Int) {
                        // Names longer than four characters break after the fourth; for example a
                        // six-character name "ABCDEF" shows as "ABCD" over "EF". A name must not
                        // be null.
                        if (item!!.name!!.length <= 4) {
                            holder.setText(R.id.typeName, item.name)
                        } else {
                            val typeName0 = item.name!!.substring(0, 4)
                            val typeName1 = item.name!!.substring(4, item.name!!.length)
                            holder.setText(R.id.typeName, "$typeName0\n$typeName1")
                        }
                        holder.loadImage(mContext, item.picUrl, R.id.typeUrl)
                            .setTextColor(
                                R.id.typeName, ContextCompat.getColor(
                                    mContext, if (item.isSelect)
                                        R.color.black
                                    else
                                        R.color.gray15
                                )
                            )
                        val typeName = holder.getView<TextView>(R.id.typeName)
                        if (item.isSelect) {
                            typeName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        } else {
                            typeName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        }
                        val imageView = holder.getView<ImageView>(R.id.typeUrl)
                        // Selected icons are drawn at 51dp and others at 41dp.
                        toggleImageView2(imageView, item.isSelect)
                    }
                }
            // clearSelect marks only item i and sets its downShow to true. The next line then
            // replaces downShow with whether that child has children of its own, so a leaf ends
            // with false. After the redraw, the recursive call loads the child's level.
            adapterHomeType.setOnItemClickListener { _, _, i ->
                clearSelect(record.children, i)
                record.children[i]!!.downShow = !record.children[i]!!.children.isEmpty()
                record.children[i]!!.isSelect = true
                adapterHomeType.notifyDataSetChanged()
                loadTypeData(i, record.children[i]!!.id)
            }
            // Only a level-1 pick reloads the brand strip; deeper picks keep the brands of the
            // level-1 record.
            getPresenter().listBrand(record.id)
            val map = HashMap<String, String>()
            // The query always asks for page 1 with the base page size; map values are strings, so
            // the id is converted.
            map["page"] = "1"
            map["limit"] = pageSize
            map["genreId"] = record.id.toString()
            getPresenter().listExhibitor(map)
        } else if (2 == record.currentNum) {
            // The second row and its shadow container show only when the level-2 record has
            // children.
            if (record.children.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.actListTypeRv2)!!.visibility = View.VISIBLE
                findViewById<ShadowLayout>(R.id.topTypeList)!!.visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.actListTypeRv2)!!.visibility = View.GONE
                findViewById<ShadowLayout>(R.id.topTypeList)!!.visibility = View.GONE
            }
            adapterHomeType2 =
                object : CommonAdapter<Record?>(mContext, record.children, R.layout.zact_system_type2_list_rv_item) {
                    override fun convert(holder: ViewHolder, item: Record?, position: Int) {
                        if (item!!.name!!.length <= 4) {
                            holder.setText(R.id.typeName, item.name)
                        } else {
                            val typeName0 = item.name!!.substring(0, 4)
                            val typeName1 = item.name!!.substring(4, item.name!!.length)
                            holder.setText(R.id.typeName, "$typeName0\n$typeName1")
                        }
                        holder.loadImage(mContext, item.picUrl, R.id.typeUrl)
                            .setTextColor(
                                R.id.typeName, ContextCompat.getColor(
                                    mContext, if (item.isSelect)
                                        R.color.black
                                    else
                                        R.color.gray15
                                )
                            )
                        val imageView = holder.getView<ImageView>(R.id.typeUrl)
                        // Second-row icons use 46dp when selected and 36dp otherwise.
                        toggleImageView3(imageView, item.isSelect)
                    }
                }
            adapterHomeType2.setOnItemClickListener { _, _, i ->
                clearSelect(record.children, i)
                record.children[i]!!.isSelect = true
                record.children[i]!!.downShow = !record.children[i]!!.children.isEmpty()
                adapterHomeType2.notifyDataSetChanged()
                loadTypeData(i, record.children[i]!!.id)
            }
            // Each pass creates a new layout manager, because a RecyclerView accepts a manager
            // that is not attached elsewhere.
            val manager = LinearLayoutManager(mContext)
            manager.orientation = RecyclerView.HORIZONTAL
            findViewById<RecyclerView>(R.id.actListTypeRv2)!!.run {
                layoutManager = manager
                adapter = adapterHomeType2
            }
            findViewById<RecyclerView>(R.id.actListTypeRv3)!!.visibility = View.GONE

            val map = HashMap<String, String>()
            map["page"] = "1"
            map["limit"] = pageSize
            map["genreId"] = record.id.toString()
            getPresenter().listExhibitor(map)
        } else if (3 == record.currentNum) {
            val map = HashMap<String, String>()
            map["page"] = "1"
            map["limit"] = pageSize
            map["genreId"] = record.id.toString()
            getPresenter().listExhibitor(map)
        } else if (4 == record.currentNum) {

        }
    }

    /**
     * Caches the views and reads the arguments. selectTypeId must be set here before requestData
     * uses it.
     */
    override fun initView() {
        svTab = findViewById<MyNestedScrollView>(R.id.svTab)!!
        svTab.setListener(this)
        rlType = findViewById<RelativeLayout>(R.id.rlType)!!
        rlAddType = findViewById<RelativeLayout>(R.id.rlAddType)!!
        rlHomeRoot = findViewById<RelativeLayout>(R.id.rlHomeRoot)!!
        llType = findViewById<LinearLayout>(R.id.llType)!!
        rlBanner = findViewById(R.id.rlBanner)!!
        brandLy = findViewById(R.id.brandLy)
        initRefresh()
        selectTypeId = requireArguments().getInt("typeId")
        topGenerBean = requireArguments().getSerializable("first") as ArrayList<Record>
        height = requireArguments().getInt("height")

        // Runs after every layout pass. While the placeholder TextView occupies index 0, its
        // height is kept equal to rlType's so content below does not jump. The height is written
        // only when it differs, because setting layoutParams requests another layout, which would
        // fire this listener again.
        rlType.getViewTreeObserver().addOnGlobalLayoutListener {
            //只有LinearLayout中第0位是TextView是将rlType的高度赋值给TextView
            if (llType.getChildAt(0) is TextView) {
                val textView = llType.getChildAt(0)
                val height = textView.height
                if (height != rlType!!.height) {
                    val viewLayoutParams = textView.layoutParams
                    viewLayoutParams.height = rlType!!.height
                    textView.layoutParams = viewLayoutParams
                }
            }
        }

        rlList = findViewById(R.id.rlList)!!
        rlAddType.getViewTreeObserver().addOnGlobalLayoutListener {
            rlAddType.height
        }
    }

    /**
     * On first load, the loading view is wrapped so that a retry calls startRefresh. Brands and
     * exhibitors are not requested here; they follow from listGenresSuc through loadTypeData.
     */
    override fun requestData() {
        if (isFirstLoad) {
            val loading = findViewById<View>(R.id.loading)
            setHolder(Gloading.getDefault()?.wrap(loading)?.withRetry {
                startRefresh()
            })
        }
        getPresenter().listGenres(selectTypeId)
        getPresenter().listBanner(selectTypeId)
    }

    /**
     * Load-more pages filter by the id of the record picked in loadTypeData, or by selectTypeId
     * before any pick.
     */
    override fun startLoadMore() {
        what = 2
        // page is held as text, so it is parsed, incremented and passed to setPage before being
        // read into the query.
        setPage(page.toInt() + 1)
        val map = HashMap<String, String>()
        map["page"] = page
        map["limit"] = pageSize
        map["genreId"] = (if (0 == dataId) selectTypeId else dataId).toString()
        getPresenter().listExhibitor(map)
    }

    /**
     * Ends the loading dialog and whichever indicator is active: refresh when isRefresh is set,
     * otherwise load more. A null message shows nothing further.
     */
    override fun showErrorMsg(msg: String?) {
        dismissLoadingDialog()
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
        } else {
            mRefreshLayout.finishLoadMore()
        }
        if (msg != null) {
            // A message containing this phrase opens the login confirm dialog, and any other
            // message becomes a toast.
            if (msg.contains("重新登录")) {
                if (confirmPopupView == null) {
                    // The dialog cannot be dismissed by touching outside it. Its confirm action
                    // opens LoginActivity, and its cancel action does nothing.
                    confirmPopupView = XPopup.Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .autoDismiss(true)
                        .asConfirm("",
                            "登录失效，请重新登录!", "取消", "去登录",
                            {
                                gotoActivity(LoginActivity::class.java)
                            }, {

                            }, false)
                    confirmPopupView!!.show()
                } else {
                    // A reused dialog is shown only when it is not already on screen, so repeated
                    // errors do not stack.
                    if (!confirmPopupView!!.isShow) {
                        confirmPopupView!!.show()
                    }
                }
            } else {
                showToast(msg)
            }
        }
    }

    /**
     * Hides the divider and the shadowed type list, which loadTypeData may show again, and reveals
     * the refresh layout. Brands are cleared only on a refresh.
     */
    override fun listGenresSuc(bean: GenresBean) {
        requireView().findViewById<View>(com.fennoria.zhanshang.R.id.showLineUnderActListType).visibility = View.GONE
        findViewById<ShadowLayout>(R.id.topTypeList)!!.visibility = View.GONE
        if (isRefresh) {
            listHomeBrands.clear()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.mPullRefreshLayout).visibility = View.VISIBLE

        // Only records[0] and its subtree are indexed; any further top-level records are ignored.
        // A root without children is indexed but not loaded.
        typeMap.clear()
        if (bean.records != null) {
            if (bean.records!!.isNotEmpty()) {
                typeMap[bean.records!![0]!!.id] = bean.records!![0]
                if (bean.records!![0]!!.children != null) {
                    if (bean.records!![0]!!.children.isNotEmpty()) {
                        for (i in bean.records!![0]!!.children.indices) {
                            buildTypeMap(bean.records!![0]!!.children[i]!!)
                        }
                        Log.e("qzd", JsonUtil.toJson(typeMap))
                        // Must run before the adapter is attached at 451, because for a level-1
                        // root it is what builds adapterHomeType.
                        loadTypeData(0, bean.records!![0]!!.id)
                        adapterHomeBrand.notifyDataSetChanged()
                        val manager = LinearLayoutManager(mContext)
                        manager.orientation = RecyclerView.HORIZONTAL
                        findViewById<RecyclerView>(R.id.actListTypeRv)!!.run {
                            layoutManager = manager
                            adapter = adapterHomeType
                        }
                        adapterHomeType.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * A refresh replaces the banners; any other call appends to them. An empty or null response
     * leaves the carousel unchanged.
     */
    override fun listBannerSuc(bean: BannerBeanList) {
        if (isRefresh) {
            listBanners.clear()
        }
        if (bean.records != null) {
            if (bean.records!!.isNotEmpty()) {
                for (i2 in bean.records!!.indices) {
                    listBanners.add(
                        BannerBean(
                            bean.records!![i2].picUrl,
                            bean.records!![i2].exhibitorId,
                            bean.records!![i2].createId,
                            bean.records!![i2].type
                        )
                    )
                }
                initBanner()
            }
        }
    }

    /**
     * A refresh replaces the grid and a load more appends to it. The adapter is notified even when
     * nothing arrives, and successAfter receives the total count, for example 20 after a first
     * page of 20 and an empty second page.
     */
    override fun listExhibitorSuc(bean: CompanyBean) {
        if (isRefresh) {
            listHomeCompanys.clear()
        }
        if (bean.records != null) {
            if (bean.records!!.isNotEmpty()) {
                listHomeCompanys.addAll(bean.records!!)
            }
        }
        adapterHomeCompany.notifyDataSetChanged()
        successAfter(adapterHomeCompany.itemCount)
    }

    /**
     * Always replaces the strip, with no isRefresh check, because each response belongs to one
     * genre.
     */
    override fun listBrandSuc(bean: BrandList) {
        listHomeBrands.clear()
        // Records are added before the empty check. The check looks at this response only, so
        // an empty reply hides the list.
        listHomeBrands.addAll(bean)
        if (bean.isNullOrEmpty() || bean.size == 0) {
            findViewById<RecyclerView>(R.id.actListBrandRv)!!.run {
                visibility = View.GONE
            }
            findViewById<TextView>(R.id.tvEmpty).setVisibility(View.VISIBLE)
        } else {
            findViewById<RecyclerView>(R.id.actListBrandRv)!!.run {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvEmpty).setVisibility(View.GONE)
            adapterHomeBrand.notifyDataSetChanged()

            // Raises the arrow buttons above the strip. Their click listeners are set again on
            // every non-empty response, and each new one replaces the old.
            findViewById<ShapeRelativeLayout>(R.id.ll_left)?.bringToFront()
            findViewById<RelativeLayout>(R.id.ll_right)?.bringToFront()
            // Steps back one item from the first visible brand, never below 0; for example, first
            // visible 3 moves to 2.
            findViewById<ShapeRelativeLayout>(R.id.ll_left)?.setOnClickListener {
                getPositionAndOffset(findViewById<RecyclerView>(R.id.actListBrandRv)!!)
                if (lastPosition > 0) {
                    lastPosition--
                }
                if (lastPosition < 0) {
                    lastPosition = 0
                }
                moveToPosition(findViewById<RecyclerView>(R.id.actListBrandRv)!!, lastPosition)
            }
            // Jumps six items forward from the first visible brand. Once within six of the end,
            // the target becomes itemCount. For example, with 20 brands and first visible 2, the
            // target is 8.
            findViewById<RelativeLayout>(R.id.ll_right)?.setOnClickListener {
                getPositionAndOffset(findViewById<RecyclerView>(R.id.actListBrandRv)!!)
                if (lastPosition > adapterHomeBrand.itemCount) {
                    return@setOnClickListener
                }
                lastPosition += 6
                if (lastPosition > adapterHomeBrand.itemCount - 6) {
                    lastPosition = adapterHomeBrand.itemCount
                }
                Log.e("lastPosition : ", lastPosition.toString())
                if (lastPosition < 0) {
                    return@setOnClickListener
                }
                moveToPosition(findViewById<RecyclerView>(R.id.actListBrandRv)!!, lastPosition)
            }

        }
    }

    override fun getTopGenreSuc(bean: TopGenreBean) {}

    /**
     * Depth first, parent before children. A repeated id keeps the record visited last, and the
     * recursion depth equals the tree depth.
     */
    fun buildTypeMap(record: Record) {
        typeMap[record.id] = record
        if (record.children != null) {
            if (record.children.isNotEmpty()) {
                for (i in record.children.indices) {
                    buildTypeMap(record.children[i]!!)
                }
            }
        }
    }

    /**
     * Leaves exactly one entry selected and expanded. A position outside the list clears all of
     * them.
     */
    fun clearSelect(recordList: List<Record?>, position: Int) {
        for (i in recordList.indices) {
            if (i == position) {
                recordList[i]!!.isSelect = true
                recordList[i]!!.downShow = true
            } else {
                recordList[i]!!.isSelect = false
                recordList[i]!!.downShow = false
            }
        }
    }

    /**
     * Child 0 of the layout manager is the first attached view. When nothing is attached, the
     * previous lastPosition and lastOffset are kept.
     */
    private fun getPositionAndOffset(mRecyclerView: RecyclerView) {
        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        val firstVisibleChildView = layoutManager.getChildAt(0)
        if (firstVisibleChildView != null) {
            lastOffset = firstVisibleChildView.top
            lastPosition = layoutManager.getPosition(firstVisibleChildView)
        }
    }

    /**
     * If the target is already visible, this scrolls by that child's left edge (or top edge when
     * vertical) so it lands at the start. For example, with first visible 4 and target 6, it
     * scrolls by child 2's left. Otherwise smoothScrollToPosition brings the target into view.
     * Other layout managers are left untouched.
     */
    fun moveToPosition(recyclerView: RecyclerView, position: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstItem = layoutManager.findFirstVisibleItemPosition()
            val lastItem = layoutManager.findLastVisibleItemPosition()
            if (position in firstItem..lastItem) {
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    recyclerView.smoothScrollBy(recyclerView.getChildAt(position - firstItem).left, 0)
                } else {
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(position - firstItem).top)
                }
            } else {
                recyclerView.smoothScrollToPosition(position)
            }
        }
    }

    // 选中时放大图标
    fun toggleImageView3(view: ImageView, isSelect: Boolean) {
        // Reassigning layoutParams is what applies the new size and requests a layout.
        val layoutParams = view.layoutParams
        if (isSelect) {
            layoutParams.width = DensityUtil.dp2px(46F)
            layoutParams.height = DensityUtil.dp2px(46F)
        } else {
            layoutParams.width = DensityUtil.dp2px(36F)
            layoutParams.height = DensityUtil.dp2px(36F)
        }
        view.layoutParams = layoutParams
    }

    // 选中时放大图标
    fun toggleImageView2(view: ImageView, isSelect: Boolean) {
        // First-row icons use 51dp when selected and 41dp otherwise.
        val layoutParams = view.layoutParams
        if (isSelect) {
            layoutParams.width = DensityUtil.dp2px(51F)
            layoutParams.height = DensityUtil.dp2px(51F)
        } else {
            layoutParams.width = DensityUtil.dp2px(41F)
            layoutParams.height = DensityUtil.dp2px(41F)
        }
        view.layoutParams = layoutParams
    }

    ///支付成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent?) {
        // Reloads brands for the top-level selectTypeId, not for the current pick in dataId. Runs
        // on the main thread because the callback touches views.
        getPresenter().listBrand(selectTypeId)
    }

    ///登录成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSucEvent(event: LoginSucEvent) {
        // Reloads genres and banners, and through them brands and exhibitors.
        requestData()
    }

    /**
     * At or above the threshold the bar is pinned, and below it the bar is restored. For example,
     * with height 200, a top of 150 pins it and 250 restores it. Both helpers check rlAddType's
     * child count, so repeated scroll events move the bar only on a change of state.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val tvType = IntArray(2)
        llType.getLocationOnScreen(tvType)

        if (tvType[1] <= height) {
            //切换到悬停状态
            addNavigationSuspension()
        } else {
            //切回到原来的位置
            addNavigationFixation()
        }
    }


    /**
     * 添加到悬停容器
     */
    private fun addNavigationSuspension() {
        // Moves rlType into the pinned container and puts a same-height placeholder at index 0 of
        // llType, so the layout below keeps its place. The layout listener at 351 later keeps that
        // height in step.
        if (rlAddType!!.childCount == 0) {
            if (rlType.parent != null) {
                (rlType.parent as ViewGroup).removeView(rlType)
                rlAddType!!.addView(rlType)
                /** 悬停在高度相同的不可见的TextView   */
                val textView = TextView(requireActivity())
                textView.setWidth(-1)
                textView.setHeight(rlType.height)
                llType.addView(textView, 0)
            }
        }
    }

    /**
     * 从悬停容器切回原来容器
     */
    private fun addNavigationFixation() {
        // Removing rlType first returns rlAddType to zero children. Then the placeholder at index
        // 0 is removed and the bar is put back in its place.
        if (rlAddType!!.childCount != 0) {
            if (rlType.parent != null) {
                (rlType.parent as ViewGroup).removeView(rlType)
                llType.removeViewAt(0)

                llType.addView(rlType, 0)
            }
        }
    }
}
