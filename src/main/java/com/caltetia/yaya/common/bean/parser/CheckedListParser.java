/*
 * Reads a response into a single answer built from the top-level fields and a list of answers from
 * its "list" array. The single answer is kept only when it has content.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.AnswerInfo;
import com.caltetia.yaya.common.bean.BaseBean;

import java.util.List;

import org.json.JSONObject;

/**审核中信息接口*/
public class CheckedListParser extends BaseBean {

    public AnswerInfo info;
    public List<AnswerInfo> list;

    @Override
    public void parse(JSONObject jo) {
        super.parse(jo);

        //审核中的问答对象
        info = new AnswerInfo();
        info.parse(jo);
        // An answer with no content becomes null, so callers test info for null instead of
        // checking emptiness themselves.
        if(info.isContentEmpty()){
            info = null;
        }

        //审核中的问答列表
        list = new JsonListParser<AnswerInfo>().parseList(AnswerInfo.class, JsonUtils.getJsonArray("list", jo));

    }
}
