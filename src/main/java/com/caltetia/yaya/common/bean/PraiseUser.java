/*
 * A user's praise record parsed from JSON, holding ids, avatar, nickname, praise name, state and a
 * registration URL. After a parse with a non-null object, nickName is never empty, because a
 * placeholder fills the gap.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * @TODO 点赞用户
 */
public class PraiseUser extends BaseBean {

    public long publicId;
    public long fanId;
    public long loveIndex;
    public String userImg;
    public String nickName;
    public long praiseId;
    public long userPraiseId;
    public String praiseName;
    public int userPraiseState;
    public String registerUrl; // 注册app url

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            publicId = JsonUtils.getLong("publicId", jo);
            fanId = JsonUtils.getLong("fanId", jo);
            loveIndex = JsonUtils.getLong("loveIndex", jo);
            userImg = JsonUtils.getString("userImg", jo);
            nickName = JsonUtils.getString("nickName", jo);
            praiseId = JsonUtils.getLong("praiseId", jo);
            userPraiseId = JsonUtils.getLong("userPraiseId", jo);
            praiseName = JsonUtils.getString("praiseName", jo);
            userPraiseState = JsonUtils.getInt("userPraiseState", jo);
            // The registration URL is read from the toRegaddressUrl key.
            registerUrl = JsonUtils.getString("toRegaddressUrl", jo);
            // Runs after all reads, so a null or empty nickName from the JSON is replaced with
            // fixed placeholder text. A null jo skips this step as well.
            if (TextUtils.isEmpty(nickName)) {
                nickName = "暂无昵称";
            }
        }
    }

}
