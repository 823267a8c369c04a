// Stand-in for the old WeChat SDK, com.tencent.mm.sdk (no registry serves it): own code written from its callers in this app.
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request: one that the app hands to WeChat (PayReq), or one that
 * WeChat hands to the app (no WeChat is rebuilt, so none comes).
 */
public abstract class BaseReq {
}
