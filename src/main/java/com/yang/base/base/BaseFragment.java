/*
 * Base fragment that inflates its layout once per instance, binds views, creates the presenter,
 * and defers the first requestData call until the fragment is both created and visible. Subclasses
 * implement initPresenter, initView and requestData, and report each request's outcome back
 * through successAfter or failureAfter. Those callbacks share the what, page, pageSize and
 * dataLength fields with startRefresh and startLoadMore to finish the refresh header or footer and
 * to toggle the empty layout. initRefresh must run after the view exists, for example from
 * initView, so that the refresh callbacks have a layout to drive.
 */
package com.yang.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.loading.Gloading;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yang.base.R;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutResUtil;
import com.yang.base.base.delegate.DelegateImpl;
import com.yang.base.base.delegate.IDelegatePublic;
import com.yang.base.bean.PortLoginOutEvent;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.log.LogUtil;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P继承自BasePresenter
 *
 * @param <P> 泛型
 */
@SuppressWarnings("all")
public abstract class BaseFragment<P extends BasePresenter> extends Fragment{

    protected RefreshLayout mRefreshLayout;
    protected RelativeLayout mPullEmptyLayout;
    private TextView mPullEmptyTv;
    private ImageView mPullEmptyImg;

    /**
     * Handles navigation, toasts, the loading dialog and handlers; onDestroy clears its handlers.
     */
    IDelegatePublic iDelegate = new DelegateImpl();

    public static final int LIMIT = 10;//一页的数量
    protected Context mContext;

    /**
     * Only setUserVisibleHint and onHiddenChanged set this to true, so if neither fires, isLoad
     * never calls requestData on its own.
     */
    protected boolean isVisible = false;//fragment是否可见
    /**
     * Cleared in isLoad so the automatic lazy load happens at most once per instance.
     */
    protected boolean isFirst = true;//是否是第一次加载
    /**
     * Cleared only after the first requestData returns; showLoading reads it so the full-screen
     * loading view appears only for that first load.
     */
    protected boolean isFirstLoad = true;//是否是第一次加载

    protected View rootView;//fragment的布局
    /**
     * Read by successAfter, failureAfter and onLoginOutEvent to decide whether to finish the
     * refresh header or the load-more footer.
     */
    protected int what = 1;  //2为加载更多，1为下拉刷新
    private int pageSize = LIMIT;
    /**
     * One-based; startRefresh resets it to 1, startLoadMore increments it, and a failed load-more
     * decrements it again.
     */
    private int page = 1;

    /**
     * Total item count from the last successAfter or failureAfter; a load-more subtracts it from
     * the new total to count the items just fetched.
     */
    private int dataLength = 0; // 数据长度,已经取了多少的数据

    /**
     * 需要时初始化Gloading状态视图，重试时重新刷新
     */
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            LogUtil.e("dao","mHolder ==> mHolder == null");
            // Wraps the host activity, so mContext must be an Activity; a retry calls
            // startRefresh, which restarts from page 1.
            mHolder = Gloading.getDefault().wrap((Activity) mContext).withRetry(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }
    private Gloading.Holder mHolder;
    /**
     * Lets a subclass supply a holder that wraps a specific view; it must be set before any show*
     * call, or the whole activity is wrapped.
     */
    protected void setHolder(Gloading.Holder holder){
        mHolder = holder;
    }

    private P mPresenter;
    private Unbinder mUnbinder;

    // 初始化一些数据
    public abstract void initView();

    public abstract P initPresenter();

    public abstract void requestData();

    protected void logoutByOthers() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("fragmentName",getClass().getName());
        // rootView is never cleared in onDestroyView, so a recreated view reuses it and binding,
        // presenter creation and initView run only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(BindLayoutResUtil.getLayoutId(this), container, false);
            mUnbinder = ButterKnife.bind(this, rootView);
            // The presenter is created before initView so that initView can already call
            // getPresenter.
            mPresenter = initPresenter();
            initView();

