/*
 * Shows a points store: on each resume it loads the user's profile, displays the point total, then
 * loads the goods list into a RecyclerView. Loading is chained: myProfileSuc stores the customer
 * id and point total and only then requests goods, so both are set before any item can be tapped.
 * Tapping a good in stock opens ShowGoodDialog. Its confirmation records the chosen item and
 * quantity and asks the presenter to check them, and the checkGoods callback closes the dialog and
 * opens the next store screen with those values. Presenter errors appear as toasts.
 */
package com.fennoria.zhanshang.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean;
import com.fennoria.zhanshang.ui.mine.bean.AddressPrizeItemBean;
import com.fennoria.zhanshang.ui.mine.bean.GoodBean;
import com.fennoria.zhanshang.ui.mine.bean.GoodDateBean;
import com.fennoria.zhanshang.ui.mine.bean.GoodInfoBean;
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean;
import com.fennoria.zhanshang.ui.mine.bean.MyPointDetails;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.dialog.ShowGoodDialog;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfilePresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfileView;
import com.fennoria.zhanshang.util.DYUtils;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.MultiItemTypeAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.glide.GlideUtil;
import com.yang.base.permission.PermissionPresenter;
import com.yang.base.permission.PermissionView;
import com.yang.base.utils.toast.ToastUtil;

import java.util.ArrayList;

@BindLayoutRes(R.layout.activity_jifen_store)
public class JifenBuyActivity extends BaseActivity<MyProfilePresenter> implements MyProfileView, PermissionView {

