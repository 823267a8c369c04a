/*
 * Holds one dynamic or circle post and fills it from a JSON object, then answers display and
 * sharing questions from the module ID it is tagged with. The parse overloads chain: the
 * three-argument form calls the two-argument form, which calls the JSON-only form, and each outer
 * layer overwrites fields after the inner one returns. Most getters branch on moudleId, so items
 * should be tagged, by a parse overload or by initFanDynamic or initStarChannelFanDynamic, before
 * they are shown or shared. The constructor that takes _id fills a circle post directly without
 * JSON.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.star.view.richeditor.RichEditorUtils;
import com.caltetia.yaya.module.star.view.richeditor.RichImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 明星，粉丝 的 动态
 */
public class Dynamic extends BaseBean implements Serializable{
	public  long id;
	public  String content = "";
	public  long publishTime;
	public  int commentStatus;
	public  int  praiseStatus;
	public  int praiseNum;
	public  int commentNum;
	public  int dynamicType;
    public  String videoUrl;
    public  String videoImage;
    public  String gifImageUrl;
    public  String userName;
    public  String headImg;
    public  ArrayList<String> imageList;
    public  int moudleId;
    public  long starId;
    public  String starName;
    public  long fanId;
    public  boolean isTop; //动态首位置顶，请使用isCream
    public  boolean isAnonymous;
    public  boolean isRecommend;
    public  String fanNickName;
    public  String fanPortrait;
    public  long gameId;//游戏ID
    public  long relationOperateId;//关联的活动ID
    public  int dynamicTag;//动态标签
    public  String ticketUrl;//票务链接
    public  long recommendDate;//推荐日期
    public  boolean  isReport;
    public  boolean isHeaderSend; // false : 配图动态 , true : FansHeader动态
    //默认值:-1,未设置，0：外面进行设置，不继续操作，1外面设置，继续后续操作
    public int fanHeaderByOutSide = -1;
    /**
     * Defaults to true; both list initializers below clear it for fan dynamics.
     */
    public boolean showHot = true;

    public  long userId;
    public long startIndex; // 时间标签用
    public String shareUrl;//分享的URL

    public long publicId; //公益ID
    public String shareTitle;// 分享title

    public String imageUrl;

    public long interactId;

    public String newsSource;

    public long routerTime;

    public String routerAddress;

    // 是否加精（0：不加精；1：加精）
    public boolean isCream;

    //是否打开点赞(0:关闭 1:开启)
    public int isOpenPraise;

    //获取是否为FansHeader
    public boolean isFansHeader() {
        boolean isFans;
        // Only -1 defers to LoginUser for this post's starId; 1 gives true, and 0 or any other
        // value gives false, so setting this field skips the lookup.
        if (fanHeaderByOutSide == -1) {
            isFans = LoginUser.isFansHeader(starId);
        } else if (fanHeaderByOutSide == 1) {
            isFans = true;
        } else {
            isFans = false;
        }
        return isFans;
    }
    // 粉丝动态:Fansheader是否可以发表动态
    public boolean isDynamicFanHeaderSend() {
        return isHeaderSend;
    }

    // 是否显示来自哪个动态
    public boolean showFrom;

    //是否显示粉丝
    public boolean showDFans;

    @Override
    public void parse(JSONObject json,int moudleId,boolean isTop) {
        // The JSON-only parse runs first, so the isTop argument then overrides both the parsed
        // isTop and the parsed isCream; passing false turns off a post whose JSON had isCream 1.
        parse(json,moudleId);
        this.isTop = isTop;
        this.isCream = isTop;
    }

    @Override
    public void parse(JSONObject json, int moudleId) {
        parse(json);

        // Set after parsing because the JSON-only parse never writes moudleId; the module-based
        // getters below read it.
        this.moudleId = moudleId;


    }

