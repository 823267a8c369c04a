/*
 * Holds the settings for writing a comment, read from a server JSON object. They cover the module,
 * category, business and episode ids, the comment being answered and its author, whether to show
 * the input box, and a length limit. A null object leaves every field at its previous value.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class CommentSettings {
    public int modelId;// 模块标识
    public int categoryId;// 模块标识
    public int bussinessId;// 业务标识
    public int episodeId;// 业务标识
    public long commentId; // 评论标识
    public String toNickName; // 评论人昵称
    public long toUserId;// 评论人标识
    public boolean showInput;// 是否显示输入框，服务器返回（0不显示，1显示）
    public int countLimit;// 超时限制字数，服务器返回（0为不限制，其它数值为限制的字数）

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.modelId = JsonUtils.getInt("modelId", jsonObject);
            this.categoryId = JsonUtils.getInt("categoryId", jsonObject);
            this.bussinessId = JsonUtils.getInt("bussinessId", jsonObject);
            this.episodeId = JsonUtils.getInt("episodeId", jsonObject);
            this.commentId = JsonUtils.getLong("commentId", jsonObject);
            this.toNickName = JsonUtils.getString("toNickName", jsonObject);
            this.toUserId = JsonUtils.getLong("toUserId", jsonObject);
            // The server sends an int here; only exactly 1 becomes true, so 0, 2 or any other
            // value gives false.
            this.showInput = 1 == JsonUtils.getInt("showInput", jsonObject);
            // Taken as is with no range check; per the field comment, 0 means no limit.
            this.countLimit = JsonUtils.getInt("countLimit", jsonObject);
        }
    }
}
