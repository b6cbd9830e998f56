/*
 * Creates a brand from a typed name and one picked image. The submit button checks both, then
 * uploadImg sends the image as a multipart form. On success it stores the returned value in
 * brandUrl and calls addBrand, which posts a JSON body through ZbrandPresenter. addRandSuc posts
 * BrandEditSucEvent and closes the screen, while a failure at either step reaches showErrorMsg,
 * which hides the loading dialog. The steps share state through the img, brandName and brandUrl
 * fields, so the upload must finish before addBrand reads brandUrl.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.BrandEditSucEvent
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.mine.bean.BrandIdBean
import com.fennoria.zhanshang.ui.mine.my.mvp.ZBrandView
import com.fennoria.zhanshang.ui.mine.my.mvp.ZbrandPresenter
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.MySystemUtil
import com.fennoria.zhanshang.widget.statebutton.StateButton
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.glide.GlideUtil
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.eventbus.EventBusUtil
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import io.reactivex.disposables.Disposable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

@BindLayoutRes(R.layout.zbrand_add)
class ZBrandAddActivity : BaseActivity<ZbrandPresenter>(), ZBrandView {
    /**
     * Local path of the picked image. It stays empty until a pick completes, and while empty the
     * submit check refuses to continue.
     */
    var img = "";
    private var brandName = ""
    /**
     * Filled only in the upload's onSuccess, which is the only place addBrand is called from, so
     * the JSON never carries an empty logo.
     */
    private var brandUrl = ""

    override fun initPresenter() = ZbrandPresenter(this)

    override fun initView() {
        setTitleBar("新建品牌")
        initRv()
    }

    override fun addRandSuc(bean: BrandIdBean) {
        showToastSuc("新增成功！")
        EventBusUtil.post(BrandEditSucEvent())
        finish()
    }

    override fun showErrorMsg(msg: String) {
        dismissLoadingDialog()
        showToast(msg)
    }


    private fun initRv() {
        // Checks the name first and the image second. Each failure shows a toast and returns
        // before any network call.
        findViewById<StateButton>(R.id.submitBtn).setOnClickListener {
            brandName = findViewById<EditText>(R.id.newBrandName).text.toString()
            if (CommonUtil.isBlank(brandName)) {
                showErrorMsg("请输入品牌名称")
                return@setOnClickListener
            }
            if (CommonUtil.isBlank(img)) {
                showErrorMsg("请上传品牌图片")
                return@setOnClickListener
            }
            uploadImg(img)

        }


        //品牌图片
        findViewById<ImageView>(R.id.newBrandLogo).setOnClickListener {
            // Only one image can be picked, so onImagePickComplete reads items[0] alone.
            ImagePicker.withMulti(WeChatPresenter())
                //设置最大图片选取数量
                .setMaxCount(1)
                //设置列数
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())
                .pick(mContext as Activity, object : OnImagePickCompleteListener {
                    override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                        // A new pick replaces any earlier one and is previewed in the same view
                        // that opens the picker.
                        img = items[0].path
                        GlideUtil.loadImg(
                            mContext,
                            img,
                            findViewById<ImageView>(R.id.newBrandLogo)
                        )
                    }
                })
        }
    }

    private fun addBrand() {

        val json = JSONObject()
        json.put("logoPicUrl", brandUrl)
        json.put("name", brandName)
        // genreId is always sent as the fixed value "0".
        json.put("genreId", "0")
        json.put("token", MyApp.getIns().token)

        presenter.addRand(json)
    }

    /**
     * 上传品牌图片到服务器
     */
    private fun uploadImg(localUrl: String) {
        // The dialog stays up across both the upload and the add request. Only the error paths
        // dismiss it here.
        showLoadingDialog()
        val path = MySystemUtil.getRealPathFromURI(mContext, localUrl)


        val file = File(path)
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        //表单类型
        builder.setType(MultipartBody.FORM)
        //表单形式上传文件
        val body: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        //添加表单数据，file是接口中的请求参数名称
        builder.addFormDataPart("file", file.getName(), body)
        //构建 RequestBody
        val requestBody = builder.build()
        Api.getInstance().mService.upload(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(object : RxObserver<String>() {
                // The brand is created only after the upload returns, because addBrand reads
                // brandUrl.
                override fun onSuccess(bean: String) {
                    brandUrl = bean
                    addBrand()
                }

                override fun onDisposable(d: Disposable) {
                }

                // A failed upload ends the flow here: addBrand is not called, and no brand is
                // created.
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * The screen loads nothing at start, so this required override is empty.
     */
    override fun requestData() {

    }

    /**
     * Brand lists are not shown on this screen, so this ZBrandView callback does nothing.
     */
    override fun brandListSuc(bean: BrandList) {

    }

}
