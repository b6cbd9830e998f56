/*
 * Shows a checkout screen for a single item, filled entirely from Intent extras (name, img, point,
 * sum, totalPoint, customerId, chooseGoodbean), and submits the purchase through
 * MyProfilePresenter. The delivery address starts unset and is filled only when a
 * ChooseAddressSucEvent arrives. The confirm button refuses to go on until that event has set
 * addressBean. Confirming the dialog calls getPresenter().buyGoods, and the presenter reports back
 * through buyGoods on success or showErrorMsg on failure. Apart from those two, the MyProfileView
 * callbacks here are empty, as is onAuthSuccess.
 */
package com.fennoria.zhanshang.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.ChooseAddressSucEvent;
import com.fennoria.zhanshang.ui.mine.bean.AddressBean;
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean;
import com.fennoria.zhanshang.ui.mine.bean.AddressPrizeItemBean;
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
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.glide.GlideUtil;
import com.yang.base.permission.PermissionPresenter;
import com.yang.base.permission.PermissionView;
import com.yang.base.utils.toast.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayoutRes(value = R.layout.activity_jifen_store2)
@BindEventBus
public class JifenBuy2Activity extends BaseActivity<MyProfilePresenter> implements MyProfileView, PermissionView {



    /**
     * The views below are assigned by JifenBuy2Activity_ViewBinding from these ids and set back to
     * null by its unbind(), so they can only be used between those two calls.
     */
    @BindView(R.id.tv_fen)
    TextView tv_fen;
    @BindView(R.id.ll_add_address)
    LinearLayout ll_add_address;
    @BindView(R.id.rl_address_show)
    RelativeLayout rl_address_show;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_p_name)
    TextView tv_p_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    @BindView(R.id.tv_sum_title)
    TextView tv_sum_title;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_point_1)
    TextView tv_point_1;
    @BindView(R.id.tv_point_total1)
    TextView tv_point_total1;
    @BindView(R.id.tv_point_total)
    TextView tv_point_total;
    @BindView(R.id.btn_duihuan)
    Button btn_duihuan;
    @BindView(R.id.title_bar_back)
    ImageView title_bar_back;




    @Override
    public void initView() {
        // Purchase flow: check that an address was chosen, show the total cost, and call the
        // presenter only after the user confirms.
        btn_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addressBean stays null until onLoginSucEvent runs, so without this early return
                // addressBean.getId() below would throw.
                if(addressBean==null){
                    ToastUtil.normal("请先选择收货地址");
                    return;
                }
                // The shown total is point times sum, using the same defaults as the labels: with
                // point=50 and sum=3 the message contains 150; with no extras it is 0*1=0.
                new XPopup.Builder(mContext)
                        .autoDismiss(true)
                        .asConfirm("","实际支付"+getIntent().getIntExtra("point",0)*getIntent().getIntExtra("sum",1)+"积分","","确定支付", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // addressBean cannot be null here, because it is only ever assigned a
                        // value after the guard above passed and is never reset. customerId
                        // defaults to 0 when the extra is absent.
                        getPresenter().buyGoods(getIntent().getIntExtra("customerId",0),(AddressPrizeItemBean)getIntent().getSerializableExtra("chooseGoodbean"),addressBean.getId());
                    }
                },new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                },false).show();

            }
        });

        title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards totalPoint and customerId to the address screen; the chosen address
                // comes back only through the event below.
                GotoActivityUtilKt.gotoJifenAddressActivity(JifenBuy2Activity.this,getIntent().getIntExtra("totalPoint",0),getIntent().getIntExtra("customerId",0));
            }
        });


        // The defaults decide what an incomplete Intent shows: totalPoint and point fall back to 0
        // and sum to 1, so a missing quantity reads "X 1" with a total equal to the unit price.
        tv_fen.setText(getIntent().getIntExtra("totalPoint",0)+"");
        tv_name.setText(getIntent().getStringExtra("name"));
        tv_sum.setText("X "+getIntent().getIntExtra("sum",1));
        tv_sum_title.setText("共"+getIntent().getIntExtra("sum",1)+"件商品");
        tv_point.setText(getIntent().getIntExtra("point",0)+"积分");
        // Loads the image URL from the img extra, with R.mipmap.album_default passed as the
        // fallback picture.
        GlideUtil.loadImg(mContext,getIntent().getStringExtra("img"),iv_icon,R.mipmap.album_default);
        tv_point_1.setText(getIntent().getIntExtra("point",0)+"积分");
        tv_point_total.setText(getIntent().getIntExtra("point",0)*getIntent().getIntExtra("sum",1)+"积分");
        tv_point_total1.setText(getIntent().getIntExtra("point",0)*getIntent().getIntExtra("sum",1)+"积分");

    }

    /**
     * The chosen address. It is set only by onLoginSucEvent and read by the purchase button, where
     * null means no address has been picked yet.
     */
    private AddressBean addressBean = null;
    /**
     * Runs on the main thread because it changes views. It swaps the "add address" row for the
     * filled address block and keeps the bean for the purchase call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucEvent(ChooseAddressSucEvent event){
        addressBean = event.getBean();
        ll_add_address.setVisibility(View.GONE);
        rl_address_show.setVisibility(View.VISIBLE);
        tv_p_name.setText(event.getBean().getContactsName());
        tv_phone.setText(event.getBean().getContactsPhone());
        // Province, city, area and street are joined with no separator between them.
        tv_address.setText(event.getBean().getProvinceName()+event.getBean().getCityName()+event.getBean().getAreaName()+event.getBean().getAddress());
    }

    @Override
    public MyProfilePresenter initPresenter() {
        return new MyProfilePresenter(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void myProfileSuc(MyProfile data) {

    }

    @Override
    public void myPointSuc(MyPointDetails data) {

    }

    @Override
    public void getAddress(AddressDateBean data) {

    }

    @Override
    public void getGoods(GoodDateBean data) {

    }

    @Override
    public void getLickConfigSuc(LickConfigBean data) {

    }

    @Override
    public void checkSuc(JsonElement data) {

    }

    @Override
    public void pointSuc(JsonElement data) {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Only an exact match on this server message gets the dialog with the custom layout passed
        // as the last argument; every other message becomes a toast.
        if(msg.equals("积分不足")){
            new XPopup.Builder(mContext)
                    .autoDismiss(true)
                    .asConfirm("","积分不够暂时无法支付",""
                            ,"知道了",new OnConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            },new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            },false,R.layout._xpopup_center_nopoint_confirm).show();
        }else{
            ToastUtil.normal(msg);
        }
    }

    @Override
    public void onAuthSuccess() {

    }

    @Override
    public void onAuthFailure() {
        // Explains the failed permission request. Confirming opens the system settings through the
        // PermissionPresenter singleton, and cancelling just closes the dialog.
        new XPopup.Builder(mContext)
                .autoDismiss(true)
                .asConfirm("", "权限请求失败，要正常使用需前往设置同意权限","",
                        "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PermissionPresenter.getInstance().gotoPermissionSettingIntent(mContext);
                            }
                        },new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        },false).show();

    }

    @Override
    public void addAddressSuc(JsonElement data) {

    }

    /**
     * A successful purchase ends this screen right after the toast, so the user cannot submit the
     * same order twice from here.
     */
    @Override
    public void buyGoods(JsonElement data) {
        ToastUtil.normal("兑换成功");
        finish();
    }

    @Override
    public void checkGoods(JsonElement data) {

    }

    private void initDate() {
    }


    private void setNotifySetting(boolean isOpen) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }
}
