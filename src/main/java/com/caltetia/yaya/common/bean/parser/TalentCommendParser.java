/*
 * Reads the "list" array of recommended users into User objects through JsonListParser; the JSON
 * key is "list", not the field name userList.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.User;
import com.framework.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 达人推荐：one row of recommended users inserted into the hot list.
 */
public class TalentCommendParser extends BaseBean {
    public List<User> userList;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            userList = new JsonListParser<User>().parseList(User.class, JsonUtils.getJsonArray("list", jo));
        }
    }
}
