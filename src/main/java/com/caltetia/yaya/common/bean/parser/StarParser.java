/*
 * Parses the nested "star" object of a response into a Star.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.Star;

import org.json.JSONException;
import org.json.JSONObject;

public class StarParser {
    public Star star;

    public void parse(JSONObject jo) {
        // star is assigned before the lookup. If "star" is missing and the JSONException is
        // caught, star holds a new, unparsed Star rather than null.
        star = new Star();
        try {
            star.parse(jo.getJSONObject("star"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
