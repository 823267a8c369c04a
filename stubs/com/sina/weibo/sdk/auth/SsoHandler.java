// Stand-in for Sina Weibo's SDK com.sina.weibo.sdk (no registry serves it): own code written from its
// caller, the app's LoginManager.
package com.sina.weibo.sdk.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Weibo's sign-in (no Weibo service is rebuilt): authorize opens the authorization screen
 * of the Weibo app on the phone for a result; Weibo answers with the user it signed in (uid,
 * screen_name, avatar_large) or a cancel. Without Weibo on the phone the sign-in fails at once.
 */
public class SsoHandler {
    public static final int REQUEST_SSO = 32973;
    public static final String ACTION_SSO = "com.sina.weibo.action.SSO";

    private final Activity activity;
    private final String appKey;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        try {
            activity.startActivityForResult(new Intent(ACTION_SSO).setPackage("com.sina.weibo")
                    .putExtra("appKey", appKey), REQUEST_SSO);
        } catch (ActivityNotFoundException e) {
            // Without the Weibo app this fails at once, while the real SsoHandler.authorize falls
            // back to a web sign-in page in a WebView.
            listener.onWeiboException("没有安装微博");
        }
    }

    /** Hands Weibo's answer to the listener of the last authorize. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SSO || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("uid")) {
            listener.onComplete(new Bundle(data.getExtras()));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onWeiboException("微博授权失败");
        }
    }
}
