/*
 * Customises PraiseArea for comments: it supplies the comment label and icon resources, writes the
 * comment count into the inherited labelText, and forwards taps to a CommentClickListener.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;

import app.image.NumberFormatter;

/**
 * 评论区域
 */
public class CommentArea extends PraiseArea {
    // 回调：
    private CommentClickListener commentListener;

    public CommentArea(Context context) {
        super(context);
    }

    public CommentArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides of the PraiseArea hooks that give the comment text and the comment icon.
     */
    @Override
    public int getLabelRes() {
        return R.string.comment;
    }

    @Override
    public int getIconRes() {
        return R.drawable.duanzi_comment;
    }

    public void setCommentListener(CommentClickListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setCommentNum(int commentNum) {
        // A count of zero shows the word label instead of "0". Other counts are formatted by
        // NumberFormatter.
        if (commentNum == 0) {
            labelText.setText(R.string.comment);
        } else {
            labelText.setText(NumberFormatter.format(commentNum));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing without a listener, and UrlUtils.isFastClick() suppresses repeated quick
        // taps.
        if (commentListener != null && !UrlUtils.isFastClick()) {
            commentListener.onCommentClick();
        }
    }

    // 点击评论的回调
    public interface CommentClickListener {
        void onCommentClick();
    }
}
