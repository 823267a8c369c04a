package com.caltetia.yaya.common.bean;

/**
 * The sent-comment result under the name the comment-send callback uses; it is Comment2, which the
 * comment screens read.
 */
public class CommentItem extends Comment2 {

    public CommentItem(String content, boolean isReply) {
        super(content, isReply);
    }
}
