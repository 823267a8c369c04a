/*
 * Parses ring lists from several response shapes into one ringList of HotRingInfo items. The outer
 * parse picks the first of four array keys that is present and passes that array to
 * JsonListParser. Each element fills a HotRingInfo through its one- or two-argument parse.
 * HotRingInfo also keeps a followed flag given from outside, a click counter set only by callers,
 * and a post count that prefers the view total over the post total.
 */
package com.caltetia.yaya.common.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

/**
 * 最热圈子
 * 
 */
public class HotRing extends BaseBean {

	@Override
	public void parse(JSONObject jo) {
		if (jo != null) {
			JsonListParser<HotRingInfo> parse = new JsonListParser<HotRingInfo>();
			try {
				// Keys are tried in this order and only the first one present is read, so a
				// response holding both bbsRingHotList and myFoucsList yields the hot list. If
				// none is present, ringList keeps its previous value. Only the myFoucsList branch
				// passes the extra argument 1 to parseList.
				if (jo.has("bbsRingHotList")) {
					// 最热圈子
					ringList = parse.parseList(HotRingInfo.class, jo.getJSONArray("bbsRingHotList"));
				} else if (jo.has("myFoucsList")) {
					// 关注圈子
					ringList = parse.parseList(HotRingInfo.class, jo.getJSONArray("myFoucsList"), 1);
				}else if (jo.has("bbsRingList")) {
					ringList = parse.parseList(HotRingInfo.class, jo.getJSONArray("bbsRingList"));
				}else if (jo.has("ringList")) {
					ringList = parse.parseList(HotRingInfo.class, jo.getJSONArray("ringList"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static class HotRingInfo extends BaseBean implements Serializable {
		public long id;
		public long ringId;
		public String ringName;
		public String ringDes;
		public int plateId;
		public long starId;
		public String starName;
		public String logo;
		public long hotIndex;
		public long postsCount;
		public long iorder;//排序
		public boolean isHot;// 是否热门圈子
		public long focusCount;// 关注数量
		public long memberCount;// 成员数量
		public boolean isFocus;// 当前用户是否关注该圈子
		public boolean isStar;// 是否明星圈
		public long postsViewCount;
		public long replyCount;// 回帖量
		public long applyCount;// 申请圈 申请数
		public boolean isHeader;// 当前用户是不是圈主
		public boolean hasHeader;// 当前圈子是否有圈主
		public String applyStarRingHeaderUrl;// 申请圈主的URL地址
		public long skinId;
		public String skinCode;
		public boolean isExistPicModel;
		public List<User> userList;
		public long startIndex;
		/**
		 * Not read from JSON; it is only set through setClickCount.
		 */
		private int clickCount;
		
		public int getClickCount() {
			return clickCount;
		}
		public void setClickCount(int clickCount) {
			this.clickCount = clickCount;
		}
		@Override
		public void parse(JSONObject jo) {
			if (jo != null) {
				id = JsonUtils.getLong("id", jo);
				ringId = JsonUtils.getLong("ringId", jo);
				ringName = JsonUtils.getString("ringName", jo);
				ringDes = JsonUtils.getString("ringDes", jo);
				plateId = JsonUtils.getInt("plateId", jo);
				starId = JsonUtils.getLong("starId", jo);
				starName = JsonUtils.getString("starName", jo);
				logo = JsonUtils.getString("logo", jo);
				hotIndex = JsonUtils.getLong("hotIndex", jo);
				postsCount = JsonUtils.getLong("postsCount", jo);
				iorder = JsonUtils.getLong("iorder", jo);
				startIndex = JsonUtils.getLong("startIndex", jo);
				replyCount = JsonUtils.getLong("replyCount", jo);
				isHot = JsonUtils.getInt("isHot", jo) == 1;
				focusCount = JsonUtils.getLong("focusCount", jo);
				memberCount = JsonUtils.getLong("memberCount", jo);
				isStar = JsonUtils.getInt("isStar", jo) == 1;
				postsViewCount = JsonUtils.getLong("postsViewCount", jo);
				applyCount = JsonUtils.getLong("applyCount", jo);
				isHeader = JsonUtils.getInt("isHeader", jo) == 1;
				hasHeader = JsonUtils.getInt("hasHeader", jo) == 1;
				applyStarRingHeaderUrl = JsonUtils.getString("applyStarRingHeaderUrl", jo);
				skinId = JsonUtils.getLong("skinId", jo);
				skinCode = JsonUtils.getString("skinCode", jo);
				isExistPicModel = JsonUtils.getInt("isExistPicModel", jo) == 1;
			}
		}
		
		/**
		 * 关注状态由外部传入, 1 表示已关注
		 */
		@Override
	    public void parse(JSONObject jo, int focus) {
	        // isFocus is set only here, because the one-argument parse never touches it. A focus
	        // of 1 marks the ring as followed and any other value clears it.
	        isFocus = (1 == focus);
	        parse(jo);
	    }
		
		public long getPostsShowCount() {
			// Example: postsViewCount 0 and postsCount 12 give 12, while postsViewCount 40 gives
			// 40 whatever postsCount is.
			return (postsViewCount > 0) ? postsViewCount : postsCount;
		}
		
		public void addPostsShowCount() {
			// postsCount always grows, and postsViewCount grows only when it is already positive.
			// The value from getPostsShowCount therefore rises by exactly one either way: 0/12
			// becomes 0/13 and shows 13, while 40/12 becomes 41/13 and shows 41.
			postsCount++;
			if (postsViewCount > 0) {
				postsViewCount++;
			}
		}
	}
	
	public List<HotRingInfo> ringList;
	
	public int getRingCount() {
		// Returns 0 instead of failing when parse never set a list, such as when no known key was
		// present or reading the array threw.
		return (ringList == null) ? 0 : ringList.size();
	}
}
