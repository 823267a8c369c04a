/*
 * Models a station as a data-binding bean. parse fills the plain fields from a JSON object, and
 * the bindable getters and setters expose the fields the UI watches. The Parcelable methods write
 * and read a fixed field sequence so a Station can pass between Android components. StationDetail
 * wraps a station parsed from a nested "detail" object together with its share link, and
 * StationRole holds the current user's role in the station. Fields that parse leaves alone, such
 * as members, myRole and pinned, reach the object through their setters, and each setter raises a
 * property change after storing the value.
 */
package com.caltetia.yaya.common.bean;

import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.framework.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class Station extends BaseBean implements Parcelable {
    
    /**
     * Value of openStatus that isOpen treats as open; setOpen(false) stores 0 instead.
     */
    public static final int OPEN = 1; 
    /**
     * 圈子编号
     */
    public long id;

    /**
     * 圈子名称
     */
    public String stationName;
    /**
     * 圈子描述
     */
    public String stationDesc;
    /**
     * logo
     */
    public String logo;
    /**
     * 分直播厅id
     */
    public long ringId;
    /**
     * 明星id
     */
    public long starId;
    /**
     * 明星名称
     */
    public String starName;
    /**
     * 申请人id
     */
    public long applyMemberId;
    /**
     * 申请人昵称
     */
    public String applyNickname;
    /**
     * 管理员编号
     */
    public long adminMemberId;
    /**
     * 管理员昵称
     */
    public String adminNickname;
    /**
     * 是否激活
     */
    public int isEnable;
    /**
     * 是否删除
     */
    public int isDelete;
    /**
     * 是否开放
     */
    public int openStatus;
    /**
     * 开始索引
     */
    public long startIndex;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 更新时间
     */
    public long updateTime;
    /**
     * 成员数
     */
    public int memberCount;
    /**
     * 动态数
     */
    public int postsCount;
    /**
     * 浏览次数
     */
    public int postsViewCount;
    /**
     * 回复次数
     */
    public int replyCount;
    /**
     * 创建天数
     */
    public int createStationDayCount;
    /**
     * 最近加入的成员
     */
    public List<StationMember> members;
    /**
     * 我的角色 -1 待审核 0 普通粉丝 1管理员
     */
    public StationRole myRole;
    /**
     * 是否置顶
     */
    public boolean pinned;
    /**
     * 分享url
     */
    public String shareUrl;

    /**
     * Response wrapper: the station sits under "detail" while the share link sits at the top level
     * of the same object.
     */
    public static class StationDetail extends BaseBean {
        /**
         * 圈子详情
         */
        public Station station;
        /**
         * 分享url
         */
        public String shareUrl;

        @Override
        public void parse(JSONObject object) {
            super.parse(object);
            shareUrl = JsonUtils.getString("shareUrl", object);
            // Without a "detail" key, station stays null, so users of this wrapper must check it
            // before reading.
            if (object.has("detail")) {
                station = new Station();
                station.parse(JsonUtils.getJsonObject("detail", object));
                // Station.parse does not read shareUrl, so the top-level value is copied into the
                // nested station here.
                station.shareUrl = shareUrl;
            }
        }
    }

    /**
     * 用户在圈子中的角色信息
     */
    public static class StationRole extends BaseBean {
        /**
         * Tested by the static isAdmin, isOrdinary and isPending helpers; a parsed value other
         * than -1, 0 or 1 matches none of them.
         */
        private int role;

        public StationRole() {}

        public StationRole(int role) {
            this.role = role;
        }

        /**
         * Goes through setRole rather than the field so bound views also see the change to pending
         * (-1); returns this so calls can be chained.
         */
        public StationRole reset() {
            setRole(-1);
            return this;
        }

        @Override
        public void parse(JSONObject object) {
            super.parse(object);
            role = JsonUtils.getInt("role", object);
        }

        /**
         * Compares against StationMember.ADMIN, so a role and a member's admin flag share the same
         * admin value.
         */
        public static boolean isAdmin(int role) {
            return StationMember.ADMIN == role;
        }
        
        public static boolean isOrdinary(int role) {
            return 0 == role;
        }

        public static boolean isPending(int role) {
            return -1 == role;
        }
        @Bindable
        public int getRole() {
            return role;
        }

        /**
         * Stores the role and then raises a property change, so views bound to getRole refresh.
         */
        public void setRole(int role) {
            this.role = role;
            notifyPropertyChanged(92);
        }
    }

    public Station() {}

    public Station(long id, String stationName) {
        this.id = id;
        this.stationName = stationName;
    }

    /**
     * Does not call super.parse, and leaves members, myRole, pinned, shareUrl and recentApplyTime
     * untouched; those come from their setters or from StationDetail.
     */
    @Override
    public void parse(JSONObject object) {
        id = JsonUtils.getLong("id", object);
        stationName = JsonUtils.getString("stationName", object);
        stationDesc = JsonUtils.getString("stationDesc", object);
        logo = JsonUtils.getString("logo", object);
        ringId = JsonUtils.getLong("ringId", object);
        starId = JsonUtils.getLong("starId", object);
        starName = JsonUtils.getString("starName", object);
        applyMemberId = JsonUtils.getLong("applyMemberId", object);
        applyNickname = JsonUtils.getString("applyNickname", object);
        adminMemberId = JsonUtils.getLong("adminMemberId", object);
        adminNickname = JsonUtils.getString("adminNickname", object);
        isEnable = JsonUtils.getInt("isEnable", object);
        isDelete = JsonUtils.getInt("isDelete", object);
        // The JSON key is "isOpen", not "openStatus"; test the result with isOpen rather than as a
        // boolean.
        openStatus = JsonUtils.getInt("isOpen", object);
        startIndex = JsonUtils.getLong("startIndex", object);
        createTime = JsonUtils.getLong("createTime", object);
        updateTime = JsonUtils.getLong("updateTime", object);
        memberCount = JsonUtils.getInt("memberCount", object);
        postsCount = JsonUtils.getInt("postsCount", object);
        postsViewCount = JsonUtils.getInt("postsViewCount", object);
        replyCount = JsonUtils.getInt("replyCount", object);
        createStationDayCount = JsonUtils.getInt("createStationDayCount", object);
    }

    public void setLogo(String logo){
        this.logo = logo;
        notifyPropertyChanged(60);
    }
    @Bindable
    public String getLogo() {
        return logo;
    }

    @Bindable
    public String getStationName() {
        return stationName;
    }

    @Bindable
    public int getPostsCount() {
        return postsCount;
    }
    public void setPostsCount(int postsCount){
        this.postsCount = postsCount;
        notifyPropertyChanged(82);
    }
    @Bindable
    public int getReplyCount() {
        return replyCount;
    }
    public void setReplyCount(int replyCount){
        this.replyCount = replyCount;
        notifyPropertyChanged(87);
    }
    @Bindable
    public int getCreateStationDayCount() {
        return createStationDayCount;
    }
    public void setCreateStationDayCount(int createStationDayCount){
        this.createStationDayCount = createStationDayCount;
        notifyPropertyChanged(11);
    }
    @Bindable
    public String getStationDesc() {
        return stationDesc;
    }

    public void setStationDesc(String stationDesc) {
        this.stationDesc = stationDesc;
        notifyPropertyChanged(131);
    }
    
    /**
     * Counts the loaded recent-members list, not the server's memberCount; returns 0 while members
     * is null.
     */
    public int getMembersCount() {
        return null == members ? 0 : members.size();
    }
    
    @Bindable
    public int getOpenStatus() {
        return openStatus;
    }
    
    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
        notifyPropertyChanged(49);
    }
    
    /**
     * Example: setOpen(true) stores 1 and setOpen(false) stores 0, each through setOpenStatus so
     * the binding is notified.
     */
    public void setOpen(boolean open) {
        setOpenStatus(open ? OPEN : 0);
    }
    
    /**
     * Any openStatus other than 1, including a parsed value such as 2, reads as closed.
     */
    public boolean isOpen() {
        return OPEN == openStatus;
    }

    @Bindable
    public StationRole getMyRole() {
        return myRole;
    }

    public void setMyRole(StationRole myRole) {
        this.myRole = myRole;
        notifyPropertyChanged(150);
    }

    @Bindable
    public List<StationMember> getMembers() {
        return members;
    }

    public void setMembers(List<StationMember> members) {
        this.members = members;
        notifyPropertyChanged(69);
    }

    @Bindable
    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        notifyPropertyChanged(38);
    }

    /**
     * Parcelable requires this static field under the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<Station> CREATOR = new StationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in Station(Parcel) exactly, so a new field
     * goes at the same position in both. Only the fields written here survive; myRole, pinned,
     * shareUrl and recentApplyTime come back at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.stationName);
        dest.writeString(this.stationDesc);
        dest.writeString(this.logo);
        dest.writeLong(this.ringId);
        dest.writeLong(this.starId);
        dest.writeString(this.starName);
        dest.writeLong(this.applyMemberId);
        dest.writeString(this.applyNickname);
        dest.writeLong(this.adminMemberId);
        dest.writeString(this.adminNickname);
        dest.writeInt(this.isEnable);
        dest.writeInt(this.isDelete);
        dest.writeInt(this.openStatus);
        dest.writeLong(this.startIndex);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.postsCount);
        dest.writeInt(this.postsViewCount);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.createStationDayCount);
        // Each member goes through its own writeToParcel; a null list is written as a marker and
        // read back as null.
        dest.writeTypedList(this.members);
    }

    /**
     * Reads the same sequence that writeToParcel writes; a mismatch in order or type would shift
     * every later field.
     */
    protected Station(Parcel in) {
        this.id = in.readLong();
        this.stationName = in.readString();
        this.stationDesc = in.readString();
        this.logo = in.readString();
        this.ringId = in.readLong();
        this.starId = in.readLong();
        this.starName = in.readString();
        this.applyMemberId = in.readLong();
        this.applyNickname = in.readString();
        this.adminMemberId = in.readLong();
        this.adminNickname = in.readString();
        this.isEnable = in.readInt();
        this.isDelete = in.readInt();
        this.openStatus = in.readInt();
        this.startIndex = in.readLong();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.memberCount = in.readInt();
        this.postsCount = in.readInt();
        this.postsViewCount = in.readInt();
        this.replyCount = in.readInt();
        this.createStationDayCount = in.readInt();
        this.members = in.createTypedArrayList(StationMember.CREATOR);
    }

    /**
     * Not parsed, parcelled or set anywhere in this class.
     */
    public long recentApplyTime;
}
