/*
 * Parses the startup response: display mode, network condition, link, vertical-ad count and
 * frequency, and the splash ad list. The JSON keys "iswifi" and "hcurl" are lowercase while the
 * fields are camel case. toString delegates to ObjectToString.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;
import com.caltetia.yaya.common.bean.SplashAd;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开机请求返回数据
 */
public class SplashAdConfig {

	// true   loading是混屏广告资源  false  loading是静图广告资源
	public int loading;

	// 是否是wifi图片： 0 流量也加载     1 fi情况下加载
	public int isWifi;

	// 连接的URL
	public String hcUrl;

	//竖屏广告展示次数
	public int times;

	//竖屏广告出现频率
	public int apart;

	public List<SplashAd> ad;



	public void parse(JSONObject jsonObject){

		if (jsonObject!=null){
			loading = JsonUtils.getInt("loading",jsonObject);
			isWifi = JsonUtils.getInt("iswifi",jsonObject);
			hcUrl = JsonUtils.getString("hcurl",jsonObject);
			times = JsonUtils.getInt("times",jsonObject);
			apart = JsonUtils.getInt("apart",jsonObject);


			JSONArray array = JsonUtils.getJsonArray("ad",jsonObject);

			// ad is left unset for a missing or empty array, so on a new instance it stays null
			// instead of becoming an empty list.
			if (array!=null && array.length() > 0){
				JsonListParser<SplashAd> parser = new JsonListParser<>();
				ad = parser.parseList(SplashAd.class,array);
			}
		}

	}

	@Override
	public String toString() {
		return ObjectToString.toString(this);
	}
}
