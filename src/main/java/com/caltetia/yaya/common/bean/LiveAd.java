/*
 * Holds a live-stream banner ad parsed from JSON and sends a tap on it to the matching screen.
 * parse fills every field, with the image URL taken from "imgUrl" when present and otherwise from
 * "adImageUrl". parseShareInfo separately fills the share title, text, image and link from a
 * different object. openPage reads isOpenH5 and bannerSettingType, so parse should run first: with
 * their defaults (false and 0) a tap always opens the live chat screen.
 */
package com.caltetia.yaya.common.bean;

import android.content.Context;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.live.activity.LivePlayChatActivity;
import com.caltetia.yaya.module.star.activity.ConfessActivity;
import com.caltetia.yaya.module.star.activity.StarActivity;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;
import com.caltetia.yaya.module.welfare.WelfareDetailActivity;
import com.wbtech.ums.UmsAgent;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 直播广告
 */
public class LiveAd extends Ad implements Serializable {
    public long id;
    public String activeName;  // 直播活动名
    public long activeId;  // 直播id
    public String pullUrl360; //直播地址360
    public String pullUrl480; //直播地址480
    public String pullUrl720; //直播地址720

    public String shareUrl;

    public boolean isOpenH5;
    public long liveKey; // 直播id
    public long updateTime;

    public int bannerSettingType;

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            id = JsonUtils.getLong("id", json);
            activeName = JsonUtils.getString("activeName", json);
            activeId = JsonUtils.getLong("activeId", json);
            pullUrl360 = JsonUtils.getString("pullUrl360", json);
            pullUrl480 = JsonUtils.getString("pullUrl480", json);
            pullUrl720 = JsonUtils.getString("pullUrl720", json);
            // imgUrl and linkUrl are inherited from Ad; the value read here from "adImageUrl" is
            // only a fallback and can be replaced a few lines below.
            imgUrl = JsonUtils.getString("adImageUrl", json);
            linkUrl = JsonUtils.getString("pageUrl", json);
            // Only bannerType 2 makes the ad open as a web page; any other value sends openPage to
            // the native screen chosen by bannerSettingType.
            isOpenH5 = JsonUtils.getInt("bannerType", json) == 2;

            liveKey = JsonUtils.getLong("liveKey", json);
            updateTime = JsonUtils.getLong("updateTime", json);

            bannerSettingType = JsonUtils.getInt("bannerSettingType",json);

            // isNull is true for a missing key or a JSON null, so "imgUrl" wins only when it is
            // actually sent: {"adImageUrl":"a","imgUrl":"b"} gives "b", while {"adImageUrl":"a"}
            // keeps "a".
            if (!json.isNull("imgUrl")) {
                imgUrl = JsonUtils.getString("imgUrl", json);
            }
        }
    }

    @Override
    public String toString() {
        String result = String.format("activeName=%s, activeId=%d, pullUrl360=%s, pullUrl480=%s, pullUrl720=%s", this.activeName, this.activeId,
                this.pullUrl360, this.pullUrl480, this.pullUrl720);
        result += String.format("id=%d, imgUrl=%s, linkUrl=%s, isOpenH5=%s, liveKey=%d, updateTime=%d, bannerSettingType=%d", this.id, this.imgUrl,
                this.linkUrl, this.isOpenH5, this.liveKey, this.updateTime, this.bannerSettingType);
        return result;
    }

    /**
     * A null or empty object leaves all share fields unchanged; the server keys differ from the
     * field names ("detail" to content, "img" to breviary, "url" to shareUrl).
     */
    public void parseShareInfo(JSONObject json) {
        if (json != null && json.length() > 0) {
            title = JsonUtils.getString("title", json);
            content = JsonUtils.getString("detail", json);
            breviary = JsonUtils.getString("img", json);
            shareUrl = JsonUtils.getString("url", json);
        }
    }

    /**
     * The same constant is returned for every instance, whatever was parsed.
     */
    public int getShareType() {
        return 21;
    }

    /**
     * 打开banner页
     */
    public void openPage(Context context,final String from) {
        // The web-page flag takes precedence over bannerSettingType; when linkUrl is empty nothing
        // opens at all.
        if (isOpenH5) {
            if (!StringUtils.isEmpty(linkUrl)) {
                InteractWebActivity.startCommonSession(context, "", linkUrl);
            }
        } else {
            // Each native target receives activeId, except the live room, which receives this
            // whole ad object.
            switch (bannerSettingType) {
                case 1: //视频
                    VideoPlayActivity.launch(context,new Video(activeId));
                    break;
                case 2: //活动
                    InfoWebViewActivity.launchById(context,  activeId);
                    break;
                case 3: //直播间
                    LivePlayChatActivity.start(context,LiveAd.this);
                    // This call runs only for case 3 and passes the caller's from value together
                    // with activeId.
                    UmsAgent.b(context,"live",from,activeId);
                    break;
                case 4: //明星
                    StarActivity.startWithId(context, activeId);
                    break;
                case 5: //女神
                    ConfessActivity.start(context,activeId,"");
                    break;
                case 6:
                    //福利
                    WelfareDetailActivity.startByPublicId(context,activeId);
                    break;
                // Any other value, including 0 when parse has not set it, opens the live chat
                // screen like case 3 but without the UmsAgent call.
                default:
                    LivePlayChatActivity.start(context,LiveAd.this);
                    break;
            }
        }
    }
}
