/*
 * Base for fragment-hosting activities with the same bookkeeping as BaseActivity. onCreate puts
 * the activity on AppManager's stack and styles the title bar, and onDestroy removes it. Resume
 * and pause are reported to JPush and UmsAgent, and mForeground follows them. finish hides the
 * soft input and, while networkUnavailable is set, delays the real close by 200 ms through
 * FragmentActivityFinishTask.
 */
package com.caltetia.yaya.common.base;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.symeren.app.R;
import com.framework.common.base.IBaseFragmentActivity;
import com.framework.common.utils.SoftInputUtils;
import com.caltetia.yaya.common.bean.LoginUser;
import com.wbtech.ums.UmsAgent;

import app.AppManager;
import app.image.KeyboardHeightObserver;

/**
 * FragmentActivity基类
 */
public abstract class BaseFragmentActivity extends IBaseFragmentActivity {

    public AppManager app;

    /**
     * Read by initTitleBar during onCreate, so it must be set before super.onCreate runs.
     */
    public boolean titleBarEnabled      = false;
    public boolean networkCheckEnabled  = true;
    protected boolean networkUnavailable = false;
    /**
     * True between onResume and onPause.
     */
    public boolean mForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        app = AppManager.getInstance();
        app.getActivityStack().addActivity(this);

        super.onCreate(savedInstanceState);
        // 标题栏样式
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        app.getActivityStack().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
        JPushInterface.onResume(this);
        UmsAgent.onResume(this);

        if (null == app) {
            app = AppManager.getInstance();
        }
        app.resumeAfterHome(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mForeground = false;
        JPushInterface.onPause(this);
        UmsAgent.onPause(this);
    }

    /**
     * 获取登录用户信息
     */
    public LoginUser getLoginUser() {
        return app.getCacheManager().getLoginUser();
    }

    /**
     * 标题栏样式
     */
    public void initTitleBar() {
        if (this.titleBarEnabled) {
            new TitleBarStyler().apply(this, true, R.color.title_background);
        }
    }

    /**
     * onCreate here does not call this, so networkUnavailable only changes after a subclass calls
     * it.
     */
    public void registerNetworkListener() {
        if (networkCheckEnabled) {
            KeyboardHeightObserver.attachListener(instance, new FragmentActivityNetworkListener(this));
        }
    }

    @Override
    public void finish() {
        // Stops a second finish during one already under way, which would otherwise post another
        // delayed task.
        if (isFinishing()) return;

        if (networkUnavailable) {
            SoftInputUtils.hideSoftInput(instance);
            AppManager.mainHandler.postDelayed(new FragmentActivityFinishTask(this), 200);
        } else {
            SoftInputUtils.hideSoftInput(instance);
            finishSuper();
        }
    }

    /**
     * Package-private and final so FragmentActivityFinishTask can reach the framework finish
     * without passing through the override.
     */
    final void finishSuper() {
        super.finish();
    }

}
