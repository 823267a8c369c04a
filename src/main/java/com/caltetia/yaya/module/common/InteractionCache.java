/*
 * Holds in memory the ids the user has already praised, collected or read, plus the keys of
 * praised comments, as static lists, so lookups avoid a storage query each time. init fills them:
 * collected ids come from the database DAO, and the other three come from comma-separated strings
 * in app preferences. The is-methods are linear contains checks, so they return false for
 * everything until init has run.
 */
package com.caltetia.yaya.module.common;

import android.text.TextUtils;

import app.AppManager;

import com.caltetia.yaya.logic.manager.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class InteractionCache {
    public static List<Long> praiseIds = new ArrayList<Long>();
    public static List<Long> collectIds = new ArrayList<Long>();//内存中维护收藏的id列表，代替每次都要执行数据库查询操作
    public static List<String> commentPraiseKeys = new ArrayList<String>();
    public static List<Long> readInfoIds = new ArrayList<Long>();

    public static boolean isInfoRead(long id){
        // The long argument is boxed to Long, so contains compares by value.
        return readInfoIds.contains(id);
    }

    /**
     * 是否已经赞美过
     */
    public static boolean isPraised(long id) {
        return praiseIds.contains(id);
    }

    /**
     * 是否已经收藏过
     */
    public static boolean isCollected(long id) {
        return collectIds.contains(id);
    }
    
    /**
     * 是否已经赞美过评论
     */
    public static boolean isCommentPraised(String key) {
        return commentPraiseKeys.contains(key);
    }

    public static void init(){
        collectIds.clear();
        // 收藏的项从数据库中获取
        collectIds = AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().getAllIds();

        praiseIds.clear();
        // 赞美过的项从SharedPreference中获取
        AppPreferences prefs = AppManager.getInstance().getCacheManager().getPreferences();
        String allPraised = prefs.getString("ALL_PRAISE", "");
        if(!TextUtils.isEmpty(allPraised)){
            // Empty pieces are skipped, so "12,,34" yields 12 and 34. A non-numeric piece throws
            // NumberFormatException out of init and leaves the lists after it unfilled.
            String [] arr = allPraised.split(",");
            for(int i=0;i<arr.length;i++){
                if(!TextUtils.isEmpty(arr[i])){
                    praiseIds.add(Long.parseLong(arr[i]));
                }
            }
        }
        
        commentPraiseKeys.clear();
        String commentPraised = prefs.getString("ALL_COMMENT_PRAISE", "");
        if(!TextUtils.isEmpty(commentPraised)){
            String [] arr = commentPraised.split(",");
            for(int i=0;i<arr.length;i++){
                if(!TextUtils.isEmpty(arr[i])){
                    // Comment keys are kept as raw strings, with no parsing.
                    commentPraiseKeys.add(arr[i]);
                }
            }
        }

        readInfoIds.clear();
        String infoIds = prefs.getString("ALL_INFO_READ", "");
        if(!TextUtils.isEmpty(infoIds)) {
            String [] arr = infoIds.split(",");
            for(int i=0;i<arr.length;i++){
                if(!TextUtils.isEmpty(arr[i])){
                    readInfoIds.add(Long.parseLong(arr[i]));
                }
            }
        }

    }

}
