/*
 * Keeps the Application and a list of live activities in creation order, filled by lifecycle
 * callbacks that init registers on the Application. finishAllActivities finishes every listed
 * activity that is not already finishing. The list only learns of activities created after init
 * has run, so init must be called before the first activity is created.
 */
package com.talratix.ytnews.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：记下应用的 Application 和活着的 Activity，可一次全部关闭。
 * 应用启动时调用 {@link #init(Application)}。
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile makes a thread that sees a non-null instance in getInstance also see it fully
     * constructed, which the double-checked locking below relies on.
     */
    private static volatile ActivityManager sInstance;

    /** 活着的 Activity，按创建顺序 */
    private final List<Activity> mActivitySet = new ArrayList<>();

    private Application mApplication;

    private ActivityManager() {}

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        // Calling init again with the same Application does nothing, so the callbacks are not
        // registered twice and the list is kept.
        if (mApplication == application) {
            return;
        }
        if (mApplication != null) {
            // When a different Application is given, the old one stops reporting to this manager
            // before the new one is hooked up.
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        // Activities tracked for the previous Application are dropped, so the list only holds
        // activities reported after this call.
        mActivitySet.clear();
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * 关闭所有的 Activity
     */
    public void finishAllActivities() {
        // Loops over a copy, so an activity removed by onActivityDestroyed while the loop runs
        // cannot break the iteration over the live list.
        for (Activity activity : new ArrayList<>(mActivitySet)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        mActivitySet.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removing destroyed activities keeps the list to live ones, so finishAllActivities never
        // touches a destroyed activity and the list does not keep finished activities in memory.
        mActivitySet.remove(activity);
    }
}
