/*
 * Holds one star's profile, latest dynamic preview and counters, filled from a server JSON object
 * by parse or partly by the constructors. parse reads flat keys and splits comma-joined image
 * strings into lists. It takes dynamic data from a nested "sld" object, and reads the outer
 * dynamicId only after that block has run. The display helpers pick the first dynamic image before
 * the first profile image, and setIsFocus keeps isFocus, fanNum and monthFanNum in step when the
 * follow state changes locally.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.parser.GiftResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 明星信息
 */
public class Star extends BaseBean implements Serializable {
    /**
     * Changing this value makes Star objects serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -628696070709738917L;
    public long id;

    public String realName;
    public int sex;
    public String signature;
    public String portrait;
    public List<String> images;

    /**
     * Follow flag as an int, 1 meaning followed; read it through isFocus() and change it through
     * setIsFocus so the fan counters move with it.
     */
    public int isFocus;
    public int totalFocus;
    public long startIndex;

    public long iorder;
    public List<Star> starList;
    public int starDynamicCount;
    public String dynamicContent;
    //动态id
    public long dynamicId;

    public String shareUrl;
    public String shareTitle;
    public int giftNum;

    //广告标题
    public String adTitle;

    public boolean isClickable = true;//是否可点击，默认可点击
    public String starUrl;
    public int fanNum;
    public long indexOrder;
    public List<String> dynamicImage;

    //礼包信息
    public List<GiftResponse.Gift> giftList;

    public boolean isRecommend;	//是否推荐 默认false不推荐

    /////////////////////////////////明星个人资料多出来的字段
    public int monthFanNum;		//本月新增粉丝数
    public int monthGiftNum;	//本月新增礼物数
    public boolean isViewFans;	//是否全视增粉丝数及榜单
    public int totalCharisma;	//总人气值
    public int monthCharisma;	//月人气值
    ////////////////////////////////
    public Star() {
    }

    public Star(long id) {
        this.id = id;
    }

    public Star(long id, long dynamicId) {
        this.id = id;
        this.dynamicId = dynamicId;
    }

    public Star(long id, String realName) {
        this.id = id;
        this.realName = realName;
    }

    public Star(boolean isClickable) {
        this.isClickable = isClickable;
    }

    @Override
    public void parse(JSONObject obj) {
        if (obj == null) {
            return;
        }

        this.id = JsonUtils.getLong("id", obj);
        this.realName = JsonUtils.getString("realName", obj);
        this.sex = JsonUtils.getInt("sex", obj);
        this.signature = JsonUtils.getString("signature", obj);
        this.portrait = JsonUtils.getString("portrait", obj);
        // A comma-joined string becomes a list, and String.split drops trailing empty pieces, so
        // "a.jpg,b.jpg," gives two entries; an empty value leaves images as it was, null on a
        // fresh object.
        String images = JsonUtils.getString("images", obj);
        if (!StringUtils.isEmpty(images)) {
            String[] arr = images.split(",");
            List<String> list = new ArrayList<String>();
            list.addAll(Arrays.asList(arr));
            this.images = list;
        }

        this.isFocus = JsonUtils.getInt("isFocus", obj);
        this.startIndex = JsonUtils.getLong("startIndex", obj);

        this.iorder = JsonUtils.getLong("iorder", obj);
        this.starDynamicCount = JsonUtils.getInt("starDynamicCount", obj);
        this.dynamicContent = JsonUtils.getString("dynamicContent", obj);

        this.shareUrl = JsonUtils.getString("shareUrl", obj);
        this.shareTitle = JsonUtils.getString("shareTitle", obj);
        this.starUrl = JsonUtils.getString("starUrl", obj);

        this.giftNum = JsonUtils.getInt("giftNum", obj);
        this.fanNum = JsonUtils.getInt("fanNum", obj);

        this.indexOrder = JsonUtils.getLong("indexOrder", obj);

        // When sld has entries, its dynamicTitle replaces the dynamicContent read above, so the
        // nested value wins over the outer one.
        JSONObject sld = JsonUtils.getJsonObject("sld", obj);
        if(sld != null && sld.length() > 0) {
            this.dynamicContent = JsonUtils.getString("dynamicTitle", sld);
            this.dynamicId = JsonUtils.getLong("dynamicId", sld);
            String dynamicImage = JsonUtils.getString("dynamicImage", sld);
            if (!StringUtils.isEmpty(dynamicImage)) {
                String[] arr = dynamicImage.split(",");
                List<String> list = new ArrayList<String>();
                list.addAll(Arrays.asList(arr));
                this.dynamicImage = list;
            }
        }
        
        ////////明星个人资料多出来的值
        this.monthFanNum = JsonUtils.getInt("monthFanNum", obj);	//本月新增粉丝数
        this.monthGiftNum = JsonUtils.getInt("monthGiftNum", obj);	//本月新增礼物数
        this.isViewFans = 1 == JsonUtils.getInt("isViewFans", obj);	//是否全视增粉丝数及榜单
        this.totalCharisma = JsonUtils.getInt("totalCharisma", obj);	//人气总值
        this.monthCharisma = JsonUtils.getInt("monthCharisma", obj);	//月人气
        this.totalFocus = JsonUtils.getInt("totalFocus", obj);
        ///////////
        
        this.isRecommend = 1 == JsonUtils.getInt("isRecommend", obj) ? true : false;

        //sld中没有动态id时，使用外层的dynamicId
        if(dynamicId==0 && obj.has("dynamicId")){
            // This must stay after the sld block: the check reads the field itself, so a nonzero
            // id from sld or from a constructor keeps priority, and the outer id is read only
            // while the field is still 0.
            this.dynamicId = JsonUtils.getLong("dynamicId", obj);
        }
    }

