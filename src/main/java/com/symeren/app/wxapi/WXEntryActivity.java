/*
 * Exposes WXCallbackActivity in this package and inherits all of its behavior.
 */
package com.symeren.app.wxapi;

import com.caltetia.yaya.library.share.weixin.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