    @BindView(R.id.tv_fen)
    TextView tv_fen;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.ll_main)
    RelativeLayout ll_main;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.title_bar_back)
    ImageView title_bar_back;


    private ArrayList<GoodBean> list = new ArrayList<>();
    private CommonAdapter<GoodBean> adapter;
    private ShowGoodDialog showGoodDialog;


    @Override
    public MyProfilePresenter initPresenter() {
        return new MyProfilePresenter(this);
    }


    /**
     * Required by BaseActivity but left empty; data loading happens in onResume instead.
     */
    @Override
    public void requestData() {

    }

    @Override
    public void initView() {
        GlideUtil.loadImg(this, R.mipmap.top_jifenbuy, iv_1);
        GlideUtil.loadImg(this, R.mipmap.jifenbuy_bottom_icon, iv_2);
        GlideUtil.loadImg(this, R.mipmap.jifenbuy_center_ano_bg, iv_3);

        title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes points and stock every time the activity comes back to the
        // foreground.
        initDate();
    }


    private void initDate() {
        getPresenter().myProfile();
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.normal(msg);
    }


    @Override
    public void myProfileSuc(MyProfile myProfile) {
        // The + "" turns the int into a String; TextView.setText(int) would treat the number as a
        // string resource id.
        tv_fen.setText(myProfile.getTotalPoints() + "");
        totalPoint = myProfile.getTotalPoints();
        customerId = myProfile.getId();
        // Goods are requested only after the profile arrives, so customerId and totalPoint hold
        // real values when the goods dialog is built.
        getPresenter().myGoods();


    }

    private void setNotifySetting(boolean agree) {

    }
    @Override
    public void myPointSuc(MyPointDetails myPointDetails) {

    }

    @Override
    public void onAuthSuccess() {

    }

    @Override
    public void onAuthFailure() {
        // Confirming opens the app's permission settings screen through PermissionPresenter;
        // cancelling does nothing.
        new XPopup.Builder(mContext)
                .autoDismiss(true)
                .asConfirm("", "权限请求失败，要正常使用需前往设置同意权限", "", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PermissionPresenter.getInstance().gotoPermissionSettingIntent(mContext);
                            }
                        }, new OnCancelListener() {

                            @Override
                            public void onCancel() {

                            }
                        }, false).show();
    }






    /**
     * Both stay 0 until myProfileSuc fills them; they are passed to ShowGoodDialog and to the next
     * screen.
     */
    private int customerId = 0;
    private int totalPoint = 0;

    @Override
    public void getGoods(GoodDateBean bean) {
        // Clearing first keeps repeated loads, one per onResume, from duplicating rows in the
        // shared list.
        list.clear();
        // Heights grow by 150 dp per record. With 3 records, ll_main becomes 3*150+30 = 480 dp and
        // rl_main becomes 3*150+60 = 510 dp; with none, they are 30 and 60 dp. dipToPixels
        // converts each height to pixels for the layout params.
        int solllength = (bean.getRecords().size()) * 150 + 30;
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) DYUtils.dipToPixels(JifenBuyActivity.this, solllength));
        int titlelength = (bean.getRecords().size()) * 150 + 60;
        LinearLayout.LayoutParams rlLinearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DYUtils.dipToPixels(JifenBuyActivity.this, titlelength));
        // setLayoutParams replaces each view's params completely, so the params class chosen for
        // each view must be one its parent layout accepts.
        ll_main.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        rl_main.setLayoutParams(rlLinearParams); //使设置好的布局参数应用到控件
        for (int i = 0; i < bean.getRecords().size(); i++) {
            // Copies the id, name, stock, redeem points and picture URL of each record into a
            // GoodBean, which holds the fields the rows and the dialog read.
            list.add(new GoodBean(bean.getRecords().get(i).getId(), bean.getRecords().get(i).getName(), bean.getRecords().get(i).getActualStock(), bean.getRecords().get(i).getRedeemPoints(), bean.getRecords().get(i).getPictureUrl()));
        }

        // A new adapter is built on each load over the same list, and it replaces the previous
        // adapter on rv_goods.
        adapter = new CommonAdapter<GoodBean>(this, list, R.layout.act_good_item) {
            @Override
            public void convert(ViewHolder holder, GoodBean item, int position) {
                holder.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_sum, "库存:" + item.getActualStock())
                        .setText(R.id.tv_point, item.getRedeemPoints() + "")
                        .loadImage(JifenBuyActivity.this, item.getPictureUrl(), R.id.iv_icon);
            }
        };
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                chooseGood = list.get(position);
                // Goods with stock below 1 stop here with a toast, so no dialog opens for them,
                // though chooseGood has already been updated.
                if (chooseGood.getActualStock() < 1) {
                    ToastUtil.normal("库存不足");
                    return;
                }
                showGoodDialog = new ShowGoodDialog(JifenBuyActivity.this, new ShowGoodDialog.OnItemMoreClickListener() {
                    @Override
                    public void onClick(AddressPrizeItemBean bean) {
                        // These are stored for the checkGoods callback, which reads them after the
                        // server replies; the presenter call itself receives only customerId and
                        // the bean.
                        chooseGoodbean = bean;
                        chooseGoodNum = bean.getNum();
                        getPresenter().checkGoods(customerId, bean);
                    }
                }, list.get(position).getRedeemPoints(), list.get(position).getActualStock(), list.get(position).getPictureUrl(), totalPoint,
                        list.get(position).getName(), customerId, list.get(position).getId());
                showGoodDialog.show();
            }
        });
    }


    /**
     * Selection state shared between the item click, the dialog confirmation and the checkGoods
     * reply.
     */
    private AddressPrizeItemBean chooseGoodbean;
    private int chooseGoodNum;
    private GoodBean chooseGood;


    @Override
    public void checkGoods(JsonElement resultBean) {
        // Expects an earlier dialog confirmation: it uses showGoodDialog, chooseGood,
        // chooseGoodNum and chooseGoodbean as set by the last tap. It passes the good's redeem
        // points, the chosen quantity, the picture, the point total, the name, the customer id and
        // the chosen bean to the next screen.
        showGoodDialog.dismiss();
        GotoActivityUtilKt.gotoPointStore2Activity(this, chooseGood.getRedeemPoints(), chooseGoodNum, chooseGood.getPictureUrl(), totalPoint, chooseGood.getName(), customerId, chooseGoodbean);
    }


    @Override
    public void getAddress(AddressDateBean bean) {

    }


    @Override
    public void buyGoods(JsonElement resultBean) {

    }

    @Override
    public void addAddressSuc(JsonElement resultBean) {

    }

    @Override
    public void getLickConfigSuc(LickConfigBean resultBean) {

    }

    @Override
    public void checkSuc(JsonElement resultBean) {

    }

    @Override
    public void pointSuc(JsonElement resultBean) {

    }

}
