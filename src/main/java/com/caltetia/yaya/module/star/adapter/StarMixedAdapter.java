/*
 * Keeps a mixed list with one slot per kind of entry: a recommended Star, a RankBean rank or ad
 * entry, and a promo entry held as ActivityInfo or SectionListParser. Each add method replaces the
 * item in its slot when one exists and otherwise inserts at a fixed index; the error methods
 * remove the slot, and the scroll methods jump to it. The find methods scan from the top and
 * report the first entry of their type in a PositionResult.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;

import com.caltetia.yaya.common.bean.ActivityInfo;
import com.caltetia.yaya.common.bean.RankBean;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.SectionListParser;

public class StarMixedAdapter extends BaseStarAdapter {
    public StarMixedAdapter(Context context) {
        super(context);
    }

    /**
     * 滚到广告项
     */
    public void scrollToAdItem(){
        // Scrolls only when a RankBean is present; otherwise the call does nothing.
        PositionResult result = findAdPosition();
        if(result.found){
            getRecyclerView().scrollToPosition(result.index);
        }
    }

    /**
     * 滚到活动的item
     */
    public void scrollToHeaderItem(){
        PositionResult result = findHeaderPosition();
        if(result.found){
            getRecyclerView().scrollToPosition(result.index);
        }
    }

    /**
     * 追加推荐明星 或 替换推荐明星
     * @param star
     */
    public void addStar(Star star){
        PositionResult result = findStarPosition();
        if(result.found){
            setData(result.index, star);
        } else {
            // Inserted at 0; starting from an empty list, addStar, addAdItem and addPromoItem give
            // the order Star, RankBean, promo at indices 0, 1 and 2.
            addItemAt(0, star);
        }
    }

    /**
     * 追加广告
     * @param item
     */
    public void addAdItem(RankBean item){
        PositionResult result = findAdPosition();
        if(result.found){
            setData(result.index, item);
        } else {
            addItemAt(1, item);
        }
    }

    /**
     * 追加首页推广
     * @param config
     */
    public void addPromoItem(SectionListParser config){
        // The promo slot is found by ActivityInfo or an earlier config and replaced with the
        // config object.
        PositionResult result = findHeaderPosition();
        if(result.found){
            setData(result.index, config);
        } else {
            addItemAt(2, config);
        }
    }

    /**
     * 榜单加载失败：不再显示旧的榜单项
     */
    public void showRankError(){
        PositionResult result = findAdPosition();
        if(result.found){
            // Only the first RankBean is removed; a second one, if present, stays.
            removeData(result.index);
        }
    }

    /**
     * 首页推广加载失败：不再显示旧的推广项
     */
    public void showSectionError(){
        PositionResult result = findHeaderPosition();
        if(result.found){
            removeData(result.index);
        }
    }

    /**
     * 判断列表项中是否含有星
     * @return
     */
    public PositionResult findStarPosition(){
        // A fresh result starts with found false and index 0, so callers must check found before
        // using the index.
        PositionResult result = new PositionResult();

        int itemCount = getDataCount();
        for(int i = 0; i < itemCount; i++){
            Object obj = getData(i);
            if(obj instanceof Star){
                result.found = true;
                result.index = i;
                break;
            }
        }

        return result;
    }

    /**
     * 判断列表项中是否含有广告
     * @return
     */
    public PositionResult findAdPosition(){
        PositionResult result = new PositionResult();

        int itemCount = getDataCount();
        for(int i = 0; i < itemCount; i++){
            Object obj = getData(i);
            if(obj instanceof RankBean){
                result.found = true;
                result.index = i;
                break;
            }
        }

        return result;
    }

    /**
     * 判断列表项中用来放首页推广的Item
     * @return
     */
    public PositionResult findHeaderPosition(){
        PositionResult result = new PositionResult();

        int itemCount = getDataCount();
        for(int i = 0; i < itemCount; i++){
            Object obj = getData(i);
            // Both promo types match, which lets addPromoItem replace an ActivityInfo with a
            // config and later replace that config again.
            if(obj instanceof ActivityInfo || obj instanceof SectionListParser){
                result.found = true;
                result.index = i;
                break;
            }
        }

        return result;
    }

    /**
     * 操作结果
     */
    public static class PositionResult {
        /**
         * Package-private so the finders in this class can fill them in; other callers read them
         * through the getters.
         */
        boolean found;
        int index;

        public boolean isFound() {
            return found;
        }

        public int getIndex() {
            return index;
        }
    }
}
