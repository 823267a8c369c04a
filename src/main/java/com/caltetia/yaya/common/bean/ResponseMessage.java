/*
 * Adds the new post's and reply's ids to the fields SendResult reads.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * The send result of a post or a reply: SendResult with the new post's or reply's id.
 */
public class ResponseMessage extends SendResult {
    public long postsId;
    public long replyId;

    @Override
    public void parse(JSONObject jo) {
        // The SendResult fields are filled first, then the two ids are read from the same object.
        super.parse(jo);
        postsId = JsonUtils.getLong("postsId", jo);
        replyId = JsonUtils.getLong("replyId", jo);
    }
}
