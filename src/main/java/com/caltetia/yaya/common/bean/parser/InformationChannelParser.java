/*
 * Parses a channel response. The category array is stored as raw JSON in preferences and also
 * parsed into ChannelItem objects. Content items and videos are parsed into lists, and a non-empty
 * share URL is handed to the cache manager. videos and currentId are declared after parse but are
 * filled by it like the other fields.
 */
package com.caltetia.yaya.common.bean.parser;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.ChannelItem;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.logic.manager.AppPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.AppManager;

/**
 * 资讯的栏目信息接口实体
 */
public class InformationChannelParser {
	
	public String channelJson = null;
	public String informationShareUrl;
	public List<ContentBean> informationList = null;
	public List<ChannelItem> channelItems = null;

	public void parse(JSONObject jo) {
		if (jo != null) {
			if (!jo.isNull("categoryList")) {
				JSONArray ja = JsonUtils.getJsonArray("categoryList", jo);
				// The raw array text is kept so it can be compared with, and stored under, the
				// "CHANNELITEM" preference.
				channelJson = ja.toString();
				AppPreferences ap = AppManager.getInstance().getCacheManager().getPreferences();
				// The value is written only when it differs from what is stored. The default ""
				// can never equal an array's text (at least "[]"), so the first response is always
				// written.
				if (!ap.getString("CHANNELITEM", "").equals(channelJson)) {
					ap.setString("CHANNELITEM", channelJson);	
				}
				this.channelItems = new JsonListParser<ChannelItem>().parseList(ChannelItem.class, ja);
			}
			
			if (!jo.isNull("informationList")) {
				JSONArray ja = JsonUtils.getJsonArray("informationList", jo);
				this.informationList = new JsonListParser<ContentBean>().parseList(ContentBean.class, ja);
			}

			this.informationShareUrl = JsonUtils.getString("informationShareUrl", jo);
			// A null or empty share URL is not passed on, so any URL stored earlier in the cache
			// manager remains.
			if (!TextUtils.isEmpty(this.informationShareUrl)) {
				AppManager.getInstance().getCacheManager().setInformationShareUrl(informationShareUrl);
			}

			// The video channel's index: its first channel's videos and the channel to select.
			this.videos = new JsonListParser<Video>().parseList(Video.class, JsonUtils.getJsonArray("videoList", jo));
			// currentId is read whether or not "videoList" was present.
			this.currentId = JsonUtils.getLong("currentId", jo);

		}
	}  

	public List<Video> videos = null;
	public long currentId;
}
