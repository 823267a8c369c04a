package com.caltetia.yaya.module.common.webview;

import android.view.View;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.ShareInfo;

import org.json.JSONObject;

/**
 * Runnable that stores the page's share info and then either shows the native share button or
 * shares at once.
 */
class ShareOutTask implements Runnable {
    private final String json;

    final WebViewActivity.JsBridge owner;

    ShareOutTask(WebViewActivity.JsBridge owner, final String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        Logger.i(owner.webViewActivity.TAG, "---JS shareout json=" + json);
        JSONObject jsonObject = JsonUtils.parseJsonObject(json);
        // A null or empty object changes nothing.
        if (jsonObject != null && jsonObject.length() > 0) {
            owner.webViewActivity.shareInfo = new ShareInfo();
            owner.webViewActivity.shareInfo.parse(jsonObject);

            // With nativeShareButton set, sharing waits for the user to tap the right button.
            if (owner.webViewActivity.shareInfo.nativeShareButton) {
                owner.webViewActivity.rightButton.setVisibility(View.VISIBLE);
            } else
                owner.webViewActivity.shareContent(owner.webViewActivity.shareInfo);
        }
    }
}
