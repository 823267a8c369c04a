/*
 * Moves an older install's login data and saved content into the current storage. migrateLoginData
 * works on its own: it turns a stored session plus the "users" preferences into one LoginUser,
 * which is saved, cached and announced. The table path needs two calls on the same instance.
 * loadLegacyTables reads old login, collected-content and collected-video rows into the three list
 * fields, and insertLegacyRows later writes those lists through the DAOs and clears them. A fresh
 * instance therefore has nothing to insert until loadLegacyTables has filled the lists.
 */
package app.bootstrap;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.AppManager;
import com.framework.common.utils.AppUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.parser.SessionParser;

import java.util.ArrayList;
import java.util.List;

public class DataMigrator {
    /**
     * Application context taken from the app singleton, used for preferences and for reading the
     * installed version name.
     */
    private Context mContext;
    /**
     * Rows read from the old LOGIN_USER table; null until loadLegacyTables fills it and null again
     * once insertLegacyRows reaches it.
     */
    private List<LoginUser> loginUsers;
    /**
     * Rows read from COLLECT_INFO; same lifetime as loginUsers.
     */
    private List<ContentBean> collectedContents;
    /**
     * Rows read from COLLECT_VIDEO; same lifetime as loginUsers.
     */
    private List<Video> collectedVideos;

    public DataMigrator() {
        this.mContext = YaYaApliction.getInstance();
    }

