/*
 * Keeps the app's settings and small caches in one SharedPreferences file, chosen by the
 * constructor, behind typed getters and setters that write through a single shared editor and
 * commit at once. Sets of already-liked or already-read ids are kept as comma-joined strings under
 * fixed keys: appendId and the add methods extend the string, and containsId and the is methods
 * split it and look for an exact match. Other helpers check for a changed version name, rebuild
 * the splash ad config from stored JSON, and copy the image-loading flag into ImageDisplay. The
 * inner SendTimeTracker uses the same file to store the last send time of each posting action and
 * a per-user, per-day flag that says whether sending is allowed.
 */
package com.caltetia.yaya.logic.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.AppManager;
import app.image.ImageDisplay;

import com.framework.common.utils.AppUtils;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.SplashAdConfig;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 程序配制文件管理类（SharePreference实例）
 */
public class AppPreferences {

    /**
     * Opened once per instance by the constructor; every read in this class goes through it, so
     * all keys live in the one file it names.
     */
    private SharedPreferences prefs;
    /**
     * One editor reused by every setter; each setter calls commit right away, so no write waits on
     * a later call.
     */
    private SharedPreferences.Editor editor;
    private static final String NAME = "com.caltetia.yaya";
    public static final String VERSION_NAME_KEY = "versionName";
    public static final String LATITUDE_KEY = "LATITUDE";
    public static final String LONGITUDE_KEY = "LONGITUDE";
    public static final String CITY_CODE_KEY = "CITY_CODE";
    public static final String UN_WIFI_LOAD_PIC_KEY = "UN_WIFI_LOAD_PIC";
    public static final String FAVOUR_SEND_KEY = "FAVOUR_SEND";
    public static final String PRAISE_SEND_KEY = "PRAISE_SEND";
    //分享应用名字
    public static final String SHARE_APK_NAME_KEY = "SHARE_APKNAME";
    //分享应用简介
    public static final String SHARE_APK_DESC_KEY = "SHARE_APKDESC";
    //分享应用地址
    public static final String SHARE_APK_URL_KEY = "SHARE_APKURL";
    //分享求爱值
    public static final String SHARE_LOVE_URL_KEY = "SHARE_LOVEURL";
    //分享戳出一大波单次上限
    public static final String SHARE_DIAMOND_MAX_KEY = "SHARE_DIAMONDMAX";
    //草稿箱《内容》地址
    public static final String DRAFT_URL_KEY = "DRAFURL";
    public static final String MY_AWARD_KEY = "MY_AWARD";
    public static final String SPLASH_AD_KEY = "SPLASH_AD";
    /**
     * 0 is Context.MODE_PRIVATE, so the file is private to this app.
     */
    private static final int DEFAULT_MODE = 0;
    public static final String SPLASH_TODAY_SHOW_COUNT_KEY = "SPLASH_TODAY_SHOWCOUNT";
    public static final String CHANNEL_ITEM_KEY = "CHANNELITEM";
    public static final String BANNER_KEY = "BANNER";
    //已点赞动态id列
    public static final String ALL_PRAISE_KEY = "ALL_PRAISE";
    //已点赞动态评论id列
    public static final String ALL_COMMENT_PRAISE_KEY = "ALL_COMMENT_PRAISE";
    //评论回复点赞
    public static final String ALL_COMMENT_REPLY_PRAISE_KEY = "KEY_ALL_COMMENT_REPLY_PRAISE";
    //说说/拇指赛动态点赞
    public static final String ALL_DYNAMIC_PRAISE_KEY = "KEY_ALL_DYNAMIC_PRAISE";
    //已阅读资讯
    public static final String ALL_INFO_READ_KEY = "ALL_INFO_READ";
    //已点赞萌制视频
    public static final String ALL_VIDEO_PRAISE_KEY = "KEY_ALL_VIDEO_PRAISE";
    //发现页面索引
    public static final String DISCOVER_INDEX_KEY = "DISCOVER_INDEX";
    //我的》社交缓存
    public static final String MY_INTERACT_KEY = "MY_INTERACT";
    //分享资讯地址
    public static final String INFORMATION_SHARE_URL_KEY = "INFORMATION_SHAREURL";
    //关于我们
    public static final String ABOUT_US_KEY = "ABOUT_US";
    //视频首页缓存
    public static final String VIDEO_HOME_KEY = "KEY_VIDEO_HOME";
    //星频道动态评论点赞
    public static final String STAR_DYNAMIC_COMMENT_PRAISE_KEY = "KEY_INTERACT_STAR_DYNAMIC_COMMENT_PRAISE";
    //奖品是否有未读
    public static final String PRIZE_READ_KEY = "KEY_PRIZE_READ";
    //求爱等级数据缓存
    public static final String MY_LOVE_LEVEL_KEY = "KEY_MY_LOVE_LEVEL";
    //消息是否有未读
    public static final String MESSAGE_READ_KEY = "KEY_MESSAGE_READ";
    //星频道页面数据缓存
    public static final String STAR_CHANNEL_KEY = "KEY_STAR_CHANNEL";
    //星频道我的匹配明星缓存
    public static final String STAR_CHANNEL_MY_STAR_KEY = "KEY_STAR_CHANNEL_MYSTAR";
    public static final String STAR_CHANNEL_FANS_DYNAMIC_KEY = "KEY_STAR_CHANNEL_FANS_DYNAMIC";
    //星频道  近期开播明星
    public static final String STAR_CHANNEL_LIVE_RECOMMEND_KEY = "KEY_STAR_CHANNEL_LIVE_RECOMMEND";
    //游戏版标题
    public static final String FANS_GAME_KEY = "KEY_FANS_GAME";
    //游戏版规则
    public static final String FANS_GAME_RULE_KEY = "KEY_FANS_GAME_RULE";
    //奖品刷新时间
    public static final String PRIZE_REFRESH_TIME_KEY = "KEY_PRIZE_REFRESH_TIME";
    //消息刷新时间
    public static final String MESSAGE_REFRESH_TIME_KEY = "KEY_MESSAGE_REFRESH_TIME";
    //广场刷新时间
    public static final String USER_SNS_REFRESH_TIME_KEY = "KEY_USERSNS_REFRESH_TIME";
    public static final String ALL_FOCUS_STAR_LIST_KEY = "KEY_ALL_FOCUS_STAR_LIST";

