/*
 * Holds one video item, filled either from a JSON object by parse or from one of two long
 * constructors whose parameters follow different stored column orders. parse reads most display,
 * status and counter fields plus the first entry of the "ad" array. It leaves _id, uid and the
 * list-table fields to the constructors. Equality and hashing use only id, so copies of the same
 * video from different sources match in sets and maps.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 万家热播
 */
public class Video extends BaseBean implements Serializable{
    /**
     * This is separate from id, and only id is used by equals and hashCode.
     */
    public long _id;//唯一标示
    public long uid;
    public long id;
    public long programId;
    public String title;
    public String introduction;
    public String titleImage;
    public String videoUrl;
    public long startIndex;
    public int viewFamous;//明星频道浏览数
    public int viewSidelights;//台前幕后浏览数
    public int viewRelate;//相关节目浏览数
    public String videoShareUrl;//分享到微信或QQ空间之类
    /**
     * 点赞状态  0 是什么都没  1是赞  2是踩
     * */
    public int praiseStatus;
    /**
     * 评论状态 0是什么都没  1是评论过了
     * */
    public int commentStatus;
    /* vod  节目中的属性flag*/
    public int flag;
    /**
     * These start as empty strings, but parse overwrites them with whatever JsonUtils returns for
     * the key.
     */
    public String categoryIds = "";
    public String categoryNames = "";
    public String bigImgUrl = "";
    public int titleLayout;// 节目中title的显示位置,0在底部，1在顶部
    public int videoAttr;//段落属性，0:普通(默认)，1:推荐
    public int viewNum;//浏览数
    public long   createTime;//创建时间
    /**
     * Set from the first element of the JSON "ad" array in parse; the constructors leave it null.
     */
    public VideoAd videoAd;
    public int commentCount;//评论数量
    public int againstCount;//踩的数量

    /**
     * Two videos are equal when their ids match, whatever their _id, title or counters; e.g. new
     * Video(5) equals a fully parsed video with id 5.
     */
    @Override
    public boolean equals(Object o) {
        if(null == o || !(o instanceof Video)){
            return false;
        }
        Video mNewsInfo = (Video) o;
        if(this.id == mNewsInfo.id ){
            return true;
        }
        return false;
    }
    /**
     * Casts id to int, keeping its low 32 bits; equal ids always give equal hashes, so this stays
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int)id;
    }

    public Video(){}

    /**
     * Sets only id, which is enough for this object to compare equal to any Video with the same
     * id.
     */
    public Video(long id) {
        this.id = id;
    }

    /**
     * Values are taken in a fixed positional order, so swapping two same-typed arguments such as
     * viewFamous and viewSidelights compiles but stores them in the wrong fields.
     */
    public Video(long _id, long uid, long id, long programId, String title, String introduction,
                 String titleImage, String videoUrl, long startIndex, int viewFamous, int viewSidelights,
                 int viewRelate, String videoShareUrl, int flag, String categoryIds,String categoryNames, String bigImgUrl, int titleLayout, int videoAttr, int viewNum, long createTime,int commentStatus, int praiseStatus) {
        this._id = _id;
        this.uid = uid;
        this.id = id;
        this.programId = programId;
        this.title = title;
        this.introduction = introduction;
        this.titleImage = titleImage;
        this.videoUrl = videoUrl;
        this.startIndex = startIndex;
        this.viewFamous = viewFamous;
        this.viewSidelights = viewSidelights;
        this.viewRelate = viewRelate;
        this.videoShareUrl = videoShareUrl;
        this.flag = flag;
        this.categoryIds = categoryIds;
        this.categoryNames = categoryNames;
        this.bigImgUrl = bigImgUrl;
        this.titleLayout = titleLayout;
        this.videoAttr = videoAttr;
        this.viewNum = viewNum;
        this.createTime = createTime;
        this.commentStatus = commentStatus;
        this.praiseStatus = praiseStatus;
    }

    /**
     * 分类id
     * */
    public int getCategoryId(){
        // Integer.parseInt needs the whole string to be one integer, e.g. "12" gives 12 while
        // "12,15" throws NumberFormatException; an empty or null value gives 0.
        if(!TextUtils.isEmpty(categoryIds)){
            return Integer.parseInt(categoryIds);
        }
        return 0;
    }

    /**主持人ids*/
    public String hostIds;
    /**主持人名称*/
    public String hostNames;
    /**置顶等级  Top 值*/
    public int isHot;
    /**是否推荐（推荐节目 在首页上 默认都是不推荐的）*/
    public int isRecommend;
    /**是否正面焦点图（ft）(1:是)*/
    public int isPositive;
    /**地区*/
    public String area;
    /**关键词*/
    public String keyword;
    /**发布时间*/
    public long publishTime;
    /**电视台*/
    public String tvStation;
    /**创建人	*/
    public String createBy;
    /**更新人	*/
    public String updateBy;
    /**更新时间	*/
    public long updateTime;
    public int isPush;
    /**备注	*/
    public String remark;
    /**1:启用  ; 0：未启用*/
    public int isEnabled;
    /**0:未删除  ; 1：已删除*/
    public int isDelete;
    /**0:未审核  ; 1：已审核*/
    public int isAudit;
    public int layoutLocation;//title 所在位置

    /**
     * Constant share type for videos; Star returns 6 from the same method.
     */
    public int getShareType() {
        return 2;
    }

