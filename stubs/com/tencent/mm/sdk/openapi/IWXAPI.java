// Stand-in for the old WeChat SDK, com.tencent.mm.sdk (no registry serves it): own code written from its callers in this app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's link to WeChat (sign-in, share and pay; no WeChat is rebuilt).
 */
public interface IWXAPI {
    /** Registers the app id with WeChat. */
    boolean registerApp(String appId);

    /** Hands the answer that an intent from WeChat carries to the handler; false when none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Hands a request (such as a payment) to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
