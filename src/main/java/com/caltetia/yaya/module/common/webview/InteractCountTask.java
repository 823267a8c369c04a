/*
 * Runnable that reads interactId, count, status and modelId from a JSON string sent by the page
 * and reports them to the activity through onItemAction, in that argument order. Empty or null
 * input is ignored.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;

import org.json.JSONObject;

class InteractCountTask implements Runnable {
    final WebViewActivity.JsBridge bridge;
    final String json;

    InteractCountTask(WebViewActivity.JsBridge jsBridge, String str) {
        this.bridge = jsBridge;
        this.json = str;
    }

    @Override
    public void run() {
        if (!StringUtils.isEmpty(this.json)) {
            JSONObject parseJsonObject = JsonUtils.parseJsonObject(this.json);
            // interactId is read as a long, the other three fields as ints.
            long j = JsonUtils.getLong("interactId", parseJsonObject);
            int i = JsonUtils.getInt("count", parseJsonObject);
            int i2 = JsonUtils.getInt("status", parseJsonObject);
            int i3 = JsonUtils.getInt("modelId", parseJsonObject);
            this.bridge.activity.onItemAction(j, i, i2, i3);
        }
    }
}
