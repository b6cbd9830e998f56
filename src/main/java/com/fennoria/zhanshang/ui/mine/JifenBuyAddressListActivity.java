/*
 * Shows the user's saved delivery addresses for a points purchase and lets them pick one. Each
 * time the screen resumes it asks the presenter for the address list, and the presenter answers
 * through getAddress. A non-empty list is shown in the RecyclerView, and tapping a row posts a
 * ChooseAddressSucEvent carrying that record, then closes the screen. An empty list shows the
 * empty panel instead. Both states have a button that opens the address editor, passing on the
 * "totalPoint" and "customerId" intent extras this screen received.
 */
package com.fennoria.zhanshang.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.ChooseAddressSucEvent;
import com.fennoria.zhanshang.ui.mine.bean.AddressBean;
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean;
import com.fennoria.zhanshang.ui.mine.bean.GoodDateBean;
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean;
import com.fennoria.zhanshang.ui.mine.bean.MyPointDetails;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfilePresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfileView;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.MultiItemTypeAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.permission.PermissionPresenter;
import com.yang.base.permission.PermissionView;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.toast.ToastUtil;

import java.util.ArrayList;

@BindLayoutRes(R.layout.activity_jifen_store_addresslist)
public class JifenBuyAddressListActivity extends BaseActivity<MyProfilePresenter> implements MyProfileView, PermissionView {

    @BindView(R.id.tv_fen)
    TextView tv_fen;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.btn_duihuan)
    Button btn_duihuan;
    @BindView(R.id.btn_duihuan1)
    Button btn_duihuan1;
    @BindView(R.id.title_bar_back)
    ImageView title_bar_back;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private CommonAdapter<AddressBean> adapter;
    private ArrayList<AddressBean> list = new ArrayList<>();

    @Override
    public MyProfilePresenter initPresenter() {
        return new MyProfilePresenter(this);
    }

    @Override
    public void initView() {
        title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra defaults to 0 when absent. It is turned into a String first because
        // setText(int) would treat the number as a string resource id.
        tv_fen.setText(getIntent().getIntExtra("totalPoint",0)+"");
    }


    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    private void initDate(){
        // The result is delivered asynchronously to getAddress; failures arrive as text in
        // showErrorMsg.
        getPresenter().myAddress();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.normal(msg);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getLickConfigSuc(LickConfigBean lickConfigBean) {

    }

    @Override
    public void myProfileSuc(MyProfile myProfile) {

    }

    @Override
    public void myPointSuc(MyPointDetails myPointDetails) {

    }

    @Override
    public void checkSuc(JsonElement jsonElement) {

    }

    @Override
    public void pointSuc(JsonElement jsonElement) {

    }

    @Override
    public void buyGoods(JsonElement jsonElement) {

    }

    @Override
    public void checkGoods(JsonElement jsonElement) {

    }

    @Override
    public void addAddressSuc(JsonElement jsonElement) {

    }

    @Override
    public void getGoods(GoodDateBean goodDateBean) {

    }

    /**
     * Switches the screen between list mode and empty mode based on the record count. getRecords()
     * must not be null; a size of 0 takes the empty branch.
     */
    @Override
    public void getAddress(AddressDateBean addressBean) {

        if (addressBean.getRecords().size()>0){
            ll_empty.setVisibility(View.GONE);
            rv_goods.setVisibility(View.VISIBLE);
            btn_duihuan1.setVisibility(View.VISIBLE);
            // A new adapter is built on every non-empty response, directly over the records list
            // from this response, replacing any earlier one.
            adapter =new CommonAdapter<AddressBean>(this,addressBean.getRecords(), R.layout.act_goodbut_address_item) {
                @Override
                public void convert(ViewHolder holder, AddressBean bean, int position) {
                    // The address line joins province, city, area and street with no separator, so
                    // "A" + "B" + "C" + "12 Road" shows as "ABC12 Road".
                    holder.setText(R.id.tv_short,bean.getContactsName())
                            .setText(R.id.tv_phone,bean.getContactsPhone())
                            .setText(R.id.tv_address,bean.getProvinceName()+bean.getCityName()+bean.getAreaName()+bean.getAddress());
                }
            };
            btn_duihuan1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the add button shown in list mode. It forwards the same two extras
                    // as the empty-state button, each defaulting to 0.
                    GotoActivityUtilKt.gotoJifenAddressEditActivity(JifenBuyAddressListActivity.this,getIntent().getIntExtra("totalPoint",0),getIntent().getIntExtra("customerId",0));
                }
            });
            rv_goods.setLayoutManager(new LinearLayoutManager(this));
            rv_goods.setAdapter(adapter);
            // The position indexes the same records list the adapter displays, so row 2 posts the
            // third record. The event is posted before finish() so subscribers receive the choice
            // as this screen closes.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                  EventBusUtil.post(new ChooseAddressSucEvent(addressBean.getRecords().get(position)));
                  finish();
                }
            });
        }else {
            rv_goods.setVisibility(View.GONE);
            btn_duihuan1.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            // In empty mode only this button is reachable. It opens the same editor with the same
            // extras as btn_duihuan1.
            btn_duihuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotoActivityUtilKt.gotoJifenAddressEditActivity(JifenBuyAddressListActivity.this,getIntent().getIntExtra("totalPoint",0),getIntent().getIntExtra("customerId",0));
                }
            });
        }
    }

    @Override
    public void onAuthFailure() {
        // Shows a confirm dialog with an empty title and an empty cancel label, asking the user to
        // grant permissions in settings. Confirming opens the app's permission settings;
        // cancelling only dismisses the dialog.
        new XPopup.Builder(mContext)
                .autoDismiss(true)
                .asConfirm("", "权限请求失败，要正常使用需前往设置同意权限",
                        "", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PermissionPresenter.getInstance().gotoPermissionSettingIntent(mContext);//前往权限设置页面
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false)
                .show();
    }

    @Override
    public void onAuthSuccess() {

    }

    private void setNotifySetting(boolean value) {
    }

}
