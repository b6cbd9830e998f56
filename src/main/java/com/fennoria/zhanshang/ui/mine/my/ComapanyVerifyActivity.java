/*
 * Lets the user type a company name and checks with the presenter whether that company already
 * exists, then routes them onward. Tapping apply shows a loading dialog and calls checkCompany.
 * The success callback or the error callback then hides the dialog. On success, a confirm popup
 * sends the user either to the company's info page or to the exhibitor application screen. The
 * screen also closes itself whenever a StoreApplySuccessEvent is posted.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.StoreApplySuccessEvent;
import com.fennoria.zhanshang.ui.home.bean.CompanyBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyCheckBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.GenresBean;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean;
import com.fennoria.zhanshang.ui.mine.my.mvp.BeAExhibitorPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.BeAExhibitorView;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.lxj.xpopup.XPopup;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.utils.toast.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业认证
 */
@BindEventBus
@BindLayoutRes(R.layout.act_company_verify)
public class ComapanyVerifyActivity extends BaseActivity<BeAExhibitorPresenter> implements BeAExhibitorView{
    private Exhibitor dataBean;
    private String currentId;
    @BindView(R.id.ed_qiye_name)
    EditText ed_qiye_name;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;



    @Override
    public BeAExhibitorPresenter initPresenter() {
        return new BeAExhibitorPresenter(this);
    }

    /**
     * Delivered on the main thread, where finish() must run. Any StoreApplySuccessEvent posted
     * while this activity is subscribed closes it, whatever screen posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplySuccessEvent(StoreApplySuccessEvent event){
        finish();
    }


    @Override
    public void requestData() {

    }



    @Override
    public void initView() {
        // Both Glide caches are turned off, so each call to initView decodes the mipmap again. The
        // id is boxed with Integer.valueOf so Glide loads it as a resource id.
        Glide.with(mContext)
                .load(Integer.valueOf(R.mipmap.company_verify_icon))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_icon);
    }


    /**
     * This is the presenter's failure path. It must dismiss the dialog shown in onClick, or a
     * failed check would leave the loading dialog on screen.
     */
    @Override
    public void showErrorMsg(String msg) {
        dismissLoadingDialog();
        showToast(msg);
    }

    @OnClick({R.id.btn_back,R.id.btn_apply})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_apply:
                // Only a zero-length name is rejected: "" shows the toast "company name cannot be
                // empty" and sends nothing. A whitespace-only name such as "  " passes the check
                // and is sent as typed.
                if (TextUtils.isEmpty(ed_qiye_name.getText().toString())){
                    ToastUtil.normal("企业名称不能为空");
                }else {
                    // The dialog goes up before the request. checkCompanySuc or showErrorMsg is
                    // expected to take it down.
                    showLoadingDialog();
                    getPresenter().checkCompany(ed_qiye_name.getText().toString());
                }
                break;
        }
    }

    /**
     * getCheckResult decides both the popup text and the confirm action. If it is true, confirm
     * opens the company info page for bean.getCustomerId(). If it is false, confirm opens the
     * exhibitor application. Cancel does nothing, and autoDismiss closes the popup after either
     * button.
     */
    @Override
    public void checkCompanySuc(CompanyCheckBean bean) {
        dismissLoadingDialog();
        new XPopup.Builder(mContext)
                .autoDismiss(true)
                .asConfirm("温馨提示", bean.getCheckResult() ? "监测到复秧视听已存在该企业\n即将为您跳转到该企业主页" : "监测到复秧视听未存在该企业\n即将为您跳转到企业认证界面",
                        () -> {
                            if (bean.getCheckResult()){
                                GotoActivityUtilKt.gotoCompanyInfoActivity(mContext,0,bean.getCustomerId());
                            }else {
                                GotoActivityUtilKt.gotoBeAExhibitorActivity(mContext,false);
                            }
                        }, () -> {
                })
                .show();
    }

    @Override
    public void uploadSuc(String msg) {

    }

    @Override
    public void error(String msg) {

    }

    /**
     * This only hides the loading dialog. The returned Exhibitor is not stored in dataBean or
     * shown anywhere.
     */
    @Override
    public void getCompanyInfoSuc(Exhibitor bean) {
        dismissLoadingDialog();
    }

    @Override
    public void listExhibitorSuc(CompanyBean bean) {

    }

    @Override
    public void getTopGenreSuc(TopGenreBean bean) {

    }

    @Override
    public void listGenresSuc(GenresBean bean) {

    }

    @Override
    public void updateCompanyInfo() {

    }
    //添加成员成功
    @Override
    public void addMemberSuccess(JsonElement data) {

    }

    //获取成员信息成功
    @Override
    public void getMembersSuc(CompanyStaffBean bean) {

    }

    //发送短信成功
    @Override
    public void sendMsgSuccess(JsonElement data) {
    }

    @Override
    public void changePhoneSuccess(JsonElement data) {

    }
}
