/*
 * Holds a comment together with its video and image content as one serializable bean; the
 * three-argument constructor sets all fields, and the empty one leaves them null.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.Video;

import java.io.Serializable;

public class CommentReplaySummary extends BaseBean implements Serializable {
    public Comment comment;
    public Video video;
    public ContentBean contentBean;  //图片数据

    public CommentReplaySummary(){}

    public CommentReplaySummary(Comment comment, Video video, ContentBean contentBean) {
        this.comment = comment;
        this.video = video;
        this.contentBean = contentBean;
    }
}
