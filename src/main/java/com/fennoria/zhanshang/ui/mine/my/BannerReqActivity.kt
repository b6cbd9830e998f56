/*
 * Lets a user apply for a carousel slot. When the IS_BUY extra is true, it loads the list of
 * display positions, may prefill an existing slide, and submits a position id plus an image URL;
 * otherwise it only shows a link to the exhibitor page. Data arrives through presenter callbacks:
 * getTopGenreSuc fills the position lists and then, if a slide id was passed, requests the slide
 * detail, whose handler relies on typeMap already being filled. On submit, a newly picked local
 * image is uploaded first and its returned URL is sent; with no new image, the existing URL is
 * resent.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.BannerApplySucEvent
import com.fennoria.zhanshang.event.UserInfoGetEvent
import com.fennoria.zhanshang.ui.home.bean.Record
import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.BannerReqPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.BannerReqView
import com.fennoria.zhanshang.ui.popup.CommonPopup
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.gotoOpeningExhibitorsActivity
import com.fennoria.zhanshang.util.MySystemUtil
import com.fennoria.zhanshang.widget.statebutton.StateButton
import com.lxj.xpopup.XPopup
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.glide.GlideUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.MimeType
import java.io.File
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

@BindLayoutRes(R.layout.zbuy_req)
class BannerReqActivity : BaseActivity<BannerReqPresenter>(), BannerReqView {
    private var bannerId = 0
    /**
     * Read from the SLIDE_ID extra. The default of 0 means a new application, so no slide detail
     * is fetched.
     */
    var slideId = 0
    /**
     * Id of the chosen display position. It stays 0 until one is picked or prefilled, and submit
     * rejects any value below 1.
     */
    var typeId = 0
    /**
     * typeList and list are appended in the same order from one response, so a popup position
     * indexes both lists; typeMap maps an id back to its name for prefilling.
     */
    var typeList = arrayListOf<String>()
    val typeMap: MutableMap<Int, String> = HashMap<Int, String>()
    /**
     * Path of a locally picked image that has not been uploaded yet. When it is non-blank, submit
     * uploads it before sending the request.
     */
    var preUrl = ""
    val list = arrayListOf<Record>()
    /**
     * Remote image URL, taken from the slide detail or from the latest upload. It is sent as is
     * when no new image has been picked.
     */
    private var bannerUrl = ""
    override fun initPresenter(): BannerReqPresenter = BannerReqPresenter(this)

    override fun initView() {
        setTitleBar("申请轮播位")
        // Both reads force the extras to be non-null, so starting this screen without extras
        // throws.
        slideId = intent?.extras!!.getInt(SLIDE_ID)
        if (intent?.extras!!.getBoolean(IS_BUY)) {
            findViewById<RelativeLayout>(R.id.canNotBuy).visibility = View.GONE
            findViewById<LinearLayout>(R.id.canBuy).visibility = View.VISIBLE
            presenter.getTopGenre()
            initRv()
        } else {
            findViewById<LinearLayout>(R.id.canBuy).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.canNotBuy).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textBeExhibitorTitle).setOnClickListener {
                gotoOpeningExhibitorsActivity(mContext, 3, "", "")
            }
        }
    }

    override fun requestData() {
    }

    fun initRv() {
        findViewById<TextView>(R.id.bannerType).setOnClickListener {
            val popup = CommonPopup(mContext, "展示位置", typeList)
            popup.setOnCommonClickListener(object : CommonPopup.OnCommonClickListener {
                override fun onItemClick(position: Int) {
                    findViewById<TextView>(R.id.bannerType).text = typeList[position]
                    // Example: with positions A (id 5) and B (id 9), choosing index 1 shows B and
                    // sets typeId to 9.
                    typeId = list[position].id
                }
            })
            XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(popup).show()
        }



        findViewById<ImageView>(R.id.bannerImgView).setOnClickListener {
            selectPicturesUpBgImage()
        }


        findViewById<StateButton>(R.id.actSubmitBtn).setOnClickListener {
            submit()
        }

        // The title bar's right text and the submit button both run the same submit path.
        title_bar_right_tv.setOnClickListener {
            submit()
        }
    }

    override fun getTopGenreSuc(bean: TopGenreBean) {
        for (i in bean.indices) {
            val it = bean[i]
            typeList.add(it.name)
            typeMap[it.id] = it.name
        }
        list.addAll(bean)


        // Detail is requested only after the lists are filled, so slideDetailSuc can look up the
        // position name in typeMap.
        if (slideId > 0) {
            val params = mutableMapOf<String, Any>()
            params["id"] = slideId
            params["token"] = MyApp.getIns().token
            presenter.slideDetail(params)
        }
    }

    override fun uploadSuc(bean: String) {
        // A blank upload response counts as failure; showErrorMsg also closes the loading dialog
        // opened by submit.
        if (CommonUtil.isBlank(bean)) {
            showErrorMsg("上传失败！")
            return
        }
        submitToServer(bean)
    }

    fun submitToServer(url: String) {
        bannerUrl = url
        // The request carries only the position id and the image URL.
        val obj = JSONObject()
        obj.put("genreId", typeId)
        obj.put("picUrl", bannerUrl)
        presenter.reqSlide(obj)
    }

    override fun reqSlideSuc() {
        showToast("轮播位申请成功，请耐心等待审核")
        EventBusUtil.post(UserInfoGetEvent())
        finish()
    }

    override fun updateSlideSuc(bean: JsonElement) {
        EventBusUtil.post(BannerApplySucEvent())
        finish()
    }

    override fun slideDetailSuc(bean: Slideshow) {
        if (bean.slideshow!=null){
            bannerUrl = bean.slideshow!!.picUrl
            findViewById<EditText>(R.id.inviteCodeEt).setText(bean.slideshow!!.inviteCode)
            findViewById<EditText>(R.id.inviteNumbEt).setText(bean.slideshow!!.inviteMemberId)
            bannerId = bean.slideshow!!.id
            // The genre id is converted with toInt and then used as the typeMap key to show the
            // position's name.
            typeId = bean.slideshow!!.genreId.toInt()
            findViewById<TextView>(R.id.bannerType).text = typeMap[typeId]
            GlideUtil.loadImg(mContext, bannerUrl, findViewById<ImageView>(R.id.bannerImgView))
        }
    }

    override fun showErrorMsg(msg: String?) {
        dismissLoadingDialog()
        showToast(msg)
    }

    private fun selectPicturesUpBgImage() {
        // Allows a single selection only. The callback just stores and previews the path;
        // uploading waits for submit.
        ImagePicker.withMulti(WeChatPresenter()).setMaxCount(1) //设置选择的最大数
            .setColumnCount(4) //设置列数
            .mimeTypes(MimeType.ofImage()) // 设置要加载的文件类型，可指定单一类型
            .pick(mContext as Activity) { items ->
                preUrl = items[0].path
                GlideUtil.loadImg(mContext, preUrl, findViewById<ImageView>(R.id.bannerImgView))
            }
    }

    private fun submit() {
        // The dialog opens before validation, so each early return below must dismiss it.
        showLoadingDialog()
        if (typeId < 1) {
            showToast("请选择展示位置！")
            dismissLoadingDialog()
            return
        }
        // The image counts as missing only when both values are blank. Editing a slide without
        // picking a new image keeps the prefilled bannerUrl.
        if (CommonUtil.isBlank(preUrl)) {
            if (CommonUtil.isBlank(bannerUrl)) {
                showToast("请选择轮播图片！")
                dismissLoadingDialog()
                return
            }
        }

        if (CommonUtil.isNotStrBlank(preUrl)) {
            // The picked path is resolved to a file and sent as form part "file" labelled
            // image/jpeg. The server's reply arrives in uploadSuc, which continues to
            // submitToServer.
            val path = MySystemUtil.getRealPathFromURI(mContext, preUrl)
            val file = File(path)
            val builder: MultipartBody.Builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val body3: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
            builder.addFormDataPart("file", file.name, body3)
            val requestBody = builder.build()
            presenter.upload(requestBody)
        } else {
            submitToServer(bannerUrl)
        }

    }

    companion object {
        /**
         * Intent extra keys. SLIDE_ID is read as an int that defaults to 0, and IS_BUY chooses
         * which layout initView shows.
         */
        const val SLIDE_ID = "id"
        const val IS_BUY = "isBuy"
        const val ORDER_ID = "orderId"
    }
}
