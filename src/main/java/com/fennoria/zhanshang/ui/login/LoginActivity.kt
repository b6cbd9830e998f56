/*
 * Drives a phone-number login screen with an SMS code. It checks the phone number and six-digit
 * code, asks the presenter to send a code, and posts a JSON login body that also carries the
 * device OAID when the device reports OAID support. The LoginView callbacks handle the results: on
 * success they store the user, post login events and open the main screen. A shared text watcher
 * enables the login button and moves focus, and touches on the inputs scroll the form after a
 * delay. The OAID is read in initView and again after permission is granted; OnIdsAvalid also
 * receives ids and routes them through the handler, which submits a login.
 */
package com.fennoria.zhanshang.ui.login

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.LoginSucEvent
import com.fennoria.zhanshang.event.WorkStatusEvent
import com.fennoria.zhanshang.oaid_tool.helpers.DevicesIDsHelper
import com.fennoria.zhanshang.oaid_tool.oaid.DeviceID
import com.fennoria.zhanshang.oaid_tool.oaid.DeviceIdentifier
import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.fennoria.zhanshang.ui.login.bean.UserPact
import com.fennoria.zhanshang.ui.login.mvp.LoginPresenter
import com.fennoria.zhanshang.ui.login.mvp.LoginView
import com.fennoria.zhanshang.ui.main.MainActivity
import com.fennoria.zhanshang.ui.mine.my.SettingLoginActivity
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.CountdownUtil
import com.fennoria.zhanshang.util.gotWebDetails
import com.fennoria.zhanshang.util.gotoHtmlActivity
import com.fennoria.zhanshang.util.UserBiz
import com.fennoria.zhanshang.widget.ClearEditText
import com.fennoria.zhanshang.widget.PasswordEditText
import com.fennoria.zhanshang.widget.PhoneEditText
import com.fennoria.zhanshang.widget.statebutton.StateButton
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.permission.PermissionView
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.DensityUtil
import com.yang.base.utils.system.SPUtil

import org.json.JSONObject

