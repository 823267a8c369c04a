/*
 * Reads a vote flag and a list of FamousInfo entries from a response.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.FamousInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousListParser {
    public int vote;
    public List<FamousInfo> famousList;

    /**
     * There is no null check on jo, so callers must pass a non-null object.
     */
    public void parse(final JSONObject jo) {
        try{
            vote = JsonUtils.getInt("isVote", jo);

            // getJSONArray throws JSONException when "famousList" is missing or not an array. The
            // exception is caught and printed, which leaves famousList unset while vote has
            // already been assigned.
            JSONArray ja = jo.getJSONArray("famousList");
            famousList = new JsonListParser<FamousInfo>().parseList(FamousInfo.class, ja);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
