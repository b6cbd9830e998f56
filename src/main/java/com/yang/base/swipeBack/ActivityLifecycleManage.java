/*
 * Process-wide singleton lifecycle callback that appends each activity when it is created and
 * removes it when it is destroyed, keeping creation order. Only these two events change the list;
 * the other lifecycle events do nothing.
 */
package com.yang.base.swipeBack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the stack of live activities, the newest last. Registered once by BaseApp.
 */
public class ActivityLifecycleManage implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleManage INSTANCE = new ActivityLifecycleManage();

    private final LinkedList<Activity> mActivities = new LinkedList<>();

    private ActivityLifecycleManage() {
    }

    public static ActivityLifecycleManage getInstance() {
        return INSTANCE;
    }

    /** The live activities, the oldest first. */
    public List<Activity> getActivities() {
        // Returns a copy, so callers can iterate over it or change it while activities come and go
        // without touching the live list.
        return new ArrayList<>(mActivities);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
