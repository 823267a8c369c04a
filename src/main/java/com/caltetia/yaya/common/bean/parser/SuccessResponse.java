/*
 * Reads the "isSuccess" flag; when the key is missing or cannot be read as a boolean, getBoolean
 * throws, the trace is printed and the flag keeps its prior value.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessResponse extends BaseBean {

    public boolean isSuccess; //是否走成功回调

    @Override
    public void parse(JSONObject jsonObject) {
        try {
            isSuccess = jsonObject.getBoolean("isSuccess");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
