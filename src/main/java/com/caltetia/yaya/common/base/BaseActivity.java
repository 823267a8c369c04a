/*
 * Shared base for the app's activities. onCreate puts the activity on AppManager's activity stack,
 * styles the title bar and attaches a keyboard listener, and onDestroy takes it off the stack.
 * Resume and pause are reported to JPush and UmsAgent. The listener toggles networkUnavailable,
 * and finish reads it to choose between closing at once and closing 200 ms later on the main
 * handler, after the soft input is hidden. It also offers login checks, per-class boolean flags
 * and list padding, and as an IndexPredicate it handles error codes for view holders.
 */
package com.caltetia.yaya.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.symeren.app.R;
import com.framework.common.base.IBaseActivity;
import com.framework.common.utils.SoftInputUtils;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.wbtech.ums.UmsAgent;

import app.AppManager;
import app.image.KeyboardHeightObserver;
import callbacks.IndexPredicate;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity基类
 */
public abstract class BaseActivity extends IBaseActivity implements IndexPredicate {

    public AppManager app;

    protected boolean loaded;
    protected long startIndex;
    protected boolean pendingRefresh;
    // 当前这次请求是刷新（下拉）而不是加载更多
    protected boolean isRefresh;

    /**
     * Read by initTitleBar during onCreate, so a subclass must set it in a field initializer, in
     * its constructor, or before calling super.onCreate; networkCheckEnabled has the same rule.
     */
    public boolean  titleBarEnabled      = false;
    public boolean  networkCheckEnabled  = true;
    /**
     * True while the keyboard listener reports the keyboard shown and false once it is hidden;
     * finish uses it to pick the delayed path.
     */
    protected boolean networkUnavailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity joins AppManager's stack before super.onCreate runs and leaves it in
        // onDestroy.
        app = AppManager.getInstance();
        app.getActivityStack().addActivity(this);

        super.onCreate(savedInstanceState);
        // 标题栏样式
        initTitleBar();

        registerNetworkListener();
    }

    @Override
    protected void onDestroy() {
        app.getActivityStack().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        UmsAgent.onResume(this);

        // Re-fetches AppManager if app is null, so resumeAfterHome is not called on null.
        if (null == app) {
            app = AppManager.getInstance();
        }
        app.resumeAfterHome(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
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
     * 是否已登录；未登录且 toLogin 为 true 时打开登录页
     */
    public boolean checkLogin(boolean toLogin) {
        LoginUser user = getLoginUser();
        // A null user counts as logged out, as does a user whose isLogin is false.
        boolean login = user != null && user.isLogin;
        if (!login && toLogin) {
            LoginActivity.launch(this);
        }
        return login;
    }

    /**
     * 设置Title的文本
     */
    protected void setTitleText(String t) {
        // The layout must contain R.id.left_btn and R.id.title_txt; the activity itself becomes
        // the back button's click listener.
        Button back_btn = (Button) findViewById(R.id.left_btn);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);

        TextView title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText(t);
    }

    /**
     * 标题栏样式
     */
    public void initTitleBar() {
        if (this.titleBarEnabled) {
            new TitleBarStyler().apply(this, true, R.color.title_background);
        }
    }

    public void registerNetworkListener() {
        if (networkCheckEnabled) {
            // Runs at the end of onCreate, so networkCheckEnabled must already be set by then.
            KeyboardHeightObserver.attachListener(activity, new ActivityNetworkListener(this));
        }
    }

    @Override
    public void finish() {
        // Returns at once once finishing has begun, so repeated calls neither hide the soft input
        // again nor post a second delayed task.
        if (isFinishing()) return;

        if (networkUnavailable) {
            SoftInputUtils.hideSoftInput(activity);
            // The close is postponed: ActivityFinishTask calls finishSuper 200 ms later on
            // AppManager.mainHandler, after the soft input has been asked to hide.
            AppManager.mainHandler.postDelayed(new ActivityFinishTask(this), 200);
        } else {
            SoftInputUtils.hideSoftInput(activity);
            finishSuper();
        }
    }

    /**
     * 列表顶部、底部留出标题栏和底部栏的高度，内容可滚到它们下面；enabled 为 false 时去掉这段留白
     */
    public void setListPadding(boolean enabled, RecyclerView list, int top, int bottom) {
        if (list == null) {
            return;
        }
        // With enabled true, clipping is off so rows draw into the padding: top 120 and bottom 80
        // give that padding, and rows scroll under both bars. With false, top and bottom become 0
        // and clipping returns. Left and right padding are kept.
        list.setClipToPadding(!enabled);
        list.setPadding(list.getPaddingLeft(), enabled ? top : 0, list.getPaddingRight(), enabled ? bottom : 0);
    }

    protected void finishSuper() {
        // Calls the framework finish directly, bypassing the guard and keyboard handling of the
        // override; ActivityFinishTask relies on this.
        super.finish();
    }

    /**
     * Kept per activity instance, so flags are lost when the activity is recreated.
     */
    private Map<String, Boolean> stateFlags = new HashMap<String, Boolean>();

    public void putFlag(String flag, boolean state) {
        // Keys carry the runtime class's simple name: in a subclass MainActivity, putFlag("tab",
        // true) stores "MainActivity_tab".
        String key = this.getClass().getSimpleName() + "_" + flag;
        stateFlags.put(key, state);
    }

    public boolean getFlag(String flag) {
        String key = this.getClass().getSimpleName() + "_" + flag;
        if (stateFlags.containsKey(key)) {
            return stateFlags.get(key);
        }

        // A flag that was never set reads as false.
        return false;
    }


    @Override
    public boolean isValid(int errcode) {

        // True tells callers such as BaseViewHolder.showErrorIfUnhandled that the code was handled
        // here, with a R.string.no_network_to_remind toast for 1500 ms. Any other code returns
        // false, and the caller shows its own message.
        if (9000 == errcode) {
            showToastResWithDuration(R.string.no_network_to_remind, 1500);
            return true;
        } else {
            return false;
        }
    }
}
