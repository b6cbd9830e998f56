/*
 * Drives a short-video home screen: a header with the user's avatar, name and published-video
 * count; a switch between a followed-videos pane and per-category video pages; and a tab strip
 * plus an expandable grid for picking a category. initView wires the views and listeners, adds the
 * followed-videos child fragment in a hidden state, and asks the presenter for categories.
 * getClassify then builds one HomeNewShortVideoListFragment per category, binds them to the
 * ViewPager, and links the pager to the tab strip and the grid. The mFragments list is shared
 * state: tab switches, resume, popup dismissal and events loop over it to tell each page to
 * refresh. The header is filled by customerVideoInfo and then getUserInfo, and it is reset when a
 * logout event arrives.
 */
package com.fennoria.zhanshang.ui.video;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.bumptech.glide.Glide;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.CollectionBean;
import com.fennoria.zhanshang.event.LogoutSucEvent;
import com.fennoria.zhanshang.event.SendPointVideoEvent;
import com.fennoria.zhanshang.ui.home.adapter.VideoTopicAdapter;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.AttentionVideoFragment;
import com.fennoria.zhanshang.ui.popup.MyVideoLikePopupWindow;
import com.fennoria.zhanshang.ui.popup.MyVideoPopupWindow;
import com.fennoria.zhanshang.ui.video.adapter.HomeNewShortVideoClassifyAdapter;
import com.fennoria.zhanshang.ui.video.bean.CustomerVideoInfoBean;
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.fennoria.zhanshang.ui.video.mvp.HomeNewShortVideoPresenter;
import com.fennoria.zhanshang.ui.video.mvp.IHomeNewShortVideoView;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.UIUtil;
import com.fennoria.zhanshang.util.UserBiz;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.umeng.analytics.MobclickAgent;
import com.yang.base.adapter.BaseFragmentAdapter;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseFragment;
import com.yang.base.glide.GlideUtil;
import com.yang.base.permission.PermissionPresenter;
import com.yang.base.permission.PermissionView;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.system.SPUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频列表
 */
@BindEventBus
@BindLayoutRes(R.layout.fragment_home_video)
public class HomeNewShortVideoFragment extends BaseFragment<HomeNewShortVideoPresenter> implements IHomeNewShortVideoView, PermissionView {

    private RoundedImageView userHead;
    private LinearLayout llData;
    private LinearLayout llHead;
    private DslTabLayout homeTopTabDsl;
    private RelativeLayout mPullEmptyLayout;
    private TextView idCompanyName;
    private TextView tvVideoCount;
    private ImageView imgSearch;
    private TextView imgFollow;
    private ImageView isZhanShang;
    private ImageView imgSend;
    private ImageView imgBack;
    //菜单
    private ImageView         iv_more;
    private RecyclerView      recyclerViewMenu;
    private TextView          tvClassName;
    private ViewPager         homeTopTabVp;
    //分类布局
    private TextView      tv_toptitle1;
    private TextView      tv_toptitle2;
    private LinearLayout  ll_pop_type;
    private RecyclerView  rv_types;
    private ViewPager     topicViewPager;
    private LinearLayout  llPopup;
    private TextView      tvClose;
    private VideoTopicAdapter        videoTopicAdapter;
    //我关注的
    private AttentionVideoFragment   attentionFragment;
    //一级菜单选中
    private int                               selectIndex = 0;
    /**
     * Page number sent with the video-list request. It is set back to 1 whenever a different menu
     * category is chosen.
     */
    private int page    = 1;
    private int size    = 10;
    /**
     * Id of the category last chosen in the horizontal menu. getData sends it as the genreId
     * parameter.
     */
    private int genreId;
    /**
     * Set true in initView just before the first category request. The next requestData call
     * clears it and returns, so categories are not requested twice at startup.
     */
    private boolean isLoading = false;
    /**
     * Adapter for the horizontal menu. Clicking an item selects that category and requests its
     * first page of videos.
     */
    private HomeNewShortVideoClassifyAdapter adapter;
    /**
     * One list page per category, in the order the server returns the categories, and filled only
     * once by getClassify. Several loops cast every entry to HomeNewShortVideoListFragment, so
     * only that type may be added here.
     */
    private List<Fragment>                   mFragments   = new ArrayList<>();

