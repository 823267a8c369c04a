// Stand-in for Sina Weibo's SDK com.sina.weibo.sdk (no registry serves it): own code written from its
// caller, the app's LoginManager.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Stand-in for the receiver of Weibo's answer to a sign-in (see SsoHandler).
 */
public interface WeiboAuthListener {
    /** The signed-in user: uid, screen_name and avatar_large. */
    void onComplete(Bundle values);

    /**
     * This stub passes a text here, while Weibo's SDK passes a WeiboException.
     */
    void onWeiboException(String message);

    void onCancel();
}