    @Override
    public void parse(JSONObject json) {
        if (null != json) {
            this.id = JsonUtils.getLong("id", json);
            this.content = JsonUtils.getString("content", json);

            this.publishTime = JsonUtils.getLong("publishTime", json);
            // commentStatus and praiseStatus pass 1 as the default, which isCommentEnable and
            // isPraiseEnable treat as enabled.
            this.commentStatus = JsonUtils.getIntOrDefault("commentStatus",json,1);
            this.praiseStatus = JsonUtils.getIntOrDefault("praiseStatus", json,1);
            // Kept as a comma-separated local and only split into imageList near the end, after
            // postImagesUrl has had the chance to replace it.
            String images = JsonUtils.getString("images", json);
            this.startIndex = JsonUtils.getLong("startIndex", json);
            this.praiseNum = JsonUtils.getInt("praiseNum", json);
            this.commentNum = JsonUtils.getInt("commentNum", json);

            this.dynamicType = JsonUtils.getInt("dynamicType", json);

            // JSONObject.isNull is true for a missing key as well as a JSON null, so a post with
            // no type is treated as text-and-image (1).
            if(json.isNull("dynamicType")) {
                this.dynamicType = 1;
            }

            this.videoUrl = JsonUtils.getString("videoUrl", json);
            this.videoImage = JsonUtils.getString("videoImage", json);
            this.gifImageUrl = JsonUtils.getString("gifImageUrl", json);

            this.relationOperateId = JsonUtils.getLong("relationOperateId", json);
            this.dynamicTag = JsonUtils.getInt("dynamicTag", json);

            // userName and headImg are each set by several optional keys in sequence, and the last
            // key present wins: for userName the order is name, starName, gameName, nickName; for
            // headImg it is portrait, starPortrait, coverImageUrl, userImg. JSON with both name
            // and nickName ends with userName taken from nickName.
            if (json.has("name")) {
                this.userName = JsonUtils.getString("name", json);
            }
            this.ticketUrl = JsonUtils.getString("ticketUrl", json);
            if(json.has("portrait")) {
                this.headImg = JsonUtils.getString("portrait", json);
            }
            this.routerTime = JsonUtils.getLong("routerTime", json);
            this.routerAddress = JsonUtils.getString("routerAddress", json);
            this.newsSource = JsonUtils.getString("newsSource", json);
            if(json.has("starPortrait")) {
                this.headImg = JsonUtils.getString("starPortrait", json);
            }
            if(json.has("starName")) {
                this.userName = JsonUtils.getString("starName", json);
            }
            if(json.has("coverImageUrl")) {
                this.headImg = JsonUtils.getString("coverImageUrl", json);
            }
            if(json.has("gameName")) {
                this.userName = JsonUtils.getString("gameName", json);
            }

            if(json.has("postImagesUrl")) {
                images = JsonUtils.getString("postImagesUrl", json); //玩起来 图片列表
            }

            this.starId = JsonUtils.getLong("starId", json);
            this.starName = JsonUtils.getString("starName", json);
            this.fanId = JsonUtils.getLong("fanId", json);

            // Integer flags become true only for the value 1; 0, 2 or any other value gives false.
            this.isTop = (1 == JsonUtils.getInt("isTop", json));
            this.isAnonymous = (1 == JsonUtils.getInt("isAnonymous", json));
            this.isRecommend = (1 == JsonUtils.getInt("isRecommend", json));
            this.recommendDate = JsonUtils.getLong("recommendDate",json);
            this.fanNickName = JsonUtils.getString("fanNickName", json);
            this.fanPortrait = JsonUtils.getString("fanPortrait", json);
            this.isReport = (1 == JsonUtils.getInt("isReport",json));
            this.isHeaderSend = (1 == JsonUtils.getInt("isHeaderSend",json));
            this.gameId = JsonUtils.getLong("gameId",json);

            this.userId = JsonUtils.getLong("userId", json);
            if(json.has("nickName")) {
                this.userName = JsonUtils.getString("nickName", json);
            }
            // When present, publishIndex replaces the startIndex read above.
            if(json.has("publishIndex")) {
                this.startIndex = JsonUtils.getLong("publishIndex", json);
            }
            this.shareUrl = JsonUtils.getString("shareUrl", json);
            if(json.has("userImg")) {
                this.headImg = JsonUtils.getString("userImg", json);

            }
            this.publicId = JsonUtils.getLong("publicId", json); //公益ID
            this.shareTitle = JsonUtils.getString("shareTitle", json); //分享title

            // imageList is only replaced when the string is non-empty, so re-parsing into an
            // existing object with no images keeps its old list. String.split drops trailing empty
            // pieces: "a.jpg,b.jpg," gives two entries.
            if (!StringUtils.isEmpty(images)) {
                String[] imagesArray = images.split(",");
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.addAll(Arrays.asList(imagesArray));
                this.imageList = arrayList;
            }


            this.interactId = JsonUtils.getLong("interactId", json);
            this.imageUrl = JsonUtils.getString("imageUrl", json);
            // Every comma is removed rather than split on, so "a,b" becomes "ab"; this single
            // value is what getFirstImage returns for module 12.
            if (!TextUtils.isEmpty(this.imageUrl)) {
                this.imageUrl = this.imageUrl.replaceAll(",", "");
            }
            this.isCream = (1 == JsonUtils.getInt("isCream", json));

            // When present, isFanheader overrides the isHeaderSend value read above.
            if(json.has("isFanheader")) {
                //true:含有粉丝头条
                this.isHeaderSend = (1 == JsonUtils.getInt("isFanheader",json))? true : false;
            }

            this.isOpenPraise = JsonUtils.getInt("isOpenPraise", json);

        }
    }


