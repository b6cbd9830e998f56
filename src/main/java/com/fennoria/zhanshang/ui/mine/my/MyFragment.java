/*
 * Shows the signed-in user's profile page: header details, counts, a membership and slideshow
 * status carousel, and the entry points to related screens. Pull-to-refresh, `requestData` and
 * several EventBus events call the presenter's `myProfile`. Its result comes back through
 * `myProfileSuc`, which stores `myInfo`, and `userInfoChange` then writes it into the views,
 * `SPUtil` and the carousel list. `myInfo` is the shared state: it is null before the first load
 * and after logout, and while it is null `onClick` only lets the name open login. A renewal flow
 * runs from `ReNerClickSucEvent` through an optional invite-code popup into `reNew`, which either
 * opens payment or refreshes. `initView` must run before `userInfoChange`, because it creates
 * `bannerViewAdapter`.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.EditUserInfoSucEvent;
import com.fennoria.zhanshang.event.LoginSucEvent;
import com.fennoria.zhanshang.event.LogoutSucEvent;
import com.fennoria.zhanshang.event.MainMessageEvent;
import com.fennoria.zhanshang.event.PaySuccessEvent;
import com.fennoria.zhanshang.event.ReNerClickSucEvent;
import com.fennoria.zhanshang.event.UserInfoGetEvent;
import com.fennoria.zhanshang.ui.home.adapter.BannerViewAdapter;
import com.fennoria.zhanshang.ui.home.bean.XufeiItem;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean;
import com.fennoria.zhanshang.ui.mine.bean.GoodDateBean;
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean;
import com.fennoria.zhanshang.ui.mine.bean.MyPointDetails;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean;
import com.fennoria.zhanshang.ui.mine.bean.SlideshowStatus;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfilePresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfileView;
import com.fennoria.zhanshang.ui.popup.InvitePopup;
import com.fennoria.zhanshang.ui.popup.MyVideoLikePopupWindow;
import com.fennoria.zhanshang.ui.popup.MyVideoPopupWindow;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.fennoria.zhanshang.util.UserBiz;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseFragment;
import com.yang.base.glide.GlideUtil;
import com.yang.base.permission.PermissionView;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.date.DateUtil;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.utils.toast.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * describe: 个人中心/参展商控制中心
 */

@BindEventBus
@BindLayoutRes(R.layout.fragment_my)
public class MyFragment extends BaseFragment<MyProfilePresenter> implements MyProfileView, PermissionView {


    //头部个人信息
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    /**
     * Carousel fed from `xufeiRvList` through `bannerViewAdapter`; `userInfoChange` hides it for
     * accounts that are not stores.
     */
    @BindView(R.id.xufeiRv)
    Banner xufeiRv;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar; //用户头像
    @BindView(R.id.isZhanShang)
    ImageView isZhanShang;
    LinearLayout llHead;
    /**
     * Shown only when the profile's `isExtension()` is true; its click listener is attached in
     * `initView`.
     */
    @BindView(R.id.ivNeiTui)
    ImageView ivNeiTui;

    //订单 关注 粉丝数量
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount; //订单数量
    /**
     * Filled with `CommonUtil.toString(getFansNumber())` in `userInfoChange`.
     */
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount; //粉丝数量
    /**
     * `userInfoChange` fills this with `getTotalPoints()`, not with a follow count.
     */
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount; //关注数量


    /**
     * Hidden when the account is a verified store (`isStore()` and `storeStatus` "1"); otherwise
     * shown, with a verify button wired in `myProfileSuc`.
     */
    @BindView(R.id.rl_company_cover)
    RelativeLayout rl_company_cover;
    @BindView(R.id.rl_pinpai_manager)
    RelativeLayout rl_pinpai_manager;
    @BindView(R.id.buy_people_manager)
    RelativeLayout buy_people_manager;

    @BindView(R.id.bt_jifen_info)
    RelativeLayout bt_jifen_info;
    @BindView(R.id.tv_pinpai)
    TextView tv_pinpai;

