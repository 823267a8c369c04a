/*
 * Parses a dynamic feed response into an optional pinned Dynamic, the main list, a fan list and an
 * optional mobile-game promotion. The pinned entry and each main-list item get module id 5 and
 * isReport false after parsing, and only the pinned one gets isTop true. The fan list is
 * different: 6 is passed into each item's parse instead of being stamped afterwards. Any exception
 * is printed and stops parsing at that step, so fields already read stay set and later ones keep
 * their prior values.
 */
package com.caltetia.yaya.common.bean.parser;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态列表
 */
public class DynamicListResponse extends BaseBean {

    public Dynamic topDynamic;  //置顶动态
    public List<Dynamic> dynamicList;   //动态列表
    public List<Dynamic> fanDynamicList;  //我的实时动态
    public EndorsementInfo endorsement;  //手机游戏推广位

    @Override
    public void parse(JSONObject jsonObject) {
        if(jsonObject!=null){
            try {
                if(!jsonObject.isNull("topDynamic")){
                    topDynamic = new Dynamic();
                    topDynamic.parse(jsonObject.getJSONObject("topDynamic"));
                    if (topDynamic != null) {
                        topDynamic.moudleId = 5;
                        topDynamic.isReport = false;
                        topDynamic.isTop = true;
                    }
                }
                JsonListParser<Dynamic> parser = new JsonListParser<Dynamic>();
                dynamicList = parser.parseList(Dynamic.class, JsonUtils.getJsonArray("dynamicList", jsonObject));
                // The stamping loop is skipped when the parser returned null (null array or a
                // failed item) or an empty list.
                if (dynamicList != null && !dynamicList.isEmpty()) {
                    for (Dynamic dynamic : dynamicList) {
                        dynamic.moudleId = 5;
                        dynamic.isReport = false;
                        dynamic.isTop = false;
                    }
                }

                fanDynamicList = parser.parseList(Dynamic.class, JsonUtils.getJsonArray("fanDynamicList", jsonObject),6);
                if (!jsonObject.isNull("mobileGame")) {
                    endorsement = new EndorsementInfo();
                    endorsement.parse(JsonUtils.getJsonObject("mobileGame", jsonObject));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Promotion block shown alongside the feed, read from the "mobileGame" object.
     */
    public static class EndorsementInfo extends BaseBean {
        public String endorsementDetail;
        public List<String> imageUrls;
        public String gameName;
        public long id;
        @Override
        public void parse(JSONObject json) {
            endorsementDetail = JsonUtils.getString("endorsementDetail", json);
            gameName = JsonUtils.getString("gameName", json);
            id = JsonUtils.getLong("id", json);

            String images = JsonUtils.getString("endorsementImageUrl", json);
            if (!TextUtils.isEmpty(images)) {
                // "endorsementImageUrl" is one comma-separated string, so "a.png,b.png" gives two
                // URLs; Arrays.asList makes a fixed-size list, so adding or removing entries
                // throws.
                imageUrls = Arrays.asList(images.split(","));
            }
        }

        /**
         * Returns "" when no images were parsed, so callers can use the result without a null
         * check.
         */
        public String getFirstImage() {
            return imageUrls != null && !imageUrls.isEmpty() ?
                    imageUrls.get(0) : "";
        }
    }
}
