/*
 * Holds one section of the activity index page and fills it from JSON. parse reads the section
 * metadata first and then, because getViewType reads moduleCode, picks which parser handles the
 * shared list key: ads for banner, activities for interact, and only the first element for public
 * and ticket. Discovery and unrecognized codes parse no list. compareTo orders sections by iorder,
 * so sorting a list of sections puts them in ascending iorder.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此标签下的所有活动
 */
public class InteractIndexModule extends BaseBean implements Serializable ,Comparable<InteractIndexModule> {
    private static final long serialVersionUID = -4299374387414030998L;




    public static final int VIEWTYPE_BANNER = 1;
    public static final int VIEWTYPE_INTERACT = 2;
    public static final int VIEWTYPE_DISCOVER = 3;
    public static final int VIEWTYPE_PUBLIC = 4;
    public static final int VIEWTYPE_TICKET = 5;

    // 广告
    public List<Ad> mAdList;
    // 活动列表
    public List<Interact> mInteractList;
    // 公益
    public WelfareDetail mWelfare;
    // 订票类
    public ActivityItem mTicket;

    public int id;
    public String moduleCode;//模块类型
    public String moduleName;
    public String moduleTitle;//区域名称
    public String moduleDesc;//区域描述
    public int iorder;//排序值
    public List<String> moduleImg;

    @Override
    public void parse(JSONObject json) {
        if (null != json) {
            this.id = JsonUtils.getInt("id", json);
            this.moduleCode = JsonUtils.getString("moduleCode", json);
            this.moduleName = JsonUtils.getString("moduleName", json);
            this.moduleTitle = JsonUtils.getString("moduleTitle", json);
            this.moduleDesc = JsonUtils.getString("moduleDesc", json);
            this.iorder = JsonUtils.getInt("iorder", json);

            // The comma string becomes a list only when non-empty; otherwise moduleImg stays null.
            // "a.png,b.png" gives two entries.
            String moduleImg = JsonUtils.getString("moduleImg", json);
            if (!StringUtils.isEmpty(moduleImg)) {
                String[] imagesArray = moduleImg.split(",");
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.addAll(Arrays.asList(imagesArray));
                this.moduleImg = arrayList;
            }

            // Must run after moduleCode is assigned above, since the view type is derived from it;
            // moved earlier it would always be 0 and no list would be parsed.
            int viewType = getViewType();
            if (VIEWTYPE_BANNER == viewType) {
                JSONArray jsonArray = JsonUtils.getJsonArray("list", json);
                // An empty array leaves mAdList null rather than an empty list; the other branches
                // behave the same way for their fields.
                if (null != jsonArray
                        && jsonArray.length() > 0) {
                    mAdList = new JsonListParser<Ad>().parseList(Ad.class, jsonArray);
                }
            } else if (VIEWTYPE_INTERACT == viewType) {
                JSONArray jsonArray = JsonUtils.getJsonArray("list", json);
                if (null != jsonArray
                        && jsonArray.length() > 0) {
                    mInteractList = new JsonListParser<Interact>().parseList(Interact.class, jsonArray);
                }
            } else if (VIEWTYPE_PUBLIC == viewType) {
                JSONArray jsonArray = JsonUtils.getJsonArray("list", json);
                if (null != jsonArray
                        && jsonArray.length() > 0) {
                    // Only the first welfare entry is kept; further entries are dropped.
                    List<WelfareDetail> welfares = new JsonListParser<WelfareDetail>().parseList(WelfareDetail.class, jsonArray);
                    if (null != welfares && !welfares.isEmpty()) {
                        mWelfare = welfares.get(0);
                    }
                }
            } else if (VIEWTYPE_TICKET == viewType) {
                // 默认取第一个
                JSONArray jsonArray = JsonUtils.getJsonArray("list", json);
                if (null != jsonArray
                        && jsonArray.length() > 0) {
                    List<ActivityItem> tickets = new JsonListParser<ActivityItem>().parseList(ActivityItem.class, jsonArray);
                    if (null != tickets && !tickets.isEmpty()) {
                        mTicket = tickets.get(0);
                    }
                }
            }
        }
    }

    public int getViewType() {
        // 0 means no recognized code, which parse treats like discovery by reading no list.
        int recommType = 0;
        if ("banner".equals(moduleCode)) {
            recommType = VIEWTYPE_BANNER;
        } else if ("interact".equals(moduleCode)) {
            recommType = VIEWTYPE_INTERACT;
        } else if ("discovery".equals(moduleCode)) {
            recommType = VIEWTYPE_DISCOVER;
        } else if ("public".equals(moduleCode)) {
            recommType = VIEWTYPE_PUBLIC;
        }  else if ("ticket".equals(moduleCode)) {
            recommType = VIEWTYPE_TICKET;
        }
        return recommType;
    }

    @Override
    public int compareTo(InteractIndexModule another) {
        // Integer.compareTo gives ascending order: iorder 1 sorts before 3, and equal values
        // compare as 0, so a stable sort keeps their input order.
        Integer oldOrder = Integer.valueOf(this.iorder);
        Integer newOrder = Integer.valueOf(another.iorder);
        return oldOrder.compareTo(newOrder);
    }
}
