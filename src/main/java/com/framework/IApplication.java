/*
 * Registers itself as a static singleton in onCreate, so static helpers elsewhere can reach an
 * application Context. Activity lifecycle callbacks keep a list of class names for activities that
 * are created but not yet destroyed, and hasActivity answers from that list. Before onCreate runs,
 * getApplication returns null.
 */
package com.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.framework.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架的 Application 基类：保存全局实例，记录还活着（已创建未销毁）的 Activity
 */
public class IApplication extends Application {

    private static IApplication application;

    /**
     * A list rather than a set: two live instances of one class add two entries. Destroying one
     * removes a single entry, so the name stays until both are gone.
     */
    private final List<String> aliveActivities = new ArrayList<String>();

    public static IApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything calls getApplication; until then PrefUtils, NetworkUtils and
        // AppUtils see null.
        application = this;
        // 先记下屏幕尺寸，直接读 DisplayUtils.screenWidth 的地方也有值
        DisplayUtils.getScreenWidth(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (aliveActivities) {
                    // Added on creation, so an activity that is stopped but still in the back
                    // stack counts as alive.
                    aliveActivities.add(activity.getClass().getName());
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (aliveActivities) {
                    // remove(Object) drops only the first matching name, which keeps the count
                    // right for duplicates.
                    aliveActivities.remove(activity.getClass().getName());
                }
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
        });
    }

    /**
     * 这个类名的 Activity 是否还活着
     */
    public boolean hasActivity(String className) {
        synchronized (aliveActivities) {
            return aliveActivities.contains(className);
        }
    }
}