    public String getFirstImage() {
        // Module 12 reads the single imageUrl field even when imageList has entries; other modules
        // return the first list entry, or an empty string when the list is null or empty.
        if (this.moudleId == 12) {
            return this.imageUrl;
        } else {
            if (null != this.imageList && !this.imageList.isEmpty()) {
                return this.imageList.get(0);
            } else {
                return "";
            }
        }
    }

    //图文 动态
    public boolean isDynamicTypeTxtPic() {
        return 1 == this.dynamicType;
    }

    // 视频 动态
    public boolean isDynamicTypeVideo() {
        return 2 == this.dynamicType;
    }


    //分享内容url
    public String getShareUrl() {
        // Only module 5 appends the post ID as a query parameter: shareUrl "u" with id 42 gives
        // "u?dynamicId=42".
        if (5 == this.moudleId) {
            return this.shareUrl + "?dynamicId=" + this.id;
        } else {
            return this.shareUrl;
        }
    }

    //分享内容 文字描述
    public String getShareContent() {
        return ShareDialog.ellipsize(this.content);
    }

    //获取分享对象
    public Video getVideoShareObject() {
        Video video = new Video();
        video.videoShareUrl= this.getShareUrl();
        video.videoUrl = this.videoUrl;
        video.titleImage = this.videoImage;
        return  video;
    }

    // 按模块返回分享类型
    public int getShareType() {
        // Every module not listed gets 9; modules 6, 8, 10 and 12 map to 10, 12, 13 and 24.
        int shareType = 9;
        if (6 == this.moudleId) {
            shareType = 10;
        } else if (8 == this.moudleId) {
            shareType = 12;
        } else if (10 == this.moudleId) {
            shareType = 13;
        }  else if (12 == this.moudleId) {
            shareType = 24;
        }
        return shareType;
    }
    /**
     * 点赞是否可用  1：可用,其它不可用
     */
    public boolean isPraiseEnable() {
        boolean isEnable =true;
        // Only modules 5 and 8 consult praiseStatus; modules 1, 2 and all others allow praise.
        switch (this.moudleId) {
            case 1:
            case 2: {
                isEnable = true;
                break;
            }
            case 8:
            case 5: {
                isEnable = (1 == this.praiseStatus);
                break;
            }
            default:{
                isEnable = true;
            }
        }
        return isEnable;
    }

    /**
     * 评论是否可用  1：可用,其它不可用
     */
    public boolean isCommentEnable() {
        boolean isEnable =true;
        // Only modules 5 and 8 consult commentStatus; modules 1, 2 and all others allow comments.
        switch (this.moudleId) {
            case 1:
            case 2: {
                isEnable = true;
                break;
            }
            case 8:
            case 5: {
                isEnable = (1 == this.commentStatus);
                break;
            }
            default:{
                isEnable = true;
            }
        }
        return isEnable;
    }

/**获取对应的userId**/
    public long getUserId() {
        long retUserId = 0L;
        // Picks the ID field matching the module: 5 uses starId, 6 uses fanId, 10 uses userId, and
        // any other module returns 0.
        switch (this.moudleId) {
            case 5: {
                retUserId = this.starId;
                break;
            }
            case 6: {
                retUserId = this.fanId;
                break;
            }
            case 10: {
                retUserId = this.userId;
                break;
            }
            default:{
                retUserId = 0L;
            }
        }
        return retUserId;
    }

