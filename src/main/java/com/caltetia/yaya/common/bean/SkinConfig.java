/*
 * Holds a skin code and a background colour string from JSON; isAvailable tells whether a
 * background is set, and getColor turns any colour string into an int with a fallback.
 */
package com.caltetia.yaya.common.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 圈子皮肤：colours of a ring's page, as colour strings such as "#ff3366".
 */
public class SkinConfig extends BaseBean {
    public String skinCode;
    public String bgColor;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            skinCode = JsonUtils.getString("skinCode", jo);
            bgColor = JsonUtils.getString("bgColor", jo);
        }
    }

    /**
     * 是否有可用的皮肤
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(bgColor);
    }

    /**
     * The parsed colour, or defaultColor when the string is empty or no colour.
     */
    public int getColor(int defaultColor, String color) {
        // getColor does not read bgColor; the caller passes in the string to convert.
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as
            // "red-ish", which then falls back to defaultColor.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