    @BindView(R.id.btn_my_msg)
    Button btn_my_msg;
    @BindView(R.id.btn_my_msglike)
    Button btn_my_msglike;
    @BindView(R.id.btn_my_videlike)
    Button btn_my_videlike;
    @BindView(R.id.btn_my_video)
    Button btn_my_vide;
    @BindView(R.id.msg_view)
    TextView msgView;


    /**
     * Null until the first successful profile load, and reset to null on logout or when kicked
     * off; most click handling and `userInfoChange` branch on it.
     */
    private MyProfile myInfo; //个人信息bean


    /**
     * Many ids share a branch, so the same screen opens from several entries; `bt_setting` is also
     * wired by hand in `initView` to this same method.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_user_name, R.id.ll_follow, R.id.ll_fans, R.id.ll_order
            , R.id.rl_pinpai_manager, R.id.buy_people_manager
            , R.id.btn_my_msg, R.id.btn_my_msglike, R.id.btn_my_videlike, R.id.btn_my_video
            , R.id.bt_jifen_info
            , R.id.buy_banner, R.id.bt_company_info, R.id.bt_setting_info, R.id.bt_kf_dh, R.id.bt_fs, R.id.bt_gz, R.id.bt_dd
            , R.id.bt_feedback, R.id.bt_dianzan, R.id.bt_setting, R.id.bt_msg, R.id.qy_rz, R.id.act_dynamic})
    public void onClick(View view) {
        // With no profile loaded, every id except `tv_user_name` is ignored.
        if (myInfo != null) {
            switch (view.getId()) {
                case R.id.bt_setting_info:
                case R.id.tv_user_name:
                case R.id.iv_avatar: // 用户基本信息
                    // Records an analytics event first, then hands the whole profile to the next
                    // screen as a Gson JSON string.
                    MobclickAgent.onEvent(mContext, "event15");
                    String json = new Gson().toJson(myInfo);
                    GotoActivityUtilKt.gotoMyProfileActivity(mContext, json);
                    break;
                case R.id.bt_dd:
                case R.id.ll_order: // 订单 / 订单列表
                    startActivity(new Intent(mContext, OrderListActivity.class));
                    break;
                // The boolean picks between two modes of the same dynamic-message screen: true
                // here for `btn_my_msglike`, false for `btn_my_msg`.
                case R.id.btn_my_msglike:
                    GotoActivityUtilKt.gotoMyDynamicMsgActivity(getContext(), true);
                    break;
                case R.id.btn_my_msg:
                    GotoActivityUtilKt.gotoMyDynamicMsgActivity(getContext(), false);
                    break;
                case R.id.btn_my_videlike:
                    // Login is checked through `UserBiz` rather than `myInfo`, so a loaded profile
                    // without an active login still sends the user to `LoginActivity`.
                    if (!UserBiz.loginStatus()) {
                        requireActivity().startActivity(new Intent(requireActivity(), LoginActivity.class));
                    } else {
                        showMyLikeVideoPopupWindow();
                    }

                    break;
                case R.id.btn_my_video:
                    if (!UserBiz.loginStatus()) {
                        requireActivity().startActivity(new Intent(requireActivity(), LoginActivity.class));
                    } else {
                        showMyVideoPopupWindow();
                    }
                    break;
                case R.id.act_dynamic:
                    MobclickAgent.onEvent(mContext, "event18");

                    // The profile's exhibitor id is passed as `companyId` and its user id as
                    // `customerId`, with the friend option turned off.
                    Intent intent = new Intent(requireActivity(), EnterpriseUserHomeActivity.class);
                    intent.putExtra("companyId", myInfo.getExhibitorId());
                    intent.putExtra("customerId", myInfo.getId());
                    intent.putExtra("isShowFriend", false);
                    requireActivity().startActivity(intent);
                    break;
                case R.id.bt_company_info:
                    // `lickConfigBean` arrives asynchronously from `getLickConfig` in `initView`;
                    // until `getLickConfigSuc` has run, this returns from `onClick` and nothing
                    // opens.
                    if (lickConfigBean == null) return;
                    startActivity(new Intent(mContext, CompanyInfoActivity.class).putExtra("bean", lickConfigBean));
                    break;
                case R.id.qy_rz:
                    MobclickAgent.onEvent(mContext, "event19");
                    GotoActivityUtilKt.gotoBeAExhibitorActivity(mContext, myInfo.isStore());
                    break;
                case R.id.rl_pinpai_manager:
                    // Brand management only shows a "not yet open" toast.
                    ToastUtil.normal("暂未开放");
                    break;
                case R.id.buy_people_manager:
                    MobclickAgent.onEvent(mContext, "event20");
                    GotoActivityUtilKt.gotoCompanyStaffActivity(mContext);
                    break;
                case R.id.buy_banner: // 轮播位管理
                    // Requires a verified store. For an exhibitor, slideshow status 4 shows an
                    // "under review" toast, status 1 opens the pre-buy screen, and any other
                    // status opens the request screen. A store that is not an exhibitor always
                    // opens the request screen with false. When `getSlideshowStatus()` is null,
                    // both the id and the status default to 0.
                    if (myInfo.isStore() && myInfo.getStoreStatus().equals("1")) {
                        SlideshowStatus slideshowStatus = myInfo.getSlideshowStatus();
                        Integer slideshowId = slideshowStatus == null ? 0 : slideshowStatus.getSlideshowId();
                        if (myInfo.isExhibitor()) {
                            int slideStatus = slideshowStatus == null ? 0 : slideshowStatus.getSlideshowStatus();
                            if (slideStatus == 4) {
                                showToast("轮播位审核中，请稍后再试。");
                            } else if (slideStatus == 1) {
                                GotoActivityUtilKt.gotoBannerPreBuyActivity(mContext, 0, slideshowId);
                            } else {
                                GotoActivityUtilKt.gotoBannerReqActivity(mContext, myInfo.isExhibitor(), 0, slideshowId);
                            }
                        } else {
                            GotoActivityUtilKt.gotoBannerReqActivity(mContext, false, 0, slideshowId);
                        }
                    } else {
                        showToast("请先完成企业认证！");
                    }
                    break;
                case R.id.bt_kf_dh: // 客服电话
                    // Dials the customer service number taken from the loaded profile.
                    callPhone();
                    break;
                case R.id.bt_fs:
                case R.id.ll_fans:
                    GotoActivityUtilKt.gotoFansAndAttentionActivity(mContext, 0);
                    break;
                case R.id.bt_gz:
                case R.id.ll_follow:
                    // Follow entries open the same point-info screen as `bt_jifen_info`, passing
                    // the profile object directly.
                    GotoActivityUtilKt.gotoPointInfoActivity(mContext, myInfo);
                    break;

                case R.id.bt_jifen_info:
                    GotoActivityUtilKt.gotoPointInfoActivity(mContext, myInfo);
                    break;
                case R.id.bt_feedback: // 意见反馈
                    startActivity(new Intent(mContext, FeedbackActivity.class));
                    break;
                case R.id.bt_dianzan: // 点赞
                    startActivity(new Intent(mContext, DynamicLikeActivity.class));
                    break;
                case R.id.bt_setting:
                    // Uses the same verified-store test as elsewhere and passes it to settings
                    // under the extra name "isStore".
                    boolean isCompanyChange = myInfo.isStore() && myInfo.getStoreStatus().equals("1");
                    startActivity(new Intent(mContext, SettingActivity.class)
                            .putExtra("isStore", isCompanyChange));
                    break;
                case R.id.bt_msg:
                    startActivity(new Intent(mContext, SysMsgListActivity.class));
                    break;
            }

        } else if (view.getId() == R.id.tv_user_name) {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @Override
    public MyProfilePresenter initPresenter() {
        // The presenter reports back through this fragment's `MyProfileView` callbacks, such as
        // `myProfileSuc` and `getLickConfigSuc`.
        return new MyProfilePresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void initView() {
        // The count views are assigned again by `findViewById`, and the settings button gets an
        // explicit listener that routes into `onClick`.
        tvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        tvFansCount = (TextView) findViewById(R.id.tv_fans_count);
        tvFollowCount = (TextView) findViewById(R.id.tv_follow_count);
        findViewById(R.id.bt_setting).setOnClickListener(this::onClick);

        //设置刷新
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Refresh only: load-more is disabled and its callback is empty, and each pull calls
        // `requestData`, which reloads the profile when the user is logged in.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });

        //内推入口
        ivNeiTui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myInfo != null){
                    // Builds the referral page URL from the profile's extension link and appends
                    // the store id and user id as query parameters, e.g. link `L`, store 5, user 9
                    // gives `L?id=5&userid=9`.
                    String mHtmlUrl = myInfo.getExtensionLinks()+"?id="+myInfo.getStoreId()+"&userid="+myInfo.getId();
                    GotoActivityUtilKt.gotWebDetails(getActivity(), "内推", mHtmlUrl, false);
                }
            }
        });

        // Placeholder item so the carousel has content before a profile loads; `userInfoChange`
        // clears the list and refills it.
        xufeiRvList.add(new XufeiItem("成为会员", "您还不是会员"));
        bannerViewAdapter = new BannerViewAdapter(xufeiRvList);
        // Binds the banner to this fragment's lifecycle, then sets the shared adapter, adds a
        // circle indicator and starts it.
        xufeiRv.addBannerLifecycleObserver(this)
                .setAdapter(bannerViewAdapter)
                .setIndicator(new CircleIndicator(mContext))
                .start();
        // The config is fetched once here at view setup, not on refresh; the company-info entry
        // depends on it.
        getPresenter().getLickConfig();
    }

    /**
     * Set from the popup's `isOpen` flag during renewal.
     */
    private Boolean isInputInviteCode = false;
    /**
     * Overwritten only when the popup confirms with `isOpen` false; `reNew` sends it only when it
     * is not blank.
     */
    private String inviteCode = "";
    /**
     * Renewal type taken from the last `ReNerClickSucEvent` and passed to `reNew`.
     */
    private Integer reNewType = 0;
    /**
     * Guards `logoutByOthers` so its reset runs once; it is cleared again on the next login.
     */
    private Boolean isShowDialog = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucEvent(LoginSucEvent event) {
        Log.e("Ok==", "LoginSucEvent");
        // After a login the profile is reloaded, and the kicked-off guard is reset so a later
        // kick-off is handled again.
        getMyInfo();
        isShowDialog = false;
    }

