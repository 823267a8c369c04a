/*
 * Opens a native screen chosen by a JSON message from the page's script bridge. The JSON's type
 * field picks the target: 1 VideoPlayActivity, 2 InfoWebViewActivity, 3 LivePlayChatActivity, 4
 * StarActivity, 5 ConfessActivity, 6 WelfareDetailActivity. Each target is given the id field. A
 * string that does not parse to an object opens nothing.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.LiveAd;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.module.live.activity.LivePlayChatActivity;
import com.caltetia.yaya.module.star.activity.ConfessActivity;
import com.caltetia.yaya.module.star.activity.StarActivity;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;
import com.caltetia.yaya.module.welfare.WelfareDetailActivity;

import org.json.JSONObject;

class OpenJsTargetTask implements Runnable {
    private final String json;

    final WebViewActivity.JsBridge owner;

    OpenJsTargetTask(WebViewActivity.JsBridge owner, final String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        JSONObject jSONObject = JsonUtils.parseJsonObject(json);
        if (jSONObject != null) {
            long id = JsonUtils.getLong("id", jSONObject);
            JsonUtils.getString("url", jSONObject);
            String title = JsonUtils.getString("title", jSONObject);
            int type = JsonUtils.getInt("type", jSONObject);
            // Any type outside 1 to 6 matches no case, so nothing opens.
            switch (type) {
                case 1:
                    Video video = new Video(id);
                    VideoPlayActivity.launch(owner.activity.activity, video);
                    break;
                case 2:
                    InfoWebViewActivity.launchById(owner.activity.activity, id);
                    break;
                case 3:
                    // Type 3 builds a LiveAd from the id and title, plus the pull URLs for 360,
                    // 480 and 720, the liveKey, and the nested shareVo object, which
                    // parseShareInfo reads.
                    LiveAd liveAd = new LiveAd();
                    liveAd.activeId = id;
                    liveAd.activeName = title;

                    String pullUrl360 = JsonUtils.getString("pullUrl360", jSONObject);
                    String pullUrl480 = JsonUtils.getString("pullUrl480", jSONObject);
                    String pullUrl720 = JsonUtils.getString("pullUrl720", jSONObject);
                    long liveKey = JsonUtils.getLong("liveKey", jSONObject);
                    // This local json shadows the field of the same name, but only inside this
                    // case.
                    JSONObject json = JsonUtils.getJsonObject("shareVo", jSONObject);

                    liveAd.pullUrl360 =  pullUrl360;
                    liveAd.pullUrl480 = pullUrl480;
                    liveAd.pullUrl720 = pullUrl720;
                    liveAd.liveKey = liveKey;
                    liveAd.parseShareInfo(json);

                    LivePlayChatActivity.start(owner.activity.activity, liveAd);
                    break;
                case 4:
                    StarActivity.startWithId(owner.activity.activity, id);
                    break;
                case 5:
                    // ConfessActivity gets an empty string as its third argument.
                    ConfessActivity.start(owner.activity.activity, id, "");
                    break;
                case 6:
                    WelfareDetailActivity.startByPublicId(owner.activity.activity, id);
                    break;
            }
        }
    }
}
