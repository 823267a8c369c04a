/*
 * Parses the gift-box list from the "fanGiftList" array into Gift beans, each carrying its name,
 * image, required points, sort order and current points.
 */
package com.caltetia.yaya.common.bean.parser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.SendResult;

/**
 * 拆礼盒列表
 */
public class GiftResponse extends BaseBean {

    public List<Gift> giftList;

    @Override
    public void parse(JSONObject jsonObject) {
        // giftList becomes null whenever the parser returns null, that is, for a null array or
        // when any item fails to parse.
        JsonListParser<Gift> parser = new JsonListParser<Gift>();
        giftList = parser.parseList(Gift.class, JsonUtils.getJsonArray("fanGiftList", jsonObject));
    }

    public static class Gift extends SendResult implements Serializable {
        public long id;
        public String giftName;
        public String giftImageUrl;
        public int integral;  //需要积分
        public int sortNum;
        public int integralNum;  //当前积分

        /**
         * super.parse runs first, so the SendResult fields are filled before the ones declared in
         * Gift.
         */
        @Override
        public void parse(JSONObject jsonObject) {
            super.parse(jsonObject);
            id = JsonUtils.getLong("id", jsonObject);
            giftName = JsonUtils.getString("giftName", jsonObject);
            giftImageUrl = JsonUtils.getString("giftImageUrl", jsonObject);
            integral = JsonUtils.getInt("integral", jsonObject);
            sortNum = JsonUtils.getInt("sortNum", jsonObject);
            integralNum = JsonUtils.getInt("integralNum", jsonObject);
        }

    }
}
