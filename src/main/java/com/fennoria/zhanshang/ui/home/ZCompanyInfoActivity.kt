/*
 * Shows a profile page for a company or a single person: header fields, a friend-request button
 * and a tabbed pager. initView takes the ids from the intent, and requestData asks the presenter
 * for the person's profile and/or the exhibitor info. The success callbacks fill the header and
 * may adopt a company id, which triggers a further request. initRv runs once the data needed for
 * the tabs is known; it builds three company tabs when companyId > 0, otherwise a single dynamics
 * tab. Company info is also posted as CompanyInfoSucEvent for the detail fragment.
 */
package com.fennoria.zhanshang.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.CompanyInfoSucEvent
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean
import com.fennoria.zhanshang.ui.home.bean.Exhibitor
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyPresenter
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyView
import com.fennoria.zhanshang.ui.mine.bean.MyProfile
import com.fennoria.zhanshang.ui.mine.my.ZDynamicListFragment
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.gotoMainActivity
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.lxj.xpopup.XPopup
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.glide.GlideUtil
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.SPUtil
import com.yang.base.utils.toast.ToastUtil

import io.reactivex.disposables.Disposable

import org.json.JSONObject

@BindLayoutRes(R.layout.zact_company_info)
class ZCompanyInfoActivity : BaseActivity<ZCompanyPresenter>(), ZCompanyView {

    private var companyId = 0  // 展商 id
    /**
     * Starts from the intent. companyInfoSuc replaces it with the exhibitor's customer id, which
     * then feeds the friend request, the album and the dynamics tab.
     */
    private var customerId = 0
    /**
     * When true, finishing this screen opens the main activity (see onDestroy).
     */
    private var isWelcome = false
    private var companyDetails = ""
    private var mainBus = ""

    /**
     * Raw image strings from the exhibitor, passed unchanged to the album fragment.
     */
    private var exhibitorImages = ""
    private var exhibitorImagesSource = ""

    companion object {
        const val COMPANY_ID = "companyId"
        const val CUSTOMER_ID = "id"
        const val IS_WELCOM = "IS_WELCOM"
    }

    override fun initPresenter() = ZCompanyPresenter(this)

    /**
     * getInt returns 0 for absent keys, so a missing id becomes 0, and requestData treats 0 as
     * "skip this request".
     */
    override fun initView() {
        companyId = intent.extras!!.getInt(COMPANY_ID)
        customerId = intent.extras!!.getInt(CUSTOMER_ID)
        isWelcome = intent.extras!!.getBoolean(IS_WELCOM)
        setTitleBar("企业详情")
    }

    /**
     * Either request, or both, may run. For example, customerId = 5 and companyId = 0 asks only
     * for the profile; if that profile has exhibitorId 12, getProfileoSuc sets companyId = 12 and
     * asks for the company.
     */
    override fun requestData() {

        if (customerId > 0) {
            val map = mutableMapOf<String, String>()
            map[CUSTOMER_ID] = customerId.toString()
            presenter.getProfileoSuc(map)
        }

        if (companyId > 0) {
            presenter.companyInfo(companyId.toString())
        }
    }

    /**
     * Rebuilds the pager from the current companyId and data fields, so it must run after the
     * responses have filled them. The confirm dialog sends the request for whatever customerId
     * holds at click time.
     */
    @SuppressLint("CheckResult")
    fun initRv() {
        findViewById<LinearLayout>(R.id.beFriend).setOnClickListener {
            XPopup.Builder(mContext).autoDismiss(true)
                .asConfirm("", "发送添加好友请求", "取消", "确定", {
                    addFriend(customerId)
                }, {
                }, false).show()
        }
        setViewPager(supportFragmentManager, findViewById<ViewPager>(R.id.companyInfoView))
        // Links tab clicks and page swipes; the adapter is set just before this.
        ViewPager1Delegate.install(findViewById<ViewPager>(R.id.companyInfoView), findViewById<DslTabLayout>(R.id.companyInfoTopTabDsl))
    }

