/*
 * Collects a recipient name, phone, region and detailed address, then sends them to the presenter
 * to add an address. On creation it reads a raw area resource on an IO thread, parses it with Gson
 * into a list of JsonMapBean, and on the main thread builds an AddressPicker from that list.
 * Tapping the region row opens the picker, and its callback, onAddressSelect, shows the chosen
 * names and stores the province, city and area codes in fields. The submit button checks the four
 * inputs, then passes those codes and the "customerId" intent extra to addAddress. addAddressSuc
 * shows a toast and closes the screen, while many other view callbacks have empty bodies.
 */
package com.fennoria.zhanshang.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean;
import com.fennoria.zhanshang.ui.mine.bean.GoodDateBean;
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean;
import com.fennoria.zhanshang.ui.mine.bean.MyPointDetails;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfilePresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfileView;
import com.fennoria.zhanshang.util.ReadUtil;
import com.fennoria.zhanshang.util.picker.AddressPicker;
import com.fennoria.zhanshang.util.picker.bean.JsonMapBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.bean.BaseBean;
import com.yang.base.permission.PermissionPresenter;
import com.yang.base.permission.PermissionView;
import com.yang.base.utils.system.InputUtil;
import com.yang.base.utils.toast.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

@BindLayoutRes(R.layout.activity_jifen_store_address_edit)
public class JifenBuyAddressEditActivity extends BaseActivity<MyProfilePresenter> implements MyProfileView, PermissionView, AddressPicker.OnAddressCodeSelectCallBack {
    /**
     * Assigned only in onNext, once the area data has been parsed; the region row's click handler
     * uses it.
     */
    private AddressPicker addressPicker;

    /**
     * Codes parsed from the picker selection in onAddressSelect; as int fields they stay 0 until a
     * selection is made.
     */
    private int area, city;
    @BindView(R.id.tv_fen)
    TextView tv_fen;
    @BindView(R.id.rl_area)
    RelativeLayout rl_area;
    @BindView(R.id.btn_duihuan)
    Button btn_duihuan;
    @BindView(R.id.title_bar_back)
    ImageView title_bar_back;
    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_phone)
    EditText tv_phone;
    @BindView(R.id.actExhibitorAddressInfo)
    EditText actExhibitorAddressInfo;
    @BindView(R.id.actExhibitorAreaInfo)
    TextView actExhibitorAreaInfo;

    private int province = 0;

    @Override
    public MyProfilePresenter initPresenter() {
        return new MyProfilePresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {


        // Pipeline: create emits the raw file text, map parses it, subscribeOn(io) moves the read
        // and the parse off the main thread, and observeOn(mainThread) runs the dialog and picker
        // code on the UI thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(ReadUtil.getRaw(JifenBuyAddressEditActivity.this, R.raw.area));
            }
        }).map(new Function<String, BaseBean<ArrayList<JsonMapBean>>>() {
            @Override
            public BaseBean<ArrayList<JsonMapBean>> apply(String s) throws Exception {
                BaseBean<ArrayList<JsonMapBean>> baseBean = null;
                // Parsing happens only when the text is non-empty.
                if (!TextUtils.isEmpty(s)) {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // BaseBean<ArrayList<JsonMapBean>> rather than untyped maps.
                    baseBean = new Gson().fromJson(s, new TypeToken<BaseBean<ArrayList<JsonMapBean>>>() {
                    }.getType());
                }
                if (baseBean != null)
                    return baseBean;
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ArrayList<JsonMapBean>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                        // The loading dialog opens when the pipeline is subscribed, and onNext
                        // dismisses it.
                        showLoadingDialog();

                    }

                    @Override
                    public void onNext(@NonNull BaseBean<ArrayList<JsonMapBean>> baseBean) {

                        dismissLoadingDialog();

                        // Passing this activity as the callback routes picker selections to
                        // onAddressSelect.
                        addressPicker = new AddressPicker(mContext, baseBean.getData(), JifenBuyAddressEditActivity.this);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the "totalPoint" extra as text, or 0 if it is absent; appending "" turns the int
        // into a String.
        tv_fen.setText(getIntent().getIntExtra("totalPoint", 0) + "");

        rl_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.hideKeyboard(v);
                // The picker is given the window's content view to attach to.
                addressPicker.showAddressCodePicker("", (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), true);
            }
        });

        btn_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (name, phone, region, detailed address), and only the first
                // empty field is reported; the checks test emptiness only, not format.
                if (TextUtils.isEmpty(tv_name.getText().toString())) {
                    ToastUtil.normal("收货人不能为空");
                } else if (TextUtils.isEmpty(tv_phone.getText().toString())) {
                    ToastUtil.normal("联系电话不能为空");
                } else if (TextUtils.isEmpty(actExhibitorAreaInfo.getText().toString())) {
                    ToastUtil.normal("地区不能为空");
                } else if (TextUtils.isEmpty(actExhibitorAddressInfo.getText().toString())) {
                    ToastUtil.normal("详细地址不能为空");
                } else
                    getPresenter().addAddress(actExhibitorAddressInfo.getText().toString(), area, city, tv_name.getText().toString(), tv_phone.getText().toString(), getIntent().getIntExtra("customerId", 0), province);

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // initDate has an empty body, so nothing is reloaded when the screen resumes.
        initDate();
    }

    /**
     * 动态获取权限成功
     */
    @Override
    public void onAuthSuccess() {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.normal(msg);
    }

    @Override
    public void requestData() {

    }

    /**
     * 动态申请权限失败
     */
    @Override
    public void onAuthFailure() {
        // Confirm dialog with an empty title; confirm opens the permission settings screen and
        // cancel does nothing.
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
                        }, false)
                .show();
    }

    @Override
    public void myProfileSuc(MyProfile myProfile) {

    }

    @Override
    public void myPointSuc(MyPointDetails myPointDetails) {

    }

    @Override
    public void getGoods(GoodDateBean goodDateBean) {

    }

    @Override
    public void getLickConfigSuc(LickConfigBean lickConfigBean) {

    }

    @Override
    public void pointSuc(JsonElement jsonElement) {

    }

    @Override
    public void addAddressSuc(JsonElement jsonElement) {
        ToastUtil.normal("添加成功");
        // Closes the screen once the presenter reports that the address was added.
        finish();
    }

    @Override
    public void getAddress(AddressDateBean addressDateBean) {

    }

    @Override
    public void buyGoods(JsonElement jsonElement) {

    }

    @Override
    public void checkGoods(JsonElement jsonElement) {

    }

    @Override
    public void checkSuc(JsonElement jsonElement) {

    }

    private void initDate() {

    }

    private void setNotifySetting(boolean isOpen) {


    }

    @Override
    public void onAddressSelect(JsonMapBean province, JsonMapBean.CityBean city, JsonMapBean.AreaBean area, boolean isShow) {

        // Joins the three names with hyphens, e.g. names A, B, C display as "A-B-C".
        actExhibitorAreaInfo.setText(String.format("%s-%s-%s", province.getName(), city.getName(), area.getName()));
        actExhibitorAreaInfo.setTextColor(ContextCompat.getColor(mContext, R.color.black3));
        // Each code must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        this.area = Integer.parseInt(area.getCode());
        this.city = Integer.parseInt(city.getCode());
        // The parameters shadow the fields, so this. is needed to store into the fields.
        this.province = Integer.parseInt(province.getCode());
    }
}
