/*
 * Base FragmentActivity that, in onCreate, sets the layout from the BindLayoutRes annotation or
 * from setLayoutId, binds views, sets up the status bar, then calls initPresenter, initView and
 * requestData in that order and optionally registers with the event bus. Paging state is shared by
 * two groups of methods: startRefresh and startLoadMore set it and call requestData, and the
 * subclass reports each result through successAfter or failureAfter, which close the refresh
 * layout and toggle the empty view. Toasts, handlers, navigation and loading dialogs are forwarded
 * to a delegate, and onDestroy releases everything onCreate acquired.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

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
import com.yang.base.mvp.BasePresenter;
import com.yang.base.utils.check.CheckUtil;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.widget.StatusBarView;

import java.util.Objects;

public abstract class BaseNoCompatActivity<P extends BasePresenter> extends FragmentActivity {
    protected Context mContext;

    private ImmersionBar mStatusBar;

    private Unbinder mUnbinder;

    private P mPresenter;

    /**
     * Every toast, handler, navigation and loading-dialog call goes through this delegate, and its
     * handlers are cleared in onDestroy.
     */
    IDelegatePublic iDelegate = new DelegateImpl();

    /**
     * Created lazily by initLoadingStatusViewIfNeed unless a subclass supplies one first through
     * setHolder.
     */
    private Gloading.Holder mHolder;

    /**
     * Stays true until the requestData call made from onCreate returns, so showLoading shows the
     * full-page loading view only for that first request.
     */
    public Boolean isFirst = true;

    protected LinearLayout title_bar;
    protected ImageView title_bar_back;
    protected TextView title_bar_title;
    protected TextView title_bar_right_tv;
    protected ImageView title_bar_right_img;
    protected StatusBarView title_bar_status_bar;


    //region 分页加载
    private int what = 1;//当前加载类型（刷新、加载更多）：1 为刷新，2 为加载更多
    /**
     * Compared against result lengths in successAfter to decide whether more pages remain.
     */
    private int pageSize = 10;
    /**
     * One-based page number; startRefresh resets it to 1, startLoadMore increments it, and a
     * failed load-more decrements it so the same page is requested again.
     */
    private int page = 1;

    /**
     * Length last reported to successAfter or failureAfter; it drives the empty view and is the
     * baseline for the next load-more comparison.
     */
    private int DataLength = 0;

    protected RefreshLayout mRefreshLayout;
    protected RelativeLayout mPullEmptyLayout;
    private TextView mPullEmptyTv;
    private ImageView mPullEmptyImg;
    //endregion

    protected void initLoadingStatusViewIfNeed() {
        // A holder that already exists, including one set through setHolder, is kept as it is.
        if (mHolder == null) {
            // The retry action reruns startRefresh, so a retry always restarts from page 1.
            mHolder = Gloading.getDefault().wrap(this).withRetry(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    protected void setHolder(Gloading.Holder holder) {
        this.mHolder = holder;
    }

    /**
     * 此方法用于初始化获取 P 对象
     *
     * @return presenter
     */
    public abstract P initPresenter();

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 请求数据
     */
    public abstract void requestData();

    /**
     * Subclasses without BindLayoutRes must set their content view here, because ButterKnife.bind
     * runs immediately afterwards and needs the views to exist.
     */
    protected void setLayoutId() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Window features must be requested before any content view is set, which is why this
        // precedes the layout step.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (this.getClass().isAnnotationPresent(BindLayoutRes.class)) {
            Log.e("isAnnotationPresent+", "" + this.getClass().isAnnotationPresent(BindLayoutRes.class));
            super.setContentView(BindLayoutResUtil.getLayoutId(this));
        } else {
            setLayoutId();
        }

        mUnbinder = ButterKnife.bind(this);
        //初始化状态栏
        mStatusBar = ImmersionBar.with(this);
        mStatusBar.statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init();
        // The presenter is created before initView and requestData, so both can use getPresenter.
        mPresenter = initPresenter();
        initView();
        requestData();
        isFirst = false;
        //注册事件发布订阅
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.register(this);
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;

        if (mStatusBar != null) {
            mStatusBar.destroy();
            mStatusBar = null;
        }
        if (mUnbinder != null)
            mUnbinder.unbind();

        if (mPresenter != null)
            mPresenter.onDestroy();

        // Closes any loading dialog still open so that it does not outlive the activity.
        dismissLoadingDialog();

        iDelegate.clearHandler();

        //解注册事件发布订阅
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.unregister(this);
        }

    }

    public P getPresenter() {

        // Throws NullPointerException with this message if initPresenter returned null.
        return Objects.requireNonNull(mPresenter, "抽象方法(initPresenter)的实现中，未初始化 Presenter");
    }

    /**
     * handler 回调处理
     *
     * @param callback 处理回调
     * @return
     */
    public Handler getHandler(Handler.Callback callback) {
        return iDelegate.getHandler(callback);
    }

    public void gotoActivity(Class<? extends Activity> activity, Bundle bundle, int requestCode) {
        iDelegate.gotoActivity(this, activity, bundle, requestCode);
    }

    public void gotoActivity(Class<? extends Activity> activity, Bundle bundle) {
        iDelegate.gotoActivity(this, activity, bundle);
    }

    public void gotoActivity(Class<? extends Activity> activity, int requestCode) {
        iDelegate.gotoActivity(this, activity, requestCode);
    }

    public void gotoActivity(Class<? extends Activity> activity) {
        iDelegate.gotoActivity(this, activity);
    }


    @Override
    public void finish() {
        super.finish();
        // Every finish, including the title-bar back button and checkDataNull, plays the
        // left/right slide animation.
        overridePendingTransition(R.anim.act_enter_left, R.anim.act_exit_right);
    }

    public void finishBottom() {
        // Calls super.finish so the side-slide animation in the overridden finish is skipped and
        // the bottom animation is used instead.
        super.finish();
        overridePendingTransition(R.anim.dialog_bottom_anim_enter, R.anim.dialog_bottom_anim_exit);
    }

    /**
     * 显示提示消息
     *
     * @param resid 资源ID
     */
    public void showToast(int resid) {
        showToast(super.getString(resid));
    }

    /**
     * 显示提示消息
     *
     * @param msg
     */
    public void showToast(String msg) {
        iDelegate.showToast(msg);
    }


    /**
     * Both the success and the error variant currently forward to the same plain toast.
     */
    public void showToastSuc(String msg) {
        iDelegate.showToast(msg);
    }

    public void showToastErr(String msg) {
        iDelegate.showToast(msg);
    }

    /**
     * 键盘自适应
     * 调用后在当前界面会隐藏底部虚拟键盘
     */
    protected void softKeyboardAdaptive() {
        // If the status bar helper exists, it is re-initialised with keyboard handling enabled;
        // otherwise the soft input mode is set on the window directly.
        if (mStatusBar != null) {
            mStatusBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    .init();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * 数据是否为null
     *
     * @param data
     * @return
     */
    protected boolean checkDataNull(Object data) {
        // Returns true after showing a toast and finishing, so callers should stop processing when
        // it is true.
        if (data == null) {
            showToast("数据错误");
            finish();
            return true;
        } else {
            return false;
        }
    }


    //region 标题栏

    /**
     * 初始化标题栏
     *
     * @param title
     */
    protected void setTitleBar(String title) {
        // These lookups resolve against the current layout, so this must run after the content
        // view is set; any view the layout lacks stays null, and that is why every title-bar
        // setter checks for null.
        title_bar = (LinearLayout) findViewById(R.id.title_bar);
        title_bar_status_bar = (StatusBarView) findViewById(R.id.title_bar_status_bar);
        title_bar_back = (ImageView) findViewById(R.id.title_bar_back);
        title_bar_title = (TextView) findViewById(R.id.title_bar_title);
        title_bar_right_img = (ImageView) findViewById(R.id.title_bar_right_img);
        title_bar_right_tv = (TextView) findViewById(R.id.title_bar_right_tv);

        if (title_bar_back != null) {
            title_bar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        setTitleBarTitle(title);
    }


    /**
     * 设置标题栏文字大小
     *
     * @param i 文字大小
     */
    protected void setTitleBarSize(Float i) {
        // Calls made before setTitleBar, or with a null argument, do nothing.
        if (title_bar_title != null && i != null) {
            title_bar_title.setTextSize(i);
        }
    }

    /**
     * 设置标题栏文字颜色
     *
     * @param color 颜色
     */
    protected void setTitleBarColor(Integer color) {
        if (title_bar_title != null && color != null) {
            title_bar_title.setTextColor(color);
        }
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color
     */
    protected void setTitleBarBgc(Integer color) {
        if (title_bar != null && color != null) {
            title_bar.setBackgroundColor(color);
        }
    }

    /**
     * 设置标题栏标题文字
     *
     * @param title 文字
     */
    protected void setTitleBarTitle(String title) {
        // A title is applied only when CheckUtil.isNotEmpty accepts it; otherwise the previous
        // text remains.
        if (title_bar_title != null && CheckUtil.isNotEmpty(title)) {
            title_bar_title.setText(title);
        }
    }

    /**
     * 设置标题栏右侧文字
     *
     * @param title 文字
     */
    protected void setTitleRightBarTitle(String title) {
        if (title_bar_right_tv != null && CheckUtil.isNotEmpty(title)) {
            title_bar_right_tv.setText(title);
        }
    }

    /**
     * 设置标题栏右侧文字颜色
     *
     * @param color
     */
    protected void setTitleRightBarColor(Integer color) {
        if (title_bar_right_tv != null && color != null) {
            title_bar_right_tv.setTextColor(color);
        }
    }

    /**
     * 当前界面状态栏字体及icon为白色
     */
    protected void statusBarFontWhite() {
        // Depends on mStatusBar created in onCreate and not yet released by onDestroy.
        mStatusBar.statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.white)
                .init();
    }

    /**
     * 当前界面状态栏字体及icon为黑色
     */
    protected void statusBarFontBlack() {
        mStatusBar.statusBarDarkFont(true, 0.2f)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }
    //endregion

    //region 加载弹窗
    public void showLoadingDialog(String msg) {
        iDelegate.showLoadingDialog(this, msg);
    }

    public void showLoadingDialog() {
        iDelegate.showLoadingDialog(this);
    }

    public void dismissLoadingDialog() {
        iDelegate.dismissLoadingDialog();
    }
    //endregion


    //region 分页加载


    public String getPageSize() {
        // Page values are exposed as decimal strings, for example "10" and "1".
        return String.valueOf(pageSize);
    }

    public String getPage() {
        return String.valueOf(page);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isRefresh() {
        return what == 1;
    }

    public boolean isLoading() {
        return what == 2;
    }

    public void startRefresh() {
        what = 1;
        // Resetting the page before requestData lets the request read page 1 through getPage.
        page = 1;
        requestData();
    }

    public void startLoadMore() {
        what = 2;
        // Incremented before requestData so the request reads the next page; failureAfter undoes
        // this on failure.
        page += 1;
        requestData();
    }


    /**
     * 加载载入
     */
    public void initRefresh() {

        // The layout must contain mPullRefreshLayout because its listener is set unconditionally;
        // the empty-view widgets are optional, since their uses are null-checked.
        mRefreshLayout = (RefreshLayout) findViewById(R.id.mPullRefreshLayout);
        mPullEmptyLayout = (RelativeLayout) findViewById(R.id.mPullEmptyLayout);
        mPullEmptyTv = (TextView) findViewById(R.id.mPullEmptyTv);
        mPullEmptyImg = (ImageView) findViewById(R.id.mPullEmptyImg);
        //下啦刷新的控件
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                startLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startRefresh();
            }
        });
    }

    /**
     * 每页加载成功后 置刷新加载状态
     *
     * @param datalength 返回的数据长度
     */
    public void successAfter(int datalength) {
        if (mRefreshLayout != null) {
            if (what == 2) {//加载更多
                // datalength is treated as the cumulative item count. For example, with pageSize
                // 10 and a previous count of 20, a new count of 30 gives a difference of 10, so
                // more data may remain; a new count of 25 gives a difference of 5, so the footer
                // is marked as having no more data.
                if (datalength - this.DataLength >= pageSize && datalength >= pageSize) {//满载
                    mRefreshLayout.finishLoadMore(0, true, false);//加载成功
                } else {
                    mRefreshLayout.finishLoadMore(0, true, true);//加载成功
                }
            } else {
                mRefreshLayout.finishRefresh(true);
                // On refresh, a first page shorter than pageSize (for example 7 < 10) disables
                // further loading; otherwise loading is re-enabled.
                if (datalength < pageSize) {
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }
        }
        // Stored after the comparison so that the next load-more measures its growth from this
        // count.
        this.DataLength = datalength;
        setEmpty();

    }

    /**
     * 请求失败 置刷新加载状态
     *
     * @param datalength
     */
    public void failureAfter(int datalength) {
        if (mRefreshLayout != null) {
            if (what == 2) {
                mRefreshLayout.finishLoadMore(0, false, false);//加载失败
                // Only a failed load-more rolls back the page; a failed refresh leaves page at 1.
                page--;
            } else {
                mRefreshLayout.finishRefresh(false);
            }
        }
        // Callers should pass the count already on screen so that the empty view stays correct
        // after a failure.
        this.DataLength = datalength;
        setEmpty();

    }


    private void setEmpty() {
        if (mPullEmptyLayout != null) {
            // The empty layout is shown whenever the last reported length is zero or less.
            if (DataLength > 0) {
                mPullEmptyLayout.setVisibility(View.GONE);
            } else {
                mPullEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 设置空页面内容
     */
    protected void setEmptyLayout(int imgres, CharSequence text) {
        if (mPullEmptyImg != null) {
            mPullEmptyImg.setBackgroundResource(imgres);
        }
        if (mPullEmptyTv != null) {
            mPullEmptyTv.setText(text);
        }

    }

    /**
     * 设置空页面内容
     */
    protected void setEmptyLayout(int imgres, int textid) {
        // Resolves the string resource and delegates to the CharSequence overload.
        setEmptyLayout(imgres, super.getText(textid));
    }

    /**
     * 开启或关闭加载和刷新
     *
     * @param isb
     */
    protected void setEnableRefreshAndLoad(boolean isb) {
        if (mRefreshLayout != null) {
            // Both gestures are switched together; the two methods below switch them separately.
            mRefreshLayout.setEnableRefresh(isb);
            mRefreshLayout.setEnableLoadMore(isb);
        }
    }

    /**
     * 开启或关闭刷新
     *
     * @param isb
     */
    protected void setEnableRefresh(boolean isb) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(isb);
        }
    }

    /**
     * 开启或关闭加载
     *
     * @param isb
     */
    protected void setEnableLoadMore(boolean isb) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(isb);
        }
    }
    //endregion


    public void showLoading() {
        initLoadingStatusViewIfNeed();
        // The holder is still created, but once the first request has returned, later refreshes
        // rely on the refresh layout instead of the full-page loading view.
        if (!isFirst) {
            return;
        }
        mHolder.showLoading();
    }

    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        // Unlike showLoading, this and the following state methods act regardless of isFirst.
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
}
