/*
 * Runs on the UI thread after the page calls showInputBox: it parses the page's JSON, reads its
 * commentId and passes it to the activity's onCommentAdded hook. Null or empty JSON does nothing.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

class CommentIdRunnable implements Runnable {

    final WebViewActivity.JsBridge bridge;
    final String json;

    CommentIdRunnable(WebViewActivity.JsBridge bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {

        JSONObject jsObject = JsonUtils.parseJsonObject(json);

        if (jsObject != null) {
            if (jsObject.length() > 0) {
                long commentId = JsonUtils.getLong("commentId", jsObject);
                bridge.activity.onCommentAdded(commentId);
            }
        }
    }
}
