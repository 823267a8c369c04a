/*
 * Takes share data from the page's JSON and stores it as owner.activity.shareInfo. When
 * nativeShareButton is set, the only effect is to make the native right button visible and no
 * share starts here; otherwise shareContent runs at once. Unlike the other share tasks, it has no
 * fast-click check.
 */
package com.caltetia.yaya.module.common.webview;

import android.view.View;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.ShareInfo;

import org.json.JSONObject;

class ShareOutTask implements Runnable {
    private final String json;

    final WebViewActivity.JsBridge owner;

    ShareOutTask(WebViewActivity.JsBridge owner, final String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        Logger.i(owner.activity.TAG, "---JS shareout json=" + json);
        JSONObject jsonObject = JsonUtils.parseJsonObject(json);
        if (jsonObject != null && jsonObject.length() > 0) {
            owner.activity.shareInfo = new ShareInfo();
            owner.activity.shareInfo.parse(jsonObject);

            if (owner.activity.shareInfo.nativeShareButton) {
                owner.activity.rightButton.setVisibility(View.VISIBLE);
            } else
                owner.activity.shareContent(owner.activity.shareInfo);
        }
    }
}
