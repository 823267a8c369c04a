// Stand-in for the old WeChat SDK, com.tencent.mm.sdk (no registry serves it): own code written from its callers in this app.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for WeChat's sign-in (no WeChat service is rebuilt): the app sends a Req through
 * IWXAPI.sendReq; WeChat answers through the app's entry screen with a Resp of TYPE, which carries the
 * user it signed in (open id, nickname, head image) under the EXTRA_ keys.
 */
public class SendAuth {
    public static final int TYPE = 1;
    public static final String EXTRA_OPEN_ID = "_wxapi_sendauth_openid";
    public static final String EXTRA_NICKNAME = "_wxapi_sendauth_nickname";
    public static final String EXTRA_HEAD_IMG_URL = "_wxapi_sendauth_headimgurl";

    public static class Req extends BaseReq {
        public String scope;
    }

    public static class Resp extends BaseResp {
        /**
         * WeChat's own Resp gives an authorization code instead of these user fields, and the user
         * is then fetched with that code.
         */
        public String openId;
        public String nickName;
        public String headImgUrl;

        public Resp(int errCode) {
            super(TYPE, errCode);
        }
    }
}