@BindLayoutRes(R.layout.act_login)
class LoginActivity :
    BaseActivity<LoginPresenter>(),
    LoginView,
    TextWatcher,
    DevicesIDsHelper.AppIdsUpdater,
    PermissionView {

    /**
     * onTextChanged branches on this value. While it holds "smsCode" the six-digit code field is
     * checked; any other value switches to the password field.
     */
    private var type = "smsCode"        //smsCode验证码登录，否则密码登录
    private var lon: String = "0"
    private var lat: String = "0"
    /**
     * Created in initView and released in onDestroy, so onDestroy relies on initView having run.
     */
    private lateinit var mCountdownUtil: CountdownUtil
    /**
     * Set by getOAID(). It decides whether the login body from the login button includes snCode.
     */
    var getOAID: Boolean = false
    /**
     * Empty until getOAID() or OnIdsAvalid fills it.
     */
    var mOAID: String = ""


    /**
     * Receives messages from OnIdsAvalid. A what of 1 builds a body that includes snCode, and any
     * other value builds the same body without it. Both submit a login at once with the current
     * field contents, without the protocol and length checks the login button applies.
     */
    var handler: Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what == 1){
                Log.i("oaidLog++++","type=" +"1")
                val json = JSONObject()
                json.put("phone", findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText())
                json.put("code", findViewById<ClearEditText>(R.id.actLoginEnterVerificationCodeEt).getText())
                json.put("snCode", mOAID)
                // Location comes from the values stored in SPUtil, falling back to "0", not from
                // the lon and lat fields.
                json.put("lon", SPUtil.get("localLon","0"))
                json.put("lat", SPUtil.get("localLat","0"))
                json.put("loginType","0")   //0表示验证码登录
                presenter.login(json.toString())
            }else{
                Log.i("oaidLog++++","type=" +"2")
                val json = JSONObject()
                json.put("phone", findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText())
                json.put("code", findViewById<ClearEditText>(R.id.actLoginEnterVerificationCodeEt).getText())
                json.put("lon", SPUtil.get("localLon","0"))
                json.put("lat", SPUtil.get("localLat","0"))
                json.put("loginType","0")   //0表示验证码登录
                presenter.login(json.toString())
            }
        }
    }

    override fun initPresenter() = LoginPresenter(this)

    override fun initView() {
        // Runs first, so the OAID flag is set before any login click can read it.
        getOAID()
        softKeyboardAdaptive()
        setListener(findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt))
        setListener(findViewById<ClearEditText>(R.id.actLoginEnterVerificationCodeEt))
        mCountdownUtil = CountdownUtil(findViewById<TextView>(R.id.actLoginSendCodeTv))
        findViewById<TextView>(R.id.actLoginSendCodeTv).setOnClickListener {
            val phone: String = findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText()
            // An empty number gets its own message before the length check. For example, "138"
            // passes this check but fails the 11-digit check below.
            if (phone .length == 0) {
                showToast("请先填写手机号码")
                return@setOnClickListener
            }
            if (findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText().length != 11) {
                showToast("请填写正确的手机号码")
                return@setOnClickListener
            }
            // The countdown starts before the request is made, whatever the result of sendMsg.
            mCountdownUtil.start()

            val params = HashMap<String, String>()
            params["phone"] = findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText()
            presenter.sendMsg(params)
        }
        findViewById<ImageView>(R.id.bt_setting).setOnClickListener {
            startActivity(Intent(mContext, SettingLoginActivity::class.java))
        }
        findViewById<StateButton>(R.id.actLoginBtn).setOnClickListener {

            // Checks run in order: first the agreement box, then an 11-digit phone and a code of
            // exactly 6 characters. A null code text gives a null length, which is not 6, so the
            // click is rejected.
            if (!findViewById<CheckBox>(R.id.actRegisteredProtocol).isChecked()) {      //选择用户协议
                showToast("请确认用户协议、隐私政策内容")
                return@setOnClickListener
            }
            if (findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText().length != 11
                || findViewById<ClearEditText>(R.id.actLoginEnterVerificationCodeEt).getText()?.length != 6
            ) {
                showToast("请填写合理的手机号或验证码")
                return@setOnClickListener
            }

            Log.i("oaidLog++++","mOAID =" + mOAID + ",support=" + getOAID)

            // When the device reports OAID support, snCode is added from mOAID. Otherwise the two
            // bodies are identical.
            if(getOAID) {
                Log.i("oaidLog++++","type=" +"1")
                val json = JSONObject()
                json.put("phone", findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText())
                json.put("code", findViewById<ClearEditText>(R.id.actLoginEnterVerificationCodeEt).getText())
                json.put("snCode", mOAID)
                json.put("lon", SPUtil.get("localLon","0"))
                json.put("lat", SPUtil.get("localLat","0"))
                json.put("loginType","0")   //0表示验证码登录
                presenter.login(json.toString())
            }else {
                Log.i("oaidLog++++","type=" +"2")
                val json = JSONObject()
                json.put("phone", findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText())
                json.put("code", findViewById<ClearEditText>(R.id.actLoginEnterVerificationCodeEt).getText())
                json.put("lon", SPUtil.get("localLon","0"))
                json.put("lat", SPUtil.get("localLat","0"))
                json.put("loginType","0")   //0表示验证码登录
                presenter.login(json.toString())
            }
        }

        findViewById<TextView>(R.id.onKeyLoginBtn).setOnClickListener {
            gotoActivity(OnKeyLoginActivity::class.java)
            // Finishing means the back key does not return to this screen from the one-key login
            // screen.
            finish()
        }

        findViewById<TextView>(R.id.actAboutUsUserAgreementLl).setOnClickListener {
            presenter.userPact()
        }

        findViewById<TextView>(R.id.policyPrivacy).setOnClickListener {
            gotWebDetails(mContext, "隐私政策", "https://app.example/other/privacy.html",false)
        }
    }

    override fun requestData() {

    }


    /**
     * Updates both the support flag and the stored id. It is called from initView and again from
     * onAuthSuccess.
     */
    fun getOAID() {
        getOAID = DeviceID.supportedOAID(this)
        mOAID = DeviceIdentifier.getOAID(this)
    }

    /**
     * Both inputs share this activity as their TextWatcher. The touch handler returns false, so
     * the EditText still handles the touch itself (focus, cursor).
     */
    private fun setListener(view: EditText) {
        view.addTextChangedListener(this)
        view.setOnTouchListener { v, event ->
            changeScrollView()
            false
        }
    }

    override fun sendMsgSuc() {
        showToast("验证码已发送，请您注意查收")
    }

    override fun loginSuc(bean: LoginBean) {
        showToast("登录成功")
        UserBiz.loginSuc(mContext, bean)
        EventBusUtil.post(LoginSucEvent())
        EventBusUtil.post(WorkStatusEvent())
        gotoActivity(MainActivity::class.java)
    }

    override fun userPactSuc(bean: UserPact) {
        gotoHtmlActivity(mContext, "用户服务协议", bean.content)
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Fires for changes in either input. For example, an 11-digit phone and the code "123456"
     * enable the button, while "12345" disables it. In the password branch, !! assumes the
     * password field's text is never null.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (type == "smsCode") {
            findViewById<StateButton>(R.id.actLoginBtn).isEnabled =
                CommonUtil.isNotStrBlank(findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText())
                        && findViewById<ClearEditText>(R.id.actLoginEnterVerificationCodeEt).getText()?.length == 6
        } else {
            findViewById<StateButton>(R.id.actLoginBtn).isEnabled =
                CommonUtil.isNotStrBlank(findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText())
                        && findViewById<PasswordEditText>(R.id.actLoginPasswordEt).text!!.length >= 6
        }

        // Once the phone reaches 11 digits, every further change in either field requests focus on
        // the code field (or the password field).
        if (findViewById<PhoneEditText>(R.id.actLoginInputMobileNumberEt).getPhoneText().length == 11) {
            if (type == "smsCode") {
                findViewById<ClearEditText>(R.id.actLoginEnterVerificationCodeEt).requestFocus()
            } else findViewById<PasswordEditText>(R.id.actLoginPasswordEt).requestFocus()
        }
    }

    private fun changeScrollView() {   //移动软键盘处理
        // Runs 300 ms after the touch. fling(0) stops any ongoing fling before the form
        // smooth-scrolls to 40 dp down.
        Handler().postDelayed(Runnable {
            findViewById<NestedScrollView>(R.id.nestedScrollView).fling(0)
            findViewById<NestedScrollView>(R.id.nestedScrollView).smoothScrollTo(0, DensityUtil.dp2px(40f))
        }, 300)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The countdown is released before the base class tears down the activity.
        mCountdownUtil.destroy()
        super.onDestroy()
    }

    override fun OnIdsAvalid(ids: String, support: Boolean) {
        Log.i("oaidLog++++","$ids,support=$support")
        // The id is stored even when support is false or the id is empty.
        mOAID = ids
        // Only a non-empty id together with support selects message 1 (body with snCode); every
        // other case sends 2. Either message leads the handler to submit a login.
        if(ids!=""&&support){
            val msg = Message.obtain()
            msg.what =1
            handler.sendMessage(msg)
        }else{
            val msg = Message.obtain()
            msg.what =2
            handler.sendMessage(msg)
        }
    }
    override fun onAuthSuccess() {
        // After permission is granted, the OAID is read again so the flag and id are current for
        // the next login.
        getOAID()
    }

    override fun onAuthFailure() {

    }
}
