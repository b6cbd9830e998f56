/*
 * Shows the issues of one magazine as a three-column grid, lets the user cycle through the
 * magazines of the record passed in the intent, and opens reading and request popups over the
 * selected issue. requestData loads the first magazine page, getMagazineListSuc picks the magazine
 * matching zaZhiId and asks for its issues, and getQiKanListSuc fills dataList, caches it per
 * magazine and flags one issue as selected. dataList is shared by the adapter and both popups, and
 * selectIndex must track the one item whose isSelected flag is set. Switching magazines restores a
 * cached issue list and page when one exists; otherwise it clears the grid and requests page 1.
 */
package com.fennoria.zhanshang.ui.msg

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.msg.bean.Item
import com.fennoria.zhanshang.ui.msg.bean.MagazineListBean
import com.fennoria.zhanshang.ui.msg.bean.MagazineRecord
import com.fennoria.zhanshang.ui.msg.bean.MagazineShopsDetailBean
import com.fennoria.zhanshang.ui.msg.bean.PeriodicalOfficeListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewTopBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopBean
import com.fennoria.zhanshang.ui.msg.bean.Record
import com.fennoria.zhanshang.ui.msg.mvp.MagazinePresent
import com.fennoria.zhanshang.ui.msg.mvp.MagazineView
import com.fennoria.zhanshang.ui.popup.QikanPagePopup
import com.fennoria.zhanshang.ui.popup.ReadingPopup
import com.fennoria.zhanshang.ui.popup.RequestQiKanPopup
import com.fennoria.zhanshang.util.PopupUtil
import com.fennoria.zhanshang.util.click
import com.lxj.xpopup.XPopup
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.system.SPUtil
import kotlinx.android.synthetic.main.activity_magazine_detail.*

@BindLayoutRes(value = R.layout.activity_magazine_detail)
class MagazineDetailActivity : BaseActivity<MagazinePresent>(), MagazineView {

    // Index into magazineList of the magazine whose issues are shown; stays 0 when zaZhiId is not
    // found in the loaded magazines.
    var currentMagazine: Int = 0
    // Last non-empty magazine page response; the switch button does nothing while this is null.
    var magazineListBean: MagazineListBean? = null
    var qikanId: Int = 0
    var zaZhiId: Int = 0
    var record: Record? = null
    var adapter: CommonAdapter<Item>? = null
    // Position in dataList of the selected issue, or -1 when none is chosen yet, which makes
    // getQiKanListSuc pick one from qikanId or fall back to the first record.
    var selectIndex: Int = -1
    var isFirstCome: Boolean = true //用于第一次进入加载的时候用，当selectIndex != -1并且isFirstCome时自动执行显示弹框逻辑
    var dataList: ArrayList<Item> = arrayListOf()
    override fun initPresenter() = MagazinePresent(this)

