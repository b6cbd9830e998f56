/*
 * Provides a shared base for presenter-backed screens. onCreate sets the layout, binds views,
 * styles the status bar, asks the subclass for its presenter, then runs initView and requestData
 * in that order; onDestroy releases the same pieces. Pull-to-refresh paging is held in what, page,
 * pageSize and dataLength. initRefresh routes pulls to startRefresh or startLoadMore, which set
 * those fields and call requestData, and the subclass reports the resulting list length through
 * successAfter or failureAfter to end the animation and toggle the empty layout. The title bar,
 * toast, navigation, dialog and Gloading helpers are thin wrappers over views in the layout or
 * over the delegate.
 */
package com.yang.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.loading.Gloading;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yang.base.R;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.annotation.BindLayoutResUtil;
import com.yang.base.base.delegate.DelegateImpl;
import com.yang.base.base.delegate.IDelegatePublic;
import com.yang.base.bean.PortLoginOutEvent;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.utils.check.CheckUtil;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.widget.StatusBarView;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P is the presenter type returned by initPresenter and handed back by getPresenter.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {


    /**
     * Set to this activity in onCreate and cleared in onDestroy, so it is null before onCreate and
     * after onDestroy.
     */
    public Context mContext;
    // MVP
    private P mPresenter;

    // ButterKnife
    private Unbinder mUnbinder;
    /**
     * Called once in onCreate, before initView and requestData; if it returns null, getPresenter
     * throws.
     */
    public abstract P initPresenter();


    //分页使用
    protected int what = 1;///刷新-1 加载更多-2
    /**
     * Found by id in initRefresh; setEmpty shows it when dataLength is zero or less and hides it
     * otherwise.
     */
    protected RelativeLayout mPullEmptyLayout;///空列表数据布局
    protected RefreshLayout mRefreshLayout;///刷新

    private TextView mPullEmptyTv;///空数据
    private ImageView mPullEmptyImg;///空数据相应图标

    /**
     * successAfter uses this as the full-page threshold when deciding whether more data may exist;
     * getPageSize returns it as text.
     */
    private int pageSize = 10;///每页条数
    /**
     * Reset to 1 by startRefresh, raised by startLoadMore, and lowered again by failureAfter when
     * a load-more fails.
     */
    private int page = 1;///页码
    /**
     * Holds the list length from the last successAfter or failureAfter; successAfter compares the
     * new length against it to see how many rows a load-more added.
     */
    private int dataLength = 0;///刷新数据多少
    // 状态栏
    private ImmersionBar mStatusBar;

    // 初始化View
    public abstract void initView();

    /**
     * 请求数据
     */
    public abstract void requestData();

    /**
     * Empty hook that onLoginOutEvent runs after closing the dialog and the refresh animations;
     * override it to react to the logout event.
     */
    protected void logoutByOthers() {

    }

    //活动加载提示使用
    private Gloading.Holder mHolder;

    //标题栏使用
    protected LinearLayout title_bar;

    protected ImageView title_bar_back;
    protected ImageView title_right_more;
    protected TextView title_bar_right_tv;
    protected ImageView title_bar_right_img;
    protected TextView title_bar_title;
    protected StatusBarView title_bar_status_bar;

    /**
     * 操作接口类
     */
    IDelegatePublic iDelegate = new DelegateImpl();
    /**
     * Stays true only until onCreate has run initView and requestData, and showLoading checks it,
     * so the Gloading loading view appears only during that first load.
     */
    public Boolean isFirst = true;


    /**
     * 自定义布局
     */
    protected void setLayoutId() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run before any content view is set, which is why it comes ahead of the layout step
        // below.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 强制竖屏
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A class annotated with BindLayoutRes gets its layout from the annotation; any other
        // class must call setContentView inside its own setLayoutId before ButterKnife binds
        // views.
        if (getClass().isAnnotationPresent(BindLayoutRes.class)) {
            Log.e("isAnnotationPresent+", getClass().isAnnotationPresent(BindLayoutRes.class) + "");
            super.setContentView(BindLayoutResUtil.getLayoutId(this));
        } else {
            setLayoutId();
        }

        // 绑定
        mUnbinder = ButterKnife.bind(this);
        //init status bar
        mStatusBar = ImmersionBar.with(this);
        // Dark status bar text with keyboard handling off; softKeyboardAdaptive re-inits this same
        // ImmersionBar with keyboard handling on for screens that must resize.
        mStatusBar.statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // The presenter is created before initView and requestData so that both can call
        // getPresenter.
        mPresenter = initPresenter();
        initView();
        requestData();
        // Cleared only after the first requestData returns, which limits showLoading to that first
        // call chain.
        isFirst = false;
        // Registration depends on the BindEventBus annotation, and onDestroy checks the same
        // annotation before unregistering, so the two calls stay paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.register(this);
        }
        Log.e("activityName", getClass().getName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases what onCreate set up: the status bar, view bindings, presenter, loading dialog,
     * delegate handlers and, for BindEventBus classes, the event subscription.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        mContext = null;
        if (mStatusBar != null) {
            mStatusBar.destroy();
            mStatusBar = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        dismissLoadingDialog();
        iDelegate.clearHandler();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.unregister(this);
        }
    }

    public P getPresenter() {
        // Throws NullPointerException with this message if initPresenter returned null, or if this
        // is called before onCreate has set the presenter.
        return Objects.requireNonNull(mPresenter, "抽象方法(initPresenter)的实现中，未初始化 Presenter");
    }

    public Handler getHandler(Handler.Callback callback) {
        // Handlers come from the delegate, and onDestroy calls clearHandler on that same delegate.
        return iDelegate.getHandler(callback);
    }

    //页面跳转使用
    public void gotoActivity(Class<? extends Activity> activityTo) {
        iDelegate.gotoActivity(this, activityTo);
    }

    public void gotoActivity(Class<? extends Activity> activityTo, int requestCode) {
        iDelegate.gotoActivity(this, activityTo, requestCode);
    }

    public void gotoActivity(Class<? extends Activity> activityTo, Bundle bundle) {
        iDelegate.gotoActivity(this, activityTo, bundle);
    }

    public void gotoActivity(Class<? extends Activity> activityTo, Bundle bundle, int requestCode) {
        iDelegate.gotoActivity(this, activityTo, bundle, requestCode);
    }

    // 动画
    @Override
    public void finish() {
        super.finish();
        // The exit transition runs on every finish, including the title bar back button and
        // checkDataNull.
        overridePendingTransition(R.anim.act_enter_left, R.anim.act_exit_right);
    }

    //提示语句
    public void showToast(int resId) {
        showToast(super.getString(resId));
    }

    public void showToast(String msg) {
        iDelegate.showToast(msg);
    }

    /**
     * The success, error and plain toast variants all pass the text to the same delegate call, so
     * they look the same.
     */
    public void showToastSuc(String msg) {
        iDelegate.showToast(msg);
    }

    public void showToastErr(String msg) {
        iDelegate.showToast(msg);
    }

    /**
     * 软键盘自适应
     */
    protected void softKeyboardAdaptive() {
        // If an ImmersionBar exists, keyboard handling is re-initialised through it; otherwise the
        // window's soft input mode is set directly with the same flags.
        if (null != mStatusBar) {
            mStatusBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init();
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 检测传递过来的数据是否为null
     */
    protected boolean checkDataNull(Object data) {
        // A true result means the activity is already finishing, so callers should stop their
        // setup.
        if (data == null) {
            showToast("数据错误");
            finish();
            return true;
        }
        return false;
    }

    /**
     * 设置标题
     */
    protected void setTitleBar(String title) {
        // Each lookup returns null when the layout lacks that id, and every title setter below
        // skips a null view, so partial title bars work; call this after the content view is set.
        title_bar = findViewById(R.id.title_bar);
        title_bar_status_bar = findViewById(R.id.title_bar_status_bar);
        title_bar_back = findViewById(R.id.title_bar_back);
        title_bar_title = findViewById(R.id.title_bar_title);
        title_bar_right_img = findViewById(R.id.title_bar_right_img);
        title_bar_right_tv = findViewById(R.id.title_bar_right_tv);
        ///
        if (null != title_bar_back) {
            title_bar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("VideoFinish");
                    finish();
                }
            });
        }
        ///
        setTitleBarTitle(title);
        /**
         * 右侧更多资源
         */
        title_right_more = findViewById(R.id.title_right_more);
    }

    /**
     * 设置标题字号
     */
    protected void setTitleBarSize(Float size) {

        if (null != title_bar_title && null != size) {
            title_bar_title.setTextSize(size);
        }
    }

    /**
     * 设置标题文字颜色
     */
    protected void setTitleBarColor(Integer c) {
        if (null != title_bar_title && null != c) {
            title_bar_title.setTextColor(c);
        }
    }

    /**
     * 设置标题背景颜色
     */
    protected void setTitleBarBgc(Integer c) {
        if (null != title_bar && null != c) {
            title_bar.setBackgroundColor(c);
        }
    }

    /**
     * 设置标题
     */
    protected void setTitleBarTitle(String title) {
        // The text is set only when CheckUtil.isNotEmpty accepts the title; otherwise the current
        // text stays.
        if (null != title_bar_title && CheckUtil.isNotEmpty(title)) {
            title_bar_title.setText(title);
        }
    }

    /**
     * 设置右侧文字
     */
    protected void setTitleRightBarTitle(String title) {
        if (null != title_bar_right_tv && CheckUtil.isNotEmpty(title)) {
            title_bar_right_tv.setText(title);
        }
    }

    /**
     * 右侧文字颜色
     */
    protected void setTitleRightBarColor(Integer c) {
        if (null != title_bar_right_tv && null != c) {
            title_bar_right_tv.setTextColor(c);
        }
    }

    /**
     * 右侧图标隐藏或显示
     * <p>
     * 隐藏：View.GONE
     * 显示：View.VISIBLE
     */
    protected void setTitleBarRightImgVisible(int visibility) {
        if (null != title_bar_right_img) {
            title_bar_right_img.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧图标
     *
     * @param loadSuccImgId 图标资源ID
     */
    protected void setTitleBarRightImgRes(int loadSuccImgId) {
        if (null != title_bar_right_img) {
            title_bar_right_img.setImageResource(loadSuccImgId);
        }
    }

    /**
     * 修改状态栏字体为白色
     */
    protected void statusBarFontWhite() {
        // Uses mStatusBar without a null check, so call it only between onCreate and onDestroy,
        // which set and clear that field.
        mStatusBar.statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.white)
                .init();
    }

    /**
     * 修改状态栏字体为黑色
     */
    protected void statusBarFontBlack() {
        mStatusBar.statusBarDarkFont(true, 0.2f)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }

    /**
     * 显示带提示语句的加载框
     */
    public void showLoadingDialog(String msg) {
        iDelegate.showLoadingDialog(this, msg);
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        iDelegate.showLoadingDialog(this);
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingDialog() {
        iDelegate.dismissLoadingDialog();
    }

    /**
     * 得到刷新数据的多少
     */
    public int getDataLength() {
        return dataLength;
    }

    /**
     * 设置数据长度
     */
    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    /**
     * 获取每页条数
     */
    public String getPageSize() {
        // Paging values are returned as decimal strings; for example, page 3 becomes "3".
        return String.valueOf(pageSize);
    }

    /**
     * 获取页码
     */
    public String getPage() {
        return String.valueOf(page);
    }

    /**
     * 页码
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 每页条数
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 是否为下拉刷新
     */
    public boolean isRefresh() {
        return what == 1;
    }

    /**
     * 是否为上拉加载
     */
    public boolean isLoading() {
        return what == 2;
    }

    /**
     * 开始下拉刷新
     */
    public void startRefresh() {
        // Resetting to page 1 means a refresh reloads from the first page; this also serves as the
        // Gloading retry action.
        what = 1;
        page = 1;
        requestData();
    }

    /**
     * 开始上拉加载
     */
    public void startLoadMore() {
        // The page is raised before requestData so the subclass reads the next page number;
        // failureAfter undoes the increment if the request fails.
        what = 2;
        page++;
        requestData();
    }

    /**
     * 初始化刷新控件
     */
    public void initRefresh() {
        // The layout must contain mPullRefreshLayout, because the listener is attached without a
        // null check; the empty-view ids may be absent.
        mRefreshLayout = findViewById(R.id.mPullRefreshLayout);
        mPullEmptyLayout = findViewById(R.id.mPullEmptyLayout);
        mPullEmptyTv = findViewById(R.id.mPullEmptyTv);
        mPullEmptyImg = findViewById(R.id.mPullEmptyImg);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                startLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startRefresh();
            }
        });
    }
    /**
     * 数据不足一页情况下的刷新布局处理
     *
     * @param length 列表长度
     */
    public void successAfter(int length) {
        if (mRefreshLayout != null) {
            if (what == 2) {
                // A load-more counts as a full page only if it added at least pageSize rows. With
                // pageSize 10 and dataLength 10, a new length of 20 adds 10, so load-more stays
                // open; a new length of 15 adds 5 and marks no more data.
                if (length - dataLength >= pageSize && length >= pageSize) {
                    mRefreshLayout.finishLoadMore(0, true, false);
                } else {
                    mRefreshLayout.finishLoadMore(0, true, true);
                }
            } else {
                // On refresh, a first page shorter than pageSize (say 7 of 10) marks no more data,
                // while a full page re-enables load-more.
                mRefreshLayout.finishRefresh(true);
                if (length < pageSize) {
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }
        }
        // Stored only after the comparison above, because that comparison needs the previous
        // length.
        dataLength = length;
        setEmpty();
    }
    /**
     * 请求失败后的刷新布局处理，加载更多失败时回退页码
     *
     * @param length 列表长度
     */
    public void failureAfter(int length) {
        if (mRefreshLayout != null) {
            if (what == 2) {
                mRefreshLayout.finishLoadMore(0, false, false);
                // Undoes the increment from startLoadMore so the next load-more asks for the same
                // page again; a failed refresh leaves page at 1.
                page--;
            } else {
                mRefreshLayout.finishRefresh(false);
            }
        }
        // dataLength still takes the reported length, so the empty layout reflects whatever list
        // remains after the failure.
        dataLength = length;
        setEmpty();
    }
    /**
     * 空布局处理
     */
    private void setEmpty() {
        if (null != mPullEmptyLayout) {
            if (dataLength > 0) {
                mPullEmptyLayout.setVisibility(View.GONE);
            } else {
                mPullEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 默认空布局设置内容
     *
     * @param resIdImg 图像
     * @param resIdStr 字符串
     */
    protected void setEmptyLayout(@DrawableRes int resIdImg, CharSequence resIdStr) {
        // The image is applied as a background resource, not through setImageResource.
        if (null != mPullEmptyImg) {
            mPullEmptyImg.setBackgroundResource(resIdImg);
        }
        if (null != mPullEmptyTv) {
            mPullEmptyTv.setText(resIdStr);
        }
    }

    /**
     * 默认空布局设置内容
     *
     * @param resIdImg 图像
     * @param resIdStr 字符串
     */
    protected void setEmptyLayout(@DrawableRes int resIdImg, @StringRes int resIdStr) {
        setEmptyLayout(resIdImg, super.getText(resIdStr));
    }

    /**
     * 是否可以刷新 加载
     */
    protected void setEnableRefreshAndLoad(boolean b) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(b);
            mRefreshLayout.setEnableLoadMore(b);
        }
    }
    /**
     * 是否可下拉刷新控件
     */
    protected void setEnableRefresh(boolean b) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(b);
        }
    }

    /**
     * 是否可上拉加载控件
     */
    protected void setEnableLoadMore(boolean b) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(b);
        }

    }
    /**===================================活动加载===================================*/

    /**
     * 初始化加载状态视图，重试时重新刷新
     */
    protected void initLoadingStatusViewIfNeed() {
        // Wraps the activity only once and keeps any holder already given through setHolder; its
        // retry restarts paging from page 1 through startRefresh.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(this).withRetry(
                    new Runnable() {
                        @Override
                        public void run() {
                            startRefresh();
                        }
                    }
            );
        }
    }

    /**
     * Set holder.
     *
     * @param holder the holder
     */
    protected void setHolder(Gloading.Holder holder) {
        mHolder = holder;
    }

    /**
     * Show loading.
     * 加载中显示（仅首次）
     */
    public void showLoading() {
        initLoadingStatusViewIfNeed();
        // Once onCreate has finished its first load, later calls only make sure the holder exists
        // and show nothing.
        if (!isFirst) {
            return;
        }
        mHolder.showLoading();
    }

    /**
     * Show load success.
     * 加载成功显示
     */
    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    /**
     * Show load failed.
     * 加载失败显示
     */
    public void showLoadFailed() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadFailed();
    }

    /**
     * Show empty.
     * 空数据显示
     */
    public void showEmpty() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    /**
     * Delivered on the main thread, and only to classes annotated with BindEventBus, because only
     * those register in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(PortLoginOutEvent event) {
        dismissLoadingDialog();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        logoutByOthers();
    }


}
