/*
 * A single shared instance sends a text share to one platform's app through an ACTION_SEND intent
 * limited to that app's package. init sets the context and listener for the next share. share
 * joins the title, content and link into one text, records the platform, and reports start or
 * failure right away. Any later success or failure arrives through onPlatformResult, which
 * WXCallbackActivity calls with getSharedPlatform to tell friend shares from moments shares.
 */
package com.caltetia.yaya.library.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 分享到微信、朋友圈、QQ、QQ 空间和新浪微博。
 * 内容（标题、文字和链接）以系统分享交给对应平台的应用；平台应用不在时回调失败。
 * 系统分享不回报结果，所以只在交出内容时回调开始，平台的结果由各平台的回调页送回。
 */
public class ShareManager extends BaseUManager {

    private static final ShareManager instance = new ShareManager();

    private ShareListener listener;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return instance;
    }

    /**
     * @param listener 本次分享的回调，可为 null
     */
    public ShareManager init(Context context, ShareListener listener) {
        this.context = context;
        this.listener = listener;
        return this;
    }

    /**
     * 平台的编号：微信 1，朋友圈 2，QQ 3，QQ 空间 4，新浪微博 5
     */
    public static int platformCode(Platform platform) {
        // Based on enum order: WEIXIN has ordinal 0 and gets 1, SINA has ordinal 4 and gets 5.
        return platform.ordinal() + 1;
    }

    public void shareToWeixin(String title, String content, String url, Object extra, int shareType, long bussinessId) {
        share(Platform.WEIXIN, PACKAGE_WEIXIN, title, content, url);
    }

    public void shareToWeixinCircle(String title, String content, String url, Object extra, int shareType, long bussinessId) {
        // Moments uses the same Weixin package as a friend share; only the recorded platform
        // differs.
        share(Platform.WEIXIN_CIRCLE, PACKAGE_WEIXIN, title, content, url);
    }

    public void shareToQq(String title, String content, String url, Object extra, int shareType, long bussinessId) {
        share(Platform.QQ, PACKAGE_QQ, title, content, url);
    }

    public void shareToQzone(String title, String content, String url, Object extra, int shareType, long bussinessId) {
        // QQ Zone uses the QQ app's package, so it reaches the same app as a QQ share.
        share(Platform.QZONE, PACKAGE_QQ, title, content, url);
    }

    public void shareToSina(String title, String content, String url, Object extra, int shareType, long bussinessId) {
        share(Platform.SINA, PACKAGE_SINA, title, content, url);
    }

    private void share(Platform platform, String packageName, String title, String content, String url) {
        // Recorded before the intent starts, so it is set even when the app turns out to be
        // missing.
        sharedPlatform = platform;
        StringBuilder text = new StringBuilder();
        // Null or empty parts are skipped and the rest are joined with newlines. For example,
        // title A, no content and link U give "A", a newline, then "U".
        if (title != null && title.length() > 0) {
            text.append(title);
        }
        if (content != null && content.length() > 0) {
            text.append(text.length() > 0 ? "\n" : "").append(content);
        }
        if (url != null && url.length() > 0) {
            text.append(text.length() > 0 ? "\n" : "").append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Limiting the intent to one package means only that app can receive it. If the app is not
        // installed, startActivity throws ActivityNotFoundException, which is caught below.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            if (listener != null) {
                // This only means the intent was started. The share can still be cancelled in the
                // other app.
                listener.onShareStart(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onShareFailed();
            }
        }
    }

    /**
     * 平台回调页（如微信的 WXCallbackActivity）送回的分享结果
     */
    public void onPlatformResult(Platform platform, boolean success) {
        // Results are dropped when no listener is set.
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onShareSuccess(platform);
        } else {
            listener.onShareFailed();
        }
    }

    /** 最近一次交出内容的平台（微信的回调页据此分辨好友和朋友圈） */
    private Platform sharedPlatform;

    public Platform getSharedPlatform() {
        return sharedPlatform;
    }

    /**
     * 平台 SDK 借 Activity 结果送回分享结果；系统分享不带结果，这里没有要处理的
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
