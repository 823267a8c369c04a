/*
 * Parses a paged user list and its total count; num is read on every non-null input, while the
 * LoveUser list is set only when "list" is present and non-null.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.LoveUser;

import java.util.List;

import org.json.JSONObject;

public class NumberedListResponse {

    public List<LoveUser> list;
    public long num;  //总人数

    public void parse(JSONObject jsonObject){
        if(jsonObject!=null){
            num = JsonUtils.getLong("num", jsonObject);
            if(!jsonObject.isNull("list")){
                list = new JsonListParser<LoveUser>().parseList(LoveUser.class, JsonUtils.getJsonArray("list", jsonObject));
            }
        }
    }
}
