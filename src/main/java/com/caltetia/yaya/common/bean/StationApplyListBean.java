/*
 * Holds one application to join a station, filled from JSON by parse, with AuditStatus naming the
 * values that auditStatus takes.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class StationApplyListBean extends BaseBean implements Serializable{
    /**
     * Compare auditStatus against these constants rather than raw numbers.
     */
    public static class AuditStatus{
        /**
         * 待审核
         */
        public static final int AUDIT_PENDING = 0;
        /**
         * 已通过
         */
        public static final int AUDIT_PASSED = 1;
        /**
         * 已拒绝
         */
        public static final int AUDIT_REJECTED = 2;
        
    }
    
    /**
     * 申请编号
     */
    public long id;
    /**
     * 圈子编号
     */
    public long stationId;
    /**
     * 申请人编号
     */
    public long memberId;
    /**
     * 申请描述
     */
    public String applyDesc;
    /**
     * 申请时间
     */
    public long applyTime;
    /**
     * 审核状态  0 待审核，1已通过，2已拒绝
     */
    public int auditStatus;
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
     * 开始索引
     */
    public long startIndex;
    /**
     * 是否置顶
     */
    private boolean isPinned;

    /**
     * A null object leaves every field at its previous value. super.parse is not called. isPinned
     * is never read from JSON and changes only through setPinned.
     */
    @Override
    public void parse(JSONObject object) {
        if(null != object) {
            id = JsonUtils.getLong("id", object);
            stationId = JsonUtils.getLong("stationId",object);
            memberId = JsonUtils.getLong("memberId",object);
            applyDesc = JsonUtils.getString("applyDesc",object);
            applyTime = JsonUtils.getLong("applyTime",object);
            auditStatus = JsonUtils.getInt("auditStatus",object);
            createTime = JsonUtils.getLong("createTime",object);
            nickName = JsonUtils.getString("nickName",object);
            portrait = JsonUtils.getString("portrait",object);
            startIndex = JsonUtils.getLong("startIndex",object);
        }
    }
    
    public boolean isPinned() {
        return isPinned;
    }
    
    public void setPinned(boolean pinned) {
        this.isPinned = pinned;
    }
}
