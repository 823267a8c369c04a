// Stand-in for the old WeChat SDK, com.tencent.mm.sdk (no registry serves it): own code written from its callers in this app.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK's factory of IWXAPI. The link keeps the registered app id and reads
 * an answer only from an intent that carries one (BaseResp.EXTRA_TYPE; a sign-in's with its user);
 * WeChat isn't here, so nothing sends one but a test. A sign-in request opens WeChat's authorization
 * screen when WeChat is on the phone; no other request reaches it.
 */
public class WXAPIFactory {

    public static final String ACTION_AUTH = "com.tencent.mm.action.AUTH";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Link(context, appId);
    }

    private static class Link implements IWXAPI {
        private final Context context;
        private String appId;

        Link(Context context, String appId) {
            this.context = context;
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
            int type = intent.getIntExtra(BaseResp.EXTRA_TYPE, 0);
            int errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, -1);
            if (type == SendAuth.TYPE) {
                SendAuth.Resp resp = new SendAuth.Resp(errCode);
                resp.openId = intent.getStringExtra(SendAuth.EXTRA_OPEN_ID);
                resp.nickName = intent.getStringExtra(SendAuth.EXTRA_NICKNAME);
                resp.headImgUrl = intent.getStringExtra(SendAuth.EXTRA_HEAD_IMG_URL);
                handler.onResp(resp);
            } else {
                handler.onResp(new BaseResp(type, errCode));
            }
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Every request but a sign-in, such as a PayReq, gives false here and nothing is sent,
            // while the SDK also hands payment and share requests to WeChat.
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            Intent intent = new Intent(ACTION_AUTH).setPackage("com.tencent.mm").putExtra("appId", appId)
                    .putExtra("scope", ((SendAuth.Req) req).scope);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
