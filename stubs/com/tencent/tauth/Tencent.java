// Stand-in for QQ's open SDK com.tencent.tauth (no registry serves it): own code written from its caller,
// the app's LoginManager.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Stand-in for QQ's sign-in (no QQ service is rebuilt): login opens the authorization screen of the QQ
 * app on the phone for a result; QQ answers with the user it signed in (open id, nickname, head image)
 * or a cancel. Without QQ on the phone the login fails at once.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    /** The extras of QQ's answer. */
    public static final String EXTRA_OPEN_ID = "openid";
    public static final String EXTRA_NICKNAME = "nickname";
    public static final String EXTRA_FIGURE_URL = "figureurl";
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage("com.tencent.mobileqq")
                .putExtra("appid", appId).putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            // Without QQ this fails at once, while the SDK's login falls back to a web sign-in
            // page.
            listener.onError("没有安装QQ");
        }
    }

    /** Hands QQ's answer to the listener; false when the result is not a QQ login's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_OPEN_ID)) {
            // The SDK's login answer carries openid, access_token and expires_in, and nickname and
            // figureurl come from a later user-info request, not from this result.
            JSONObject user = new JSONObject();
            try {
                user.put(EXTRA_OPEN_ID, data.getStringExtra(EXTRA_OPEN_ID))
                        .put(EXTRA_NICKNAME, data.getStringExtra(EXTRA_NICKNAME))
                        .put(EXTRA_FIGURE_URL, data.getStringExtra(EXTRA_FIGURE_URL));
            } catch (Exception e) {
                listener.onError(e.getMessage());
                return true;
            }
            listener.onComplete(user);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError("QQ授权失败");
        }
        return true;
    }
}
