/*
 * Shows the detail screen for one magazine office. The office id comes from the intent, and the
 * data loads as a chain: requestData, then getMagezineShopsDetailSuc fills the header and asks for
 * issues, then getMagazineListSuc builds one tab and page per issue and asks for the article top
 * list. A top tab switches the horizontal recycler_view between article and video top lists. The
 * "more" button and RefreshMoreItemEvent fetch paged history lists, which isEventBus routes either
 * into a new dialog or back out as an event. Sharing uses Umeng on a background thread, and saving
 * a QR image waits for storage permission, with most actions needing magazineShopsDetailBean to be
 * loaded first.
 */
package com.fennoria.zhanshang.ui.msg

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.ViewPagerDelegate
import com.google.gson.JsonElement
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengShare
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.RefreshMoreItemEvent
import com.fennoria.zhanshang.event.RefreshMoremoreDateEvent
import com.fennoria.zhanshang.ui.mine.my.dialog.ShareDialog
import com.fennoria.zhanshang.ui.mine.my.dialog.ShowMoreVidewWordsDialog
import com.fennoria.zhanshang.ui.msg.adapter.VideoItemListAdapter
import com.fennoria.zhanshang.ui.msg.adapter.VideoItemListVideoAdapter
import com.fennoria.zhanshang.ui.msg.bean.MagazineListBean
import com.fennoria.zhanshang.ui.msg.bean.MagazineRecord
import com.fennoria.zhanshang.ui.msg.bean.MagazineShopsDetailBean
import com.fennoria.zhanshang.ui.msg.bean.PeriodicalOfficeListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVideoTopDataBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewTopBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopDataBean
import com.fennoria.zhanshang.ui.msg.bean.VideoItemListBean
import com.fennoria.zhanshang.ui.msg.mvp.MagazinePresent
import com.fennoria.zhanshang.ui.msg.mvp.MagazineView
import com.fennoria.zhanshang.ui.popup.QrcodePopup
import com.fennoria.zhanshang.util.Utils
import com.fennoria.zhanshang.util.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.umeng.umcrash.UMCrash
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.glide.GlideUtil
import com.yang.base.permission.PermissionPresenter
import com.yang.base.permission.PermissionView
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.DensityUtil
import com.yang.base.utils.system.ScreenUtil
import com.yang.base.utils.toast.ToastUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_magazine_shops_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as MagazineView for MagazinePresent callbacks, and as PermissionView for the storage
 * request started in showQrcodeDialog.
 */
