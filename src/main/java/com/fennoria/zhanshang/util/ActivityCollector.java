/*
 * Finishes every live activity whose fully qualified class name equals the given one. It walks the
 * list held by ActivityLifecycleManage and skips activities already finishing; subclasses do not
 * match.
 */
package com.fennoria.zhanshang.util;

import android.app.Activity;

import com.yang.base.swipeBack.ActivityLifecycleManage;

/**
 * 在别的页面关闭指定页面；存活的页面由 BaseApp 注册的 ActivityLifecycleManage 记录。
 */
public class ActivityCollector {

    /**
     * 关闭类名（全名）为 className 的所有页面
     */
    public static void finishOneActivity(String className) {
        for (Activity activity : ActivityLifecycleManage.getInstance().getActivities()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