    public boolean isStarDynamic(){
        return this.moudleId == 5;
    }

    public boolean isGifDynamicStyle(){
        // True only with exactly one image and a non-empty GIF URL; two images or an empty
        // gifImageUrl give false.
        return (this.imageList != null && this.imageList.size() == 1 && !TextUtils.isEmpty(this.gifImageUrl));
    }

    /**
     * @param list 初始化 明星频道&热点的 粉丝动态list
     */
    public static void initStarChannelFanDynamic(List<Dynamic> list) {
        // Null or empty lists are left alone. Tagging each item as module 6 makes getUserId return
        // fanId and getShareType return 10; isTop is cleared and showFrom is set.
        if ((null != list) && (!list.isEmpty())) {
            for (Dynamic item : list) {
                item.moudleId = 6;
                item.isTop = false;
                item.showFrom = true;
                item.showHot = false;
            }
        }
    }

    /**
     * @param list 初始化 粉丝动态list
     */
    public static void initFanDynamic(List<Dynamic> list) {
        // Same module-6 tagging as above, but sets showDFans and leaves isTop and showFrom
        // unchanged.
        if ((null != list) && (!list.isEmpty())) {
            for (Dynamic item : list) {
                item.moudleId = 6;
                item.showDFans = true;
                item.showHot = false;
            }
        }
    }

    public String getTicketUrl(){
        // Adds relationOperateId as the id parameter to ticketUrl through UrlUtils.appendParams.
        Map<String, String>  param = new HashMap<String, String>();
        param.put("id",relationOperateId+"");
        return UrlUtils.appendParams(ticketUrl,param);
    }


    // 圈子帖子（社区、粉丝区、收藏的帖子）
    public long _id; // 收藏表的行号
    public String dynamicTitle; // 帖子标题
    public long ringId; // 所在圈子
    public String ringName;
    public boolean isStar; // 明星发的帖子
    public String latestPraiser; // 最近点赞的人，逗号分隔

    public Dynamic() {
    }

    /**
     * Fills a circle post directly, with _id as the favorites-table row number; moudleId stays 0,
     * so the module-based getters take their default branches.
     */
    public Dynamic(long _id, long id, long starId, String starName, long fanId, String fanNickName,
                   String dynamicTitle, String content, long publishTime, long ringId, String ringName,
                   boolean isStar) {
        this._id = _id;
        this.id = id;
        this.starId = starId;
        this.starName = starName;
        this.fanId = fanId;
        this.fanNickName = fanNickName;
        this.dynamicTitle = dynamicTitle;
        this.content = content;
        this.publishTime = publishTime;
        this.ringId = ringId;
        this.ringName = ringName;
        this.isStar = isStar;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isCream() {
        return isCream;
    }

    public boolean hasImage() {
        return null != imageList && !imageList.isEmpty();
    }

    public String getPostsShareTitile() {
        // A null or empty title falls back to the shortened plain text of the content.
        return TextUtils.isEmpty(dynamicTitle) ? getPostsShareContent() : dynamicTitle;
    }

    public String getPostsShareContent() {
        return ShareDialog.ellipsize(RichEditorUtils.toPlainText(content, null));
    }

    /**
     * 从帖子内容（文字和img标签）取出图片地址放进imageList
     */
    public void parserTextAndImage() {
        // Always replaces imageList with the image URLs in the order they appear in content;
        // content with no image items yields an empty list rather than null, so hasImage then
        // returns false.
        ArrayList<String> images = new ArrayList<String>();
        for (Object item : RichEditorUtils.parseContent(null, content, true)) {
            if (item instanceof RichImageItem) {
                images.add(((RichImageItem) item).imageUrl);
            }
        }
        imageList = images;
    }

    // 粉丝动态，同initFanDynamic
    public void setFanDynamic() {
        // Arrays.asList wraps this same instance, so initFanDynamic changes this object's fields
        // in place.
        initFanDynamic(Arrays.asList(this));
    }
}
