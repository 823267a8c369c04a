/*
 * Holds one live broadcast read from JSON, with its stream addresses, times and the values used
 * for sharing it. parse fills the fields and copies liveName into shareTitle. parseExtra runs
 * parse and then takes a share address prefix from its last argument, which getShareUrl joins with
 * id.
 */
package com.caltetia.yaya.common.bean;

import java.io.Serializable;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;

/**
 * 直播
 * 
 */
public class Live extends BaseBean implements Serializable {

	public static final int STATUS_PREPARE = 1;		// 准备中
	public static final int STATUS_ONLINE = 2;		// 直播中
	
	public long id;			
	public String liveName;
	public int liveStatus;	// 此处为直播状态
	public long liveId;		// 此处为房间ID
	public long liveKey;	// 直播密码
	public String pushUrl;  //推流地址
	public String pullUrl720; // 720拉流地址
	public String pullUrl480; // 480拉流地址
	public String pullUrl360; // 360拉流地址
	public long liveStartDate;	// 开始时间
	public long liveEndDate;	// 结束时间
	public String joinStars;	// 参与的明星
	public String coverImage;	// 图片
	public String shareImage;	// 分享图片
	public String shareDetail;	// 分享的签名
	public long playBackId;
	public String shareVideoUrl;	// 分享的视频地址
	// 分享标题
	public String shareTitle;
	// 分享地址
	public String shareUrl;
	
	@Override
	public void parse(JSONObject jo) {
		id = JsonUtils.getLong("id", jo);
		liveName = JsonUtils.getString("liveName", jo);
		liveStatus = JsonUtils.getInt("liveStatus", jo);		
		liveId = JsonUtils.getLong("liveId", jo);
		liveKey = JsonUtils.getLong("liveKey", jo);
		pushUrl = JsonUtils.getString("pushUrl", jo);
		pullUrl720 = JsonUtils.getString("pullUrl720", jo);
		pullUrl480 = JsonUtils.getString("pullUrl480", jo);
		pullUrl360 = JsonUtils.getString("pullUrl360", jo);
		liveStartDate = JsonUtils.getLong("liveStartDate", jo);
		liveEndDate = JsonUtils.getLong("liveEndDate", jo);
		joinStars = JsonUtils.getString("joinStars", jo);
		coverImage = JsonUtils.getString("coverImage", jo);
		shareImage = JsonUtils.getString("shareImage", jo);
		shareDetail = JsonUtils.getString("shareDetail", jo);
		playBackId = JsonUtils.getLong("playBackId", jo);
		shareVideoUrl = JsonUtils.getString("shareVideoUrl", jo);
		
		// The share title always follows the live name and is reset on each parse.
		shareTitle = liveName;
	}
	
	public void parseExtra(JSONObject jo, int version, Object param) {
		this.parse(jo);
		// shareUrl is replaced only when param is a String, so any other type leaves the earlier
		// value in place.
		if (param != null && param instanceof String) {
			shareUrl = param.toString();
		}
	}
	
	@Override
	public String toString() {
		String temp = String.format("liveName=%s, liveId=%d, pullUrl360=%s, pullUrl480=%s, pullUrl720=%s", liveName,
				liveId, pullUrl360, pullUrl480, pullUrl720);
		temp += String.format("id=%d, coverImage=%s, liveKey=%d", id, coverImage, liveKey);
		return temp;
	}

	public String getShareImageUrl() {
		// Falls back to the cover image when StringUtils.isEmpty reports no share image.
		return (StringUtils.isEmpty(shareImage)) ? coverImage : shareImage;
	}

	public int getShareType() {
		return 21;
	}

	public String getShareUrl() {
		// Plain string join with no separator: a prefix of "abc/" and an id of 57 give "abc/57".
		return shareUrl + id;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareContent() {
		return shareDetail;
	}
}
