/*
 * Shows the price and day count passed in the launching Intent, lets the user pick WeChat Pay or
 * Alipay, asks the server for an order in that channel and hands it to the matching payment
 * helper. The outcome arrives later through mPayObserver, not through the request callbacks. That
 * observer is registered with the PayObseverable singleton in initView and removed in onDestroy.
 * On success it opens the main screen and posts a PaySuccessEvent. The BannerReqView callbacks
 * have empty bodies here.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.app.Activity
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.PaySuccessEvent
import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.my.mvp.BannerReqPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.BannerReqView
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.fennoria.zhanshang.util.gotoMainActivity
import com.sydador.callback.PayObserver
import com.sydador.callback.PayObseverable
import com.sydador.databean.WxOrderDataBean
import com.sydador.pay.AliPayUtils
import com.sydador.pay.PayResultData
import com.sydador.pay.WxPayUtils
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.toast.ToastUtil
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.zbuy_banner.*
import org.json.JSONObject

@BindLayoutRes(R.layout.zbuy_banner)
class BuyBannerActivity : BaseActivity<BannerReqPresenter>(), BannerReqView {

    // 0: nothing chosen, 1: WeChat Pay, 2: Alipay
    var payType: Int = 0
    var wxOrder: WxOrderDataBean? = null
    var aliOrder: String = ""

    /**
     * Extra keys for the launching Intent: AMOUNT and DAY are read as strings for display, and
     * ORDER_ID is read as an int and sent as the order id.
     */
    companion object {
        const val AMOUNT = "amount"
        const val DAY = "day"
        const val ORDER_ID = "orderId"
        const val IS_BUY = "isBuy"
    }

    override fun initPresenter(): BannerReqPresenter {
        return BannerReqPresenter(this)
    }

    override fun initView() {
        setTitleBar("支付")

        // The activity must be started with extras, or the !! throws. A blank or missing amount or
        // day leaves the layout's default text; for example, amount "30" and days "7" display as
        // "￥30" and " (7天)".
        val amount = intent?.extras!!.getString(AMOUNT)
        val days = intent?.extras!!.getString(DAY)
        if (CommonUtil.isNotStrBlank(amount)) {
            buyAmount.text = String.format("￥%s", amount)
        }
        if (CommonUtil.isNotStrBlank(days)) {
            buyDay.text = String.format(" (%s天)", days)
        }

        // Registering here and removing in onDestroy keeps the singleton from calling back into a
        // destroyed activity.
        PayObseverable.getInstance().addObserver(mPayObserver)

        // Each listener sets payType and swaps the two check icons, so exactly one channel shows
        // as selected after any tap.
        weChatPay.setOnClickListener {
            payType = 1
            wx_choose.setImageResource(R.mipmap.ic_music_choose_s)
            ali_choose.setImageResource(R.mipmap.ic_music_choose)
        }

        aliPay.setOnClickListener {
            payType = 2
            wx_choose.setImageResource(R.mipmap.ic_music_choose)
            ali_choose.setImageResource(R.mipmap.ic_music_choose_s)
        }

        payBtn.setOnClickListener {
            // A payType of 0 means no channel was chosen, so only a toast is shown and no request
            // is sent.
            if (payType == 0) {
                ToastUtil.error("请选择支付类型")
            } else {
                // Every success and error path of both requests dismisses this dialog.
                showLoadingDialog()
                if (payType == 1) {
                    // The body holds the order id (getInt gives 0 if the extra is absent) and the
                    // current app token.
                    val obj = JSONObject()
                    obj.put("id", intent?.extras!!.getInt(ORDER_ID))
                    obj.put("token", MyApp.getIns().token)
                    Api.getInstance().mService.wxpay(RequestBodyUtils.getRequestBody(obj))
                            .compose(RxSchedulers.io_main())
                            .subscribe(object : RxObserver<WxOrderDataBean>() {
                                override fun onSuccess(data: WxOrderDataBean?) {
                                    dismissLoadingDialog()
                                    // A null order just closes the dialog without a message; the
                                    // payment result is reported to mPayObserver, not here.
                                    if (data != null) {
                                        WxPayUtils.getInstance().pay(mContext, data)
                                    }
                                }

                                override fun onError(msg: String) {
                                    dismissLoadingDialog()
                                    showErrorMsg(msg)
                                }

                                override fun onDisposable(d: Disposable) {}
                            })
                } else {
                    val obj = JSONObject()
                    obj.put("id", intent?.extras!!.getInt(ORDER_ID))
                    obj.put("token", MyApp.getIns().token)
                    Api.getInstance().mService.alipay(RequestBodyUtils.getRequestBody(obj))
                            .compose(RxSchedulers.io_main())
                            .subscribe(object : RxObserver<String>() {
                                override fun onSuccess(data: String?) {
                                    dismissLoadingDialog()
                                    if (data != null) {
                                        // AliPayUtils takes an Activity, hence the cast of
                                        // mContext.
                                        AliPayUtils.getInstance().pay(mContext as Activity, data)
                                    }
                                }

                                override fun onError(msg: String) {
                                    dismissLoadingDialog()
                                    showErrorMsg(msg)
                                }

                                override fun onDisposable(d: Disposable) {}
                            })
                }
            }
        }
    }

    /**
     * Called for results from either channel. Any value other than PAY_SUCCESS shows the retry
     * toast. Success opens the main activity with argument 3 and notifies other subscribers by
     * event.
     */
    var mPayObserver = PayObserver { data ->
        if (data == PayResultData.PAY_SUCCESS) {
            gotoMainActivity(applicationContext, 3)
            EventBusUtil.post(PaySuccessEvent())
        } else {
            ToastUtil.error("支付失败，请重新提交")
        }
    }

    override fun requestData() {

    }

    /**
     * Presenter callbacks this screen does not use; they have empty bodies.
     */
    override fun reqSlideSuc() {
    }

    override fun slideDetailSuc(bean: Slideshow) {
    }

    override fun getTopGenreSuc(bean: TopGenreBean) {
    }

    override fun uploadSuc(bean: String) {
    }

    override fun updateSlideSuc(bean: JsonElement) {
    }

    override fun onDestroy() {
        super.onDestroy()
        PayObseverable.getInstance().removeObserver(mPayObserver)
    }

    /**
     * Request and presenter errors appear as a plain toast.
     */
    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    private fun initPayOrder(channelId: Int) {

    }
}