@BindEventBus
@BindLayoutRes(R.layout.activity_magazine_shops_detail)
class MagazineShopsDetailActivity : BaseActivity<MagazinePresent>(), MagazineView, PermissionView,
    ShowMoreVidewWordsDialog.OnItemMoreClickListener {
    /**
     * The page initTabLayout selects after it rebuilds the pager; nothing in this class changes it
     * from 0.
     */
    var currentPosition = 0
    /**
     * Read from the intent extra, where 0 means absent, and requestData then skips the load; it is
     * also passed to every issue fragment.
     */
    var periodicalkId = 0
    /**
     * Null until getMagezineShopsDetailSuc runs; many handlers dereference it with !!, so they
     * depend on the detail having arrived.
     */
    var magazineShopsDetailBean: MagazineShopsDetailBean? = null
    /**
     * True while the description is expanded to unlimited lines; the llMore click toggles it.
     */
    private var isClickMode: Boolean = false
    /**
     * Rebuilt by initTabLayout in the same order as magazineList, so a fragment's index matches
     * its tab and pager position.
     */
    val fragments = mutableListOf<Fragment>()
    val magazineList = ArrayList<MagazineRecord>()
    /**
     * History page number: reset to 1 by showMoreDialog or a refresh event, and incremented by
     * each load-more event.
     */
    var morepage:Int=1
    private var showMoreType:Int=0
    private var isMoreRefresh:Boolean=true
    /**
     * Chooses where history results go: true posts RefreshMoremoreDateEvent to an open dialog,
     * false opens a new dialog. onRefreshMoreItemEvent sets it true and showMoreDialog sets it
     * false.
     */
    var isEventBus:Boolean=false

    /**
     * Holds the downloaded QR bitmap between the Glide load and the permission grant, so
     * onAuthSuccess can save it.
     */
    var imageBitmap: Bitmap? = null
    override fun requestQiKanSuc(jsonElement: JsonElement) {
    }

    override fun getQiKanListSuc(qiKanListBean: QiKanListBean) {
    }

    private fun showVideoWords(list: MutableList<QiKanWordTopDataBean>) {
    }

    /**
     * Replaces the adapter on every call rather than updating it, and keeps the list in dataWord
     * so a later video history event can carry it along. An empty list hides the carousel and
     * shows tvEmpty.
     */
    override fun getQiKanTopListSuc(qiKanTopListBean: QiKanWordTopBean) {
        dataWord=qiKanTopListBean.data.toMutableList()
        recycler_view.adapter=VideoItemListAdapter(dataWord!!,this,magazineShopsDetailBean!!.name,magazineShopsDetailBean!!.id,
            0,-1,magazineShopsDetailBean!!.pathImage)

        if (qiKanTopListBean.data!!.isNotEmpty()) {
            recycler_view.visibility = View.VISIBLE
            tvEmpty.visibility=View.GONE
        } else {
            recycler_view.visibility = View.GONE
            tvEmpty.visibility=View.VISIBLE
        }
    }
    /**
     * Both lists hold the last top lists loaded, because each history event posts the fresh
     * records of one type together with the current list of the other.
     */
    private var dataWord: MutableList<QiKanWordTopDataBean>? = mutableListOf()
    private var dataVideo: MutableList<QiKanVideoTopDataBean>? = mutableListOf()

    /**
     * For example, the rl_more click on the article tab calls showMoreDialog(0), which clears
     * isEventBus, so the first page opens a dialog. Load-more events from that dialog set
     * isEventBus and arrive here, posting the records with the current dataVideo.
     */
    override fun getQiKanHistoryListSuc(qiKanTopListBean: QiKanWordHistoryBean) {
        if(isEventBus){
            EventBusUtil.post(RefreshMoremoreDateEvent(qiKanTopListBean.records,dataVideo))
        } else {
            ShowMoreVidewWordsDialog(
                this ,
                this,
                qiKanTopListBean.records,
                null,
                showMoreType,
                magazineShopsDetailBean!!.name, magazineShopsDetailBean!!.id,
                0,-1,magazineShopsDetailBean!!.pathImage
            ).show()
        }
    }

    override fun getQiKanInfoListSuc(qiKanTopListBean: QiKanWordInfoBean) {
    }


    /**
     * Works like the article version, but this adapter gets no image path, and the list is kept in
     * dataVideo.
     */
    override fun getVideoTopListSuc(qiKanTopListBean: QiKanVidewTopBean) {
        dataVideo=qiKanTopListBean.data.toMutableList()
        recycler_view.adapter= VideoItemListVideoAdapter(dataVideo!!,this,magazineShopsDetailBean!!.name,
            magazineShopsDetailBean!!.id,0,-1)
        if (qiKanTopListBean.data!!.isNotEmpty()) {
            recycler_view.visibility = View.VISIBLE
            tvEmpty.visibility=View.GONE
        } else {
            recycler_view.visibility = View.GONE
            tvEmpty.visibility=View.VISIBLE
        }

    }

    /**
     * The video counterpart of getQiKanHistoryListSuc: records go in the video slot, dataWord is
     * passed along, and the dialog gets an empty image path.
     */
    override fun getVideoHistoryListSuc(qiKanTopListBean: QiKanVidewHistoryBean) {
        if(isEventBus){
            EventBusUtil.post(RefreshMoremoreDateEvent(dataWord,qiKanTopListBean.records))
        } else {
            ShowMoreVidewWordsDialog(
                this,
                this,
                null,
                qiKanTopListBean.records,
                showMoreType,
                magazineShopsDetailBean!!.name, magazineShopsDetailBean!!.id,
                0,-1,""
            ).show()
        }
    }

    override fun getVideoInfoListSuc(qiKanTopListBean: QiKanVidewInfoBean) {
       
    }

    override fun getPeriodicalOfficeListSuc(periodicalOfficeListBean: PeriodicalOfficeListBean, page: Int) {
    }

    /**
     * 获取杂志社详情
     */
    override fun getMagezineShopsDetailSuc(magazineShopsDetailBean: MagazineShopsDetailBean) {
        // The field must be set before initInfo, which reads it, and before later callbacks that
        // use its id; then the first page of 15 issues is requested.
        this.magazineShopsDetailBean = magazineShopsDetailBean
        initInfo()
        presenter.getMagazineList(magazineShopsDetailBean.id,15,1)


    }

    override fun getMagazineListSuc(magazineListBean: MagazineListBean, page: Int) {
        // The article top list is requested before the empty check, so the carousel still loads
        // when the office has no issues.
        presenter.getMagezineWordTopList(magazineShopsDetailBean!!.id)
        if (magazineListBean.records.isNullOrEmpty()) {
            return
        }
        // Page 1 replaces the list and later pages append to it; either way initTabLayout rebuilds
        // the tabs and fragments from the whole list.
        if (page == 1) {
            magazineList.clear()
        }
        magazineList.addAll(magazineListBean.records)
        initTabLayout()

    }


    /**
     * Fills the header from the loaded detail; does nothing while it is null.
     */
    private fun initInfo() {
        magazineShopsDetailBean?.let {
            GlideUtil.loadImg(this, it.pathImage, ivMagazine, R.mipmap.album_default)

            tvMagazineTitle.text = it.name
            tvManageName.text = it.contact
            tvPhoneNum.text = it.contactPhone
            tvReadingNum.text = it.readingVolume.toString()
            tv_js.text = it.describeDes
            // The height is only known after layout, so it is read in a posted runnable; above 300
            // pixels, the expand arrow is shown.
            tv_js.post {
                val height = tv_js.height
                if (tv_js != null && height > 300) {
                    ivMore.visibility = View.VISIBLE
                } else {
                    ivMore.visibility = View.GONE
                }
            }
            // Switches between unlimited lines with the arrow turned 180 degrees, and the six-line
            // collapsed state set in initView.
            llMore.setOnClickListener {

                if (isClickMode == false) {
                    ivMore.rotation = 180f
                    tv_js.setMaxLines(Integer.MAX_VALUE);
                    isClickMode = true;
                } else {
                    ivMore.rotation = 0f
                    tv_js.setMaxLines(6);
                    isClickMode = false;
                }

            }
        }
    }


    /**
     * Makes one title and one fragment per issue, keyed by the office id and issue id. A tab click
     * goes through onSetCurrentItem to the pager, and a swipe goes through onPageSelected back to
     * the tab layout, so the two stay in step.
     */
    private fun initTabLayout() {
        val titleList: ArrayList<String> = ArrayList();
        fragments.clear()
        for (item in magazineList) {
            titleList.add(item.name)

            fragments.add(MagazineQikanListFragment.getInstance(periodicalkId, item.id))
        }

        val size = titleList.size
        for (i in 0 until size) {
            dslMagazine.addView(
                (LayoutInflater.from(this).inflate(R.layout.layout_textview_dsltablayout_magazine, null) as TextView)
                    .apply {
                        setTextSize(13f)
                        text = titleList[i]
                    }
            )
        }
        // Keeps two pages on each side of the current one alive, so nearby issue fragments are not
        // recreated on swipe.
        viewPager.setOffscreenPageLimit(2);

        viewPager.isVerticalScrollBarEnabled = false
        viewPager.descendantFocusability = 393216
        // Returns the stored fragment instances instead of creating new ones, so the pager shows
        // exactly the list built above.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount(): Int = fragments.size
        }
        dslMagazine.setupViewPager(object : ViewPagerDelegate {
            override fun onSetCurrentItem(currentIndex: Int, targetIndex: Int) {
                // Only moves the pager when the target differs, which avoids a redundant page
                // change when the selection is already in place.
                if (currentIndex != targetIndex) {
                    viewPager.setCurrentItem(targetIndex,                    )
                }
            }

            override fun onGetCurrentItem(): Int {
                return 0
            }
        })
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                dslMagazine.setCurrentItem(position, true,false)
            }
        })
        viewPager.setCurrentItem(currentPosition)

    }

    /**
     * Runs after layout so the width is known. It measures the child at that exact width with
     * unbounded height to get its natural height, then writes it to the pager only if it differs.
     * Reassigning layoutParams makes the pager lay out again.
     */
    private fun updatePagerHeightForChild(view: View, pager: ViewPager2) {
        view.post {
            val wMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            view.measure(wMeasureSpec, hMeasureSpec)

            if (pager.layoutParams.height != view.measuredHeight) {
                pager.layoutParams = (pager.layoutParams).also {
                    it.height = view.measuredHeight
                }
            }
        }
    }


    override fun onClick() {
    }

    /**
     * Presenter errors are shown as a toast.
     */
    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    override fun initPresenter(): MagazinePresent {
        return MagazinePresent(this)
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "NotifyDataSetChanged")
    override fun initView() {
        periodicalkId = intent.getIntExtra("periodicalkId", 0)
        setTitleBar("杂志社详情")
        magzineTopTabDsl.setTabDefaultIndex(0)

        // Index 0 is the article tab and index 1 the video tab, matching the check in
        // onSetCurrentItem below.
        val tabOne = TextView(this).apply {
            text = "精选好文"
            gravity = Gravity.CENTER
            textSize = 16f
        }

        val tabTwo = TextView(this).apply {
            text = "精选视频"
            gravity = Gravity.CENTER
            textSize = 16f
        }

        tabOne.setPadding(16, 0, 16, 0)
        tabTwo.setPadding(16, 0, 16, 0)

        magzineTopTabDsl?.addView(tabOne)
        magzineTopTabDsl?.addView(tabTwo)
        // A horizontal carousel whose adapter is swapped by the top-list callbacks.
        recycler_view.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
       recycler_view.setHasFixedSize(true)

       // Opens the history list for the type stored in showMoreType by the top tab.
       rl_more.click {
            showMoreDialog(showMoreType)
        }

        magzineTopTabDsl.setupViewPager(object :ViewPagerDelegate{
            override fun onSetCurrentItem(currentIndex: Int, targetIndex: Int) {
               // showMoreType follows the selected top tab and is also used by rl_more to pick
               // which history list to open. Index 1 means videos and any other index means
               // articles. Both branches check that the detail has arrived.
               showMoreType=targetIndex
                if(showMoreType==1){
                    magazineShopsDetailBean?.let { presenter.getMagezineVideoTopList(it.id) }
                } else {
                    if (magazineShopsDetailBean!=null){
                        presenter.getMagezineWordTopList(magazineShopsDetailBean!!.id)
                    }
                }
            }

            override fun onGetCurrentItem(): Int {
                return 0
            }

        })

        // No call is placed when the phone field is empty, for example before the detail has
        // loaded.
        ivCallPhone.click {
            if (tvPhoneNum.text.toString().isEmpty()) {
                return@click
            }
            Utils.callPhone(this@MagazineShopsDetailActivity, tvPhoneNum.text.toString())
        }

        // Matches the collapsed state that the llMore toggle in initInfo returns to.
        tv_js.setMaxLines(6);
        title_bar_right_img.visibility = View.VISIBLE
        title_bar_right_img.setImageResource(R.mipmap.img_share)
        title_bar_right_img.click {
            showShareDialog()
        }

        title_right_opera.visibility = View.VISIBLE
        title_right_opera.setImageResource(R.mipmap.scan_qrcode)
        title_right_opera.click {
            showQrcodeDialog()
        }
    }

    /**
     * For non-negative i, i % 3 is 0, 1 or 2, so images cycle through three resources and the else
     * branch is never taken; for example, i = 4 gives quanyi_three.
     */
    private fun generateDummyList(size: Int): List<VideoItemListBean> {
        val list = ArrayList<VideoItemListBean>()
        for (i in 0 until size) {
            val drawable = when (i % 3) {
                0 -> R.mipmap.quanyi_two
                1 -> R.mipmap.quanyi_three
                2 -> R.mipmap.quanyi_four
                else -> R.mipmap.quanyi_one
            }
            val item = VideoItemListBean(drawable, "Item $i", "Line 2 ")
            list += item
        }
        return list
    }

    /**
     * Switches to event mode so results come back as events instead of new dialogs. A refresh
     * resets to page 1; otherwise the page grows by one, so two load-more events after opening the
     * dialog request pages 2 and 3. Types other than 0 and 1 change the page but request nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMoreItemEvent(event: RefreshMoreItemEvent){
        isEventBus=true
        this.isMoreRefresh=event.isRefresh
        if (isMoreRefresh) {
            morepage=1
        } else {
            morepage++
        }
        if(event.type==0){
            presenter.getMagezineWordHistoryList(magazineShopsDetailBean!!.id,15,morepage)
        } else if(event.type==1){
            presenter.getMagezineVideoHistoryList(magazineShopsDetailBean!!.id,15,morepage)
        }
    }

    /**
     * Does nothing until the detail is loaded. It resets paging and event mode, then asks for page
     * 1 of 15: type 1 gives videos and any other type gives articles.
     */
    fun showMoreDialog(type:Int){
        if (magazineShopsDetailBean == null) return
        morepage=1
        isEventBus=false
        isMoreRefresh=true
        if(type==0){
            presenter.getMagezineWordHistoryList(magazineShopsDetailBean!!.id,15,morepage)

        } else {
            presenter.getMagezineVideoHistoryList(magazineShopsDetailBean!!.id,15,morepage)
        }
    }

    /**
     * Does nothing until the detail is loaded. The popup fills the screen width and the screen
     * height minus 45dp, anchored at the bottom. A save flag of 1 picks h5Code and any other flag
     * picks shareCode; that image is loaded as a bitmap before permission is requested.
     */
    private fun showQrcodeDialog() {
        magazineShopsDetailBean?.let {
            val builder = XPopup.Builder(this)
                .popupWidth(ScreenUtil.getScreenWidth())
                .popupHeight(ScreenUtil.getScreenHeight() - DensityUtil.dp2px(45f))
                .popupPosition(PopupPosition.Bottom)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .hasShadowBg(false)

            val qrcodePopup = QrcodePopup(
                this,
                it.shareCode,it.h5Code)

            qrcodePopup.setOnSaveClickListener(object : QrcodePopup.OnSaveClickListener {
                override fun saveClick(flag: Int) {

                    val loadUrl: String = when (flag) {
                        1 -> it.h5Code
                        else -> {
                            it.shareCode
                        }
                    }

                    Glide.with(this@MagazineShopsDetailActivity).asBitmap().load(loadUrl).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The bitmap is stored before the permission request so that
                            // onAuthSuccess has something to save once access is granted.
                            imageBitmap = resource
                            PermissionPresenter.getInstance().init(this@MagazineShopsDetailActivity)
                                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .requestPermissions(this@MagazineShopsDetailActivity)
                        }
                    })

                }

            })

            builder.asCustom(qrcodePopup).show()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so event delivery stops before the activity is torn
        // down.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        // Passes the result on so that the request made through PermissionPresenter in
        // showQrcodeDialog can finish.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 把申请权限的回调交由 PermissionPresenter 处理
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * Shows the same success toast for every platform.
     */
    private val mListener = UmengShare.OnShareListener { platform -> ToastUtil.success("分享成功") }

    /**
     * Each option builds its media on an io-thread Observable that never emits, with failures
     * caught inside it. WeChat friends get a mini-program card pointing at sharePath, while
     * moments get a web link to shareLink; both use the share picture and the app name.
     */
    private fun showShareDialog() {
        val shareDialog = ShareDialog(this, object : ShareDialog.OnItemShareClickListener {
            override fun onWeChat() {
                Observable.create<Any> { emitter ->
                    try {
                        val ummin = UMMin("https://share.example/")
                        ummin.title = magazineShopsDetailBean!!.sharenInfo.shareTitle

                        val shareImg =
                            UMImage(this@MagazineShopsDetailActivity, magazineShopsDetailBean!!.sharenInfo.sharePicPath)

                        ummin.setThumb(shareImg)

                        ummin.description = getString(R.string.app_name)

                        //小程序页面路径
                        ummin.path = magazineShopsDetailBean!!.sharenInfo.sharePath
                        //小程序原始id,在微信平台查询
                        ummin.userName = "YOUR_MINI_PROGRAM_ID"
                        //分享微信小程序
                        val share = ShareAction(this@MagazineShopsDetailActivity)
                        share.withMedia(ummin)
                        UmengClient.share(this@MagazineShopsDetailActivity,
                            Platform.WECHAT,
                            share,
                            mListener)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The toast is posted with runOnUiThread because this block runs on the io
                        // thread.
                        runOnUiThread { showToast("分享微信好友功能出现异常，请稍后再试") }
                        // Registers a crash callback that returns the caught exception's message.
                        UMCrash.registerUMCrashCallback { e.message }
                    }
                }.subscribeOn(Schedulers.io()).subscribe()
            }

            @SuppressLint("CheckResult")
            override fun onPyq() {
                Observable.create<Any> { emitter ->
                    try {
                        val urlObj = UMWeb(magazineShopsDetailBean!!.sharenInfo.shareLink)
                        val shareImg =
                            UMImage(this@MagazineShopsDetailActivity, magazineShopsDetailBean!!.sharenInfo.sharePicPath)

                        urlObj.title = magazineShopsDetailBean!!.sharenInfo.shareTitle

                        //缩略图
                        urlObj.setThumb(shareImg)
                        //内容
                        urlObj.description = getString(R.string.app_name)
                        //分享微信友圈
                        val share = ShareAction(this@MagazineShopsDetailActivity)
                        share.withMedia(urlObj)
                        UmengClient.share(this@MagazineShopsDetailActivity,
                            Platform.CIRCLE,
                            share,
                            mListener)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runOnUiThread { showToast("分享微信好友功能出现异常，请稍后再试") }
                        UMCrash.registerUMCrashCallback { e.message }
                    }
                }.subscribeOn(Schedulers.io()).subscribe()
            }
        })
        shareDialog.show()
    }

    /**
     * With no id from the intent, nothing loads and the screen stays empty.
     */
    override fun requestData() {
        if (periodicalkId != 0) {
            presenter.getMagezineShopsDetail(periodicalkId)
        }
    }

    /**
     * Saves the QR bitmap kept from the Glide load; if none was stored, nothing happens.
     */
    override fun onAuthSuccess() {
        imageBitmap?.let {
            presenter.saveBitmapToPhoto(this, it)
        }
    }

    /**
     * Tells the user that saving needs the permission to be granted in settings.
     */
    override fun onAuthFailure() {
        showToast("权限请求失败，要正常使用需前往设置同意权限")
    }


}
