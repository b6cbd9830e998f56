/*
 * Shows one genre's short videos in a two-column staggered grid, paged through the presenter with
 * pull-to-refresh and load-more. The fields page, isLoading and isFirst are shared by every entry
 * point (requestData, firtShow, resumeRefresh, recoverRefresh and the swipe listeners), and each
 * of these reaches getData, which builds the request from the current page. The presenter answers
 * through getVideoList, which replaces the list on page 1 and appends on later pages, then clears
 * the loading flags. EventBus handlers update a single row's collect or follow flag by its index,
 * and tapping a video passes the whole loaded list as JSON to another screen.
 */
package com.fennoria.zhanshang.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.AttentionBean;
import com.fennoria.zhanshang.event.CollectionBean;
import com.fennoria.zhanshang.event.LogoutSucEvent;
import com.fennoria.zhanshang.event.RefreshDynamicEvent;
import com.fennoria.zhanshang.event.VideoRefreshOperationEvent;
import com.fennoria.zhanshang.ui.popup.MyVideoLikePopupWindow;
import com.fennoria.zhanshang.ui.popup.MyVideoPopupWindow;
import com.fennoria.zhanshang.ui.video.adapter.HomeNewShortVideoAdapter;
import com.fennoria.zhanshang.ui.video.adapter.HomeNewShortVideoClassifyAdapter;
import com.fennoria.zhanshang.ui.video.bean.CustomerVideoInfoBean;
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.fennoria.zhanshang.ui.video.mvp.HomeNewShortVideoPresenter;
import com.fennoria.zhanshang.ui.video.mvp.IHomeNewShortVideoView;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.UserBiz;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseFragment;
import com.yang.base.permission.PermissionPresenter;
import com.yang.base.permission.PermissionView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频
 */
