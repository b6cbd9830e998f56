/*
 * Loads banner genres, optionally fills the screen from an existing slide, and submits the genre
 * and picture to buy a banner slot. initView reads the slide id from the intent and requests top
 * genres. getTopGenreSuc fills typeMap and only then, if the id is positive, requests slide
 * details, because slideDetailSuc needs typeMap to show the genre name. The pay button sends
 * typeId and the stored picture URL to addSlide, and addSlideSuc opens the purchase screen only
 * when payment is required.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.home.bean.Record
import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean
import com.fennoria.zhanshang.ui.mine.my.mvp.BannerPreBuyPresent
import com.fennoria.zhanshang.ui.mine.my.mvp.BannerPreBuyView
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.gotoBuyBannerActivity
import com.fennoria.zhanshang.widget.statebutton.StateButton
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.glide.GlideUtil
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import org.json.JSONObject
import java.util.HashMap

@BindLayoutRes(R.layout.activity_banner_pre_buyctivity)
class BannerPreBuyctivity : BaseActivity<BannerPreBuyPresent>(), BannerPreBuyView {
    var typeList = ArrayList<String>()
    /**
     * Maps genre id to genre name. It is filled in getTopGenreSuc and read in slideDetailSuc.
     */
    val typeMap: MutableMap<Int, String> = HashMap()
    /**
     * Sent as genreId by the pay button. It stays 0 until slideDetailSuc sets it from the slide.
     */
    var typeId = 0
    var preUrl = ""
    var slideId = 0
    var slideShow : Slideshow? = null

    private val list = ArrayList<Record>()

    override fun initPresenter(): BannerPreBuyPresent {
        return BannerPreBuyPresent(this)
    }

    override fun requestData() {}

    override fun initView() {
        setTitleBar("购买轮播位")
        // Bundle.getInt returns 0 when the key is missing, and 0 makes getTopGenreSuc skip the
        // detail request.
        slideId = intent?.extras?.getInt("id")!!
        presenter.getTopGenre()

        findViewById<StateButton>(R.id.actPayBtn).setOnClickListener {
            val jsonObject = JSONObject()
            jsonObject.put("genreId", typeId)
            // Sends the loaded picture URL; before slideDetailSuc has stored slideShow the key is
            // left out.
            jsonObject.put("picUrl", slideShow?.slideshow?.picUrl)
            presenter.addSlide(jsonObject)
        }
    }

    //选择图片上传背景图
    private fun selectPicturesUpBgImage() {
        // Picks a single image. Its local path goes into preUrl and is previewed in bannerImgView.
        ImagePicker.withMulti(WeChatPresenter()) //指定presenter
            .setMaxCount(1) //最大选择图片数量
            .setColumnCount(4) //每行显示个数
            .mimeTypes(MimeType.ofImage()) //可选择图片的类型
            .pick(mContext as Activity, object : OnImagePickCompleteListener {
                override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                    val path = items[0].path
                    preUrl = path!!
                    // 图片选中后的一些操作
                    GlideUtil.loadImg(mContext, preUrl, findViewById<ImageView>(R.id.bannerImgView))
                }
            })
    }

    override fun addSlideSuc(bean: OrderPayBean) {
        if (bean.needPay){
            // The amount and period are turned into strings with CommonUtil.toString. When needPay
            // is false nothing further happens here.
            gotoBuyBannerActivity(mContext,true, bean.orderId, CommonUtil.toString(bean.price.amount), CommonUtil.toString(bean.price.period))
        }
    }

    override fun slideDetailSuc(bean: Slideshow) {
        if (bean.slideshow != null){
            slideShow = bean
            // genreId is converted to Int to match typeMap's keys. If the genre is not in the map,
            // get returns null and the type text is set to null.
            typeId = bean.slideshow.genreId.toInt()
            findViewById<TextView>(R.id.bannerType).text = typeMap.get(typeId)
            GlideUtil.loadImg(mContext, bean.slideshow.picUrl, findViewById<ImageView>(R.id.bannerImgView))
            // showNum is shown as a number of days.
            findViewById<TextView>(R.id.tvValidDay).text = "${bean.showNum}天"
        }
    }

    override fun getTopGenreSuc(bean: TopGenreBean) {
        val size = bean.size
        // Example: genres (3, "A") and (5, "B") give typeList [A, B] and typeMap {3=A, 5=B}.
        for (i in 0 until size) {
            typeList.add(bean[i].name)
            typeMap[bean[i].id] = bean[i].name
        }
        list.addAll(bean)

        // Placed after the map is filled so that the genre lookup in slideDetailSuc can find the
        // name.
        if (slideId > 0){
            val map = mutableMapOf<String, Any>()
            map["id"] = slideId
            map["token"] = MyApp.getIns().token!!
            presenter.slideDetail(map)
        }
    }

    override fun showErrorMsg(msg: String?) {
        // Closes any loading dialog before showing the error text.
        dismissLoadingDialog()
        showToast(msg)
    }
}
