/*
 * Shared base for the share and login managers. It holds the platform enum, their callback
 * interfaces, the package names used to target each platform's app, and the context that each
 * subclass's init stores for later calls.
 */
package com.caltetia.yaya.library.share;

import android.content.Context;

import com.caltetia.yaya.common.bean.OtherLogin;

/**
 * 分享和第三方登录的公共部分：平台、回调接口和所用的上下文。
 * 分享交给手机上装着的平台应用（系统分享），登录经各平台的登录 SDK（见 LoginManager）。
 */
public abstract class BaseUManager {

    /** 微信的包名 */
    static final String PACKAGE_WEIXIN = "com.tencent.mm";
    /** QQ 的包名 */
    static final String PACKAGE_QQ = "com.tencent.mobileqq";
    /** 新浪微博的包名 */
    static final String PACKAGE_SINA = "com.sina.weibo";

    /**
     * Set by the subclasses' init. It is used to start intents and, for login, is cast to an
     * Activity.
     */
    protected Context context;

    /**
     * 分享或登录的平台
     */
    public enum Platform {
        /**
         * Order matters: ShareManager.platformCode is ordinal + 1, so reordering these constants
         * renumbers the platform codes.
         */
        WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
    }

    /**
     * 分享的回调
     */
    public interface ShareListener {
        /** 内容已交给平台 */
        void onShareStart(Platform platform);

        /** 平台确认分享完成 */
        void onShareSuccess(Platform platform);

        /** 平台不可用或分享失败 */
        void onShareFailed();
    }

    /**
     * 第三方登录的回调
     */
    public interface LoginListener {
        /** 平台授权成功，带回用户在平台上的信息 */
        void onLoginSuccess(OtherLogin otherLogin);

        /** 登录流程结束（未取得授权） */
        void onLoginComplete();

        /** 授权失败 */
        void onLoginFailed();
    }
}
