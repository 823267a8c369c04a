/*
 * Represents the signed-in user: session and login state, activity counters and fan-profile fields
 * layered on User. The session fields come in through the long constructor or by direct
 * assignment, while parse adds the star and profile keys on top of User's own parsing. The
 * ring-master checks read starIdList inherited from User. isFansHeader applies them to the cached
 * login user held by AppManager's cache manager, giving false when nobody is logged in.
 */
package com.caltetia.yaya.common.bean;

import app.AppManager;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;
import com.framework.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import org.json.JSONObject;

/**
 * 登录用户
 */
public class LoginUser extends User {
    private static final long serialVersionUID = 836794685472126262L;

    public long id;
    public boolean isLogin; // 是否登陆
    public long loginTime;
    public String session; // 登陆凭据
    public int loginType; // 登陆类型

    public int interactNum;  //活跃任务成功次数
    public int integralNum;  //总积分
    public int prizeNum; //抽奖次数
    public int collectionNum; //收藏个数
    public int diamondNum; //钻石个数

    public String headFilePath; //本地图片缓存

    public String starName; //铁杆粉所属明星的名字
    public String starPortrait; //铁杆粉所属明星的头像
    public int constellation; //星座，1-12
    public int focusStatus; //与当前用户的关注关系：0 未关注，1 已关注，2 互相关注
    public String honorTag; //荣誉标签

    public LoginUser() {
    }

    /**
     * Fills both this class's login fields and the inherited User fields; starIdSet is stored as
     * given, and this constructor does not fill starIdList, which the ring-master checks read.
     */
    public LoginUser(long id, boolean isLogin, long loginTime, String session, int loginType, long uid,
                     String guid, String mobile, String nickName, String headUrl, String signature,
                     int age, int sex, String userName, boolean isStarAccount, String realName, String starIdSet) {
        this.id = id;
        this.isLogin = isLogin;
        this.loginTime = loginTime;
        this.session = session;
        this.loginType = loginType;
        this.uid = uid;
        this.guid = guid;
        this.mobile = mobile;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.signature = signature;
        this.age = age;
        this.sex = sex;
        this.userName = userName;
        this.isStarAccount = isStarAccount;
        this.realName = realName;
        this.starIdSet = starIdSet;
    }

    @Override
    public String toString() {
        return ObjectToString.toString(this);
    }

    @Override
    public void parse(JSONObject json) {
        // The User fields and the profile fields of a user detail are parsed. Session, login and
        // counter fields here are not read from json.
        if (json != null) {
            // User's fields are parsed first, then the subclass keys from the same object.
            super.parse(json);
            starName = JsonUtils.getString("starName", json);
            starPortrait = JsonUtils.getString("starPortrait", json);
            constellation = JsonUtils.getInt("constellation", json);
            focusStatus = JsonUtils.getInt("focusStatus", json);
            honorTag = JsonUtils.getString("honorTag", json);
        }
    }

    /**
     * 是否为认证达人（荣誉标签含 RING_AUTH_MASTER）
     */
    public boolean isTalentV() {
        // Uses a substring match, so a tag such as "X,RING_AUTH_MASTER" counts; a null or empty
        // tag gives false.
        return !StringUtils.isEmpty(honorTag) && honorTag.contains("RING_AUTH_MASTER");
    }

    public String getSession() {
        // A null session is replaced by "" and stored, so callers never receive null and the field
        // itself is changed on the first read.
        if (session  == null) {
            session = "";
        }
        return session;
    }

    /**
     * The local file wins only when the path is non-empty and the file exists. Universal Image
     * Loader's FILE scheme wraps it as a file URI so the loader reads it from disk; otherwise the
     * remote headUrl is returned, which may be null.
     */
    public String getHeadImage() {
        //优先使用本地头像
        if (!StringUtils.isEmpty(headFilePath)) {
            File file = new File(headFilePath);
            if (file != null && file.exists()) {
                return ImageDownloader.Scheme.FILE.wrap(headFilePath);
            }
        }

        return headUrl;
    }

    public boolean isRingMaster(){
        return starIdList != null && !starIdList.isEmpty();
    }

    public long getRingMasterStarId(){
        // With several star ids only the first is returned; 0 means no star id, not a valid id.
        return (starIdList != null && !starIdList.isEmpty()) ? starIdList.get(0) : 0l;
    }

    public boolean isRingMaster(long starId){
        if(starIdList == null || starIdList.isEmpty()){
            return false;
        }

        // Linear scan comparing each unboxed id by value; an empty or null list has already
        // returned false.
        for(long id : starIdList){
            if(id == starId){
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否为粉丝身份
     */
    public static boolean isFansHeader(long starId){
        // Reads the shared cached login user, so a logged-out user gives false even if starIdList
        // still holds ids.
        LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
        if(loginUser != null && loginUser.isLogin){
            return loginUser.isRingMaster(starId);
        }else{
            return false;
        }
    }

    public class Codes {

        public static final int VALUE_ZERO = 0;
        public static final int VALUE_ONE = 1;
        public static final int VALUE_TWO = 2;
        public static final int VALUE_THREE = 3;

    }
}
