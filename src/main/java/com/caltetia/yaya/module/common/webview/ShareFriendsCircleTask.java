/*
 * Shares to the WeChat circle using JSON sent by the page's script. Repeated calls flagged by
 * UrlUtils.isFastClick are dropped, and a null or empty JSON object does nothing. Otherwise the
 * parsed ShareInfo replaces owner.activity.shareInfo, and its title, detail, url and image go to
 * the share manager along with the activity's shareCallback.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.ShareInfo;

import org.json.JSONObject;

class ShareFriendsCircleTask implements Runnable {
    private final String json;

    final WebViewActivity.JsBridge owner;

    ShareFriendsCircleTask(WebViewActivity.JsBridge owner, final String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        if (UrlUtils.isFastClick())
            return;

        Logger.i(owner.activity.TAG, "---JS shareFriendsCircle json=" + json);
        JSONObject jsonObject = JsonUtils.parseJsonObject(json);
        if (jsonObject != null && jsonObject.length() > 0) {
            owner.activity.shareInfo = new ShareInfo();
            owner.activity.shareInfo.parse(jsonObject);

            // Type 0 and id 0 are passed here, unlike the toolbar circle share, which passes 1 and
            // the page id.
            owner.activity.obtainShareManager(owner.activity.shareCallback).shareToWeixinCircle(owner.activity.shareInfo.title, owner.activity.shareInfo.detail, owner.activity.shareInfo.url, owner.activity.shareInfo.image, 0, 0L);
        }
    }
}
