package com.caltetia.yaya.library.share;

import android.app.Activity;
import android.content.Intent;

/**
 * 用新浪微博、QQ 或微信授权登录。
 * 本版本不带这些平台的登录 SDK，取不到授权，登录流程直接结束（回调 onLoginComplete）。
 */
public class LoginManager extends BaseUManager {

    private static final LoginManager instance = new LoginManager();

    private LoginListener listener;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public LoginManager init(Activity activity, LoginListener listener) {
        this.context = activity;
        this.listener = listener;
        return this;
    }

    public void resumeSina() {
        authorize(Platform.SINA);
    }

    public void resumeQq() {
        authorize(Platform.QQ);
    }

    public void resumeWeixin() {
        authorize(Platform.WEIXIN);
    }

    private void authorize(Platform platform) {
        // 没有平台的登录 SDK，授权无法开始
        if (listener != null) {
            listener.onLoginComplete();
        }
    }

    /**
     * 平台登录 SDK 借 Activity 结果送回授权；本版本没有要处理的
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
