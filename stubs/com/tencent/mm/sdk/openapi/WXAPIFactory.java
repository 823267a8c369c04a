// Stand-in for the old WeChat SDK, com.tencent.mm.sdk (no registry serves it): own code written from its callers in this app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's factory of IWXAPI. The link keeps the registered app id and reads
 * an answer only from an intent that carries one (BaseResp.EXTRA_TYPE); WeChat isn't here, so
 * nothing sends one but a test.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Link(appId);
    }

    private static class Link implements IWXAPI {
        private String appId;

        Link(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(BaseResp.EXTRA_TYPE)) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(BaseResp.EXTRA_TYPE, 0),
                    intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, -1)));
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // WeChat isn't here, so no request reaches it.
            return false;
        }
    }
}
