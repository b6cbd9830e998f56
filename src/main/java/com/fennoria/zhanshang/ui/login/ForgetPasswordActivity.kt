/*
 * Runs a two-stage password reset on one screen. The first stage checks the phone number against
 * an SMS code. The second stage sets a new password. isVerification tells the shared button
 * handler and the shared TextWatcher which stage is active. forgetSmsVerifySuc switches the stage
 * and swaps the visible layout groups. The second stage sends the phone and code again together
 * with the new password, and the screen closes once updatePwdSuc is called.
 */
package com.fennoria.zhanshang.ui.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.login.mvp.ForgetPasswordView
import com.fennoria.zhanshang.util.CountdownUtil
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import kotlinx.android.synthetic.main.act_forget_password.*
import org.json.JSONObject
import com.fennoria.zhanshang.ui.login.mvp.ForgetPasswordPresenter

/**
 * 忘记密码
 */
@BindLayoutRes(R.layout.act_forget_password)
class ForgetPasswordActivity : BaseActivity<ForgetPasswordPresenter>(), ForgetPasswordView, TextWatcher{
    private lateinit var mCountdownUtil: CountdownUtil
    /**
     * Only forgetSmsVerifySuc sets this to false, and nothing sets it back, so the screen never
     * returns to the first stage.
     */
    private var isVerification = true//是否是短信验证阶段:true(短信验证阶段)，false(密码设置阶段)
    override fun initPresenter(): ForgetPasswordPresenter {
        return ForgetPasswordPresenter(this)
    }

    override fun initView() {
        actForgetInputMobileNumberEt.addTextChangedListener(this)
        actForgetEnterVerificationCodeEt.addTextChangedListener(this)
        actForgetPasswordEt.addTextChangedListener(this)
        actForgetPasswordTwoEt.addTextChangedListener(this)
        actForgetPasswordBack.setOnClickListener { finish() }
        mCountdownUtil = CountdownUtil(actForgetSendCodeTv)
        actForgetSendCodeTv.setOnClickListener {
            // The countdown starts before the request is made, whether or not the send succeeds.
            mCountdownUtil.start()
            val paramsMap = hashMapOf<String, String>()
            paramsMap["phone"] = actForgetInputMobileNumberEt.getPhoneText()
            presenter.sendMsg(paramsMap)
        }
        actForgetBtn.setOnClickListener {
            // The first stage sends a parameter map, and the second stage sends a JSON string.
            if (isVerification) {
                val paramsMap = hashMapOf<String, String>()
                paramsMap["phone"] = actForgetInputMobileNumberEt.getPhoneText()
                paramsMap["code"] = "${actForgetEnterVerificationCodeEt.text}"
                presenter.forgetSmsVerify(paramsMap)
            } else {
                // String templates turn both fields into strings so their text is compared. If the
                // two differ, only a toast is shown and nothing is sent.
                if ("${actForgetPasswordEt.text}" == "${actForgetPasswordTwoEt.text}") {
                    val  jsonObject = JSONObject()
                    jsonObject.put("phone",actForgetInputMobileNumberEt.getPhoneText())
                    // The code from the first stage is sent again. Its layout group is only
                    // hidden, so the field still holds its text.
                    jsonObject.put("code",actForgetEnterVerificationCodeEt.text)
                    jsonObject.put("password",actForgetPasswordEt.text)
                    presenter.updatePwd(jsonObject.toString())
                } else {
                    showToast("两次输入的密码不相同")
                }
            }
        }
    }

    override fun sendMsgSuc() {
        showToast("验证码已发送，请您注意查收")
    }

    override fun updatePwdSuc() {
        showToast("修改成功")
        finish()
    }

    override fun forgetSmsVerifySuc() {
        isVerification = false
        // The button is disabled on entering the second stage. It turns on again only when
        // onTextChanged runs after typing in a watched field.
        actForgetBtn.isEnabled = false
        actForgetTitle.text = "重新设置您的密码"
        actForgetBtn.text = "确定"
        actForgetPasswordVerificationLl.visibility = View.GONE
        actForgetPasswordSetLl.visibility = View.VISIBLE
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // This visibility update runs in both stages, even though the phone field's group is
        // hidden in the second one.
        actForgetSendCodeTv.visibility =
            if (actForgetInputMobileNumberEt.getPhoneText().length == 11) View.VISIBLE else View.GONE
        if (isVerification) {
            if (actForgetInputMobileNumberEt.getPhoneText().length == 11)
                actForgetEnterVerificationCodeEt.requestFocus()
            actForgetBtn.isEnabled =
                actForgetInputMobileNumberEt.getPhoneText().length == 11
                        && actForgetEnterVerificationCodeEt.text?.length == 4
        } else {
            // Each password field needs at least 6 characters, so lengths 6 and 5 keep the button
            // off. Whether the two match is checked only on click.
            actForgetBtn.isEnabled = actForgetPasswordEt.text!!.length >= 6
                    && actForgetPasswordTwoEt.text!!.length >= 6
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun requestData() {}
}
