package com.caltetia.yaya.library.share.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltetia.yaya.library.share.BaseUManager;
import com.caltetia.yaya.library.share.ShareManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调页：微信完成分享后打开它，它把结果（errCode 0 为成功）交给 ShareManager，然后关闭。
 * 应用的 wxapi.WXEntryActivity 继承它。
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ShareManager.getInstance().onPlatformResult(BaseUManager.Platform.WEIXIN, resp.errCode == 0);
        finish();
    }
}
