/*
 * Parses the "list" array of a post's replies into PostsReply objects through JsonListParser; a
 * null object leaves list null, and no page flag is read.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PostsReply;
import com.framework.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 帖子回复列表
 */
public class ReplyListResult extends BaseBean {
    public List<PostsReply> list;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            list = new JsonListParser<PostsReply>().parseList(PostsReply.class, JsonUtils.getJsonArray("list", jo));
        }
    }
}
