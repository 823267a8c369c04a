/*
 * Turns the server's 0/1 ints "isFocus" and "isTodaySign" into booleans: only 1 gives true, so 2
 * or -1 count as false.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 明星关注状态：whether the user follows the star and has signed in today.
 */
public class StarFocusStatus extends BaseBean {
    public boolean isFocus;
    public boolean isTodaySign;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            isFocus = JsonUtils.getInt("isFocus", jo) == 1;
            isTodaySign = JsonUtils.getInt("isTodaySign", jo) == 1;
        }
    }
}
