/*
 * Runs one-key phone login. initView reads the device OAID, builds an extra button for
 * verification-code login, applies the auth page theme and opens the login auth page. When the SDK
 * reports a token (code 1000), the token goes into a JSON body with fixed type fields and, if
 * supported, the OAID, and that body is handed to LoginPresenter.login. The LoginView callback
 * loginSuc then opens MainActivity, passes the result to UserBiz.loginSuc, posts LoginSucEvent and
 * finishes. The extra button and iv_back both switch to LoginActivity, and onDestroy also closes
 * the SDK's auth page.
 */
package com.fennoria.zhanshang.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.google.gson.Gson;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.LoginSucEvent;
import com.fennoria.zhanshang.oaid_tool.oaid.DeviceID;
import com.fennoria.zhanshang.oaid_tool.oaid.DeviceIdentifier;
import com.fennoria.zhanshang.ui.login.bean.LoginBean;
import com.fennoria.zhanshang.ui.login.bean.UserPact;
import com.fennoria.zhanshang.ui.login.mvp.LoginPresenter;
import com.fennoria.zhanshang.ui.login.mvp.LoginView;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.util.UserBiz;
import com.fennoria.zhanshang.util.bean.TokenResult;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.system.DensityUtil;
import com.yang.base.utils.toast.ToastUtil;

import org.json.JSONObject;

@BindLayoutRes(R.layout.act_login_one_key)
public class OnKeyLoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    /**
     * Set by getOAID() from DeviceID.supportedOAID; when false, the token callback leaves snCode
     * out of the login body.
     */
    private boolean getOAID = false;
    /**
     * Stays an empty string until getOAID() runs; it is sent only when getOAID is true.
     */
    private String mOAID = "";

    /**
     * LoginView success callback: MainActivity is launched before UserBiz.loginSuc records the
     * login, then LoginSucEvent is posted and this screen finishes so Back does not return to it.
     */
    @Override
    public void loginSuc(LoginBean loginBean) {
        showToast("登录成功");
        gotoActivity(MainActivity.class);
        UserBiz.loginSuc(mContext, loginBean);
        EventBusUtil.post(new LoginSucEvent());
        finish();
    }

    @Override
    public void sendMsgSuc() {

    }

    @Override
    public void userPactSuc(UserPact userPact) {

    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void requestData() {

    }

    /**
     * The OAID is fetched even when support is reported false; the flag alone decides whether the
     * value is used.
     */
    private void getOAID() {
        // 是否支持OAID
        getOAID = DeviceID.supportedOAID(this);
        // 获取OAID
        mOAID = DeviceIdentifier.getOAID(this);
    }

    @Override
    public void initView() {
        // Runs first so getOAID and mOAID are filled before the token callback below reads them.
        getOAID();

        // Builds the "verification code login" text button that the SDK places on its auth page as
        // a custom view.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(mContext);
        textView.setText("验证码登录");
        textView.setTextColor(Color.parseColor("#B9B9B9"));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_one_key_login_btn));
        textView.setGravity(Gravity.CENTER);
        // Margins are 50dp left and right and 280dp from the top, converted to pixels by
        // DensityUtil.dp2px; the height is a fixed 44dp to match setLogBtnHeight(44).
        layoutParams1.setMargins(DensityUtil.dp2px(50), DensityUtil.dp2px(280), DensityUtil.dp2px(50), 0);
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams1.height = DensityUtil.dp2px(44);
        textView.setLayoutParams(layoutParams1);
        // The theme must be set before openLoginAuth, because the auth page is built from this
        // config.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(new ShanYanUIConfig.Builder()
                .setStatusBarColor(ContextCompat.getColor(mContext, R.color.red_main))
                .setNavColor(ContextCompat.getColor(mContext, R.color.red_main)) // 设置导航栏颜色
                .setNumberSize(23) // 设置手机号码字体大小
                .setNumFieldOffsetY(150) // 设置当前手机号码栏相对于屏幕上方（状态栏下方）高度
                .setNumberBold(true) // 设置号码字体是否加粗
                .setLogBtnHeight(44) // 设置登录按钮高度
                .setLogoOffsetY(20) // 设置logo相对于导航栏的上边距
                .setLogoWidth(90) // 设置logo宽度
                .setLogoHeight(90) // 设置logo高度
                .setLogoImgPath(ContextCompat.getDrawable(mContext, R.mipmap.ic_login_title)) // 设置logo图片
                .setLogBtnImgPath(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_theme_round_20dp)) // 设置按钮图片
                .setPrivacyState(false) // 设置页面中协议是否默认勾选
                .addCustomView(textView, true, false, new ShanYanCustomInterface() {
                    // Tapping the custom button leaves one-key login for the code-based
                    // LoginActivity and finishes this activity.
                    @Override
                    public void onClick(Context context, View view) {
                        gotoActivity(LoginActivity.class);
                        finish();
                    }
                })
                .build());
        // The first listener, for the result of opening the auth page, ignores every result; the
        // second handles events on the page itself.
        OneKeyLoginManager.getInstance().openLoginAuth(false, (code, result) -> {
                }
                , (i, s) -> {
                    if (i == 1000) {    // 获取token成功
                        try {
                            // A malformed token string, or a JSONObject.put failure, lands in the
                            // catch block and only shows a "one-key login failed" toast.
                            TokenResult tokenResult = new Gson().fromJson(s, TokenResult.class);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("flashToken", tokenResult.getToken());
                            // Both type and loginType are sent as the string "0", not as numbers.
                            jsonObject.put("type", "0");
                            jsonObject.put("loginType", "0");
                            // Without OAID support the snCode key is omitted entirely rather than
                            // sent empty.
                            if (getOAID)
                                jsonObject.put("snCode", mOAID);
                            // The outcome comes back through the LoginView callbacks such as
                            // loginSuc and showErrorMsg.
                            getPresenter().login(jsonObject.toString());
                        } catch (Exception e) {
                            ToastUtil.error("一键登录失败");
                        }
                    } else if (i == 1011) {  // 授权页返回
                        // Codes other than 1000 and 1011 are ignored, so the auth page stays open
                        // for them.
                        finish();
                    }
                }
        );
    }

    /**
     * Wired to iv_back by OnKeyLoginActivity_ViewBinding; going back leads to LoginActivity rather
     * than the previous screen.
     */
    @OnClick({R.id.iv_back})
    public void OnClick(View view) {
        if (view.getId() == R.id.iv_back) {
            gotoActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the SDK's auth page as well, so it does not outlive this activity.
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }
}