@BindLayoutRes(R.layout.fragment_home_video_list)
@BindEventBus
public class HomeNewShortVideoListFragment extends BaseFragment<HomeNewShortVideoPresenter>
        implements IHomeNewShortVideoView, PermissionView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeNewShortVideoClassifyAdapter adapter;
    private LinearLayout llHead;
    private RelativeLayout mPullEmptyLayout;

    @Override
    public HomeNewShortVideoPresenter initPresenter() {
        return new HomeNewShortVideoPresenter(this);
    }

    private int selectIndex = 0;

    /**
     * Current page, starting at 1: load-more increments it and a pull-to-refresh resets it, and
     * getVideoList reads it to decide whether to replace the list or append to it.
     */
    private int page = 1;

    private int size = 10;

    /**
     * Read from the arguments in initView and passed on when an item is tapped; getData reads the
     * argument again instead of this field.
     */
    private int genreId;
    private HomeNewShortVideoAdapter shortVideoAdapter;
    /**
     * Blocks requestData and firtShow from starting a second request while one is pending; it is
     * cleared by a successful response or by showErrorMsg.
     */
    private boolean isLoading = false;
    /**
     * Stays true until the first successful response, so resumeRefresh and recoverRefresh do
     * nothing before the first page has loaded.
     */
    private boolean isFirst = true;


    /**
     * Stores the type under the "genreId" argument key, which initView and getData both read back.
     */
    public static HomeNewShortVideoListFragment getInstance(int type) {
        HomeNewShortVideoListFragment pager2Fragment = new HomeNewShortVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("genreId", type);
        pager2Fragment.setArguments(bundle);
        return pager2Fragment;
    }


    @Override
    public void initView() {
        if (getArguments() != null) {
            genreId = getArguments().getInt("genreId");
        }
        mPullEmptyLayout = (RelativeLayout) findViewById(R.id.mPullEmptyLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerPlate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Two columns that scroll vertically, each item keeping its own height.
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        shortVideoAdapter = new HomeNewShortVideoAdapter(getContext());
        // Serializes every loaded record along with the current page and the tapped position, so
        // the next screen receives the full list and not just the tapped item.
        shortVideoAdapter.setOnItemClickListener((view, itemView, position) -> {
            String json = new Gson().toJson(shortVideoAdapter.getData());
            GotoActivityUtilKt.gotoActivity(getActivity(), genreId, json, page, position);
        });
        recyclerView.setAdapter(shortVideoAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, page 1 becomes 2 and getVideoList appends that response to the
                // list.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes getVideoList replace the list instead of appending.
                page = 1;
                getData();
            }
        });

        llHead = (LinearLayout) findViewById(R.id.ll_head);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionBean(CollectionBean collectionBean) {
        // The index is a position in the adapter's data; the record is changed in place and the
        // whole list is redrawn.
        int index = collectionBean.getIndex();
        int isCollect = collectionBean.isCollect();
        ((Record) shortVideoAdapter.getData().get(index)).setCollect(isCollect);
        shortVideoAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionBean(AttentionBean attentionBean) {
        int index = attentionBean.getIndex();
        int isCollect = attentionBean.isCollect();
        ((Record) shortVideoAdapter.getData().get(index)).setFollow(isCollect);
        shortVideoAdapter.notifyDataSetChanged();
    }


    @Override
    public void requestData() {

        if (isLoading) {
            return;
        }
        isLoading = true;
        getData();
    }

    public void resumeRefresh() {
        if (isFirst)
            return;
        // Reloads only while the list is still on page 1, where the response replaces the data; on
        // a later page the same page would be fetched again and appended.
        if (page == 1) {
            isLoading = true;
            getData();
        }
    }

    //刷新数据
    public void recoverRefresh() {
        if (isFirst)
            return;

        // Always starts again from page 1, so the reloaded first page replaces everything that was
        // loaded.
        page = 1;
        isLoading = true;
        getData();
    }

    public void firtShow() {
        if (isLoading) {
            return;
        }
        // After the first response isFirst is false, so repeated calls do nothing.
        if (isFirst) {
            isLoading = true;
            getData();
        }


    }


    @Override
    public void getVideoList(VideoListBean bean) {
        // Any successful response ends first-load mode and releases the loading guard.
        isFirst = false;
        isLoading = false;
        if (page == 1) {
            shortVideoAdapter.setData(bean.getRecords());
        } else {
            shortVideoAdapter.addData(bean.getRecords());
        }



        // For example, with 3 pages, page 3 turns load-more off and page 2 keeps it on.
        if (page >= bean.getPages()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Both are finished because the same callback serves refresh and load-more, so whichever
        // indicator is running stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        mPullEmptyLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
        // The empty layout is visible only when the adapter holds no records after this update.
        mPullEmptyLayout.setVisibility(shortVideoAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getVideoListFail() {
    }

    @Override
    public void getClassify(List<HomeShortVideoBean> video) {
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Every value is sent as a string: the genre from the arguments, the current page, and the
        // page size as "limit".
        map.put("genreId", CommonUtil.toString(getArguments().getInt("genreId")));
        map.put("page", CommonUtil.toString(page));
        map.put("limit", getPageSize());
        getPresenter().getVideoList(map);
    }

    @Override
    public void showErrorMsg(String s) {
        // Releases the loading guard so that a later requestData or firtShow call can try again.
        isLoading = false;
    }


    @Override
    protected void logoutByOthers() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutBySelfEvent(LogoutSucEvent event) {

    }


    @Override
    public void startRefresh() {
        super.startRefresh();

        // Customer video info is requested only when a user is logged in.
        if (!UserBiz.loginStatus()) {
            return;
        }

        getPresenter().customerVideoInfo();

    }

    @Override
    public void customerVideoInfoSuc(CustomerVideoInfoBean info) {

    }
    @Override
    public void onResume() {
        super.onResume();


    }
    private void showMyVideoPopupWindow() {
        // Anchored to the header layout, with no background shadow, and kept alive when dismissed
        // so it can be shown again.
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(false) // 是否移动到软键盘上面
                .enableDrag(false) // 是否启用拖拽
                .isViewMode(true) // 开启View实现
                .hasShadowBg(false)
                .atView(llHead)
                .isDestroyOnDismiss(false)
                .asCustom(new MyVideoPopupWindow(getContext()))
                .show();
    }
    private void showMyLikeVideoPopupWindow() {
        // Same anchoring as the my-video popup, but with a shadowed background and a second
        // argument of 1 passed to the popup.
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(false) // 是否移动到软键盘上面
                .enableDrag(false) // 是否启用拖拽
                .isViewMode(true) // 开启View实现
                .hasShadowBg(true)
                .atView(llHead)
                .isDestroyOnDismiss(false)
                .asCustom(new MyVideoLikePopupWindow(getContext(), 1))
                .show();
    }

    private String permissionType = "";
    @Override
    public void onAuthSuccess() {
        // Opens the shooting screen only when the stored permission type equals the camera
        // permission string.
        if (permissionType.equals("android.permission.CAMERA")) {
            GotoActivityUtilKt.gotoShootingActivity(mContext, false, false);
        }
    }

    @Override
    public void onAuthFailure() {
        // The confirm button opens the app's permission settings, the cancel button does nothing,
        // and autoDismiss closes the dialog after either.
        new XPopup.Builder(getContext())
                .autoDismiss(true)
                .asConfirm("",
                        "权限请求失败，要正常使用需前往设置同意权限",
                        "", "确定",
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDynamicEvent(RefreshDynamicEvent event) {
        // Requests customer info directly whatever the login state is, then runs startRefresh,
        // which requests it again for logged-in users.
        getPresenter().customerVideoInfo();
        startRefresh();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoRefreshOperationEvent(VideoRefreshOperationEvent event) {
        // Only events whose type is -100 cause a refresh; every other type is ignored here.
        if (event.getType() == -100) {
            startRefresh();
        }
    }

}
