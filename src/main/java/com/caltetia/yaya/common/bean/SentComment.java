/*
 * Carries one comment or reply through sending: a constructor sets the content and whether it is a
 * reply, initLocalValues stamps it so it can be shown before the server answers, and parse then
 * takes the server's id, ids, success flag, prompt and startIndex. Calling initLocalValues before
 * parse keeps the local commentDate, while id and startIndex are overwritten by the server's
 * values.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.DateUtils;
import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Comment bean for both top-level comments and replies; it does not extend BaseBean, so it is
 * parsed directly rather than through the shared bean contract.
 */
public class SentComment {
    public String id;
    public long commentId;// 评论Id
    public long replyId;// 回复Id
    public boolean isReply;// 是否为回复
    public long commentDate;// 评论时间
    public boolean isSuccess;// 是否发送成功
    public String prompt;// 发送成功提示语
    public long startIndex;// 评论时间

    public String content;// 评论内容
    public String toNickName;// 评论回复
    public long toUserId;// 评论回复

    /**
     * Starts true for every new instance; no method here changes it or isFilterComment.
     */
    public boolean isVisible = true;// 是否显示在列表上，默认都显示
    public boolean isFilterComment;// 是否已过滤

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.id = JsonUtils.getString("id", jsonObject);
            this.commentId = JsonUtils.getLong("commentId", jsonObject);
            this.replyId = JsonUtils.getLong("replyId", jsonObject);
            // The server response carries no date, so a comment whose date is still zero gets the
            // current time; one already stamped by initLocalValues keeps its local time.
            if (commentDate == 0) {
                this.commentDate = DateUtils.getTimeMillis();
            }
            this.isSuccess = JsonUtils.getBoolean("isSuccess", jsonObject);
            this.prompt = JsonUtils.getString("prompt", jsonObject);
            this.startIndex = JsonUtils.getLong("startIndex", jsonObject);
        }
    }

    public SentComment() {
    }

    /**
     * For a top-level comment pass false; toNickName and toUserId then stay null and 0.
     */
    public SentComment(String content, boolean isReply) {
        this.content = content;
        this.isReply = isReply;
    }

    /**
     * Reply to a named user: isReply is forced to true, so initLocalValues will also fill replyId.
     */
    public SentComment(String content, String toNickName, long toUserId) {
        this.content = content;
        this.toNickName = toNickName;
        this.toUserId = toUserId;
        isReply = true;
    }

    /**
     * Stamps a comment before the server answers: date, sort index and ids all share one
     * timestamp, and the id gets the "Local-" prefix that isLocal checks.
     */
    public void initLocalValues(){
        long now = DateUtils.getTimeMillis();
        // Example: with now = 1000, commentDate and startIndex become 1000, id becomes
        // "Local-1000", commentId 1000, and replyId 1000 only when isReply is set.
        this.commentDate = this.startIndex = now;

        this.id = "Local-" + now;
        this.commentId = now;
        // replyId is only filled for replies, so a top-level comment keeps replyId at zero.
        if(this.isReply) {
            this.replyId = now;
        }
    }

    /**
     * True only for ids built by initLocalValues; a null id or any server id returns false.
     */
    public boolean isLocal(){
        return id != null && id.startsWith("Local");
    }

}
