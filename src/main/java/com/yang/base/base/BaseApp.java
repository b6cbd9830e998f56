/*
 * Registers app-wide default header and footer creators for SmartRefreshLayout in a static
 * initializer. At startup it also stores the application context for static access and attaches
 * ActivityLifecycleManage to activity lifecycle callbacks. The static block runs once when the
 * class is loaded, before any instance exists, so the creators are in place for every refresh
 * layout built later. The header creator also tunes the layout it is called for, so its heights,
 * colours, bounce and rebound settings apply to every layout that takes the default header.
 */
package com.yang.base.base;

import android.app.Application;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.yang.base.R;
import com.yang.base.swipeBack.ActivityLifecycleManage;

/**
 * appContext is set only when this class, or a subclass, runs as the app's Application and its
 * onCreate has executed.
 */
public class BaseApp extends Application {

    static {
        //设置全局默认刷新头部创建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The library calls this for each refresh layout that has no header of its own,
            // passing that layout, so layout-wide settings can live here too.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Load-more stays enabled even when content is shorter than one page; on short
                // pages, successAfter in BaseActivity is what sets no more data.
                layout.setHeaderHeight(50f)
                        .setFooterHeight(50f)
                        // 设置主题色
                        .setPrimaryColorsId(R.color.white, R.color.light_black)
                        // 内容不满一页时是否可以上拉加载更多
                        .setEnableLoadMoreWhenContentNotFull(true)
                        // 加载完成时是否滚动内容显示新数据
                        .setEnableScrollContentWhenLoaded(false)
                        // 是否启用越界回弹
                        .setEnableOverScrollBounce(false)
                        // 回弹动画时长（毫秒）
                        .setReboundDuration(250)
                        //线性插值器，回弹动画使用
                        .setReboundInterpolator(new LinearInterpolator());
                //Classics包有Header、Footer的上拉、下拉样式
                return new ClassicsHeader(context)
                        //下拉时候的样式
                        .setSpinnerStyle(SpinnerStyle.Translate)
                        //箭头大小
                        .setDrawableArrowSize(16)
                        //箭头和旁边文字的间距
                        .setDrawableMarginRight(10f)
                        //设置旁边的转圈icon大小
                        .setDrawableProgressSize(16f)
                        //显示最后一次刷新的时间
                        .setEnableLastTime(true)
                        //时间文字大小
                        .setTextSizeTime(10)
                        //文字和时间行的设置
                        .setTextTimeMarginTop(2)
                        .setFinishDuration(400)
                        //经典Header，标题文字大小
                        .setTextSizeTitle(14)
                        //经典Header，图标大小
                        .setDrawableSize(25)
                        //经典Header，下拉或上拉图标的样式
                        .setProgressResource(R.mipmap.ic_load)
                        .setArrowResource(R.mipmap.ic_load)
                        //经典Header，背景色
                        .setPrimaryColor( ContextCompat.getColor(context, R.color.trans))
                        //强调色（文字和图标颜色）
                        .setAccentColor(ContextCompat.getColor(context,R.color.light_black));
            }
        });
        //设置全局默认刷新底部创建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Builds the default footer for each layout that has none. It matches the header's
            // spinner style, drawable sizes, finish duration and title size, but uses a white
            // background and no last-time line.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context)
                        //下拉时候的样式
                        .setSpinnerStyle(SpinnerStyle.Translate)
                        .setDrawableArrowSize(16)
                        .setDrawableMarginRight(10f)
                        .setDrawableProgressSize(16f)
                        .setFinishDuration(400)
                        //经典Footer，标题文字大小
                        .setTextSizeTitle(14)
                        .setPrimaryColor(ContextCompat.getColor(context,R.color.white))
                        //强调色（文字和图标颜色）
                        .setAccentColor(ContextCompat.getColor(context,R.color.light_black));
            }
        });
    }

    /**
     * context
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored as the Application instance, so it lives for the whole process; getAppContext
        // returns null before this line runs.
        appContext = this;
        // A single shared instance receives the lifecycle callbacks of every activity in the app.
        registerActivityLifecycleCallbacks(ActivityLifecycleManage.getInstance());
    }

    /**
     * context.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