    /**
     * Header fields and tab data are filled only when exhibitor is present, but initRv runs in
     * every case, so the tabs still appear.
     */
    override fun companyInfoSuc(bean: Exhibitor) {
        if (bean.exhibitor != null) {
            if (bean.customer != null) {
                customerId = bean.customer?.id ?: 0
                val avatar = bean.customer!!.avatar ?: ""
                if (avatar.isNotBlank()) {
                    GlideUtil.loadImg(mContext, avatar, findViewById<RoundedImageView>(R.id.companyImg))
                }
            }
            exhibitorImages = bean.exhibitor?.exhibitorImages?: ""
            exhibitorImagesSource = bean.exhibitor?.exhibitorImagesSource?: ""

            // The fallback text is stored as the description and main business, so the detail tab
            // shows it instead of an empty view.
            companyDetails = bean.exhibitor?.description ?: "暂无数据~"
            mainBus = bean.exhibitor?.mainBusiness ?: "暂无数据~"

            val address = bean.exhibitor?.address ?: "-"
            val contactsEmail = bean.exhibitor?.contactsEmail ?: "-"
            val name = bean.exhibitor?.name ?: "-"
            val contactPhone = bean.exhibitor?.contactsPhone ?: "-"
            // Reaches any detail fragment already subscribed. The fragment that initRv builds
            // below gets the same description through its arguments.
            EventBusUtil.post(CompanyInfoSucEvent(companyDetails))
            findViewById<TextView>(R.id.comMame).text = name
            findViewById<TextView>(R.id.comPhone).text = contactPhone
            findViewById<TextView>(R.id.comAddress).text = address
            findViewById<TextView>(R.id.comEmails).text = contactsEmail

            // Hides the friend button when the two are already friends, or when the customer is
            // the logged-in user. For example, customerId 7 with stored USER_ID 7 hides it. If the
            // stored value is not an Int, the button stays.
            if (!bean.isFriend) {
                val customerId: Int = this.customerId
                val sp: Any? = SPUtil.get("USER_ID", 0)
                if (sp is Int) {
                    val userId: Int = sp
                    if (customerId == userId) {
                        findViewById<LinearLayout>(R.id.beFriend).visibility = View.GONE
                    }
                }
            } else {
                findViewById<LinearLayout>(R.id.beFriend).visibility = View.GONE
            }
            // Opens the dialer with the shown number, which may be the "-" placeholder.
            findViewById<TextView>(R.id.comPhone).setOnClickListener {
                callPhone(contactPhone)
            }
        }
        initRv()
    }

    override fun companyNewInfoSuc(bean: ExhibitorNew) {
        TODO("Not yet implemented")
    }

    override fun changeSortSuc(bean: JsonElement) {
        TODO("Not yet implemented")
    }

    /**
     * Fills the header from the personal profile, falling back to the default head image, and uses
     * dashes for the company-only contact fields.
     */
    override fun getProfileoSuc(bean: MyProfile) {
        val notStrBlank = CommonUtil.isNotStrBlank(bean.avatar)
        if (notStrBlank) { // 用户头像非空
            GlideUtil.loadImg(mContext, bean.avatar, findViewById<RoundedImageView>(R.id.companyImg))
        } else {
            val bitmap: Bitmap = BitmapFactory.decodeResource(mContext.resources, R.mipmap.head_img_default)
            findViewById<RoundedImageView>(R.id.companyImg).setImageBitmap(bitmap)
        }
        findViewById<TextView>(R.id.comMame).text=bean.nickName
        findViewById<TextView>(R.id.comPhone).text = "—"
        findViewById<TextView>(R.id.comAddress).text = "—"
        findViewById<TextView>(R.id.comEmails).text = "—"

        // Only adopted when the intent gave no company id; otherwise requestData has already asked
        // for that company.
        if (bean.exhibitorId > 0 && companyId < 1) {
            // 该人员存在公司id，获取展商详情。
            companyId = bean.exhibitorId
            presenter.companyInfo(companyId.toString())
        }

        if (companyId < 1) { // 公司id无效时不会请求公司信息，故在此初始化页面。
            initRv()
        }
    }

