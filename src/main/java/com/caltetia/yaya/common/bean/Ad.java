/*
 * Holds one advertisement parsed from a JSON object and acts on it. parse fills the fields and
 * accepts either the img/url or the imgUrl/linkUrl keys. open then shows the link in the in-app
 * web activity or hands it to an external viewer: the openLocal flag picks the route, and isJump
 * gates both routes. A failed external launch falls back to the in-app route. Helpers derive the
 * share image, the link with extra query parameters and the view type, and send a single display
 * count to the statistics API.
 */
package com.caltetia.yaya.common.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import app.AppManager;
import com.wbtech.ums.UmsAgent;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告实体
 */
public class Ad extends BaseBean implements Serializable {
	private static final long serialVersionUID = -1257597625270367685L;
	
	/**
	 * 广告id
	 */
	public long id;
	
	/**
	 * 图片地址
	 */
	public String imgUrl;
	
	/**
	 * 连接地址
	 */
	public String linkUrl;
	
	/**
	 * 图片缩略图地址
	 */
	public String breviary;
	
	/**
	 * 标题
	 */
	public String title;
	
	/**
	 * 内容
	 */
	public String content;
	
	/**
	 *  是否需要跳转
	 */
	public boolean isJump = true;
	
	/**
	 * 是否本地打开
	 */
	public boolean openLocal;
	
	/**
	 * 是否可以分享
	 */
	public boolean isShare;
	
	public int position;
	
	public Ad() {}

	public Ad(long id, String imgUrl, String linkUrl, boolean isJump,
			boolean openLocal, boolean isShare, String breviary, String title,
			String content) {
		super();
		this.id = id;
		this.imgUrl = imgUrl;
		this.linkUrl = linkUrl;
		this.isJump = isJump;
		this.openLocal = openLocal;
		this.isShare = isShare;
		this.breviary = breviary;
		this.title = title;
		this.content = content;
	}
	
	@Override
	public String toString(){
		return ObjectToString.toString(this);
	}
	
	@Override
	public void parse(JSONObject msg) {
		if (msg != null) {
			id = JsonUtils.getLong("id", msg);
			// Each flag is true only when its JSON value is exactly 1. parse always overwrites the
			// default true of isJump, so that default holds only for objects that were never
			// parsed.
			isJump = JsonUtils.getInt("isJump", msg) == 1;
			openLocal = JsonUtils.getInt("open", msg) == 1;
			isShare = JsonUtils.getInt("isShare", msg) == 1;
			breviary = JsonUtils.getString("breviary", msg);
			title = JsonUtils.getString("title", msg);
			content = JsonUtils.getString("content", msg);
			linkUrl = JsonUtils.getString("url", msg);
			// The img and url keys are read first so the imgUrl and linkUrl checks below can
			// override them when those keys are present and not JSON null.
			imgUrl = JsonUtils.getString("img", msg);
			
			// 接口字段有两种标识
			if (!msg.isNull("imgUrl")) {
				imgUrl = JsonUtils.getString("imgUrl", msg);
			}
			if (!msg.isNull("linkUrl")) {
				linkUrl = JsonUtils.getString("linkUrl", msg);
			}
			position = JsonUtils.getInt("position", msg);
		}
	}
	
	public String getShareImageUrl(){
		// Prefers the thumbnail and falls back to the full image URL.
		if(!StringUtils.isEmpty(breviary)){
			return breviary;
		}
		return imgUrl;
	}
	
	public String getHasApplyLinkUrl(){
		if(!StringUtils.isEmpty(linkUrl)){
			// Appends the two parameters with "&" when the link already has a query, otherwise
			// with "?". Example: "a?x=1" becomes "a?x=1&reg_source=1&sysver=1".
			return linkUrl.contains("?") ? linkUrl + "&reg_source=1&sysver=1" : linkUrl + "?reg_source=1&sysver=1";
		}else{
			return "";
		}
	}
	
	/**
	 * 打开
	 */
	public void open(Context context){
		open(context, null);
	}
	
	public void open(Context context, String adFrom){
		// Nothing happens when isJump is false. A non-empty adFrom adds the UmsAgent call before
		// the link opens.
		if(isJump) {
			if(!StringUtils.isEmpty(adFrom)) {
				UmsAgent.b(context, "adver_click", adFrom, id);
			}
			if(openLocal){
				openLocal(context);
			}else{
				openOther(context);
			}
		}
	}
	
	/**
	 * 本地打开
	 */
	public void openLocal(Context context){
		InteractWebActivity.startAd(context, this);
	}
	
	/**
	 * 打开系统默认浏览器
	 */
	public void openOther(Context context){
		try {
			Intent intent = new Intent();       
			intent.setAction("android.intent.action.VIEW");    
			Uri content_url = Uri.parse(linkUrl);   
			intent.setData(content_url);  
			// Needed because the Context passed in need not be an Activity, and Android starts
			// activities from non-Activity contexts only with FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception _e) {
			// Any launch failure, such as no installed app handling the URI, sends the ad to the
			// in-app web activity instead.
			openLocal(context);
		}
	}

	/**
	 * 广告的展示类型：有图片的为图片广告（AdViewFactory.TYPE_IMAGE），否则为0，不展示
	 */
	public int getAdViewType() {
		return StringUtils.isEmpty(imgUrl) ? 0 : 1;
	}

	/**
	 * 是否是广告位的广告（轮播图上标"广告"）
	 */
	public boolean isAd;

	/**
	 * 上报一次展示（广告统计接口，"id:次数"）
	 */
	public void showStatis() {
		// Sends one display as "id:count", so id 42 gives "42:1". No callback is passed.
		AppManager.getInstance().getConfigManager().getYayaApiService().reportAdStat(id + ":1", null);
	}
}
