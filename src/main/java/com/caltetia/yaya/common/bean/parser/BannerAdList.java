/*
 * Parses the "ad" array of a banner payload into Ad beans and keeps its JSON text, caching that
 * text in app preferences under "BANNER". Null input or a null "ad" value leaves both fields
 * unchanged.
 */
package com.caltetia.yaya.common.bean.parser;

import app.AppManager;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.logic.manager.AppPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerAdList {

	// 绑定的Banner数据
	public List<Ad> ad;
	
	// Banner字符串
	public String bannerJson;

	public void parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			if (jsonObject.isNull("ad")) {
				return;
			}
			JSONArray mTempJsonArray = JsonUtils.getJsonArray("ad", jsonObject);
			bannerJson = mTempJsonArray.toString();
			
			// 获取缓存配置对象
			AppPreferences mTempPrefes = AppManager.getInstance().getCacheManager().getPreferences();
			// The stored text is compared first, so the preference is rewritten only when the
			// banner JSON differs; an unset key compares as "".
			if (!mTempPrefes.getString("BANNER","").equals(bannerJson)) {
				mTempPrefes.setString("BANNER",bannerJson);
			}
			
			JsonListParser<Ad> parser = new JsonListParser<>();
			ad = parser.parseList(Ad.class, mTempJsonArray);
		}
	}
}