    override fun addBannerSuc(bean: JsonElement) {
        TODO("Not yet implemented")
    }

    override fun getMembersSuc(bean: CompanyStaffBean) {
        TODO("Not yet implemented")
    }

    override fun pointSuc(bean: JsonElement) {
        TODO("Not yet implemented")
    }

    override fun createAlbumSuc() {}

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    /**
     * titles and fragments are filled in the same order, so tab i matches page i. Example:
     * companyId 12 gives three tabs and three pages, while 0 gives one of each.
     */
    private fun setViewPager(fm: FragmentManager, myViewPager: ViewPager) {
        val fragments: MutableList<Fragment> = ArrayList()
        val title: MutableList<String> = ArrayList()
        if (companyId > 0) {
            title.add("公司介绍")
            title.add("公司相册")
            title.add("公司动态")

            fragments.add(ZCompanyDetailsFragment().getInstance(companyDetails, mainBus))
            fragments.add(ZCompanyPhotoAlbumFragment().getInstance(exhibitorImages, exhibitorImagesSource, companyId, customerId))
            fragments.add(ZDynamicListFragment().getInstance(true, customerId.toString(), false))
        } else {
            title.add("动态")
            fragments.add(ZDynamicListFragment().getInstance(true, customerId.toString(), false))
        }
        val companyInfoTopTabDsl = findViewById<DslTabLayout>(R.id.companyInfoTopTabDsl)
        // Clears tab views left from any earlier call, so titles are not duplicated.
        companyInfoTopTabDsl?.removeAllViews()
        for (i in 0 until title.size) {
            val tvName = TextView(mContext)
            tvName.text = title[i]
            tvName.gravity = Gravity.CENTER
            tvName.textSize = 16f
            findViewById<DslTabLayout>(R.id.companyInfoTopTabDsl)?.addView(tvName)
        }
        val supportPagerAdapter = BaseFragmentAdapter(fm, null, fragments)
        myViewPager.adapter = supportPagerAdapter
        // With the limit equal to the page count, every page is kept alive instead of recreated
        // when swiped away.
        myViewPager.offscreenPageLimit = fragments.size
    }

    /**
     * Sends customerId and the app token as a JSON body. Success refreshes the page, and errors
     * show as a toast.
     */
    @SuppressLint("CheckResult")
    private fun addFriend(id: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("customerId", id)
        jsonObject.put("token", MyApp.getIns().token)
        val requestBody = RequestBodyUtils.getRequestBody(jsonObject)
        Api.getInstance().mService.addFriendApply(requestBody)
            .compose(RxSchedulers.io_mains())
            .subscribe(object : RxObserver<JsonElement>() {
                override fun onError(msg: String) {
                    ToastUtil.error(msg)
                }

                override fun onSuccess(t: JsonElement) {
                    startRefresh()
                }

                override fun onDisposable(d: Disposable) {}
            })
    }


    /**
     * ACTION_DIAL only fills the dialer with the number; the user still places the call.
     */
    fun callPhone(str: String) {
        val intent = Intent()
        intent.action = "android.intent.action.DIAL"
        val data = Uri.parse("tel:$str")
        intent.data = data
        startActivity(intent)
    }

    /**
     * isFinishing separates a real exit from a destroy caused by a configuration change, so the
     * main activity opens only when the user leaves this screen.
     */
    override fun onDestroy() {
        if (isWelcome && isFinishing) {
            gotoMainActivity(applicationContext, 0)
        }
        super.onDestroy()
    }

}
