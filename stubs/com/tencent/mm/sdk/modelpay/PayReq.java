// Stand-in for the old WeChat SDK, com.tencent.mm.sdk (no registry serves it): own code written from its callers in this app.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's payment request that the app hands to WeChat (no WeChat or billing
 * service is rebuilt): the order fields only.
 */
public class PayReq extends BaseReq {
    /**
     * This stub keeps the fields only, while the SDK's PayReq also checks them with checkArgs
     * before it is sent.
     */
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
