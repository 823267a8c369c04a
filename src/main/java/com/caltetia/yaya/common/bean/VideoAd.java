/*
 * Video entry that extends Ad with a video URL, a time value and a comment count. It is
 * serializable and produces its toString through ObjectToString.
 */
package com.caltetia.yaya.common.bean;

import java.io.Serializable;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;

public class VideoAd extends Ad implements Serializable {

    private static final long serialVersionUID = 543934128285871981L;

    public String videoUrl;
    public int time;
    public int commentCount;

    @Override
    public String toString() {
        return ObjectToString.toString(this);
    }

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            // super.parse runs first. linkUrl and imgUrl, assigned below from the shareurl and
            // imgUrl keys, therefore hold the values that remain after parse.
            super.parse(jo);
            videoUrl = JsonUtils.getString("videoUrl", jo);
            this.linkUrl = JsonUtils.getString("shareurl", jo);
            time = JsonUtils.getInt("time", jo);
            commentCount = JsonUtils.getInt("commentCount", jo);
            imgUrl = JsonUtils.getString("imgUrl", jo);
        }
    }
}