    // Last magazine page that returned records; the switch handler asks for magazinePage + 1.
    var magazinePage: Int = 1
    val magazineList: ArrayList<MagazineRecord> = arrayListOf()
    // Becomes false once a magazine page comes back empty, so the switch handler stops requesting
    // more pages.
    var isAddMagazineData: Boolean = true
    // Per magazine id, a new list copied from dataList after each issue load; it holds the same
    // Item objects, so later isSelected changes also show up in the cached list.
    val qikanMap: HashMap<Long, ArrayList<Item>> = hashMapOf()
    // Per magazine id, the issue page last loaded, put back into the paging state on a cache hit.
    val qikanPageMap: HashMap<Long, Int> = hashMapOf()
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The page size of 15 is used for both magazine and issue requests.
        setPageSize(15)
        qikanId = intent.getIntExtra("qikanId", 0)
        zaZhiId = intent.getIntExtra("zaZhiId", 0)
        // Requires intent extras; record itself may be null, but later code dereferences it with
        // !!.
        record = intent.extras!!.getSerializable("record") as Record?
        tvDetailTitle.text = record?.name
        ivBack.click {
            finish()
        }
        initRefresh()
        ivMagazineDetail.click {
            // The request popup lists dataList, so it is not opened while there are no issues.
            if (dataList.isNullOrEmpty()) {
                showToast("暂无对应期刊，请等待发布...")
                return@click
            }
            showQikanPopup()
        }
        llQieHuan.click {
            if (magazineList.size == 1){
                showToast("当前只有一本杂志噢...")
                return@click
            }
            magazineListBean?.apply {
                // Page 1 makes a cache miss load from the start.
                setPage(1)
                // Example with 4 magazines: index 3 wraps to 0, index 1 moves to 2, and at 2 (size
                // - 2) the next magazine page is requested before the end is reached.
                if (currentMagazine >= magazineList.size - 1) { //返回第一个杂志
                    currentMagazine = 0
                }else{
                    currentMagazine++
                }
                if (currentMagazine == magazineList.size - 2 && isAddMagazineData){ //触发杂志数据加载的时候加载下一页的杂志数据
                    //加载数据
                    getPresenter().getMagazineList(record!!.id, getPageSize().toInt(), magazinePage + 1)
                }
                initMagazineInfo()
            }
        }
        initRv()
    }

    private fun initMagazineInfo() {
        tvMagazineName.text = magazineList[currentMagazine].name
        what = 1
        // Passing true makes getQikanData check qikanMap before any request is made.
        getQikanData(magazineList[currentMagazine].id, true)
    }

    // Refresh bypasses the cache and reloads page 1; getQiKanListSuc keeps the selected position
    // by reading it from the old list before clearing.
    override fun startRefresh() {
        what = 1
        setPage(1)
        getQikanData(magazineList[currentMagazine].id, false)
    }

    // Load more requests the next page, which getQiKanListSuc appends to dataList.
    override fun startLoadMore() {
        what = 2
        setPage(getPage().toInt() + 1)
        getQikanData(magazineList[currentMagazine].id, false)
    }

    @SuppressLint("SetTextI18n")
    override fun getQiKanListSuc(qiKanListBean: QiKanListBean) {
        // getPage() returns text, so page 1 is compared as "1"; on page 1 the flagged item's index
        // is saved before the list is cleared.
        if (getPage() == 1.toString()){
            if (dataList.isNotEmpty()){
                for ((index, item) in dataList.withIndex()) {
                    if (item.isSelected){
                        selectIndex = index
                        break
                    }
                }
                dataList.clear()
            }
        }
        // With no records nothing is appended, but the grid is still notified and successAfter
        // gets the current count.
        if (qiKanListBean.records.isNullOrEmpty()) {

        }else{
            dataList.addAll(qiKanListBean.records)
            // The cache entry and its page are overwritten on every successful load, so they
            // always match the latest dataList.
            qikanMap[magazineList[currentMagazine].id.toLong()] = arrayListOf<Item>().apply {
                addAll(dataList)
            }
            qikanPageMap[magazineList[currentMagazine].id.toLong()] = getPage().toInt()
            // Example: qikanId 42 at records index 5 gives selectIndex 5 with that item flagged;
            // with no match the first record is flagged and selectIndex is 0.
            if (selectIndex == -1){
                var hasQiKanId: Boolean = false
                for ((index, item) in qiKanListBean.records.withIndex()) {
                    if (item.id == qikanId) {
                        hasQiKanId = true
                        selectIndex = index
                        item.isSelected = true
                        break
                    }
                }
                if (!hasQiKanId) {
                    selectIndex = 0
                    qiKanListBean.records[0].isSelected = true
                }
            }else dataList[selectIndex].isSelected = true
            // isFirstCome makes the reading popup open by itself only after the first successful
            // load.
            if (selectIndex != -1 && isFirstCome){
                isFirstCome = false
                showContentPopup()
            }
        }
        adapter!!.notifyDataSetChanged()
        successAfter(adapter!!.itemCount)
    }

    override fun getMagazineListSuc(magazineListBean: MagazineListBean, page: Int) {
        // An empty magazine page ends magazine paging.
        if (magazineListBean.records.isNullOrEmpty()){
            isAddMagazineData = false
        }else{
            this.magazineListBean = magazineListBean
            magazinePage = page
            // Page 1 replaces the magazine list; later pages are appended.
            if (page == 1) magazineList.clear()
            magazineList.addAll(magazineListBean.records)
            // While still at index 0 the magazine matching zaZhiId is looked up and its issues are
            // requested without the cache.
            if (currentMagazine == 0){
                for ((position, bean) in magazineList.withIndex()) {
                    if (bean.id == zaZhiId){
                        currentMagazine = position
                        break
                    }
                }
                getQikanData(magazineList[currentMagazine].id, false)
            }
            // The title is set only for page 1, so appending later pages does not change it.
            if (page == 1) tvMagazineName.text = magazineList[currentMagazine].name
        }
    }

    override fun getQiKanTopListSuc(qiKanTopListBean: QiKanWordTopBean) {

    }

    override fun getQiKanHistoryListSuc(qiKanTopListBean: QiKanWordHistoryBean) {
        TODO("Not yet implemented")
    }

    override fun getQiKanInfoListSuc(qiKanTopListBean: QiKanWordInfoBean) {
        TODO("Not yet implemented")
    }

    override fun getVideoTopListSuc(qiKanTopListBean: QiKanVidewTopBean) {
        TODO("Not yet implemented")
    }

    override fun getVideoHistoryListSuc(qiKanTopListBean: QiKanVidewHistoryBean) {
        TODO("Not yet implemented")
    }

    override fun getVideoInfoListSuc(qiKanTopListBean: QiKanVidewInfoBean) {
        TODO("Not yet implemented")
    }

    private fun showQikanPopup(){
        val builder = XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
        // The popup receives dataList itself rather than a copy.
        val qiKanPopup = RequestQiKanPopup(this, dataList)
        qiKanPopup.setOnRequestQiKanListener(object : RequestQiKanPopup.OnRequestQiKanListener {
            override fun onRequest(
                company: String,
                name: String,
                phoneNum: String,
                addr: String,
                selectIndex: Int
            ) {
                // Needs a non-null record; the user id comes from SPUtil with default 0 and is
                // converted through its string form.
                presenter.requestQiKan(
                    this@MagazineDetailActivity,
                    addr,
                    company,
                    record!!.name,
                    record!!.id,
                    name,
                    phoneNum,
                    SPUtil.get("USER_ID", 0).toString().toInt()
                )
            }
        })
        builder.asCustom(qiKanPopup).show()
    }

    override fun requestQiKanSuc(jsonElement: JsonElement) {
        PopupUtil.showRequestQiKanPopup(this, "申请成功", "杂志官方会尽快与您联系~")
    }

    override fun getPeriodicalOfficeListSuc(
        periodicalOfficeListBean: PeriodicalOfficeListBean,
        page: Int
    ) {

    }

    private fun initRv() {
        // The adapter is bound to dataList, so clear and addAll on that list appear after the
        // notify calls.
        adapter = object : CommonAdapter<Item>(mContext, dataList, R.layout.layout_item_magazine_qikan) {
            override fun convert(holder: ViewHolder, item: Item, position: Int) {
                holder.setText(R.id.tvQiKanName, "刊号: ${item.name}")
                // Every downloaded image is cached on disk at full size and decoded as RGB_565,
                // which takes 2 bytes per pixel instead of 4.
                val options: RequestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存所有
                    .override(Target.SIZE_ORIGINAL)
                    .format(DecodeFormat.PREFER_RGB_565)
                Glide.with(this@MagazineDetailActivity)
                    .setDefaultRequestOptions(options)
                    .load(item.pathImage)
                    .into(holder.getView(R.id.ivQiKan) as ImageView)
                val rlImage = holder.getView(R.id.rlImage) as RelativeLayout
                // Each bind sets the background in both branches, so a recycled cell never keeps
                // an old red stroke.
                if (item.isSelected){
                    rlImage.background = ContextCompat.getDrawable(
                        this@MagazineDetailActivity,
                        R.drawable.bg_item_qikan_stroke_red
                    )
                }else{
                    rlImage.setBackgroundColor(ContextCompat.getColor(this@MagazineDetailActivity, R.color.trans))
                }


            }
        }
        mPullRefreshView.adapter = adapter
        // Three issues per row.
        mPullRefreshView.layoutManager = GridLayoutManager(this, 3)
        adapter!!.setOnItemClickListener { _, _, position ->
            if (position != selectIndex) {
                dataList[selectIndex].isSelected = false
                adapter!!.notifyItemChanged(selectIndex)
                dataList[position].isSelected = true
                adapter!!.notifyItemChanged(position)
                selectIndex = position
            }
            showContentPopup()
        }
    }

    private fun showContentPopup(){
        // The popup gets the same dataList, the current page text, the selected position and both
        // ids.
        val popup = ReadingPopup(this,  dataList, getPage(), selectIndex, record!!.id, magazineList[currentMagazine].id)
        popup.setOnGetMoreQiKanListener(object : ReadingPopup.OnGetMoreQiKanListener {
            override fun getMoreData(qikanList: ArrayList<Item>) {
                adapter!!.notifyDataSetChanged()
            }
        })
        popup.setOnSelectPageListener(object : QikanPagePopup.OnSelectPageListener {
            override fun onSelect(position: Int) {
                // Choosing a page in the popup moves the flag to that issue and redraws the whole
                // grid.
                dataList[selectIndex].isSelected = false
                dataList[position].isSelected = true
                adapter!!.notifyDataSetChanged()
                selectIndex = position
            }
        })
        XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(popup).show()
    }

    override fun requestData() {
        record?.apply {
            /**
             * The first magazine page starts the chain that getMagazineListSuc continues.
             */
            getPresenter().getMagazineList(id, getPageSize().toInt(), 1)
        }
    }

    fun getQikanData(magazineId: Int, isCheckCache: Boolean){
        record?.apply {
            /**
             * Without the cache check the current page from the paging state is requested.
             */
            if (!isCheckCache){
                getPresenter().getQiKanList(id, magazineId, getPageSize().toInt(), getPage().toInt())
            }else{
                // On a cache miss the old items are cleared and selectIndex is reset so
                // getQiKanListSuc picks the selection anew, and page 1 is requested.
                if (qikanMap[magazineId.toLong()] == null){
                    dataList.clear()
                    adapter!!.notifyDataSetChanged()
                    selectIndex = -1
                    getPresenter().getQiKanList(id, magazineId, getPageSize().toInt(), 1)
                }else{
                    // On a cache hit the list, page and selection are restored with no request.
                    dataList.clear()
                    dataList.addAll(qikanMap[magazineId.toLong()]!!)
                    adapter!!.notifyDataSetChanged()
                    successAfter(adapter!!.itemCount)
                    setPage(qikanPageMap[magazineId.toLong()]!!)
                    // selectIndex is recovered from the flagged item; if none is flagged it keeps
                    // its previous value.
                    for ((index, item) in dataList.withIndex()) {
                        if (item.isSelected) {
                            selectIndex = index
                            break
                        }
                    }
                }
            }
        }
    }

    override fun getMagezineShopsDetailSuc(magazineShopsDetailBean: MagazineShopsDetailBean) {

    }

    override fun showErrorMsg(msg: String?) {
        // failureAfter gets the current item count, so items already shown stay in the grid.
        failureAfter(adapter!!.itemCount)
        showToast(msg)
    }
}
