/*
 * Opens a URL supplied by the page in another app, on the UI thread. The JSON's url field becomes
 * an ACTION_VIEW intent started from the activity context.
 */
package com.caltetia.yaya.module.common.webview;

import android.content.Intent;
import android.net.Uri;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;

import org.json.JSONObject;

class ExternalBrowserRunnable implements Runnable {

    final WebViewActivity.JsBridge bridge;
    final String json;

    ExternalBrowserRunnable(WebViewActivity.JsBridge bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {

        JSONObject jsObject = JsonUtils.parseJsonObject(json);

        if (jsObject != null) {
            if (jsObject.length() > 0) {
                String url = JsonUtils.getString("url", jsObject);
                // Null or empty JSON, or a missing or empty url, means no intent is sent.
                if (!StringUtils.isEmpty(url)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        // FLAG_ACTIVITY_NEW_TASK lets the viewer start in its own task. Any
                        // exception, such as no app handling the URI, is caught, and the page gets
                        // no report of it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bridge.activity.mContext.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }
}
