/*
 * Lets a user link a phone number to a third-party login. The user enters a number, asks for an
 * SMS code, then submits the number, the code and the token passed in the intent extras to the
 * presenter. Both text fields share this class as their TextWatcher, so onTextChanged is the one
 * place that decides whether the send-code view and the bind button are available. The presenter
 * answers through sendMsgSuc, bindThirdPartyLoginSuc or showErrorMsg. On success the login is
 * recorded, LoginSucEvent is posted, MainActivity is opened and this screen closes.
 */
package com.fennoria.zhanshang.ui.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.LoginSucEvent
import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.fennoria.zhanshang.ui.login.mvp.BindPhoneView
import com.fennoria.zhanshang.ui.main.MainActivity
import com.fennoria.zhanshang.util.CountdownUtil
import com.fennoria.zhanshang.util.UserBiz
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.SPUtil
import kotlinx.android.synthetic.main.act_bind_phone.*
import org.json.JSONObject
import com.fennoria.zhanshang.ui.login.mvp.BindPhonePresenter

/**
 * 绑定
 */
@BindLayoutRes(R.layout.act_bind_phone)
class BindPhoneActivity : BaseActivity<BindPhonePresenter>(), BindPhoneView, TextWatcher {
    /**
     * Created in initView around the send-code view, so the click handler that starts it only
     * works after initView has run.
     */
    private lateinit var mCountdownUtil: CountdownUtil

    /**
     * Extra keys the caller must supply; both are read through extras!!, so opening this screen
     * with no extras throws. LOGIN_TYPE is also the preference key written on success.
     */
    companion object {
        const val TOKEN = "token"
        const val LOGIN_TYPE = "LOGIN_TYPE"
    }

    override fun initPresenter(): BindPhonePresenter {
        return BindPhonePresenter(this)
    }

    override fun initView() {
        actBindPhoneBack.setOnClickListener { finish() }
        mCountdownUtil = CountdownUtil(actBindSendCodeTv)
        actBindSendCodeTv.setOnClickListener {
            // The countdown starts before the request goes out, so it keeps running even if
            // sendMsg reports an error.
            mCountdownUtil.start()
            val paramsMap = hashMapOf<String, String>()
            paramsMap["phone"] = actBindMobileNumberEt.getPhoneText()
            presenter.sendMsg(paramsMap)
        }
        actBindMobileNumberEt.addTextChangedListener(this)
        actBindVerificationCodeEt.addTextChangedListener(this)
        actBindPhoneBtn.setOnClickListener {
            // The bind call sends a JSON string, while sendMsg sends a plain map.
            val jsonObject = JSONObject()
            jsonObject.put("token", intent?.extras!!.getString(TOKEN))
            jsonObject.put("phone", actBindMobileNumberEt.getPhoneText())
            jsonObject.put("smsCode", actBindVerificationCodeEt.text)
            presenter.bindThirdPartyLogin(jsonObject.toString())
        }
    }

    override fun sendMsgSuc() {
        showToast("验证码已发送，请您注意查收")
    }

    override fun bindThirdPartyLoginSuc(bean: LoginBean) {
        // The LOGIN_TYPE value from the extras is stored under a preference key with the same
        // name.
        SPUtil.put(LOGIN_TYPE, intent?.extras!!.getString(LOGIN_TYPE))
        showToast("绑定成功")
        UserBiz.loginSuc(mContext, bean)
        EventBusUtil.post(LoginSucEvent())
        gotoActivity(MainActivity::class.java)
        finish()
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs after every edit to either field. For example, a 10-character phone hides the
        // send-code view, and 11 characters plus a 4-character code enable the button.
        actBindSendCodeTv.visibility = if (actBindMobileNumberEt.getPhoneText().length == 11) View.VISIBLE else View.GONE
        actBindPhoneBtn.isEnabled =
            actBindMobileNumberEt.getPhoneText().length == 11 && actBindVerificationCodeEt.text?.length == 4
        // Because this check also runs on edits to the code field, focus stays on the code field
        // while the phone has 11 characters.
        if (actBindMobileNumberEt.getPhoneText().length == 11)
            actBindVerificationCodeEt.requestFocus()
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun requestData() {}
}
