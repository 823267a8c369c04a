/*
 * Parses a content list from "list" and forwards a non-empty share URL to the cache manager.
 */
package com.caltetia.yaya.common.bean.parser;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.ContentBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.AppManager;

/**
 * 资讯接口实体
 */
public class InformationParser {

	public String informationShareUrl;
	public List<ContentBean> list;
	
	public void parse(JSONObject jo) {
		if (jo != null) {
			// list stays null when "list" is absent or JSON null.
			if (!jo.isNull("list")) {
				JSONArray ja = JsonUtils.getJsonArray("list", jo);
				this.list = new JsonListParser<ContentBean>().parseList(ContentBean.class, ja);
			}

			this.informationShareUrl = JsonUtils.getString("informationShareUrl", jo);
			// A missing or empty URL skips the update, so the cache manager keeps any URL it held
			// before.
			if (!TextUtils.isEmpty(this.informationShareUrl)) {
				AppManager.getInstance().getCacheManager().setInformationShareUrl(informationShareUrl);
			}

		}
	}
}