    @Override
    public HomeNewShortVideoPresenter initPresenter() {
        return new HomeNewShortVideoPresenter(this);
    }

    @Override
    public void initView() {
        userHead = (RoundedImageView) findViewById(R.id.user_head);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        homeTopTabDsl = (DslTabLayout) findViewById(R.id.homeTopTabDsl);
        mPullEmptyLayout = (RelativeLayout) findViewById(R.id.mPullEmptyLayout);
        idCompanyName = (TextView) findViewById(R.id.id_company_name);
        tvVideoCount = (TextView) findViewById(R.id.tv_video_count);
        imgSearch = (ImageView) findViewById(R.id.img_search);
        imgFollow = (TextView) findViewById(R.id.img_follow);
        imgSend = (ImageView) findViewById(R.id.img_send);
        imgBack = (ImageView) findViewById(R.id.img_back);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        recyclerViewMenu = (RecyclerView) findViewById(R.id.recyclerView_menu);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        homeTopTabVp = (ViewPager) findViewById(R.id.home_top_tab_vp);
        tv_toptitle1 = (TextView) findViewById(R.id.tv_toptitle1);
        tv_toptitle2 = (TextView) findViewById(R.id.tv_toptitle2);
        tvClose = (TextView) findViewById(R.id.tv_close);
        llPopup = (LinearLayout) findViewById(R.id.ll_popup);
        ll_pop_type = (LinearLayout) findViewById(R.id.ll_pop_type);
        rv_types = (RecyclerView) findViewById(R.id.rv_types);

        // The category menu scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMenu.setLayoutManager(layoutManager);
        adapter = new HomeNewShortVideoClassifyAdapter(getContext());
        Glide.with(mContext).load(R.mipmap.video_class_more).into(iv_more);
        //我关注的
        tv_toptitle1.setTextSize(16);
        tv_toptitle1.setTextColor(getResources().getColor(R.color.gray1));
        tv_toptitle1.getPaint().setFakeBoldText(false);
        tv_toptitle2.setTextSize(18);
        tv_toptitle2.setTextColor(getResources().getColor(R.color.black));
        tv_toptitle2.getPaint().setFakeBoldText(true);

        // The followed-videos container starts hidden and the pager starts shown. The followed
        // fragment is still added now, so it exists by the time the first-title click calls
        // requestData on it.
        findViewById(R.id.fragment).setVisibility(View.GONE);
        homeTopTabVp.setVisibility(View.VISIBLE);
        FragmentManager         childFragmentManager = getChildFragmentManager();
        FragmentTransaction     transaction          = childFragmentManager.beginTransaction();
        attentionFragment = new AttentionVideoFragment();
        transaction.add(R.id.fragment, attentionFragment);
        transaction.commit();
        // Switches to the followed-videos pane. It restyles the titles, shows the container, asks
        // the followed fragment to reload, and hides the pager, the tab area and any open category
        // grid.
        tv_toptitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_toptitle1.setTextSize(18);
                tv_toptitle1.setTextColor(getResources().getColor(R.color.black));
                tv_toptitle1.getPaint().setFakeBoldText(true);
                tv_toptitle2.setTextSize(16);
                tv_toptitle2.setTextColor(getResources().getColor(R.color.gray1));
                tv_toptitle2.getPaint().setFakeBoldText(false);
                findViewById(R.id.fragment).setVisibility(View.VISIBLE);
                attentionFragment.requestData();
                findViewById(R.id.tabLy).setVisibility(View.GONE);
                homeTopTabVp.setVisibility(View.GONE);
                llPopup.setVisibility(View.GONE);
                findViewById(R.id.ll_tips).setVisibility(View.GONE);
                homeTopTabDsl.setVisibility(View.VISIBLE);
            }
        });

        // Switches back to the category pane. It also calls recoverRefresh on every page. Before
        // the categories arrive, mFragments is empty and the loop does nothing.
        tv_toptitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_toptitle1.setTextSize(16);
                tv_toptitle1.setTextColor(getResources().getColor(R.color.gray1));
                tv_toptitle1.getPaint().setFakeBoldText(false);
                tv_toptitle2.setTextSize(18);
                tv_toptitle2.setTextColor(getResources().getColor(R.color.black));
                tv_toptitle2.getPaint().setFakeBoldText(true);
                findViewById(R.id.fragment).setVisibility(View.GONE);
                homeTopTabVp.setVisibility(View.VISIBLE);
                findViewById(R.id.tabLy).setVisibility(View.VISIBLE);
                for (int i = 0; i < mFragments.size(); i++) {
                    ((HomeNewShortVideoListFragment)mFragments.get(i)).recoverRefresh();
                }

            }
        });

        // Menu click: stores the item's id and shows its name as the class title. It then moves
        // the selection and requests page 1. For example, with selectIndex 0 and a tap at position
        // 2, item 0 is unselected, item 2 is selected, selectIndex becomes 2, and the list is
        // redrawn before getData runs.
        adapter.setOnItemClickListener(((adapterQuick, view, position) -> {
            HomeShortVideoBean bean = adapter.getItem(position);
            //id
            genreId = bean.getId();
            //title
            tvClassName.setText(bean.getName());

            // 选中菜单
            page = 1;
            adapter.getItem(selectIndex).setSelect(false);
            bean.setSelect(true);
            selectIndex = position;
            adapter.notifyDataSetChanged();
            getData();
        }));
        recyclerViewMenu.setAdapter(adapter);

        homeTopTabDsl.setTabDefaultIndex(0);
        imgBack.setVisibility(View.GONE);
        llHead = (LinearLayout) findViewById(R.id.ll_head);

        //我发布的视频
        userHead.setOnClickListener(v -> {
            // Sends an analytics event before the login check, so the event is counted even for
            // users who are not logged in.
            MobclickAgent.onEvent(requireActivity(), "event14");
            // A user who is not logged in is sent to the login screen, and the popup is not shown.
            boolean loginStatus = UserBiz.loginStatus();
            if (!loginStatus) {
                requireActivity().startActivity(new Intent(requireActivity(), LoginActivity.class));
                return;
            }
            showMyVideoPopupWindow();
        });
        //我的视频点赞
        imgFollow.setOnClickListener(v -> {
            // Same login check as the avatar. The liked-videos popup opens only for a user who is
            // logged in.
            boolean loginStatus = UserBiz.loginStatus();
            if (!loginStatus) {
                requireActivity().startActivity(new Intent(requireActivity(), LoginActivity.class));
                return;
            }
            showMyLikeVideoPopupWindow();
        });
        //发布短视频
        imgSend.setOnClickListener(v -> {
            MobclickAgent.onEvent(requireActivity(), "event13");
            boolean loginStatus = UserBiz.loginStatus();
            if (!loginStatus) {
                requireActivity().startActivity(new Intent(requireActivity(), LoginActivity.class));
                return;
            }
            // Records that this request is for the camera, so onAuthSuccess knows to open the
            // shooting screen. The camera and the microphone are requested together in one call.
            permissionType = Manifest.permission.CAMERA;
            PermissionPresenter.getInstance().init(this)
                    .addPermission(Manifest.permission.CAMERA)
                    //添加音频权限
                    .addPermission(Manifest.permission.RECORD_AUDIO)
                    .requestPermissions(getActivity());
        });
        //搜索
        imgSearch.setOnClickListener(v -> startActivity(new Intent(mContext, SearchVideoActivity.class)));
        isZhanShang = (ImageView) findViewById(R.id.isZhanShang);

        // The flag is set before the request, so that the later requestData call is skipped.
        isLoading = true;
        getPresenter().getShortVideoClassify();
    }

    /**
     * Runs on the main thread when the event is posted. It performs the same switch to the
     * category pane as the second-title click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendPointVideoEvent(SendPointVideoEvent event) {
        tv_toptitle1.setTextSize(16);
        tv_toptitle1.setTextColor(getResources().getColor(R.color.gray1));
        tv_toptitle1.getPaint().setFakeBoldText(false);
        tv_toptitle2.setTextSize(18);
        tv_toptitle2.setTextColor(getResources().getColor(R.color.black));
        tv_toptitle2.getPaint().setFakeBoldText(true);
        findViewById(R.id.fragment).setVisibility(View.GONE);
        homeTopTabVp.setVisibility(View.VISIBLE);
        findViewById(R.id.tabLy).setVisibility(View.VISIBLE);
        for (int i = 0; i < mFragments.size(); i++) {
            ((HomeNewShortVideoListFragment)mFragments.get(i)).recoverRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionBean(CollectionBean event) {
        event.getIndex();
        event.isCollect();
    }

    /**
     * Skips exactly one call after initView, then reloads the categories on each later call.
     * getClassify ignores these reloads once its pages exist.
     */
    @Override
    public void requestData() {
        if (isLoading) {
            isLoading = false;
            return;
        }
        getPresenter().getShortVideoClassify();
    }

    @Override
    public void getClassify(List<HomeShortVideoBean> list) {
        // The categories are built once. The pager's FragmentPagerAdapter keeps the first pages in
        // the child FragmentManager, so a rebuild would list fragments the pager never shows.
        if (!mFragments.isEmpty()) {
            return;
        }
        //【1】一级菜单
        for (int i = 0; i < list.size(); i++) {
            // Adds one text tab per category, in list order. Tab i, pager page i and list item i
            // therefore all refer to the same category. The padding values are in pixels.
            TextView textView = new TextView(getContext());
            textView.setText(list.get(i).getName());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setPadding(16, 0, 16, 0);
            homeTopTabDsl.addView(textView);
        }
        //Fragment: one list page per category
        for (HomeShortVideoBean bean : list) {
            // Each page is created with its category id, so it loads that category's videos.
            mFragments.add(HomeNewShortVideoListFragment.getInstance(bean.getId()));
        }
        // The pager must have its adapter before the delegate is installed. The delegate keeps the
        // tab strip and the pager in step.
        setViewPager(getChildFragmentManager(), homeTopTabVp);
        ViewPager1Delegate.Companion.install(homeTopTabVp, homeTopTabDsl);
        ((HomeNewShortVideoListFragment) mFragments.get(0)).firtShow();

        //【2】二级菜单
        list.get(0).setSelect(true);
        // The grid adapter is given the same list object. The select flags that onPageSelected
        // changes on that list are what the grid draws.
        videoTopicAdapter = new VideoTopicAdapter(getContext(), list);
        // The category grid shows four items per row.
        rv_types.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_types.setAdapter(videoTopicAdapter);
        videoTopicAdapter.setOnItemClickListener(new VideoTopicAdapter.OnItemClickListener() {
            @Override
            public void onTopicItemClick(int position) {
                // Tapping a grid item selects the tab at the same position. It then closes the
                // grid and shows the tab strip again.
                homeTopTabDsl.onPageSelected(position);
                llPopup.setVisibility(View.GONE);
                findViewById(R.id.ll_tips).setVisibility(View.GONE);
                homeTopTabDsl.setVisibility(View.VISIBLE);
            }
        });
        //监听页面变化
        homeTopTabVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears every flag and then marks only the new page. For example, moving to
                // position 3 leaves item 3 as the only selected category in the grid.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }

                // Analytics events are sent only for the first six positions. Pages at position 6
                // and beyond send none.
                if (position == 0) {
                    MobclickAgent.onEvent(requireActivity(), "event001");
                } else if (position == 1) {
                    MobclickAgent.onEvent(requireActivity(), "event002");
                } else if (position == 2) {
                    MobclickAgent.onEvent(requireActivity(), "event003");
                } else if (position == 3) {
                    MobclickAgent.onEvent(requireActivity(), "event004");
                } else if (position == 4) {
                    MobclickAgent.onEvent(requireActivity(), "event005");
                } else if (position == 5) {
                    MobclickAgent.onEvent(requireActivity(), "event006");
                }

                // Indexing the list by pager position is valid because the pager holds exactly one
                // page per list item.
                list.get(position).setSelect(true);
                videoTopicAdapter.setData(list);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //展开或收起分类
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid's open state is read from llPopup's visibility. While the grid is open,
                // the tab strip is hidden, and the reverse when it is closed.
                if (llPopup.getVisibility() == View.GONE) {
                    llPopup.setVisibility(View.VISIBLE);
                    UIUtil.expand(ll_pop_type);
                    findViewById(R.id.ll_tips).setVisibility(View.VISIBLE);
                    homeTopTabDsl.setVisibility(View.GONE);
                } else {
                    UIUtil.collapse(ll_pop_type);
                    llPopup.setVisibility(View.GONE);
                    findViewById(R.id.ll_tips).setVisibility(View.GONE);
                    homeTopTabDsl.setVisibility(View.VISIBLE);
                }
            }
        });
        //点击收起
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always closes the grid, whatever its current state, and shows the tab strip
                // again.
                UIUtil.collapse(ll_pop_type);
                llPopup.setVisibility(View.GONE);
                findViewById(R.id.ll_tips).setVisibility(View.GONE);
                homeTopTabDsl.setVisibility(View.VISIBLE);
            }
        });
    }

    //注：setOffscreenPageLimit(int)默认是1。
    private void setViewPager(FragmentManager fragmentManager, ViewPager viewPager) {
        // The pages are held by the child fragment manager passed in by getClassify.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(fragmentManager, null, mFragments);
        viewPager.setAdapter(adapter);
        //设置页面持有Fragment的数量
        viewPager.setOffscreenPageLimit(mFragments.size());
        // This listener is added alongside the one in getClassify, and both run on each page
        // change.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Calls firtShow on each newly selected page. Page 0 gets its call directly in
            // getClassify, because the pager raises no selection event for its starting page.
            @Override
            public void onPageSelected(int position) {
                ((HomeNewShortVideoListFragment) (mFragments.get(position))).firtShow();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the list request from the current category id and page number as strings, then hands
     * it to the presenter.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("genreId", CommonUtil.toString(genreId));
        params.put("page", CommonUtil.toString(page));
        params.put("limit", getPageSize());
        getPresenter().getVideoList(params);
    }

    /**
     * Refreshes the header's video info only for a user who is logged in.
     */
    @Override
    public void startRefresh() {
        super.startRefresh();
        if (!UserBiz.loginStatus()) return;
        getPresenter().customerVideoInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user is logged out, this early return also skips resumeRefresh for every page.
        if (!UserBiz.loginStatus()) return;
        getPresenter().customerVideoInfo();
        for (int i = 0; i < mFragments.size(); i++) {
            ((HomeNewShortVideoListFragment)mFragments.get(i)).resumeRefresh();
        }
    }

    /**
     * The logged-out branch shows the placeholder name and default avatar, hides the count, and
     * makes the name open the login screen. The logged-in branch formats the count into the label
     * (for example, 7 becomes 发布了7条视频) and then loads the profile.
     */
    @Override
    public void customerVideoInfoSuc(CustomerVideoInfoBean result) {
        if (!UserBiz.loginStatus()) {
            idCompanyName.setText("未登录");
            tvVideoCount.setVisibility(View.GONE);
            GlideUtil.loadImg(mContext, R.mipmap.head_img_default, userHead);
            idCompanyName.setOnClickListener(view -> startActivity(new Intent(mContext, LoginActivity.class)));
        } else {
            String issuedNumber = String.valueOf(result.getIssuedNumber());
            tvVideoCount.setText(String.format("发布了%s条视频", issuedNumber));
            tvVideoCount.setVisibility(View.VISIBLE);

            //获取用户信息
            getUserInfo();
        }
    }

    @Override
    public void getVideoList(VideoListBean data) {
    }

    @Override
    public void getVideoListFail() {
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    private void showMyVideoPopupWindow() {
        // Only onDismiss does work. Closing this popup tells every page to resume refreshing.
        XPopup.Builder builder = new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
            @Override
            public void onShow(BasePopupView popupView) {
            }

            @Override
            public void onDismiss(BasePopupView popupView) {
                for (int i = 0; i < mFragments.size(); i++) {
                    ((HomeNewShortVideoListFragment)mFragments.get(i)).resumeRefresh();
                }
            }

            @Override
            public boolean onBackPressed(BasePopupView popupView) {
                return false;
            }

            @Override
            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
            }

            @Override
            public void onCreated(BasePopupView popupView) {
            }

            @Override
            public void beforeShow(BasePopupView popupView) {
            }

            @Override
            public void beforeDismiss(BasePopupView popupView) {
            }

            @Override
            public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
            }

            @Override
            public void onClickOutside(BasePopupView popupView) {

            }
        });
        // The popup is shown in view mode, anchored to the header row, with a shadow and no
        // dragging. isDestroyOnDismiss(false) keeps its view after it closes.
        builder.moveUpToKeyboard(false)
                .enableDrag(false)
                .isViewMode(true)
                .hasShadowBg(true)
                .atView(llHead)
                .isDestroyOnDismiss(false)
                .asCustom(new MyVideoPopupWindow(getContext())).show();
    }

    /**
     * Uses the same anchoring and options as the my-videos popup but has no callback, so closing
     * it does not trigger resumeRefresh on the pages.
     */
    private void showMyLikeVideoPopupWindow() {
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.moveUpToKeyboard(false)
                .enableDrag(false)
                .isViewMode(true)
                .hasShadowBg(true)
                .atView(llHead)
                .isDestroyOnDismiss(false)
                .asCustom(new MyVideoLikePopupWindow(getContext(), 1)).show();
    }


    /**
     * Opens the shooting screen only when the granted request was the camera one. permissionType
     * starts as an empty string, so this equals call cannot hit null.
     */
    @Override
    public void onAuthSuccess() {
        if (permissionType.equals(Manifest.permission.CAMERA))
            GotoActivityUtilKt.gotoShootingActivity(mContext, false, false);
    }

    private String permissionType = "";

    /**
     * On denial, shows a confirm dialog. Confirm opens the app's permission settings, and cancel
     * only closes the dialog.
     */
    @Override
    public void onAuthFailure() {
        new XPopup.Builder(getContext())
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

    // 我的
    private void getUserInfo() {
        // Fetches the profile with the app token. io_main is applied, so the callbacks below
        // update the views on the main thread.
        Api.getInstance().mService.myProfile(MyApp.getIns().token)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<MyProfile>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(MyProfile data) {
                        // Caches profile fields in SPUtil under fixed keys, for code elsewhere to
                        // read.
                        SPUtil.put("exhibitorId", data.getExhibitorId());
                        SPUtil.put("expireTime", data.getExpireTime());
                        SPUtil.put("isExhibitor", data.isExhibitor());
                        SPUtil.put("storeId", data.getStoreId());
                        // Stored as true only when the user has a store and its status is the
                        // string 1.
                        SPUtil.put("isStore", data.isStore() && data.getStoreStatus().equals("1"));
                        SPUtil.put("USER_AVATAR", data.getAvatar());
                        SPUtil.put("USER_NAME", data.getNickName());
                        SPUtil.put("USER_ID", data.getId());
                        SPUtil.put("storeName", data.getStoreName());

                        // Loads the avatar, with the default head image as the placeholder.
                        GlideUtil.loadImg(mContext, data.getAvatar(), userHead, R.mipmap.head_img_default);
                        String name = CommonUtil.toString(SPUtil.get("USER_NAME", ""));
                        idCompanyName.setText(data.getNickName());

                        // The exhibitor badge is shown only for exhibitor profiles and hidden
                        // otherwise.
                        if (data.isExhibitor()) {
                            isZhanShang.setVisibility(View.VISIBLE);
                        } else {
                            isZhanShang.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
    }

    /**
     * Resets the header to the logged-out state when the base class reports a logout from
     * elsewhere.
     */
    @Override
    protected void logoutByOthers() {
        //清除我的头像与名称
        idCompanyName.setText("未登录");
        tvVideoCount.setVisibility(View.GONE);
        GlideUtil.loadImg(mContext, R.mipmap.head_img_default, userHead);
        idCompanyName.setOnClickListener(view -> startActivity(new Intent(mContext, LoginActivity.class)));
    }

    // 主动退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutBySelfEvent(LogoutSucEvent event) {
        //清除我的头像与名称
        idCompanyName.setText("未登录");
        // A self-initiated logout also hides the exhibitor badge, then resets the name, the count
        // and the avatar.
        isZhanShang.setVisibility(View.GONE);
        tvVideoCount.setVisibility(View.GONE);
        GlideUtil.loadImg(mContext, R.mipmap.head_img_default, userHead);
        idCompanyName.setOnClickListener(view -> startActivity(new Intent(mContext, LoginActivity.class)));
    }
}
