/*
 * Opens the image viewer using page JSON that holds an index and a comma-separated imgSrc list.
 * Fast repeats and empty input are dropped, and an empty imgSrc opens nothing. For example, imgSrc
 * "a.jpg,b.jpg,c.jpg" with index 1 opens ImageShowActivity with a list of three URLs and index 1.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.module.common.ImageShowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

class ShowImagesTask implements Runnable {
    private final String json;

    final WebViewActivity.JsBridge owner;

    ShowImagesTask(WebViewActivity.JsBridge owner, final String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        if (UrlUtils.isFastClick() || StringUtils.isEmpty(json))
            return;

        JSONObject jsonObject = JsonUtils.parseJsonObject(json);
        int index = JsonUtils.getInt("index", jsonObject);
        String str = JsonUtils.getString("imgSrc", jsonObject);

        if (!StringUtils.isEmpty(str)) {
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two URLs rather
            // than three.
            String[] strings = str.split(",");
            ArrayList<String> urlList = new ArrayList<String>();
            urlList.addAll(Arrays.asList(strings));
            ImageShowActivity.start(owner.activity.activity, urlList, index);
        }
    }
}