    /**
     * Constant share type for stars; Video returns 2 from the same method.
     */
    public int getShareType() {
        return 6;
    }

    
    public String getFirstImage() {
        return this.images != null && !this.images.isEmpty() ? this.images.get(0) : "";
    }

    public String getFirstDynamicImage() {
        return this.dynamicImage != null && !this.dynamicImage.isEmpty() ? this.dynamicImage.get(0) : "";
    }

    /**
     * Prefers the first dynamic image and falls back to the first profile image, then asks
     * UrlUtils for a 500 by 500 thumbnail URL; with neither image, the empty string is passed on.
     */
    public String getThumbImage() {
    	String image = getFirstDynamicImage();//显示动态的图片
    	if (TextUtils.isEmpty(image)) {
    		image = getFirstImage();
    	}
    	return UrlUtils.getThumbUrl(image, 500, 500);
    }

    public boolean isFocus() {
        return isFocus == 1;
    }

    /**
     * Counters change only when the follow state actually flips, so repeated calls with the same
     * value do nothing. Unfollowing while fanNum is 0 would give -1, which the checks below clamp
     * back to 0; the same holds for monthFanNum.
     */
    public void setIsFocus(boolean isFocus) {
    	if (this.isFocus() != isFocus) {
    		this.isFocus = isFocus ? 1 : 0;
    		this.fanNum += isFocus ? 1 : -1;
			this.monthFanNum += isFocus ? 1 : -1;
		}
    	if (this.fanNum < 0) {
    		this.fanNum = 0;
    	}
    	if (this.monthFanNum < 0) {
    		this.monthFanNum = 0;
    	}
    }

    /**
     * Writes only id and dynamicId, e.g. id 5 and dynamicId 9 give {"id":5,"dynamicId":9}.
     */
    public String toJsonString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"id\":" + this.id + ",");
        sb.append("\"dynamicId\":" + this.dynamicId);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Joins with commas and no trailing separator, e.g. [a, b] gives "a,b"; a null or empty list
     * gives "".
     */
    private String joinStrings(List<String> list) {
        String str = "";
        if (list == null || list.size() == 0)
            return str;
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sbf.append(list.get(i));
            if (i != list.size() - 1)
                sbf.append(",");
        }
        return sbf.toString();
    }


    /**
     * 明星的粉丝圈子
     */
    public long ringId;

    public Star(long id, String realName, long ringId) {
        this(id, realName);
        this.ringId = ringId;
    }
}
