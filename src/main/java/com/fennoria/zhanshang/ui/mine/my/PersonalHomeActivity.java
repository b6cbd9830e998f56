/*
 * Shows another user's profile page. It reads the company and customer ids from the launching
 * intent, asks ZCompanyPresenter for the profile, and fills the header once getProfileoSuc is
 * called back. Below the header, a tab strip is bound to a pager with a dynamics page and a
 * short-video page. The add-friend button asks for confirmation and then posts a friend request
 * straight to the API. The share link taken from the profile is kept for the share dialog, which
 * builds a web share through the Umeng client.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.google.gson.JsonElement;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengShare;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.base.FragmentPagerAdapter;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew;
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyPresenter;
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyView;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.ViewPager.CustomViewpager;
import com.fennoria.zhanshang.ui.mine.my.dialog.ShareDialog;
import com.fennoria.zhanshang.ui.mine.my.fragment.ShortVideoFragment;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yang.base.adapter.BaseFragmentAdapter;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.base.BaseFragment;
import com.yang.base.glide.GlideUtil;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.utils.toast.ToastUtil;
import com.yang.base.widget.RoundImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
@BindLayoutRes(R.layout.activity_personal_home)
public class PersonalHomeActivity extends BaseActivity<ZCompanyPresenter> implements ZCompanyView {

    private FragmentPagerAdapter<BaseFragment<?>> mPagerAdapter;
    private DslTabLayout tabLayout;
    private CustomViewpager viewPager;
    private RoundImageView userHead;
    private TextView tvNickName, tvPhone, tvAccount, tvSign, tvAddFriend;


    /**
     * Puts both ids in the intent as ints under the keys "companyId" and "customerId", which
     * initView reads back with 0 as the default.
     */
    public static void star(Context context, int companyId, int customerId) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("customerId", customerId);
        context.startActivity(intent);
    }

    @Override
    public ZCompanyPresenter initPresenter() {
        return new ZCompanyPresenter(this);
    }

    //公司id
    private int companyId;
    //用户id
    private int customerId;

    @Override
    public void initView() {
        // The ids must be read before initRv, because the page fragments are built from
        // customerId.
        companyId = getIntent().getIntExtra("companyId", 0);
        customerId = getIntent().getIntExtra("customerId", 0);
        userHead = findViewById(R.id.user_head);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAccount = findViewById(R.id.tv_account);
        tvSign = findViewById(R.id.tv_sign);
        tvAddFriend = findViewById(R.id.tv_add_friend);
        tabLayout = findViewById(R.id.personInfoTopTabDsl);
        viewPager = findViewById(R.id.view_pager);
        setTitleBar("我的主页");

        // This adapter is created but never given to the pager; the pager uses the
        // BaseFragmentAdapter built in initRv.
        mPagerAdapter = new FragmentPagerAdapter<>(this);

        initRv();
    }

    @Override
    public void requestData() {
        // The profile is looked up by customerId sent as the "id" parameter; if the extra was
        // missing, "0" is sent.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(customerId));
        getPresenter().getProfileoSuc(params);
    }

    @Override
    public void getProfileoSuc(MyProfile myProfile) {
        // Called back by the presenter once the profile request succeeds, so the views filled here
        // must already be bound by initView.
        GlideUtil.loadImg(mContext, myProfile.getAvatar(), userHead, R.mipmap.head_img_default);
        // Keeps the profile's share link for the share dialog, so sharing before this callback has
        // no link to use.
        linkUrl = myProfile.getShareLinks();
        // Hides add-friend when the two are already friends or the profile is the signed-in user's
        // own. Both ids are turned into strings, so the check works whatever boxed type SPUtil.get
        // returns; for example, customerId 42 and a stored 42 both give "42".
        if (myProfile.isFriend() || String.valueOf(customerId).equals(String.valueOf(SPUtil.get("USER_ID", 0)))) {
            tvAddFriend.setVisibility(View.GONE);
        }
        tvNickName.setText(myProfile.getNickName());
        tvPhone.setText(myProfile.getPhone());
    }

    private void initRv() {
        // The title list and the fragment list are matched by index: tab 0 "动态" shows the dynamics
        // list and tab 1 "视频" shows the short videos. Their sizes must stay equal for the tab
        // strip and the pager to line up.
        List<String> title = new ArrayList<>();
        title.add("动态");
        title.add("视频");

        List<Fragment> list = new ArrayList<>();
        // Both pages are built for the viewed customer, with the id passed as a string.
        list.add(new ZDynamicListFragment2().getInstanceWithDelete(true, CommonUtil.toString(customerId), false, true));
        list.add(new ShortVideoFragment().getInstance(CommonUtil.toString(customerId)));
        for (int i = 0; i < title.size(); i++) {
            // Each title becomes its own inflated TextView child of the DslTabLayout, which treats
            // its child views as the tabs.
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_text_view, null);
            textView.setTextSize(16);
            textView.setText(title.get(i));
            tabLayout.addView(textView);
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), null, list);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks for a new layout pass on every page change, so the pager can measure again
                // for the page now shown.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binds the tab strip and the pager both ways, so tapping a tab changes the page and
        // swiping moves the tab indicator.
        ViewPager1Delegate.Companion.install(viewPager, tabLayout);
        tvAddFriend.setOnClickListener(v -> {
            new XPopup.Builder(mContext).autoDismiss(true)
                    .asConfirm("", "发送好友请求", () -> {
                        addFriend(customerId);
                    }, () -> {

                    })
                    .show();
        });
        // The share action is created here and reused by both share options in showShareDialog.
        mShareAction = new ShareAction(this);
    }

    private void addFriend(int customerId) {
        // The request body is a JSON object with the target customerId and the app's session
        // token. A JSONException is only printed, so no request goes out in that case.
        try {
            JSONObject object = new JSONObject();
            object.put("customerId", customerId);
            object.put("token", MyApp.getIns().token);
            Api.getInstance().mService.addFriendApply(RequestBodyUtils.getRequestBody(object)).compose(RxSchedulers.io_main()).subscribe(new RxObserver<JsonElement>() {
                @Override
                public void onDisposable(Disposable d) {

                }

                @Override
                public void onSuccess(JsonElement o) {

                }

                // Only failures reach the user, as an error toast; a successful request changes
                // nothing on screen.
                @Override
                public void onError(String msg) {
                    ToastUtil.error(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Platform mPlatform;
    private String linkUrl;
    private ShareAction mShareAction;

    /**
     * One listener serves every share; it only shows a success toast.
     */
    private final UmengShare.OnShareListener mListener = platform -> ToastUtil.success("分享成功");

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this, new ShareDialog.OnItemShareClickListener() {

            @Override
            public void onPyq() {
                // Both options build the same web card: the stored profile link, the nickname as
                // currently shown as the title, the launcher icon as thumbnail and the app name as
                // description. They differ only in the target platform.
                mPlatform = Platform.CIRCLE;
                String text = linkUrl;
                UMWeb uMWeb = new UMWeb(text);
                uMWeb.setTitle(tvNickName.getText().toString().trim());
                uMWeb.setThumb(new UMImage(PersonalHomeActivity.this, R.mipmap.launcher));
                uMWeb.setDescription(getString(R.string.app_name));
                mShareAction.withMedia(uMWeb);
                UmengClient.share(PersonalHomeActivity.this, mPlatform, mShareAction, mListener);
            }

            @Override
            public void onWeChat() {
                mPlatform = Platform.WECHAT;
                String text = linkUrl;
                UMWeb uMWeb = new UMWeb(text);
                uMWeb.setTitle(tvNickName.getText().toString().trim());
                uMWeb.setThumb(new UMImage(PersonalHomeActivity.this, R.mipmap.launcher));
                uMWeb.setDescription(getString(R.string.app_name));
                mShareAction.withMedia(uMWeb);
                UmengClient.share(PersonalHomeActivity.this, mPlatform, mShareAction, mListener);
            }
        });
        shareDialog.show();
    }

    @Override
    public void addBannerSuc(JsonElement o) {

    }

    @Override
    public void pointSuc(JsonElement o) {

    }

    @Override
    public void createAlbumSuc() {

    }

    @Override
    public void changeSortSuc(JsonElement o) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.error(msg);
    }

    @Override
    public void companyInfoSuc(Exhibitor data) {

    }

    @Override
    public void companyNewInfoSuc(ExhibitorNew data) {

    }

    @Override
    public void getMembersSuc(CompanyStaffBean data) {

    }
}