            // Covers the case where the visibility callback arrived before the view existed and
            // therefore skipped loading.
            isLoad();
            //设置eventBus
            if (this.getClass().isAnnotationPresent(BindEventBus.class)){
                EventBusUtil.register(this);
            }
        }
        //需要缓存,如果设置了不缓存,则不用写下面的代码
        //缓存的rootView需要判断是否已经被加过parent,如果有parent需要从parent删除,否则会发生这个rootView已经有parent的错误
        ViewGroup parent = (ViewGroup)rootView.getParent();
        // A cached rootView may still be attached to a previous container; adding it again without
        // detaching would throw.
        if(parent!=null){
            parent.removeView(rootView);
        }
        Log.e("fragmentClass",getClass().getName());
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 当Activity执行到onStart()方法时会回调这里
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        dismissLoadingDialog();
        //清除软件内所有Handler以及Runnable，防止内存泄漏
        iDelegate.clearHandler();
        // Mirrors the registration condition in onCreateView, so only annotated subclasses are
        // unregistered.
        if (BaseFragment.this.getClass().isAnnotationPresent(BindEventBus.class)){
            EventBusUtil.unregister(BaseFragment.this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint，
     */
    private void isLoad() {
        // Both callers check isFirst first, so requestData runs here at most once, when the view
        // is inflated and visible.
        if (!isVisible) {
            //不可见，就什么都不做
            return;
        }
        //由于view也是可见的，所以直接加载即可
        isFirst = false;
        requestData();
        isFirstLoad = false;
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            //可见，并且是第一次加载，并且布局加载完毕
            if (isFirst && rootView != null) {
                isLoad();
            }
        } else {
            isVisible = false;
            //不可见，隐藏和显示时
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            //隐藏时候
            isVisible = false;
        } else {
            //显示时候，要重新加载一次
            isVisible = true;
            //可见，并且是第一次加载，并且布局加载完毕
            if (isFirst && rootView != null) {
                isLoad();
            }
        }
    }

    public P getPresenter() {
        // Throws NullPointerException with this message if initPresenter returned null.
        return Objects.requireNonNull(mPresenter, "抽象方法(initPresenter)的实现中，未初始化 Presenter");
    }

    public Handler getHandler(Handler.Callback callback) {
        return iDelegate.getHandler(callback);
    }

    /**
     * 使用findViewById时，需要判空处理
     */
    protected <T extends View> T findViewById(int id) {
        // Returns null before onCreateView has inflated the layout.
        return rootView != null ? rootView.<T>findViewById(id) : null;
    }

    //界面跳转
    public void gotoActivity(Class<? extends Activity> clazz, Bundle bundle, int code) {
        iDelegate.gotoActivity(getActivity(), clazz, bundle, code);

    }

    public void gotoActivity(Class<? extends Activity> clazz, Bundle bundle) {
        iDelegate.gotoActivity(getActivity(), clazz, bundle);
    }

    public void gotoActivity(Class<? extends Activity> clazz, int code) {
        iDelegate.gotoActivity(getActivity(), clazz, code);

    }

    public void gotoActivity(Class<? extends Activity> clazz) {
        iDelegate.gotoActivity(getActivity(), clazz);
    }

    public void showToast(String str) {
        iDelegate.showToast(str);
    }

    public void showToastSuc(String str) {
        iDelegate.showToast(str);
    }

    public void showToastErr(String str) {
        iDelegate.showToast(str);
    }

    public void showLoadingDialog(String msg) {
        iDelegate.showLoadingDialog(getActivity(), msg);
    }

    public void showLoadingDialog() {
        iDelegate.showLoadingDialog(getActivity());
    }

    public void dismissLoadingDialog() {
        iDelegate.dismissLoadingDialog();
    }

    /*************************************************** RefreshLoad相关 ****************************************************/

    public String getPageSize() {
        // Values are returned as strings for request parameters, for example "10" and "1".
        return String.valueOf(pageSize);
    }

    public String getPage() {
        return String.valueOf(page);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isRefresh() {
        return what == 1;
    }

    public boolean isLoading() {
        return what == 2;
    }

    /**
     * 下拉刷新
     */
    public void startRefresh() {
        what = 1;
        page = 1;
        requestData();
    }

    private void setEmpty() {
        if (null != mPullEmptyLayout) {
            if (this.dataLength > 0) {
                mPullEmptyLayout.setVisibility(View.GONE);
            } else {
                mPullEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 上啦加载更多
     */
    public void startLoadMore() {
        what = 2;
        // The page is incremented before the request so that requestData reads the next page via
        // getPage; failureAfter rolls it back.
        page++;
        requestData();
    }

    public void initRefresh() {
        // The layout must contain mPullRefreshLayout, or the listener call below throws
        // NullPointerException; the empty views are optional.
        mRefreshLayout = ((RefreshLayout) findViewById(R.id.mPullRefreshLayout));
        mPullEmptyLayout = ((RelativeLayout) findViewById(R.id.mPullEmptyLayout));
        mPullEmptyTv = ((TextView) findViewById(R.id.mPullEmptyTv));
        mPullEmptyImg = ((ImageView) findViewById(R.id.mPullEmptyImg));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                startLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startRefresh();
            }

        });
    }

    /**
     * 请求成功
     */
    public void successAfter(int size) {
        // size is the total number of items now held, not the page size. Example with pageSize 10:
        // dataLength 10 and a load-more reaching 20 gives 20-10=10, so more data remains; reaching
        // 15 gives 5, so the footer finishes with no more data.
        if (mRefreshLayout != null) {
            if (what == 2) {
                // 上拉加载
                if (size - dataLength >= pageSize && size >= pageSize) {
                    // 成功
                    mRefreshLayout.finishLoadMore(0, true, false);
                } else {
                    // 完成,无更多数据
                    mRefreshLayout.finishLoadMore(0, true, true);
                }
            } else {
                // 下拉刷新
                mRefreshLayout.finishRefresh(true);
                // A refresh returning fewer than one page, for example 7 of 10, marks no more data
                // so load-more stops.
                if (size < pageSize) {
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }
        }
        // This is updated even without a refresh layout, so the empty layout still follows the
        // count.
        this.dataLength = size;
        setEmpty();
    }

    /**
     * 请求失败
     */
    public void failureAfter(int size) {
        // size should be the number of items still held, so the empty layout stays hidden when
        // earlier data remains after a failed request.
        if (mRefreshLayout != null) {
            // A failed load-more undoes the increment from startLoadMore so that retrying requests
            // the same page.
            if (what == 2) {
                // 上拉加载
                // 请求失败
                mRefreshLayout.finishLoadMore(0, false, false);

                // 原来的page-1
                page--;
            } else {
                // 下拉刷新
                // 请求失败
                mRefreshLayout.finishRefresh(false);
            }
        }
        this.dataLength = size;
        setEmpty();
    }


    protected void setEmptyLayout(int resId, CharSequence text) {
        if (mPullEmptyImg != null)
            mPullEmptyImg.setBackgroundResource(resId);
        if (mPullEmptyTv != null) {
            mPullEmptyTv.setText(text);
        }
    }

    protected void setEmptyLayout(int resId, int textId) {
        // Resolves the string resource, then delegates to the CharSequence overload.
        setEmptyLayout(resId, super.getText(textId));
    }

    /**
     * 设置是否启用刷新和加载更多
     *
     * @param enabled
     */
    protected void setEnableRefreshAndLoad(boolean enabled) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(enabled);
            mRefreshLayout.setEnableLoadMore(enabled);
        }
    }

    protected void setEnableRefresh(boolean enabled) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(enabled);
        }
    }

    protected void setEnableLoadMore(boolean enabled) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(enabled);
        }
    }

    /*************************************************** ErrorLayout相关 ****************************************************/

    public void showLoading() {
        initLoadingStatusViewIfNeed();
        // After the first load, later refreshes rely on the refresh header instead of the status
        // view.
        if (!isFirstLoad){
            return;
        }
        mHolder.showLoading();
    }

    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    public void showLoadFailed() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadFailed();
    }

    public void showEmpty() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    /*************************************************** eventbus相关 ****************************************************/

    /**
     * 异地登录 事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(PortLoginOutEvent event) {
        // Delivered on the main thread, but only to subclasses annotated with BindEventBus, since
        // only those are registered. It dismisses the dialog, ends whichever refresh or load-more
        // is pending, and then calls the subclass hook.
        dismissLoadingDialog();
        if (mRefreshLayout != null) {
            if (isRefresh()) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
        logoutByOthers();
    }
}
