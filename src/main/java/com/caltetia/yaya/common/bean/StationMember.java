/*
 * Represents one member of a station. parse fills it from JSON, and the Parcelable methods carry
 * it between components; Station parcels its members list through CREATOR. RecentMembers parses a
 * "list" array of members together with the time of the latest application.
 */
package com.caltetia.yaya.common.bean;

import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.util.List;

import org.json.JSONObject;

public class StationMember extends BaseBean implements  Parcelable {

    /**
     * 成员编号
     */
    public long id;
    /**
     * 圈子编号
     */
    public long stationId;
    /**
     * 成员编号
     */
    public long memberId;
    /**
     * 是否管理员 0否，1是
     */
    public int admin;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 用户昵称
     */
    public String nickName;
    /**
     * 用户头像
     */
    public String portrait;

    /**
     * Value of admin that marks an administrator; StationRole.isAdmin compares roles against it as
     * well.
     */
    public static final int ADMIN = 1;

    public StationMember() {
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        id = JsonUtils.getLong("id", object);
        stationId = JsonUtils.getLong("stationId", object);
        memberId = JsonUtils.getLong("memberId", object);
        // The JSON key is "isAdmin"; 1 (ADMIN) marks an administrator and 0 an ordinary member.
        admin = JsonUtils.getInt("isAdmin", object);
        createTime = JsonUtils.getLong("createTime", object);
        nickName = JsonUtils.getString("nickName", object);
        portrait = JsonUtils.getString("portrait", object);
    }

    @Bindable
    public String getNickName() {
        return nickName;
    }

    @Bindable
    public String getPortrait() {
        return portrait;
    }

    public static class RecentMembers extends BaseBean {
        public long recentMemberApplyTime;
        
        public List<StationMember> members;

        /**
         * Any exception is logged and swallowed. recentMemberApplyTime keeps whatever was read
         * before the failure, and members may stay null.
         */
        @Override
        public void parse(JSONObject object) {
            try {
                recentMemberApplyTime = JsonUtils.getLong("recentMemberApplyTime", object);
                members = new JsonListParser<StationMember>().parseList(StationMember.class, JsonUtils.getJsonArray("list", object));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("", e);
            }
        }
        
        /**
         * Returns 0 when the list was never parsed or parsing failed before it was set.
         */
        public int getMembersCount() {
            return null == members ? 0 : members.size(); 
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match StationMember(Parcel) exactly, or every later field is read into the
     * wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.stationId);
        dest.writeLong(this.memberId);
        dest.writeInt(this.admin);
        dest.writeLong(this.createTime);
        dest.writeString(this.nickName);
        dest.writeString(this.portrait);
    }

    public static final Creator<StationMember> CREATOR = new StationMemberCreator();

    protected StationMember(Parcel in) {
        this.id = in.readLong();
        this.stationId = in.readLong();
        this.memberId = in.readLong();
        this.admin = in.readInt();
        this.createTime = in.readLong();
        this.nickName = in.readString();
        this.portrait = in.readString();
    }
}
