/*
 * Screen for opening or renewing a membership. initView reads the mode from the launching intent,
 * wires both purchase buttons and the invite-code popup to openExt, fills a four-item benefit grid
 * whose selection swaps the description text and image, and then calls getMyInfo to fill the
 * header. openExt checks the stored isStore flag, then posts the token and any invite code to
 * bAExhibitor for NEWER or to renew for XUFEI. A response that needs payment opens the buy screen
 * with the order id, amount and period; otherwise it goes to the main screen with 3. getMyInfo
 * loads company info from the server when an exhibitor id is stored, and otherwise uses the
 * locally stored user name and avatar.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.mine.bean.OpeningExhibitorsEntry;
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean;
import com.fennoria.zhanshang.ui.mine.my.adapter.OpeningExhibitorsAdapter;
import com.fennoria.zhanshang.ui.mine.my.popupwindow.CustomBubbleAttachPopup;
import com.fennoria.zhanshang.ui.popup.InviteCodePopup;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.glide.GlideUtil;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.utils.toast.ToastUtil;
import com.yang.base.widget.RoundImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@BindLayoutRes(R.layout.activity_opening_exhibitors)
public class OpeningExhibitorsActivity extends BaseActivity {
    /**
     * getInt returns 0 when the reNewType extra is missing, so a launch without that extra lands
     * in this mode.
     */
    public static final int XUFEI = 0;
    /**
     * openExt sends this mode to bAExhibitor instead of renew.
     */
    public static final int NEWER = 3;   //第一次开通

    private TextView isOpenExt;
    private RoundImageView userHead;
    private TextView tvCompanyName;
    private TextView tvTyZs;
    private TextView tvCwZsTips;
    private TextView tvRzZsTips;
    private RecyclerView recyclerView;
    private RelativeLayout llBottom;
    private TextView tvPrice;
    private TextView tvOpen;
    private TextView vipOnpen;
    private ImageView ivDesc;

    private TextView recyclerViewTv;

    /**
     * While this is false, each confirmed popup code overwrites inviteCode.
     */
    private Boolean isInputInviteCode = false;
    /**
     * openExt sends this only when it is not blank; it stays empty unless the invite popup is
     * confirmed with text.
     */
    private String inviteCode = "";
    /**
     * initView sets this from the intent, and it decides which endpoint openExt calls.
     */
    private Integer reNewType = XUFEI;  //0：续费  3：新开
    private String exhibitorId = "";
    private String slideshowId = "";

    private OpeningExhibitorsAdapter adapter;
    /**
     * Backing list for the benefit grid; the click handler flips the select flags in place and
     * then hands the same list back to the adapter.
     */
    List<OpeningExhibitorsEntry> list = new ArrayList<>();

    /**
     * The extras are read first because reNewType decides the button labels set below; getExtras()
     * is dereferenced directly, so the screen must be started with a bundle.
     */
    @Override
    public void initView() {
        //XUFEI = 续费   3=第一次开通
        reNewType = getIntent().getExtras().getInt("reNewType");
        exhibitorId = getIntent().getExtras().getString("exhibitorId");
        slideshowId = getIntent().getExtras().getString("slideshowId");
        setTitleBar("开通会员");
        isOpenExt = findViewById(R.id.isOpenExt);
        userHead = findViewById(R.id.user_head);
        tvCompanyName = findViewById(R.id.tv_company_name);
        tvTyZs = findViewById(R.id.tv_ty_zs);
        tvCwZsTips = findViewById(R.id.tv_cw_zs_tips);
        tvRzZsTips = findViewById(R.id.tv_rz_zs_tips);
        recyclerView = findViewById(R.id.recyclerView);
        llBottom = findViewById(R.id.ll_bottom);
        tvPrice = findViewById(R.id.tv_price);
        tvOpen = findViewById(R.id.tv_open);
        vipOnpen = findViewById(R.id.vip_open);
        recyclerViewTv = findViewById(R.id.recyclerViewTv);
        ivDesc = findViewById(R.id.ivDesc);

        // Only the renew mode relabels both buttons; for NEWER the layout's own text stays.
        if (reNewType == XUFEI) {
            vipOnpen.setText("立即续费");
            tvOpen.setText("立即续费");
        }

        // The floating button and the bottom button start the same purchase flow.
        vipOnpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExt();
            }
        });

        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExt();
            }
        });
        // The first benefit is shown up front so the text and image match the entry added as
        // selected below.
        recyclerViewTv.setText(R.string.first_quanyi);
        GlideUtil.loadImg(this, R.mipmap.quanyi_one, ivDesc);
        // Four columns, so the four benefit entries fill a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new OpeningExhibitorsAdapter(this);
        recyclerView.setAdapter(adapter);

        list.add(new OpeningExhibitorsEntry("权益一", true));
        list.add(new OpeningExhibitorsEntry("权益二", false));
        list.add(new OpeningExhibitorsEntry("权益三", false));
        list.add(new OpeningExhibitorsEntry("权益四", false));

        adapter.setData(list);
        // Each position maps to one string and image pair. A position outside 0 to 3 changes no
        // text but still clears every selection.
        adapter.setOnItemClickListener((view, position) -> {
            switch (position) {
                case 0:
                    recyclerViewTv.setText(R.string.first_quanyi);
                    GlideUtil.loadImg(this, R.mipmap.quanyi_one, ivDesc);
                    break;
                case 1:
                    recyclerViewTv.setText(R.string.second_quanyi);
                    GlideUtil.loadImg(this, R.mipmap.quanyi_two, ivDesc);
                    break;
                case 2:
                    recyclerViewTv.setText(R.string.third_quanyi);
                    GlideUtil.loadImg(this, R.mipmap.quanyi_three, ivDesc);
                    break;
                case 3:
                    recyclerViewTv.setText(R.string.fourth_quanyi);
                    GlideUtil.loadImg(this, R.mipmap.quanyi_four, ivDesc);
                    break;
            }
            // Only the tapped entry is marked; for example, tapping position 2 leaves the flags
            // false, false, true, false.
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.get(i).setSelect(true);
                } else {
                    list.get(i).setSelect(false);
                }
            }
            adapter.setData(list);
            // A full refresh redraws every cell, so the previous highlight is cleared.
            adapter.notifyDataSetChanged();
        });


        // The trial text opens the invite-code popup; confirming a non-blank code stores it and
        // starts the same purchase flow with the code attached.
        tvTyZs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteCodePopup inviteCodePopup = new InviteCodePopup(mContext);
                inviteCodePopup.setOnSelectClickListener(new InviteCodePopup.OnClickListener() {
                    @Override
                    public void onConfirm(String result) {
                        // A blank entry only shows a toast and returns, so openExt is not called.
                        if (CommonUtil.isBlank(result)) {
                            showToastSuc("请输入邀请码");
                            return;
                        }
                        if (!isInputInviteCode) {
                            inviteCode = result;
                        }
                        openExt();
                    }
                });
                // The popup is destroyed on dismiss, so each tap builds a fresh one; the keyboard
                // options open the keyboard and focus the input right away.
                new XPopup.Builder(mContext)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(true)
                        .autoFocusEditText(true)
                        .isRequestFocus(true)
                        .moveUpToKeyboard(true)
                        .asCustom(inviteCodePopup)
                        .show();
            }
        });


        // The header fill runs last, after every view it writes to has been bound.
        getMyInfo();
    }

    // 开通或续费会员
    private void openExt() {
        // Any exception from building the JSON or setting up the call is only printed, so the user
        // sees no message.
        try {
            // Without the stored isStore flag, no request is made in either mode.
            if (!(Boolean) SPUtil.get("isStore", false)){
                ToastUtil.error("请先进行企业认证！");
                return;
            }
            JSONObject object = new JSONObject();
            object.put("token", MyApp.getIns().token);
            // An empty code leaves the key out of the body rather than sending an empty value.
            if (CommonUtil.isNotStrBlank(inviteCode)) {
                object.put("inviteCode", inviteCode);
            }
            // Only NEWER and XUFEI send a request; any other mode does nothing here.
            if (reNewType == NEWER) {
                Api.getInstance().mService
                        .bAExhibitor(RequestBodyUtils.getRequestBody(object))
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxObserver<OrderPayBean>() {
                            @Override
                            public void onDisposable(Disposable d) {
                                // The loading dialog appears when the subscription starts and is
                                // dismissed in both the success and error callbacks.
                                showLoadingDialog();
                            }

                            @Override
                            public void onSuccess(OrderPayBean orderPayBean) {
                                dismissLoadingDialog();
                                // needPay decides the outcome: true opens the buy screen with the
                                // order id and with the price amount and period as strings, while
                                // false shows success and goes to the main screen with 3.
                                if (orderPayBean.getNeedPay()) {
                                    GotoActivityUtilKt.gotoBuyBannerActivity(
                                            mContext,
                                            true,
                                            orderPayBean.getOrderId(),
                                            CommonUtil.toString(orderPayBean.getPrice().getAmount()),
                                            CommonUtil.toString(orderPayBean.getPrice().getPeriod()));
                                } else {
                                    showToast("开通成功！");
                                    GotoActivityUtilKt.gotoMainActivity(mContext, 3);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // This path reports errors with an error toast, while the renew
                                // path uses a plain toast.
                                ToastUtil.error(msg);
                                dismissLoadingDialog();
                            }
                        });
            } else if (reNewType == XUFEI) {
                // The renew body carries the mode as type, so the value sent here is 0.
                object.put("type", reNewType);
                object.put("token", MyApp.getIns().token);
                Api.getInstance().mService
                        .renew(RequestBodyUtils.getRequestBody(object))
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxObserver<OrderPayBean>() {
                            @Override
                            public void onDisposable(Disposable d) {
                                showLoadingDialog();
                            }

                            @Override
                            public void onSuccess(OrderPayBean orderPayBean) {
                                dismissLoadingDialog();
                                if (orderPayBean.getNeedPay()) {
                                    GotoActivityUtilKt.gotoBuyBannerActivity(
                                            mContext,
                                            true,
                                            orderPayBean.getOrderId(),
                                            CommonUtil.toString(orderPayBean.getPrice().getAmount()),
                                            CommonUtil.toString(orderPayBean.getPrice().getPeriod()));
                                } else {
                                    showToast("开通成功！");
                                    GotoActivityUtilKt.gotoMainActivity(mContext, 3);

                                }
                            }

                            @Override
                            public void onError(String msg) {
                                showToast(msg);
                                dismissLoadingDialog();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a bubble popup anchored to atView. Outside touches and back presses don't
     * dismiss it, and isClickThrough lets touches pass to the views beneath.
     */
    private BasePopupView showPopupWindow(View atView) {
        XPopup.Builder builder = new XPopup.Builder(this);
        return builder
                .isCenterHorizontal(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .hasStatusBarShadow(true)
                .positionByWindowCenter(false)
                .moveUpToKeyboard(false) //是否移动到软键盘上面
                .atView(atView)
                .hasShadowBg(false)
                .hasStatusBarShadow(true)
                .shadowBgColor(R.color.white)
                .isClickThrough(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .popupWidth(-1)
                .popupHeight(-1)
                .asCustom(new CustomBubbleAttachPopup(this).setContent("在这里首先感谢各位在过去的几年里对我们的信任，不管在过去还是未来微商,电商都引领着批发零售行业。在未来微商与电商的结合将会成为时代大潮流。"))
                .show();
    }

    /**
     * An empty or 0 stored exhibitor id leads to the stored user name and avatar instead of a
     * server call.
     */
    private void getMyInfo() {
        // The default 0 becomes the string "0", which the check below treats the same as empty.
        String exhibitorsId = CommonUtil.toString(SPUtil.get("exhibitorId", 0));
        if (!TextUtils.isEmpty(exhibitorsId) && !"0".equals(exhibitorsId)) {
            // The membership flag and expiry time are read from storage before the request, so the
            // header shows the stored values, not values from the response.
            Boolean isExt = (Boolean) SPUtil.get("isExhibitor", false);
            String expireTime = CommonUtil.toString(SPUtil.get("expireTime", ""));
            Api.getInstance().mService.companyInfo(exhibitorsId).compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<Exhibitor>() {
                        @Override
                        public void onDisposable(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Exhibitor data) {
                            // The avatar comes from the customer part of the response and the name
                            // from the exhibitor part; head_img_default is passed as the fallback
                            // image.
                            if (data != null) {
                                GlideUtil.loadImg(mContext, data.getCustomer().getAvatar(), userHead, R.mipmap.head_img_default);
                                tvCompanyName.setText(data.getExhibitor().getName());
                                // For example, isExt true shows "到期时间：" followed by the stored
                                // expiry time, and false shows that the benefits are not opened.
                                isOpenExt.setText(isExt ? "到期时间：" + expireTime : "未开通会员权益");
                                // This renders as ￥ 588/30天.
                                tvPrice.setText(String.format("￥ %s/30天", "588"));
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // On error the header keeps its layout defaults.
                            dismissLoadingDialog();
                        }
                    });
        } else {
            // Each value falls back to an empty string when it was never stored.
            String userAvatar = CommonUtil.toString(SPUtil.get("USER_AVATAR", ""));
            String userName = CommonUtil.toString(SPUtil.get("USER_NAME", ""));
            String phoneNum = CommonUtil.toString(SPUtil.get("USER_PHONE", ""));
            GlideUtil.loadImg(mContext, userAvatar, userHead, R.mipmap.head_img_default);
            tvCompanyName.setText(userName);
        }
    }

    /**
     * Left empty because all loading starts from initView through getMyInfo.
     */
    @Override
    public void requestData() {

    }

    /**
     * This screen has no presenter; it calls Api directly.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
