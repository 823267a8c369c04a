/*
 * Holds one forum post parsed from JSON, with the top flag read as 1 meaning pinned and the image
 * URLs split into a list.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 论坛帖子信息
 *
 */
public class StarGamePosts extends BaseBean implements Serializable {
	public long id;
	public long gameId;
	public long userId;
	/**
	 * 帖子内容
	 */
	public String content;
	/**
	 * 图片链接
	 */
	public List<String> postImagesUrl;
	/**
	 * 是否置顶
	 */
	public boolean isTop;
	
	/**
	 * 创建时间
	 */
	public long createTime;
	public long startIndex;
	
	/*
	 *  点赞数
	 */
	public int praiseNum;
	/**
	 * 评论数
	 */
	public int commentNum;
	/**
	 * Share URL
	 */
	public String shareUrl;
	/**
	 * 发帖用户头像
	 */
	public String userImg;
	
	public StarGamePosts() {
	}
	
	@Override
	public void parse(JSONObject obj) {
		if (obj == null) {
			return;
		}
		
		this.id = JsonUtils.getLong("id", obj);
		this.gameId = JsonUtils.getLong("gameId", obj);
		this.userId = JsonUtils.getLong("userId", obj);
		this.content = JsonUtils.getString("content", obj);
		// Any value other than 1, including a missing key read as 0, counts as not pinned.
		this.isTop = JsonUtils.getInt("isTop", obj) == 1;
		this.createTime = JsonUtils.getLong("createTime", obj);
		this.startIndex = JsonUtils.getLong("startIndex", obj);
		String postImages = JsonUtils.getString("postImagesUrl", obj);
		if (!StringUtils.isEmpty(postImages)) {
			// Post images are separated by semicolons, not by commas as in the other beans here,
			// e.g. "a.jpg;b.jpg" gives two entries; an empty value leaves postImagesUrl unchanged.
			String[] arr = postImages.split(";");
			List<String> list = new ArrayList<String>();
			list.addAll(Arrays.asList(arr));
			this.postImagesUrl = list;
		}
		this.praiseNum = JsonUtils.getInt("praiseNum", obj);
		this.commentNum = JsonUtils.getInt("commentNum", obj);
		this.shareUrl = JsonUtils.getString("shareUrl", obj);
		this.userImg = JsonUtils.getString("userImg", obj);
	}
}
