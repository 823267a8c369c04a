/*
 * An Activity that Weixin opens to deliver the result of an auth or share request. It passes the
 * intent to the Weixin API, sends auth responses to LoginManager and all other responses to
 * ShareManager, then closes. onNewIntent repeats the same handling when an existing instance is
 * reused.
 */
package com.caltetia.yaya.library.share.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltetia.yaya.library.share.LoginManager;
import com.caltetia.yaya.library.share.ShareManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调页：微信完成授权或分享后打开它，它把授权交给 LoginManager，把分享结果（errCode 0 为成功）连同分享到的平台（好友或朋友圈）交给 ShareManager，然后关闭。
 * 应用的 wxapi.WXEntryActivity 继承它。
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // An intent the API can't handle has nothing to deliver, so the page closes at once.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from Weixin are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            LoginManager.getInstance().onWeixinResp((SendAuth.Resp) resp);
        } else {
            // Any response that is not an auth response is treated as a share result for the
            // platform shared to last.
            ShareManager.getInstance().onPlatformResult(ShareManager.getInstance().getSharedPlatform(), resp.errCode == 0);
        }
        finish();
    }
}
