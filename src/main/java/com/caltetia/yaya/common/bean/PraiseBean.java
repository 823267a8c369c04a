/*
 * One praise item parsed from JSON: ids, name, image and a number.
 */
package com.caltetia.yaya.common.bean;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

public class PraiseBean extends BaseBean {
    public long id;
    public long praiseId;
    public String praiseName;
    public String praiseImage;
    public int randomNumber;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            // Any exception during these reads is swallowed. Fields read before the failure keep
            // their new values, and later fields keep their old values.
            try {
                id = JsonUtils.getLong("id", jo);
                praiseId = JsonUtils.getLong("praiseId", jo);
                praiseName = JsonUtils.getString("praiseName", jo);
                praiseImage = JsonUtils.getString("praiseImage", jo);
                // The number comes from the randNum key.
                randomNumber = JsonUtils.getInt("randNum", jo);
            } catch (Exception e) {
            }
        }
    }

}