    /**
     * Each AppPreferences gets its own tracker, and the tracker's sendIntervalTime lives only in
     * memory, while its timestamps and flags are stored in this instance's file.
     */
    private SendTimeTracker sendTracker = new SendTimeTracker();

    /**
     * Uses the app-wide file NAME; instances built this way share their data.
     */
    public AppPreferences() {
        prefs = YaYaApliction.getInstance().getSharedPreferences(NAME, DEFAULT_MODE);
        editor = prefs.edit();
    }

    /**
     * Opens a separate file named configName, so its keys never mix with those in the default
     * file.
     */
    public AppPreferences(String configName) {
        prefs = YaYaApliction.getInstance().getSharedPreferences(configName,
                DEFAULT_MODE);
        editor = prefs.edit();
    }

    /**
     * 设置配置信息Boolean元素
     */
    public boolean setBoolean(String key, Boolean value) {
        // The Boolean is unboxed here, so a null value throws NullPointerException; commit writes
        // at once and returns false if the write failed.
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 获得Boolean元素
     */
    public boolean getBoolean(String key, Boolean defaultValue) {
        // defaultValue is unboxed too, so it must not be null.
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 设置配置信息Float元素
     */
    public boolean setFloat(String key, float value) {
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * 获得Float元素
     */
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * 设置配置信息Integer元素
     */
    public boolean setInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 获得Integer元素
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 设置配置信息Long元素
     */
    public boolean setLong(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * 获得Long元素
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * 设置配置信息String元素
     */
    public boolean setString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 获得String元素
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * 删除元素
     */
    public boolean remove(String key) {
        editor.remove(key);
        return editor.commit();
    }

    /**
     * 清除所有元素
     */
    public boolean clearAll() {
        // Wipes every key in this file, including the id lists and the send tracker's timestamps
        // and day flags, which share the file.
        editor.clear();
        return editor.commit();
    }

    /**
     * 是否包含有Key值
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * 获得全部信息
     */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }


    /**
     * Returns true when the stored version name differs from the installed one; on first run the
     * key is missing, so the empty default differs from any non-empty version name. With isSaveNew
     * false the check can be repeated without consuming the change.
     */
    public boolean checkVersionChanged(Context context, boolean isSaveNew) {
        String oldVersion = getString(VERSION_NAME_KEY, "");
        String newVersion = AppUtils.getVersionName(context);
        if (isSaveNew) {
            setString(VERSION_NAME_KEY, newVersion);
        }

        return !oldVersion.equals(newVersion);
    }

    /**
     * Returns null when nothing is stored, when the JSON cannot be parsed, or when
     * SplashAdConfig.parse throws, since the catch only logs.
     */
    public SplashAdConfig getSplashAd() {
        try {
            String data = getString(SPLASH_AD_KEY, "");
            if (!StringUtils.isEmpty(data)) {
                JSONObject jsonSplashAd = JsonUtils.parseJsonObject(data);
                if (jsonSplashAd != null) {
                    SplashAdConfig adConfig = new SplashAdConfig();
                    adConfig.parse(jsonSplashAd);
                    return adConfig;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 添加动态点赞缓存
     */
    public void addPraiseId(long userSnsId) {
        // Appends "id," with no duplicate check, so liking 12 then 34 stores "12,34,", and the
        // string keeps growing.
        try {
            String praise = getString(ALL_PRAISE_KEY, "");
            praise += String.valueOf(userSnsId) + ",";
            setString(ALL_PRAISE_KEY, praise);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact match on a split entry, so 3 is not found in "12,34,"; the trailing comma leaves no
     * empty entry, because String.split drops trailing empties.
     */
    public boolean isPraised(long userSnsId) {
        return containsId(userSnsId, ALL_PRAISE_KEY);
    }

    /**
     * 添加评论点赞缓存
     */
    public void addCommentPraiseIds(String commentIds) {
        // commentIds is appended as given, so a comma-separated batch such as "5,6" becomes two
        // ids that isCommentPraised can find on their own.
        try {
            String praise = getString(ALL_COMMENT_PRAISE_KEY, "");
            praise += commentIds + ",";
            setString(ALL_COMMENT_PRAISE_KEY, praise);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCommentPraised(long contentId) {
        return containsId(contentId, ALL_COMMENT_PRAISE_KEY);
    }

    /**
     * 添加评论回复点赞缓存
     */
    public void addCommentReplyPraiseId(long commentReplyId) {
        appendId(commentReplyId, ALL_COMMENT_REPLY_PRAISE_KEY);
    }

    public boolean isCommentReplyPraised(long commentId) {
        return containsId(commentId, ALL_COMMENT_REPLY_PRAISE_KEY);
    }

    /**
     * 添加说说点赞缓存
     */
    public void addDynamicPraiseId(int type, long dynamicId) {
        // The type is folded into the key, so type 2 uses "KEY_ALL_DYNAMIC_PRAISE__2", and the
        // same id liked under two types is tracked twice.
        appendId(dynamicId, ALL_DYNAMIC_PRAISE_KEY + "__" + type);
    }

    public boolean isDynamicPraised(int type, long dynamicId) {
        return containsId(dynamicId, ALL_DYNAMIC_PRAISE_KEY + "__" + type);
    }

    /**
     * 添加已读资讯id列表
     */
    public void addReadInfoIds(String contentIds) {
        // Same append format as the other id lists, so each id in a comma-separated contentIds
        // becomes its own entry.
        try {
            String ids = getString(ALL_INFO_READ_KEY, "");
            ids += contentIds + ",";
            setString(ALL_INFO_READ_KEY, ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加萌制视频点赞缓存
     */
    public void addVideoPraiseId(long contentId) {
        try {
            String praise = getString(ALL_VIDEO_PRAISE_KEY, "");
            praise += String.valueOf(contentId) + ",";
            setString(ALL_VIDEO_PRAISE_KEY, praise);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断萌制视频是否已经点赞
     */
    public boolean isVideoPraised(long contentId) {
        // Same exact-match split as containsId, but without a try/catch.
        String praise = getString(ALL_VIDEO_PRAISE_KEY, "");
        if (!TextUtils.isEmpty(praise)) {
            String[] ids = praise.split(",");
            for (String id : ids) {
                if (String.valueOf(contentId).equals(id)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 添加星频道 评论回复点赞缓存
     */
    public void addStarDynamicCommentPraiseId(long commentReplyId) {
        try {
            String praise = getString(STAR_DYNAMIC_COMMENT_PRAISE_KEY, "");
            praise += String.valueOf(commentReplyId) + ",";
            setString(STAR_DYNAMIC_COMMENT_PRAISE_KEY, praise);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断星频道评论是否已经点赞
     */
    public boolean isStarDynamicCommentPraised(long commentReplyId) {
        String praise = getString(STAR_DYNAMIC_COMMENT_PRAISE_KEY, "");
        if (!TextUtils.isEmpty(praise)) {
            String[] ids = praise.split(",");
            for (String id : ids) {
                if (String.valueOf(commentReplyId).equals(id)) {
                    return true;
                }
            }
        }

        return false;
    }



    /**
     * Read, append, then commit; any exception is only logged, so a failed append leaves the
     * stored list as it was, and commit's result is ignored.
     */
    private void appendId(long id, String key) {
        try {
            String ids = getString(key, "");
            ids += String.valueOf(id) + ",";
            setString(key, ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断id是否存在于对应key的列表中
     */
    private boolean containsId(long id, String key) {
        // An empty or missing list returns false without splitting; an exception is logged and
        // also gives false.
        try {
            String ids = getString(key, "");
            if (!TextUtils.isEmpty(ids)) {
                String[] contentIdArr = ids.split(",");
                for (String contentId : contentIdArr) {
                    if (String.valueOf(id).equals(contentId)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Defaults to true when nothing is stored, and it also refreshes the static
     * ImageDisplay.unWifiLoadPic so the image code sees the stored choice.
     */
    public boolean isUnWifiLoadPic() {
        ImageDisplay.unWifiLoadPic = getBoolean(UN_WIFI_LOAD_PIC_KEY, true);
        return ImageDisplay.unWifiLoadPic;
    }

    /**
     * Writes both the stored flag and the static copy, so the two stay in step without a later
     * read.
     */
    public void setUnWifiLoadPic(boolean isLoad) {
        setBoolean(UN_WIFI_LOAD_PIC_KEY, isLoad);
        ImageDisplay.unWifiLoadPic = isLoad;
    }

    public SendTimeTracker getSendTracker() {
        return sendTracker;
    }

    /**
     * Every key is a base name plus a suffix picked from the action type; any action other than
     * the three handled ones gets an empty suffix, so all such actions share the bare base key.
     */
    public class SendTimeTracker {
        /*缓存需要进行发送间隔控制的操作最后一次成功的发送时间，以进行是否可以发送的控制操作*/
        private final String KEY_DYNAMIC_SEND_TIME_PREFIX = "KEY_DYNAMIC_SEND_TIME";
        private final String keyToday = "KEY_TODAY";
        private final String keyTodayCanSend = "KEY_TODAY_IS_CAN_SEND";
        private final String fanSuffix = ".FAN";
        private final String gameSuffix = ".GAME";
        private final String confessSuffix = ".CONFESS";
        private final int DEFAULT_INTERVAL_SECONDS = 60;
        /**
         * Seconds between sends; 0 or less means the 60-second default, and the value is never
         * persisted.
         */
        public int sendIntervalTime;

        /**
         * Stores the current time under this action's key; isSendIntervalElapsed compares against
         * it.
         */
        public void recordSend(ServiceListener.ActionTypes actionTypes) {
            String suffix = "";
            switch (actionTypes) {
                case TYPE_STARHOME_ADD_FAN_DYNAMIC:
                    suffix = fanSuffix;
                    break;
                case TYPE_GAME_POSTS_SEND:
                    suffix = gameSuffix;
                    break;
                case TYPE_SHOWMAP_SENDNOTE:
                    suffix = confessSuffix;
                    break;
            }
            saveSendTime(suffix, DateUtils.getTimeMillis());
        }

        private void saveSendTime(String suffix, long time) {
            setLong(KEY_DYNAMIC_SEND_TIME_PREFIX + suffix, time);
        }

        /**
         * An action never recorded reads 0, so the interval has always elapsed. With the default
         * of 60000 ms, a send at T and a check at T+45000 gives 45000 < 60000, so false; at
         * T+60000 it gives true.
         */
        public boolean isSendIntervalElapsed(ServiceListener.ActionTypes actionTypes) {
            String suffix = "";
            switch (actionTypes) {
                case TYPE_STARHOME_ADD_FAN_DYNAMIC:
                    suffix = fanSuffix;
                    break;
                case TYPE_GAME_POSTS_SEND:
                    suffix = gameSuffix;
                    break;
                case TYPE_SHOWMAP_SENDNOTE:
                    suffix = confessSuffix;
                    break;
            }
            long lastSendDate = getLong(KEY_DYNAMIC_SEND_TIME_PREFIX + suffix, 0);
            long currentTime = DateUtils.getTimeMillis();

            if (currentTime - lastSendDate >= getIntervalTime()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Turns seconds into milliseconds to match the clock value; sendIntervalTime = 30 gives
         * 30000, and 0 gives 60000.
         */
        private int getIntervalTime() {
            int intervalSeconds = DEFAULT_INTERVAL_SECONDS;
            if (sendIntervalTime > 0) {
                intervalSeconds = sendIntervalTime;
            }

            return intervalSeconds * 1000;
        }

        /**
         * Two keys per user and action, for example keyToday + "_" + uid + ".FAN" and
         * keyTodayCanSend + "_" + uid + ".FAN", so users on one device never share flags.
         */
        private void saveToday(long uid, String suffix, String today, boolean isCanSendToday) {
            setString(keyToday + "_" + uid + suffix, today);
            setBoolean(keyTodayCanSend + "_" + uid + suffix, isCanSendToday);
        }

        /**
         * Does nothing when no user is logged in.
         */
        private void saveTodayForUser(String suffix, String today, boolean isCanSendToday) {
            LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();

            if (loginUser != null) {
                saveToday(loginUser.uid, suffix, today, isCanSendToday);
            }
        }

        /**
         * currentTime is stored as the day string; checkCanSendToday only honours canSend while
         * that string equals today formatted as yyyy-MM-dd, so any other format is treated as a
         * new day and reset to true.
         */
        public void setCanSend(ServiceListener.ActionTypes actionTypes, String currentTime, boolean canSend) {
            String suffix = "";
            switch (actionTypes) {
                case TYPE_STARHOME_ADD_FAN_DYNAMIC:
                    suffix = fanSuffix;
                    break;
                case TYPE_GAME_POSTS_SEND:
                    suffix = gameSuffix;
                    break;
                case TYPE_SHOWMAP_SENDNOTE:
                    suffix = confessSuffix;
                    break;
            }
            saveTodayForUser(suffix, currentTime, canSend);
        }

        /**
         * If the stored day matches today, the stored flag is returned, or false if it is missing.
         * Otherwise this is the first check of a new day, so today and true are saved and true is
         * returned. The day comes from SimpleDateFormat in the default time zone.
         */
        private boolean checkCanSendToday(long uid, String suffix) {
            boolean canSendToday = true;
            Date d = new Date(DateUtils.getTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDay = sdf.format(d);

            String today = getString(keyToday + "_" + uid + suffix, "");

            if (today.equals(currentDay)) {//result by local
                canSendToday = getBoolean(keyTodayCanSend + "_" + uid + suffix, false);
            } else {
                saveToday(uid, suffix, currentDay, true);
            }

            return canSendToday;
        }

        /**
         * Returns false when no user is logged in, because the flag is kept per uid.
         */
        public boolean canSend(ServiceListener.ActionTypes actionTypes) {
            String suffix = "";
            switch (actionTypes) {
                case TYPE_STARHOME_ADD_FAN_DYNAMIC:
                    suffix = fanSuffix;
                    break;
                case TYPE_GAME_POSTS_SEND:
                    suffix = gameSuffix;
                    break;
                case TYPE_SHOWMAP_SENDNOTE:
                    suffix = confessSuffix;
                    break;
            }

            LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();

            if (loginUser != null) {
                return checkCanSendToday(loginUser.uid, suffix);
            } else {
                return false;
            }
        }
    }
}