    /**
     * Whenever the XML_LOGIN_DATA key exists, that preference file is cleared at the end, whether
     * or not a session was found. An exception thrown before the clear leaves the data in place
     * for the next call.
     */
    public void migrateLoginData() {
        // Only when the installed version is numerically newer than "2.2.8.4"
        if (compareVersions("2.2.8.4", AppUtils.getVersionName(mContext)) < 0) {
            try {
                SharedPreferences rDataManager = mContext.getSharedPreferences("XML_LOGIN_DATA", Context.MODE_PRIVATE);
                if (rDataManager != null && rDataManager.contains("XML_LOGIN_DATA")) {
                    String rData = rDataManager.getString("XML_LOGIN_DATA", "");
                    // An empty stored value skips parsing but still reaches the clear below, so
                    // the key is removed either way.
                    if (!StringUtils.isEmpty(rData)) {
                        SessionParser p = new SessionParser();
                        p.parse(JsonUtils.parseJsonObject(rData));
                        // Only a non-empty session id leads to a saved user; without one nothing
                        // is stored and the "users" preferences are kept.
                        if (!StringUtils.isEmpty(p.sessionId)) {
                            SharedPreferences sp = mContext.getSharedPreferences("users", Context.MODE_PRIVATE);
                            String userName = sp.getString("name", "");
                            String nick = sp.getString("nick", "");
                            String headUrl = sp.getString("head_img", "");
                            // Missing keys fall back to defaults: uid 0, sex 1, age -1, login type
                            // 0 and empty strings for the text fields.
                            int uid = sp.getInt("userid", 0);
                            int sex = sp.getInt("sexxx", 1);
                            int age = sp.getInt("age", -1);
                            String signature = sp.getString("sign", "");
                            String mobile = sp.getString("savename", "");
                            int loginType = sp.getInt("usertype", 0);

                            LoginUser user = new LoginUser();
                            user.isLogin = true;
                            user.session = p.sessionId;
                            user.nickName = nick;
                            user.userName = userName;
                            user.loginType = loginType;
                            user.mobile = mobile;
                            user.signature = signature;
                            user.age = age;
                            user.sex = sex;
                            user.uid = uid;
                            user.headUrl = headUrl;
                            // The user is saved to the database and set in the cache before
                            // listeners are notified, so both already hold it when notification
                            // happens.
                            AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().saveUser(user);
                            AppManager.getInstance().getCacheManager().setLoginUser(user);
                            AppManager.getInstance().getSessionManager().notifyLoginListeners();
                            // The old user preferences are wiped only after the new record is
                            // stored; commit writes them synchronously.
                            sp.edit().clear().commit();
                        }
                    }
                    rDataManager.edit().clear().commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares dotted versions part by part as numbers and returns -1, 0 or 1. A null or shorter
     * version counts its missing parts as 0, so "1.2" equals "1.2.0" and "1.10" is greater than
     * "1.9" (10 > 9).
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = versionPart(pa, i);
            long y = versionPart(pb, i);
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // Keeps only the leading digits of the trimmed part, at most 18 so Long.parseLong cannot
        // overflow: "4-beta" gives 4, "rc1" gives "" and so 0, and a longer digit run keeps its
        // first 18 digits.
        String digits = i < parts.length ? parts[i].trim().replaceAll("^(\\d{0,18}).*$", "$1") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Always clears the CHANNELITEM preference, even when db is null. When db is non-null and
     * oldVersion is 10 or lower, it reads the three legacy tables into the list fields for a later
     * insertLegacyRows call.
     */
    public void loadLegacyTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 先把相关表里的数据查出来
        //(1) 清空 CHANNELITEM
        AppManager.getInstance().getCacheManager().getPreferences().setString("CHANNELITEM", "");
        if (db != null) {
            //(2) 老的登录用户信息
            if (oldVersion <= 10) {
                // Each table is read in its own try, so a failure on one, such as a missing table,
                // still lets the others load.
                try{
                    Cursor cursor = db.rawQuery("select _id, IS_LOGIN, LOGIN_TIME, SESSION, LOGIN_TYPE, UID, GUID, " +
                                    " MOBILE, NICK_NAME, HEAD_URL, SIGNATURE, AGE, SEX, USER_NAME from LOGIN_USER",
                            null);
                    if (cursor != null) {
                        // The list is assigned before the loop, so rows read before a failure stay
                        // in it and are inserted later.
                        loginUsers = new ArrayList<LoginUser>();
                        while (cursor.moveToNext()) {
                            LoginUser user = new LoginUser();
                            user.id = cursor.getLong(0);
                            // IS_LOGIN is stored as a number; any non-zero value means logged in.
                            user.isLogin = cursor.getShort(1) != 0;
                            user.loginTime = cursor.getLong(2);
                            user.session = cursor.getString(3);
                            user.loginType = cursor.getInt(4);
                            user.uid = cursor.getLong(5);
                            user.guid = cursor.getString(6);
                            user.mobile = cursor.getString(7);
                            user.nickName = cursor.getString(8);
                            user.headUrl = cursor.getString(9);
                            user.signature = cursor.getString(10);
                            user.age = cursor.getInt(11);
                            user.sex = cursor.getInt(12);
                            user.userName = cursor.getString(13);
                            loginUsers.add(user);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // (3) 收藏的内容
                try{
                    // select * maps by column position, so the indexes below assume the table's
                    // column order; an extra or reordered column shifts every later field.
                    Cursor cursor = db.rawQuery("select * from COLLECT_INFO", null);
                    if (cursor != null) {
                        collectedContents = new ArrayList<ContentBean>();
                        while (cursor.moveToNext()) {
                            ContentBean bean = new ContentBean();
                            bean._id = cursor.getLong(0);
                            bean.uid = cursor.getLong(1);
                            bean.id = cursor.getInt(2);
                            bean.categoryId = cursor.getInt(3);
                            bean.title = cursor.getString(4);
                            bean.titleLayout = cursor.getInt(5);
                            bean.titleImage = cursor.getString(6);
                            bean.source = cursor.getString(7);
                            bean.publishTime = cursor.getLong(8);
                            bean.startIndex = cursor.getLong(9);
                            bean.isTop = cursor.getInt(10);
                            bean.isIndex = cursor.getInt(11);
                            bean.keyword = cursor.getString(12);
                            bean.commentCount = cursor.getInt(13);
                            bean.praiseCount = cursor.getInt(14);
                            bean.againstCount = cursor.getInt(15);
                            bean.commentStatus = cursor.getInt(16);
                            bean.praiseStatus = cursor.getInt(17);
                            bean.introduction = cursor.getString(18);
                            bean.htmlUrl = cursor.getString(19);
                            bean.infoType = cursor.getInt(20);
                            bean.isRepeat = cursor.getInt(21);
                            bean.open = cursor.getInt(22);
                            bean.flag = cursor.getInt(23);
                            bean.browseCount = cursor.getInt(24);
                            bean.informationAttr = cursor.getInt(25);
                            bean.titleImageSize = cursor.getString(26);
                            collectedContents.add(bean);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //(4) 收藏的视频
                try{
                    // Same positional mapping as COLLECT_INFO, here 23 columns from index 0 to 22.
                    Cursor cursor = db.rawQuery("select * from COLLECT_VIDEO", null);
                    if (cursor != null) {
                        collectedVideos = new ArrayList<Video>();
                        while (cursor.moveToNext()) {
                            Video video = new Video();
                            video._id = cursor.getLong(0);
                            video.uid = cursor.getLong(1);
                            video.id = cursor.getLong(2);
                            video.programId = cursor.getInt(3);
                            video.title = cursor.getString(4);
                            video.introduction = cursor.getString(5);
                            video.titleImage = cursor.getString(6);
                            video.videoUrl = cursor.getString(7);
                            video.startIndex = cursor.getLong(8);
                            video.viewFamous = cursor.getInt(9);
                            video.viewSidelights = cursor.getInt(10);
                            video.viewRelate = cursor.getInt(11);
                            video.videoShareUrl = cursor.getString(12);
                            video.flag = cursor.getInt(13);
                            video.categoryIds = cursor.getString(14);
                            video.categoryNames = cursor.getString(15);
                            video.bigImgUrl = cursor.getString(16);
                            video.titleLayout = cursor.getInt(17);
                            video.videoAttr = cursor.getInt(18);
                            video.viewNum = cursor.getInt(19);
                            video.createTime = cursor.getLong(20);
                            video.commentStatus = cursor.getInt(21);
                            video.praiseStatus = cursor.getInt(22);
                            collectedVideos.add(video);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each non-empty list goes in one insertInTx call on its DAO, and each list is set to null
     * once reached, so a second call inserts nothing. An exception in one insert skips the later
     * ones and leaves that list and the later lists set.
     */
    public void insertLegacyRows() {
        // 把查出来的数据再插入表LoginUser，CollectInfo，CollectVideo中
        try {
            if (loginUsers != null && !loginUsers.isEmpty()) {
                AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().insertInTx(loginUsers);
            }
            loginUsers = null;

            if (collectedContents != null && !collectedContents.isEmpty()) {
                AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().insertInTx(collectedContents);
            }
            collectedContents = null;

            if (collectedVideos != null && !collectedVideos.isEmpty()) {
                AppManager.getInstance().getDbManager().getDaoSession().getCollectVideoDao().insertInTx(collectedVideos);
            }
            collectedVideos = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
