/*
 * Runnable that turns a JSON string from the page into CommentSettings and hands it to the
 * activity: onCommentAdded when showInput is set, otherwise onDataLoaded. Empty or null JSON calls
 * neither.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.CommentSettings;

import org.json.JSONObject;

class DetailInfoTask implements Runnable {
    final WebViewActivity.JsBridge bridge;
    final String json;

    DetailInfoTask(WebViewActivity.JsBridge jsBridge, String str) {
        this.bridge = jsBridge;
        this.json = str;
    }

    @Override
    public void run() {
        if (!StringUtils.isEmpty(this.json)) {
            JSONObject parseJsonObject = JsonUtils.parseJsonObject(this.json);
            CommentSettings commentSettings = new CommentSettings();
            commentSettings.parse(parseJsonObject);
            // showInput alone picks the callback, and the same parsed settings object goes to
            // either one.
            if (commentSettings.showInput) {
                this.bridge.activity.onCommentAdded(commentSettings);
            } else {
                this.bridge.activity.onDataLoaded(commentSettings);
            }
        }
    }
}
