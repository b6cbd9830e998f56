/*
 * Screen for buying a new banner slot or editing an existing one. With IS_BUY set, it fetches the
 * genres (display positions); otherwise it only offers a link to exhibitor sign-up. When the
 * genres arrive, the lists are filled, and if slideId is positive the existing slide is loaded to
 * prefill the form. submit checks the input and uploads any newly picked image first. uploadSuc
 * then sends the JSON to addSlide or updateSlide. A new slide either opens payment or posts
 * BannerApplySucEvent and closes.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.BannerApplySucEvent
import com.fennoria.zhanshang.ui.home.bean.Record
import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean
import com.fennoria.zhanshang.ui.mine.my.mvp.BuyPrePresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.BuyPreView
import com.fennoria.zhanshang.ui.popup.CommonPopup
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.MySystemUtil
import com.fennoria.zhanshang.util.gotoBuyBannerActivity
import com.lxj.xpopup.XPopup
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.glide.GlideUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import java.io.File
import kotlinx.android.synthetic.main.zbuy_pre.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

@BindLayoutRes(R.layout.zbuy_pre)
class BuyPreActivity : BaseActivity<BuyPrePresenter>(), BuyPreView {

    private var bannerId: Int = 0
    /**
     * A positive value means an existing slide is being edited. 0, which getInt returns when the
     * extra is absent, means a new slide.
     */
    var slideId: Int = 0
    /**
     * Holds the names shown in the position popup, index-aligned with list.
     */
    var typeList = ArrayList<String>()
    /**
     * Holds the chosen genre id; submit rejects any value below 1 as "none chosen".
     */
    var typeId: Int = 0
    /**
     * Maps genre id to name, so a loaded slide's genre can be shown by name.
     */
    val typeMap: MutableMap<Int, String> = HashMap()
    /**
     * Holds the local path of a newly picked image; a non-blank value means an upload must happen
     * before saving.
     */
    var preUrl = ""
    /**
     * Holds the remote picture URL, set by a successful upload or by the loaded slide.
     */
    private var bannerUrl = ""
    /**
     * Keeps the genre records in the same order as typeList, so a popup position maps to a genre
     * id.
     */
    val list = ArrayList<Record>()

    /**
     * These are the intent extra keys this screen reads.
     */
    companion object {
        const val SLIDE_ID = "id"
        const val IS_BUY = "isBuy"
        const val ORDER_ID = "orderId"
    }

    override fun initPresenter(): BuyPrePresenter {
        return BuyPrePresenter(this)
    }

    override fun initView() {
        setTitleBar("购买轮播位")
        slideId = intent.extras!!.getInt(SLIDE_ID)
        // getBoolean returns false when the key is absent, which leads to the not-buy branch.
        if (intent.extras!!.getBoolean(IS_BUY)) {
            canNotBuy.visibility = View.GONE
            canBuy.visibility = View.VISIBLE
            getPresenter().getTopGenre()
            initRv()
        } else {
            canBuy.visibility = View.GONE
            canNotBuy.visibility = View.VISIBLE
            textBeExhibitorTitle.setOnClickListener {
                gotoActivity(BeAExhibitorActivity::class.java)
            }
        }
    }

    fun initRv() {
        bannerType.setOnClickListener {
            val commonPopup = XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(CommonPopup(mContext, "展示位置", typeList).apply {
                    setOnCommonClickListener(object : CommonPopup.OnCommonClickListener {
                        override fun onItemClick(position: Int) {
                            bannerType.text = typeList[position]
                            // The same position indexes both parallel lists. For example, position
                            // 2 shows the third name and stores the third record's id.
                            typeId = list[position].id
                        }
                    })
                })
            commonPopup.show()
        }
        bannerImgView.setOnClickListener {
            selectPicturesUpBgImage()
        }
        actSubmitBtn.setOnClickListener {
            submit()
        }
        title_bar_right_tv.setOnClickListener {
            submit()
        }
    }

    override fun getTopGenreSuc(bean: TopGenreBean) {
        // Appends to typeList and typeMap, and then to list, keeping all three aligned by genre
        // order.
        bean.forEach {
            typeList.add(it.name)
            typeMap[it.id] = it.name
        }
        list.addAll(bean)
        // Edit mode: the title-bar button replaces the submit button. The detail request is made
        // only here, after typeMap is filled, so slideDetailSuc can look up the genre name.
        if (slideId > 0) {
            setTitleRightBarTitle("修改")
            setTitleRightBarColor(ContextCompat.getColor(mContext, R.color.white))
            title_bar_right_tv.visibility = View.VISIBLE
            actSubmitBtn.visibility = View.GONE
            val params = LinkedHashMap<String, Any>()
            params["id"] = slideId
            getPresenter().slideDetail(params)
        }
    }

    override fun uploadSuc(bean: String) {
        // A blank upload result counts as a failure. This is the only path in this method that
        // hides the loading dialog.
        if (CommonUtil.isBlank(bean)) {
            dismissLoadingDialog()
            showToast("图片上传失败！")
            return
        }
        bannerUrl = bean
        val `object` = JSONObject()
        `object`.put("genreId", typeId)
        `object`.put("picUrl", bannerUrl)
        `object`.put("inviteCode", inviteCodeEt.text)
        `object`.put("inviteMemberId", inviteNumbEt.text)
        // "id" is added only when editing; without it the request creates a new slide.
        if (slideId > 0) {
            `object`.put("id", slideId)
            getPresenter().updateSlide(`object`)
        } else {
            getPresenter().addSlide(`object`)
        }
    }

    override fun addSlideSuc(bean: OrderPayBean) {
        dismissLoadingDialog()
        // If payment is required, the order id, amount and period are passed to the payment screen
        // as strings. Otherwise the event is posted and the screen closes.
        if (bean.needPay) {
            gotoBuyBannerActivity(mContext,
                true,
                bean.orderId,
                CommonUtil.toString(bean.price.amount),
                CommonUtil.toString(bean.price.period))
        } else {
            EventBusUtil.post(BannerApplySucEvent())
            finish()
        }
    }

    override fun updateSlideSuc(bean: JsonElement?) {
        EventBusUtil.post(BannerApplySucEvent())
        finish()
    }

    override fun slideDetailSuc(bean: Slideshow) {
        // A null slideshow leaves the form empty.
        if (bean.slideshow != null) {
            bannerUrl = bean.slideshow!!.picUrl!!
            inviteCodeEt.setText(bean.slideshow!!.inviteCode)
            inviteNumbEt.setText(bean.slideshow!!.inviteMemberId)
            bannerId = bean.slideshow!!.id
            // genreId is converted to Int so it matches the keys of typeMap.
            typeId = bean.slideshow!!.genreId.toInt()
            bannerType.text = typeMap[typeId]
            GlideUtil.loadImg(mContext, bannerUrl, bannerImgView)
        }
    }

    override fun showErrorMsg(msg: String?) {
        dismissLoadingDialog()
        showToast(msg)
    }

    @SuppressLint("CheckResult")
    private fun selectPicturesUpBgImage() {
        ImagePicker
            .withMulti(WeChatPresenter())//指定presenter
            .setMaxCount(1)//设置最大选择图片数目
            .setColumnCount(4)//设置列数
            .mimeTypes(MimeType.ofImage())//设置要加载的文件类型
            .pick(mContext as Activity,
                OnImagePickCompleteListener {
                    preUrl = it[0].path
                    GlideUtil.loadImg(mContext, preUrl, bannerImgView!!)
                })
    }

    /**
     * The loading dialog is shown first and hidden on each validation failure. After a request is
     * sent, it stays open until a callback such as showErrorMsg or addSlideSuc hides it.
     */
    private fun submit() {
        showLoadingDialog()
        if (typeId < 1) {
            showToast("请选择展示位置！")
            dismissLoadingDialog()
            return
        }
        // A freshly picked image (preUrl) is uploaded first, so only fail when neither exists
        if (CommonUtil.isBlank(bannerUrl) && CommonUtil.isBlank(preUrl)) {
            showToast("请选择轮播图片！")
            dismissLoadingDialog()
            return
        }
        if (CommonUtil.isNotStrBlank(preUrl)) {
            // The picked path is resolved to a file path, then sent as the multipart part "file"
            // with type image/jpeg. The save continues in uploadSuc.
            val upImagePath = MySystemUtil.getRealPathFromURI(mContext, preUrl)
            val files = File(upImagePath)
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val body = RequestBody.create(MediaType.parse("image/jpeg"),
                files)
            builder.addFormDataPart("file", files.name, body)
            val requestBody = builder.build()
            presenter.upload(requestBody)
            return
        }
        // Without a new image, bannerUrl can only come from the loaded slide, so this branch sends
        // a request only when editing (slideId > 0).
        val `object` = JSONObject()
        `object`.put("genreId", typeId)
        `object`.put("picUrl", bannerUrl)
        `object`.put("inviteCode", inviteCodeEt.text)
        `object`.put("inviteMemberId", inviteNumbEt.text)
        if (slideId > 0) {
            `object`.put("id", slideId)
            getPresenter().updateSlide(`object`)
        }
    }

    override fun requestData() {

    }

}
