/*
 * Carries one comment notification: the module and business it belongs to, the comment's id, date
 * and text, and a sort index. It can be built in two ways: filled from a server JSON object by
 * parse, or given every value at once through the full constructor. Fields are public and mutable,
 * so later code may also change them directly.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class CommentNotice extends BaseBean {
    public int modelId;
    public long commentId;
    public long bussinessId;

    public String bussinessTitle;
    public long commentDate;
    public String commentContent;
    public long startIndex;

    public String bak;
    public String modelTitle;

    /**
     * The empty constructor leaves every field at its Java default, ready for parse to fill.
     */
    public CommentNotice() {
    }

    /**
     * Sets all nine fields directly, for building a notice without JSON; the argument order
     * matches the field declaration order.
     */
    public CommentNotice(int modelId, long commentId, long bussinessId, String bussinessTitle, long commentDate, String commentContent, long startIndex, String bak, String modelTitle) {
        this.modelId = modelId;
        this.commentId = commentId;
        this.bussinessId = bussinessId;
        this.bussinessTitle = bussinessTitle;
        this.commentDate = commentDate;
        this.commentContent = commentContent;
        this.startIndex = startIndex;
        this.bak = bak;
        this.modelTitle = modelTitle;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // A null object leaves every field as it was; otherwise all nine are overwritten, one key
        // per field with the same name.
        if (jsonObject != null) {
            this.modelId = JsonUtils.getInt("modelId", jsonObject);
            this.commentId = JsonUtils.getLong("commentId", jsonObject);
            this.bussinessId = JsonUtils.getLong("bussinessId", jsonObject);
            this.bussinessTitle = JsonUtils.getString("bussinessTitle", jsonObject);
            this.commentDate = JsonUtils.getLong("commentDate", jsonObject);
            this.commentContent = JsonUtils.getString("commentContent", jsonObject);
            this.startIndex = JsonUtils.getLong("startIndex", jsonObject);
            this.bak = JsonUtils.getString("bak", jsonObject);
            this.modelTitle = JsonUtils.getString("modelTitle", jsonObject);
        }
    }
}
