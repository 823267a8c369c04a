// Stand-in for the old WeChat SDK, com.tencent.mm.sdk (no registry serves it): own code written from its callers in this app.
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer from WeChat to the app: its type (5 is a payment) and
 * errCode (0 done, -2 cancelled, other values failed). WeChat hands it in the extras of the
 * intent that opens the app's entry screen, under EXTRA_TYPE and EXTRA_ERR_CODE.
 */
public class BaseResp {
    public static final String EXTRA_TYPE = "_wxapi_resp_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_resp_err_code";

    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    /**
     * This stub fixes the type in the constructor, while in the SDK getType is abstract and each
     * response class returns its own.
     */
    public int getType() {
        return type;
    }
}
