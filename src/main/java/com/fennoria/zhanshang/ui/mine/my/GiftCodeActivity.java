/*
 * Redeems a gift code typed into a VerificationCodeView. The view reports input changes through
 * onChange, which enables or disables the button, and completion through onComplete. onComplete
 * builds the request body and attaches a click listener that sends it through the presenter.
 * giftFail and giftSuc both clear the input, disable the button and show a toast.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;

import butterknife.BindView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.bean.CommonAddBean;
import com.fennoria.zhanshang.ui.mine.my.mvp.AppPropagandaPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.AppPropagandaView;
import com.fennoria.zhanshang.widget.VerificationCodeView;
import com.fennoria.zhanshang.widget.statebutton.StateButton;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@BindLayoutRes(R.layout.activity_company_giftcode)
public class GiftCodeActivity extends BaseActivity<AppPropagandaPresenter> implements AppPropagandaView, VerificationCodeView.OnCodeFinishListener {
    @BindView(R.id.verification_code_view)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.act_login_btn)
    StateButton actLoginBtn;
    private CommonAdapter<CommonAddBean> adapter;
    private ArrayList<CommonAddBean> list = new ArrayList<>();
    /**
     * Reused across completions; each completion overwrites the same two keys.
     */
    Map<String, String> req = new HashMap<>();
    @Override
    public AppPropagandaPresenter initPresenter() {
        return new AppPropagandaPresenter(this);
    }

    @Override
    public void initView() {
        setTitleBar("数字码");
        softKeyboardAdaptive();
        verificationCodeView.setOnCodeFinishListener(this);
    }

    @Override
    public void requestData() {
    }


    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void onComplete(String code) {
        // Builds the request when the code is complete rather than on click, so a click sends the
        // code from the latest completion.
        req.put("code", code);
        // Reads the stored user id with a default of 0, then converts it to text.
        req.put("userId", SPUtil.get("USER_ID", 0).toString());
        JSONObject jsonObject = new JSONObject(req);
        // Each completion replaces the previous listener, so only the newest request is bound.
        actLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getGiftCode(jsonObject, GiftCodeActivity.this);
            }
        });

    }

    @Override
    public void onChange(boolean inputpon) {
        // The button's enabled state follows the flag the code view reports.
        actLoginBtn.setEnabled(inputpon);
    }

    @Override
    public void giftFail(String msg) {
        // Clearing the input and disabling the button means another full code must be entered
        // before another request.
        verificationCodeView.clear();
        actLoginBtn.setEnabled(false);
        ToastUtil.normal(msg);
    }

    @Override
    public void giftSuc() {
        verificationCodeView.clear();
        actLoginBtn.setEnabled(false);
        ToastUtil.normal("兑换成功");
    }
}
