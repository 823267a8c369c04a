/*
 * A single shared instance runs sign-in for Sina Weibo, QQ and Weixin and turns each platform's
 * result into an OtherLogin for the listener. init must run first with an Activity, since
 * authorize casts the stored context to Activity. The QQ and Weibo flows finish through
 * onActivityResult, which the host Activity has to forward. The Weixin flow finishes in
 * WXCallbackActivity, which calls onWeixinResp. Success, cancel and error from all three platforms
 * end in success, onCancel and onError, and each of these calls the listener only if one is set.
 */
package com.caltetia.yaya.library.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltetia.yaya.common.bean.OtherLogin;
import com.sina.weibo.sdk.auth.SsoHandler;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * 用新浪微博、QQ 或微信授权登录。
 * QQ 和微博的授权经 onActivityResult 送回，微信的经 WXCallbackActivity 送回（onWeixinResp）；
 * 平台用户交给 onLoginSuccess，取消交给 onLoginComplete，失败交给 onLoginFailed。
 */
public class LoginManager extends BaseUManager implements IUiListener, WeiboAuthListener {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * Created eagerly. Each init replaces the context and listener, so a result from a login still
     * in progress goes to the latest listener.
     */
    private static final LoginManager instance = new LoginManager();

    private LoginListener listener;
    /**
     * Kept from authorize so that onActivityResult can pass the Weibo result to the same handler.
     * It stays null until a Weibo login starts.
     */
    private SsoHandler ssoHandler;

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
        Activity activity = (Activity) context;
        switch (platform) {
            case QQ:
                // Requests the get_user_info scope. The result comes back through this class's
                // IUiListener methods.
                Tencent.createInstance(QQ_APP_ID).login(activity, "get_user_info", this);
                break;
            case SINA:
                ssoHandler = new SsoHandler(activity, WEIBO_APP_KEY);
                ssoHandler.authorize(this);
                break;
            // Every platform other than QQ and SINA, which means WEIXIN here, goes through a
            // Weixin auth request for the user info scope.
            default:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // 微信不在时请求发不出去
                if (!WXAPIFactory.createWXAPI(activity, null).sendReq(req)) {
                    // A request that could not be sent is reported at once as a login failure.
                    onError(null);
                }
                break;
        }
    }

    /**
     * QQ 和微博借 Activity 结果送回授权
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tencent gets the result first. Only a result it did not handle is offered to the Weibo
        // handler, and only if a Weibo login was started.
        if (!Tencent.onActivityResultData(requestCode, resultCode, data, this) && ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微信送回的授权（errCode 0 成功，-2 取消）
     */
    public void onWeixinResp(SendAuth.Resp resp) {
        // Any other error code goes to onError.
        if (resp.errCode == 0) {
            success(resp.openId, null, resp.nickName, resp.headImgUrl);
        } else if (resp.errCode == -2) {
            onCancel();
        } else {
            onError(null);
        }
    }

    /** QQ 的用户 */
    @Override
    public void onComplete(Object response) {
        // QQ's response is read as a JSON object, and optString does not throw when a field is
        // missing.
        JSONObject user = (JSONObject) response;
        success(user.optString(Tencent.EXTRA_OPEN_ID), null, user.optString(Tencent.EXTRA_NICKNAME),
                user.optString(Tencent.EXTRA_FIGURE_URL));
    }

    /** 微博的用户 */
    @Override
    public void onComplete(Bundle values) {
        // Weibo supplies a uid and no openId, so openId stays null. QQ and Weixin do the reverse.
        success(null, values.getString("uid"), values.getString("screen_name"), values.getString("avatar_large"));
    }

    /**
     * Builds one OtherLogin for all three platforms. Each caller sets only one of openId and uid.
     */
    private void success(String openId, String uid, String nickName, String headUrl) {
        OtherLogin otherLogin = new OtherLogin();
        otherLogin.openId = openId;
        otherLogin.uid = uid;
        otherLogin.nickName = nickName;
        otherLogin.headUrl = headUrl;
        if (listener != null) {
            listener.onLoginSuccess(otherLogin);
        }
    }

    @Override
    public void onError(String message) {
        if (listener != null) {
            listener.onLoginFailed();
        }
    }

    @Override
    public void onWeiboException(String message) {
        onError(message);
    }

    @Override
    public void onCancel() {
        // A cancel from any platform ends in onLoginComplete, not onLoginFailed.
        if (listener != null) {
            listener.onLoginComplete();
        }
    }
}