    @Override
    public void parse(JSONObject json) {
        if (json == null)
            return;
        // _id and uid are not read here, so parsing into an existing object keeps them.
        this.id = JsonUtils.getLong("id", json);
        this.programId = JsonUtils.getLong("programId", json);
        this.title = JsonUtils.getString("title", json);
        this.introduction = JsonUtils.getString("introduction", json);
        this.titleImage = JsonUtils.getString("titleImage", json);
        this.videoUrl = JsonUtils.getString("videoUrl", json);
        this.startIndex = JsonUtils.getLong("startIndex", json);
        this.viewFamous = JsonUtils.getInt("viewFamous", json);
        this.viewSidelights = JsonUtils.getInt("viewSidelights", json);
        this.viewRelate = JsonUtils.getInt("viewRelate", json);
        this.videoShareUrl = JsonUtils.getString("videoShareUrl", json);
        this.flag = JsonUtils.getInt("flag", json);
        this.categoryIds = JsonUtils.getString("categoryIds", json);
        this.categoryNames = JsonUtils.getString("categoryNames", json);
        this.bigImgUrl = JsonUtils.getString("bigImgUrl", json);
        this.titleLayout = JsonUtils.getInt("titleLayout", json);
        this.videoAttr = JsonUtils.getInt("videoAttr", json);
        this.viewNum = JsonUtils.getInt("viewNum", json);
        this.isEnabled = JsonUtils.getInt("isEnabled", json);
        this.isDelete = JsonUtils.getInt("isDelete", json);
        this.isAudit = JsonUtils.getInt("isAudit", json);
        this.isHot = JsonUtils.getInt("isHot", json);
        this.isRecommend = JsonUtils.getInt("isRecommend", json);
        this.isPositive = JsonUtils.getInt("isPositive", json);
        this.area = JsonUtils.getString("area", json);
        this.keyword = JsonUtils.getString("keyword", json);
        this.publishTime = JsonUtils.getLong("publishTime", json);
        this.tvStation = JsonUtils.getString("tvStation", json);
        this.createTime = JsonUtils.getLong("createTime", json);
        this.updateTime = JsonUtils.getLong("updateTime", json);
        this.createBy = JsonUtils.getString("createBy", json);
        this.updateBy = JsonUtils.getString("updateBy", json);
        this.isPush = JsonUtils.getInt("isPush", json);
        this.remark = JsonUtils.getString("remark", json);

        this.commentCount = JsonUtils.getInt("commentCount", json);
        // praiseCount and forwardCount are declared further down, but they are ordinary fields, so
        // the order of declarations does not matter here.
        this.praiseCount = JsonUtils.getInt("praiseCount", json);
        this.againstCount = JsonUtils.getInt("againstCount", json);

        // praiseStatus (0, 1 or 2) and commentStatus (0 or 1) are stored as given, with no range
        // check.
        this.commentStatus = JsonUtils.getInt("commentStatus", json);
        this.forwardCount = JsonUtils.getInt("forwardCount", json);
        this.praiseStatus = JsonUtils.getInt("praiseStatus", json);
        this.hostIds = JsonUtils.getString("hostIds", json);
        this.hostNames = JsonUtils.getString("hostNames", json);
        // Only the first parsed ad is kept; with no ads, videoAd keeps its previous value, null on
        // a fresh object.
        JSONArray adJsonArr = JsonUtils.getJsonArray("ad", json);
        List<VideoAd> adList = new JsonListParser<VideoAd>().parseList(VideoAd.class,	adJsonArr);
        if (adList != null && !adList.isEmpty()) {
            videoAd = adList.get(0);
        }
    }


    //////////////////// 点赞功能相关 ////////////////////////
    public int praiseCount;//点赞数量

    /** 转发数量	 */
    public int forwardCount;

    /** 列表视频表（LIST_VIDEO_BEAN）中的字段 */
    public int isIndex;
    /**
     * These list-table fields, like isIndex above, are set only by the second long constructor;
     * parse never reads them.
     */
    public int browseCount;
    public String source;
    public long thirdPartyUserId;
    public String mediaPortrait;
    public String thirdPartyMediaName;
    public int sourcePlatform;
    public long videoHourLong;

    /**
     * 按列表视频表的列序构造
     */
    public Video(long _id, long id, long programId, int isIndex, String title, String introduction,
                 String titleImage, String videoUrl, long startIndex, long publishTime, int commentCount,
                 int praiseCount, int browseCount, String source, long thirdPartyUserId, String mediaPortrait,
                 String thirdPartyMediaName, int sourcePlatform, int praiseStatus, long videoHourLong) {
        // Fields outside this parameter list, such as categoryIds and flag, keep their defaults of
        // "" and 0.
        this._id = _id;
        this.id = id;
        this.programId = programId;
        this.isIndex = isIndex;
        this.title = title;
        this.introduction = introduction;
        this.titleImage = titleImage;
        this.videoUrl = videoUrl;
        this.startIndex = startIndex;
        this.publishTime = publishTime;
        this.commentCount = commentCount;
        this.praiseCount = praiseCount;
        this.browseCount = browseCount;
        this.source = source;
        this.thirdPartyUserId = thirdPartyUserId;
        this.mediaPortrait = mediaPortrait;
        this.thirdPartyMediaName = thirdPartyMediaName;
        this.sourcePlatform = sourcePlatform;
        this.praiseStatus = praiseStatus;
        this.videoHourLong = videoHourLong;
    }

    /** 日志中使用的简短描述 */
    public String toSimpleString() {
        // e.g. id 42 with title "News" gives "42:News"; a null title prints as "null".
        return id + ":" + title;
    }
}