    //被踢下线
    @Override
    protected void logoutByOthers() {
        // Repeated kicked-off callbacks clear the profile, redraw the logged-out header and post
        // `MainMessageEvent` only once until the next login.
        if (!isShowDialog) {
            myInfo = null;
            userInfoChange();
            EventBusUtil.post(new MainMessageEvent(0, true));
            isShowDialog = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutBySelfEvent(LogoutSucEvent event) {
        // Same reset as `logoutByOthers`, but with no once-only guard.
        myInfo = null;
        userInfoChange();
        EventBusUtil.post(new MainMessageEvent(0, true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoGetEvent(UserInfoGetEvent event) {
        // `getMyInfo` skips the request when the user is not logged in.
        getMyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        // A payment changes membership or slideshow state, so the profile is reloaded.
        getMyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserInfoSucEvent(EditUserInfoSucEvent event) {
        // Calls the presenter directly, without the login check in `getMyInfo`.
        getPresenter().myProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReNerClickSucEvent(ReNerClickSucEvent event) {
        // Types 3 and 0 go straight to the opening screen, with the exhibitor id and slideshow id
        // as strings; every other type first asks for an invite code and then calls `reNew`.
        reNewType = event.getType();
        if (reNewType == 3 || reNewType == 0) {
            GotoActivityUtilKt.gotoOpeningExhibitorsActivity(mContext, reNewType, "" + myInfo.getExhibitorId(), "" + myInfo.getSlideshowStatus().getSlideshowId());
        } else {
            InvitePopup invitePopup = new InvitePopup(mContext);
            invitePopup.setOnSelectClickListener(new InvitePopup.OnClickListener() {

                @Override
                public void onConfirm(String invite, boolean isOpen) {
                    // Proceeds unless the code is blank and `isOpen` is false. A blank code with
                    // `isOpen` true proceeds, and a non-blank code always proceeds; `inviteCode`
                    // is only replaced when `isOpen` is false.
                    if (!(CommonUtil.isBlank(invite) && isOpen == false)) {
                        showLoadingDialog();
                        isInputInviteCode = isOpen;
                        if (!isInputInviteCode) {
                            inviteCode = invite;
                        }
                        try {
                            // `reNew` can throw from building the JSON; the exception is only
                            // printed here.
                            reNew(reNewType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToastSuc("请输入邀请码或选择无邀请码");
                    }
                }
            });
            // The popup is destroyed on dismiss and focuses its edit text, opening the keyboard
            // and moving up above it.
            new XPopup.Builder(mContext)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .autoFocusEditText(true)
                    .isRequestFocus(true)
                    .moveUpToKeyboard(true)
                    .asCustom(invitePopup)
                    .show();
        }
    }

    @Override
    public void requestData() {
        getMyInfo();

    }


    /**
     * When logged out this does nothing, so a refresh leaves the current `myInfo` and views
     * unchanged.
     */
    private void getMyInfo() {
        if (UserBiz.loginStatus()) {
            getPresenter().myProfile();
        } else {
            return;
        }
    }

    private void showMyLikeVideoPopupWindow() {
        // Anchored under the `rl_edit` view with a shadow and no drag, and kept on dismiss rather
        // than destroyed; the like popup is built with argument 1.
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .isViewMode(true)
                .hasShadowBg(true)
                .atView(findViewById(R.id.rl_edit))
                .isDestroyOnDismiss(false)
                .asCustom(new MyVideoLikePopupWindow(getContext(),1))
                .show();
    }

    private void showMyVideoPopupWindow() {
        // Uses the same anchoring and options as the like popup; the callbacks are all empty.
        new XPopup.Builder(getContext())
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        // Returns false and does not handle back itself.
                        return false;
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }
                })
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .isViewMode(true)
                .hasShadowBg(true)
                .atView(findViewById(R.id.rl_edit))
                .isDestroyOnDismiss(false)
                .asCustom(new MyVideoPopupWindow(getContext()))
                .show();
    }

    //拨打客服电话
    private void callPhone() {
        // `ACTION_DIAL` only opens the dialer with the number filled in; it does not place the
        // call.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + myInfo.getCustomerService()));
        startActivity(intent);
    }

    /**
     * Owned by this fragment and shared with `bannerViewAdapter`; it is changed in place, then the
     * adapter is notified.
     */
    List<XufeiItem> xufeiRvList = new ArrayList<>();
    private BannerViewAdapter bannerViewAdapter;

    @Override
    public void myProfileSuc(MyProfile myInfo) {
        // Replaces the stored profile before redrawing, so every later click and listener reads
        // this result.
        this.myInfo = myInfo;
        userInfoChange();
        successAfter(0);

        // Verified store means `isStore()` with `storeStatus` "1"; only other accounts see the
        // verification cover.
        if (this.myInfo.isStore() && this.myInfo.getStoreStatus().equals("1")) { //是企业
            rl_company_cover.setVisibility(View.GONE);
        } else {
            rl_company_cover.setVisibility(View.VISIBLE);
            // Re-attached on each non-verified load. It reads `MyFragment.this.myInfo` at tap
            // time: status "0" shows a pending-review toast, and null or any other status opens
            // verification.
            findViewById(R.id.iv_btn_verify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "event16");
                    if (MyFragment.this.myInfo.getStoreStatus()!=null && MyFragment.this.myInfo.getStoreStatus().equals("0")) {
                        showToast("企业认证审核中，请耐心等候。。。");
                    } else {
                        GotoActivityUtilKt.gotoCompanyVerifyActivity(mContext, MyFragment.this.myInfo.isStore());
                    }
                }
            });
        }

    }

    /**
     * 根据用户数据刷新界面
     */
    private void userInfoChange() {
        // Cleared first, so the logged-out branch leaves the carousel empty and the logged-in
        // branch rebuilds it from scratch.
        xufeiRvList.clear();
        if (myInfo == null) {
            tvUserName.setText("未登录");
            tvUserPhone.setText("");
            GlideUtil.loadImg(mContext, R.mipmap.head_img_default, ivAvatar);
            isZhanShang.setVisibility(View.GONE);
            tvUserType.setText("");
            bannerViewAdapter.notifyDataSetChanged();
            return;
        }
        // Exhibitors are shown by store name, everyone else by nickname.
        tvUserName.setText(myInfo.isExhibitor() ? myInfo.getStoreName() : myInfo.getNickName());
        tvUserPhone.setText(TextUtils.isEmpty(myInfo.getPhone()) ? "" : myInfo.getPhone());
        isZhanShang.setVisibility(myInfo.isExhibitor() ? View.VISIBLE : View.GONE);
        tvOrderCount.setText(CommonUtil.toString(myInfo.getOrderNumber()));
        tvFansCount.setText(CommonUtil.toString(myInfo.getFansNumber()));
        tvFollowCount.setText(CommonUtil.toString(myInfo.getTotalPoints()));
        // Store and exhibitor gives the member label, store only gives the enterprise label, and
        // any other account gives the personal label.
        tvUserType.setText(myInfo.isStore() ? (myInfo.isExhibitor() ? "会员账户" : "企业账户") : "个人账户");

        // Both exhibitor branches give `VISIBLE`, so the carousel shows for every store and hides
        // only for non-store accounts.
        xufeiRv.setVisibility(myInfo.isStore() ? (myInfo.isExhibitor() ? View.VISIBLE : View.VISIBLE) : View.GONE);
        if (this.myInfo.isExtension()){//内推用户显示内推入口
            ivNeiTui.setVisibility(View.VISIBLE);
        }else{
            ivNeiTui.setVisibility(View.GONE);
        }
        //企业id
        SPUtil.put("exhibitorId", myInfo.getExhibitorId());
        SPUtil.put("expireTime", myInfo.getExpireTime());
        SPUtil.put("isExhibitor", myInfo.isExhibitor());
        SPUtil.put("storeId", myInfo.getStoreId());
        SPUtil.put("isStore", myInfo.isStore() && myInfo.getStoreStatus().equals("1"));
        // 用户 userId
        SPUtil.put("USER_AVATAR", myInfo.getAvatar());
        SPUtil.put("USER_NAME", myInfo.getNickName());
        SPUtil.put("USER_ID", myInfo.getId());
        //商家名
        SPUtil.put("storeName", myInfo.getStoreName());
        GlideUtil.loadImg(mContext, myInfo.getAvatar(), ivAvatar, R.mipmap.head_img_default);
        // The unread badge shows only for a count above zero.
        if (myInfo.getUnreadMessage() > 0) {
            msgView.setVisibility(View.VISIBLE);
        } else {
            msgView.setVisibility(View.GONE);
        }

        // The first item shows the formatted expiry for exhibitors, or the "not a member" text
        // otherwise.
        xufeiRvList.add(new XufeiItem("会员", myInfo.isExhibitor() ? DateUtil.parseTimeStr(CommonUtil.toString(myInfo.getExpireTime())) : "您还不是会员"));
        // A second slideshow item is added only for an exhibitor whose slideshow status exists and
        // reports `getHasSlideshow()`.
        if (myInfo.isExhibitor() && this.myInfo.getSlideshowStatus() != null && this.myInfo.getSlideshowStatus().getHasSlideshow()) {
            // The current time in milliseconds is converted to a `yyyy-MM-dd` string so it can be
            // compared with the slideshow expiry.
            String curTimeStamp = "" + System.currentTimeMillis();
            String curTime = DateUtil.timestampToFormat(curTimeStamp, "yyyy-MM-dd");
            // Shown only in the expired case: status 4 gives "under review", any other status
            // gives "not purchased".
            String statusStr = myInfo.getSlideshowStatus().getSlideshowStatus() == 4 ? "审核中" : "您还未购买轮播";
            // Treated as expired when the expiry is empty or when `DateUtil.compareDate(today,
            // expiry)` returns true; otherwise the formatted expiry is shown.
            Boolean isExpire = TextUtils.isEmpty(this.myInfo.getSlideshowStatus().getExpireTime()) || DateUtil.compareDate(curTime, this.myInfo.getSlideshowStatus().getExpireTime());
            xufeiRvList.add(new XufeiItem("轮播", isExpire ? statusStr : DateUtil.parseTimeStr(CommonUtil.toString(myInfo.getSlideshowStatus().getExpireTime()))));
        }
        bannerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the renewal body: `type` and `token` always, `exhibitorId` for type 0 and `slideId`
     * for any other type, plus `inviteCode` when it is not blank.
     */
    private void reNew(Integer type) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("token", MyApp.getIns().token);
        if (type == 0) {
            jsonObject.put("exhibitorId", myInfo.getExhibitorId());
        } else {
            jsonObject.put("slideId", myInfo.getSlideshowStatus().getSlideshowId());
        }
        if (CommonUtil.isNotStrBlank(inviteCode)) {
            jsonObject.put("inviteCode", inviteCode);
        }
        // Requests on the io scheduler and observes on main. A reply needing payment opens the buy
        // screen with the order id, amount and period; otherwise the page refreshes.
        Api.getInstance().mService.renew(RequestBodyUtils.getRequestBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<OrderPayBean>() {

                    @Override
                    public void onSuccess(OrderPayBean data) {
                        dismissLoadingDialog();
                        if (data.getNeedPay()) {
                            GotoActivityUtilKt.gotoBuyBannerActivity(mContext, true, data.getOrderId()
                                    , CommonUtil.toString(data.getPrice().getAmount())
                                    , CommonUtil.toString(data.getPrice().getPeriod()));
                        } else {
                            startRefresh();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // `showErrorMsg` is empty in this class, so a failure only closes the
                        // loading dialog.
                        showErrorMsg(msg);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     * Null until `getLickConfigSuc` runs; while it is null, the company-info entry ignores taps.
     */
    private LickConfigBean lickConfigBean = null;

    @Override
    public void getLickConfigSuc(LickConfigBean lickConfigBean) {
        this.lickConfigBean = lickConfigBean;
    }

    /**
     * This and the following empty callbacks satisfy `MyProfileView` and `PermissionView`; this
     * screen does not act on them.
     */
    @Override
    public void addAddressSuc(JsonElement jsonElement) {

    }

    @Override
    public void checkSuc(JsonElement jsonElement) {

    }

    @Override
    public void getAddress(AddressDateBean addressDateBean) {

    }

    @Override
    public void getGoods(GoodDateBean goodDateBean) {

    }

    @Override
    public void buyGoods(JsonElement jsonElement) {

    }

    @Override
    public void checkGoods(JsonElement jsonElement) {

    }

    @Override
    public void pointSuc(JsonElement jsonElement) {

    }

    @Override
    public void myPointSuc(MyPointDetails myPointDetails) {

    }

    @Override
    public void onAuthSuccess() {

    }

    @Override
    public void onAuthFailure() {

    }

}
