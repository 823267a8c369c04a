/*
 * Holds app-wide title, description and share text, with built-in defaults. parse replaces
 * softName, detail and shareUrl only when StringUtils.isEmpty reports the new value as not empty,
 * so the defaults survive blank entries.
 */
package com.caltetia.yaya.common.bean;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;

public class AppConfig {
    public String softName = "牙牙关注,娱乐岂止于乐!";
    public String detail = "娱乐生活新秩序,明星互动新模式，欢乐不止于此!";
    public String shareUrl = "http://www.appshare.example/html/ios_android.html";
    public String myLoveUrl;
    public String diamondMaxUrl;

    public void parse(JSONObject jo) {
        if (jo != null) {
            String s = JsonUtils.getString("softname", jo);
            if (!StringUtils.isEmpty(s))
                softName = s;

            s = JsonUtils.getString("detail", jo);
            if (!StringUtils.isEmpty(s))
                detail = s;

            s = JsonUtils.getString("shareUrl", jo);
            if (!StringUtils.isEmpty(s))
                shareUrl = s;
            
            // Unlike the three fields above, these two have no default and are overwritten on
            // every parse.
            myLoveUrl = JsonUtils.getString("myLoveUrl", jo);
            diamondMaxUrl = JsonUtils.getString("diamondMaxUrl", jo);
        }
    }
}
