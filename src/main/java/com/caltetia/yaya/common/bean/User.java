/*
 * Holds a user's profile parsed from JSON, including whether the account is a star account and the
 * ids of the stars linked to it. Those ids live in two forms, the starIdList of longs and the
 * comma-joined starIdSet string, and the two switch methods copy one into the other. parse fills
 * the list first and then derives the string from it.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户Bean
 */
public class User extends BaseBean implements Serializable{
    private static final long serialVersionUID = 2981599008173686581L;
	/**
     * 用户uid
     */
    public long uid;
    /**
     * 用户guid
     */
    public String guid;
    /**
     * 用户手机号
     */
    public String mobile;
    /**
     * 用于显示的昵称
     */
    public String nickName;
    public boolean isStarAccount;
    public String realName;
    public String starIdSet;
    protected List<Long> starIdList;

    public String userName;//用于登录的名称
    /**
     * 用户头像
     */
    public String headUrl;
    /**
     * 个性签名
     */
    public String signature;
    /**
     * 年龄
     */
    public int age;
    /**
     * 性别
     */
    public int sex;
    //明星申请屏保
    public String applyStarRingHeaderUrl;

    @Override
    public String toString() {

        return ObjectToString.toString(this);
    }

    @Override
    public void parse(JSONObject json) {
        if (json == null)
            return;
        // Server keys differ from the field names here: "id" fills uid, and below, "portrait"
        // fills headUrl.
        this.uid = JsonUtils.getLong("id", json);
        this.guid = JsonUtils.getString("guid", json);
        this.mobile = JsonUtils.getString("mobile", json);
        this.nickName = JsonUtils.getString("nickName", json);
        this.headUrl = JsonUtils.getString("portrait", json);
        this.signature = JsonUtils.getString("signature", json);
        this.age = JsonUtils.getInt("age", json);
        this.sex = JsonUtils.getInt("sex", json);
        this.userName =  JsonUtils.getString("userName", json);

        //用户类型为1时是明星帐号
        this.isStarAccount = JsonUtils.getInt("userType", json) == 1;
        this.realName = JsonUtils.getString("realName", json);
        if (json.has("starIdSet")) {
            try {
                JSONArray arrayValue = JsonUtils.getJsonArray("starIdSet", json);
                // The list is built locally and assigned only after every element has been read,
                // so a JSONException leaves starIdList and starIdSet as they were.
                List<Long> list = new ArrayList<Long>();
                for (int i = 0; i < arrayValue.length(); i++) {
                    list.add(arrayValue.getLong(i));
                }
                this.starIdList = list;
                switchStarIdListToString();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        this.applyStarRingHeaderUrl = JsonUtils.getString("applyStarRingHeaderUrl", json);
    }

    /**
     * Writes every id followed by a comma, e.g. [3, 7] gives "3,7,"; a null or empty list leaves
     * starIdSet unchanged.
     */
    public void switchStarIdListToString() {
        if (starIdList != null && !starIdList.isEmpty()) {
            StringBuffer sbf = new StringBuffer();
            for (int i = 0; i < starIdList.size(); i++) {
                sbf.append("" + String.valueOf(starIdList.get(i)));
                sbf.append(",");
            }
            this.starIdSet = sbf.toString();
        }
    }

    /**
     * Reverses the string form: split drops the trailing empty piece, so "3,7," gives [3, 7]; any
     * non-numeric piece makes Long.parseLong throw NumberFormatException.
     */
    public void switchStringToStarIdList() {
        if (!TextUtils.isEmpty(starIdSet)) {
            String[] idArr = starIdSet.split(",");
            if (idArr != null) {
                List<Long> list = new ArrayList<Long>();
                for (int i = 0; i < idArr.length; i++) {
                    list.add(Long.parseLong(idArr[i]));
                }
                this.starIdList = list;
            }
        }
    }

}
