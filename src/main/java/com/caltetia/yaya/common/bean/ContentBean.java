/*
 * Holds one entry of an article list, filled from JSON by parse or from stored values by the long
 * constructor, and derives display data from it. titleImage is a comma-separated list of image
 * URLs that getImageArray splits once and caches. Because of that cache, parse or any change to
 * titleImage must come before the first image access. titleImageSize carries a widthxheight string
 * read by the matrix helpers, and open selects in-app display.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;
import com.framework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 目录列表
 */
public class ContentBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 3105060608214109076L;

	public String toString(){
		return ObjectToString.toString(this);
	}

	/**
	 * 本地id
	 */
	public long _id;

	/**
	 * id，信息列表取的时候id用于（唯一标识数），
	 * 详细列表用上一页id用于取得当前栏目下一页内容的唯一标识)
	 */
	public long id;

	/**
	 * 栏目id
	 */
	public long categoryId;

	/**
	 * 标题
	 */
	public String title = "";

	/**
	 * 标题布局
	 */
	public int titleLayout;

	/**
	 * 标题图片
	 */
	public String titleImage = "";

	/**
	 * 图片尺寸
	 */
	public String titleImageSize;

	/**
	 * 来源
	 */
	public String source = "";

	/**
	 * 发布时间
	 */
	public long publishTime = 0;

	/**
	 * 用户id
	 */
	public long uid;

	/**
	 * 时间戳
	 */
	public long startIndex;

	/**
	 * 是否置顶(0 否，1 是)
	 */
	public int isTop;
	/**
	 * 是否是主页跳转
	 */
	public int isIndex;

	/**
	 * 关键字
	 */
	public String keyword;

	/**
	 * 评论数
	 */
	public int commentCount;

	/**
	 * 支持数
	 */
	public int praiseCount;

	/**
	 * 踩数
	 */
	public int againstCount;

	/**
	 * 评论状态
	 */
	public int commentStatus;

	/**
	 * 支持状态（0 禁止支持，1正常支持）
	 */
	public int praiseStatus;

	/**
	 * 摘要
	 */
	public String introduction = "";

	/**
	 * wap页面链接
	 */
	public String htmlUrl;
	
	/**
	 * 信息类型
	 */
	public int infoType;
	/**
	 * 相关搜索词
	 */
	public String relatedword;
	public int isRepeat;

	//是否本地打开
	public int open;
	/**
	 * 是否可以分享
	 */
	public boolean isShare;
	/**
	 * (0:正常，1:无来源，2:无推荐阅读，3:详情单页)
	 */
	public int flag=0;
	public int browseCount;
	/**
	 * 信息属性
	 */
	public int informationAttr;
	/**
	 * Lazy cache built by getImageArray; it is null until then and parse never resets it.
	 */
	public List<String> imageArray;
	
	public ContentBean() {}

	/**
	 * Static accessor returning the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ContentBean(long localId, long uid, long id, long categoryId,
	                   String title, int titleLayout, String titleImage, String source,
	                   long publishTime,long startIndex,int isTop,int isIndex, String keyword,
	                   int commentCount,int praiseCount,int againstCount,int commentStatus,
	                   int praiseStatus,String introduction,String htmlUrl,
	                   int infoType,int isRepeat,int open,int flag, int browseCount,
					   int informationAttr, String titleImageSize) {
		// localId is the only source of _id, which parse never sets. Fields not taken as
		// parameters, such as content, isShare, relatedword and the video and media fields, keep
		// their defaults.
		this._id = localId;
		this.uid = uid; 
		this.id = id; 
		this.categoryId = categoryId; 
		this.title = title;
		this.titleLayout = titleLayout;
		this.titleImage = titleImage;
		this.source = source;
		this.publishTime = publishTime;
		this.startIndex = startIndex;
		this.isTop = isTop;
		this.isIndex = isIndex;
		this.keyword = keyword;
		this.commentCount = commentCount;
		this.praiseCount = praiseCount;
		this.againstCount = againstCount;
		this.commentStatus = commentStatus;
		this.praiseStatus = praiseStatus;
		this.introduction = introduction;
		this.htmlUrl = htmlUrl;
		this.infoType = infoType;
		this.isRepeat = isRepeat;
		this.open = open;
		this.flag = flag;
		this.browseCount = browseCount;
		this.informationAttr = informationAttr;
		this.titleImageSize = titleImageSize;
	}

	/**
	 * 拆解成得到图片数组
	 */
	public List<String> getImageArray() {
		// Built only on the first call: a titleImage of "a.jpg,b.jpg" gives [a.jpg, b.jpg], and an
		// empty titleImage gives an empty list rather than null.
		if (imageArray == null) {
			this.imageArray = new ArrayList<>();
			if (!StringUtils.isEmpty(titleImage)) {
				List<String> images = Arrays.asList(titleImage.split(","));
				imageArray.addAll(images);
			}
		}
		return imageArray;
	}

	/**
	 * 获取第一个图片地址
	 */
	public String getFirstImageUrl() {
		List<String> imageArray = getImageArray();
		// Returns null, not an empty string, when titleImage held no images.
		if (imageArray != null && !imageArray.isEmpty()) // 是否有图片
			return imageArray.get(0);
		return null;
	}

	@Override
	public void parse(JSONObject msg) {
		// A null object leaves every field as it was. Otherwise each listed field is overwritten,
		// while _id, uid, flag, relatedword and showBottomLine keep their current values.
		if (msg != null) {
			id = JsonUtils.getInt("id",msg);
			categoryId = JsonUtils.getInt("categoryId",msg);
			title = JsonUtils.getString("title",msg);
			titleLayout = JsonUtils.getInt("titleLayout",msg);
			titleImage = JsonUtils.getString("titleImage",msg);
			source = JsonUtils.getString("source",msg);
			publishTime = JsonUtils.getLong("publishTime", msg);
			startIndex = JsonUtils.getLong("startIndex", msg);
			isTop = JsonUtils.getInt("isTop",msg);
			isIndex = JsonUtils.getInt("isIndex",msg);
			keyword = JsonUtils.getString("keyword",msg);
			commentCount = JsonUtils.getInt("commentCount",msg);
			praiseCount = JsonUtils.getInt("praiseCount",msg);
			againstCount = JsonUtils.getInt("againstCount",msg);
			commentStatus = JsonUtils.getInt("commentStatus",msg);
			praiseStatus = JsonUtils.getInt("praiseStatus",msg);
			introduction = JsonUtils.getString("introduction", msg);
			htmlUrl = JsonUtils.getString("htmlUrl",msg);
			infoType = JsonUtils.getInt("infoType", msg);
			isRepeat  = JsonUtils.getInt("isRepeat",msg);
			open = JsonUtils.getInt("open",msg);
			browseCount = JsonUtils.getInt("browseCount",msg);
			informationAttr = JsonUtils.getInt("informationAttr",msg);
			titleImageSize = JsonUtils.getString("titleImageSize",msg);
			// As with the flags in the other beans, isShare is true only for the JSON value 1.
			isShare = JsonUtils.getInt("isShare", msg)==1;
			content = JsonUtils.getString("content", msg);
			videoUrl = JsonUtils.getString("videoUrl", msg);
			videoImage = JsonUtils.getString("videoImage", msg);
			sourcePlatform = JsonUtils.getInt("sourcePlatform", msg);
			mediaPortrait = JsonUtils.getString("mediaPortrait", msg);
			thirdPartyUserId = JsonUtils.getLong("thirdPartyUserId", msg);
			subscribeId = JsonUtils.getLong("subscribeId", msg);
		}

	}

	/**
	 * @return 是否是本地webView打开
	 */
	public boolean isOpenLocal(){
		// Only the value 1 means in-app display; any other value, including an unparsed 0, does
		// not.
		return open == 1;
	}

	/**
	 * 分享类型
	 */
	public int getShareType(){
		// Returns 1 for every entry, whatever its fields hold.
		return 1;
	}

	public int getMatrixWidth() {
		int width = 0;
		// Same rule as the advertisement helpers: "300x200" gives width 300 and height 200. A
		// string that does not split into exactly two parts gives 0, and a non-numeric part throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(titleImageSize) && titleImageSize.contains("x")) {
			String[] mSize = titleImageSize.split("x");
			if (mSize != null && mSize.length == 2) {
				width = Integer.parseInt(mSize[0]);
			}
		}
		return width;
	}

	public int getMatrixHeight() {
		if (!TextUtils.isEmpty(titleImageSize) && titleImageSize.contains("x")) {
			String[] mSize = titleImageSize.split("x");
			if (mSize != null && mSize.length == 2) {
				return Integer.parseInt(mSize[1]);
			}
		}
		return 0;
	}

	/**
	 * 正文，本地详情页用它拼出页面
	 */
	public String content;
	/**
	 * 正文前的视频地址和封面
	 */
	public String videoUrl;
	public String videoImage;
	/**
	 * 来源平台（1 自媒体，显示头像和订阅按钮）
	 */
	public int sourcePlatform;
	/**
	 * 自媒体头像和账号id
	 */
	public String mediaPortrait;
	public long thirdPartyUserId;
	/**
	 * 订阅id，0 为未订阅
	 */
	public long subscribeId;
	/**
	 * 列表中是否显示底部分隔线
	 */
	public boolean showBottomLine = true;
}
