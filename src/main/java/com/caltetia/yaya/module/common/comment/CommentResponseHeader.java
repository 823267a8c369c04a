/*
 * Header of a comment detail screen. It shows one comment in an embedded CommonComment row, hides
 * that row's own praise and reply buttons, and uses separate PraiseArea and CommentArea widgets
 * instead. The bound item is a TypedData whose data is either a plain Comment or a
 * CommentReplaySummary; the summary also gets a ReplySummaryBinder so the row shows what was
 * replied to. setListeners must be called before reply taps reach onCommentClick.
 */
package com.caltetia.yaya.module.common.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import callbacks.ActionCallback;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.parser.CommentReplaySummary;
import com.caltetia.yaya.common.view.CommentArea;
import com.caltetia.yaya.common.view.CommonComment;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.common.TypedData;

/**
 * 评论详情Header
 * <p/>
 */
public class CommentResponseHeader extends BaseViewHolder implements CommentArea.CommentClickListener {
    public CommonComment commonComment;
    public PraiseArea praiseArea;
    public CommentArea commentArea;
    /**
     * Last comment shown. It stays null until a bind with non-null data, and onCommentClick
     * ignores taps until then.
     */
    private Comment comment;

    public CommentResponseHeader(Context context, LayoutInflater mInflater, ViewGroup parent) {
        super(R.layout.adapter_starhome_response_comment_header, context, mInflater, parent);
    }

    @Override
    public void bindView(Object obj, int position) {
        BaseBean baseBean = (BaseBean) obj;
        bindResponse(baseBean, position);
    }

    @Override
    public void initViews() {
        commonComment = (CommonComment) rootView.findViewById(R.id.comment_response_common_comment);
        commonComment.getItemViewHolder().praiseLayout.setVisibility(View.GONE);
        commonComment.getItemViewHolder().commentLayout.setVisibility(View.GONE);

        praiseArea = (PraiseArea) rootView.findViewById(R.id.comment_response_praise_area);
        commentArea = (CommentArea) rootView.findViewById(R.id.comment_response_comment_area);
    }

    public void bindResponse(BaseBean baseBean, int position) {
        if (baseBean instanceof TypedData) {
            TypedData typedData = (TypedData) baseBean;
            if (typedData.data != null) {
                if (typedData.data instanceof Comment) {
                    showComment((Comment) typedData.data);
                    // A plain comment has its row click listener cleared, while a summary row
                    // keeps its own.
                    commonComment.getItemViewHolder().clearItemClickListener();
                } else if (typedData.data instanceof CommentReplaySummary) {
                    CommentReplaySummary summary = (CommentReplaySummary) (typedData.data);
                    // Set before the row is bound, because CommentItemHolder.bindComment applies a
                    // SummaryBinder only while binding.
                    commonComment.getItemViewHolder().setSummaryBinder(new ReplySummaryBinder(this, summary));
                    showComment(summary.comment);
                }
                // Hidden again after every bind, so the header's PraiseArea and CommentArea stay
                // the only praise and reply controls whatever the inner row's binding did.
                commonComment.getItemViewHolder().praiseLayout.setVisibility(View.GONE);
                commonComment.getItemViewHolder().commentLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showComment(Comment comment) {
        if (comment != null) {
            this.comment = comment;

            commonComment.getItemViewHolder().bindItem(comment);

            praiseArea.setParam(new PraiseArea.PraiseParam(comment));
            praiseArea.setPraiseNum(comment.praiseCount);
            // Praise state here comes only from InteractionCache by comment id, not from
            // comment.hasPraised.
            praiseArea.setPraised(InteractionCache.isCommentPraised(comment.id));

            commentArea.setCommentNum(comment.replyCount);
        }
    }

    public void setListeners() {
        commentArea.setCommentListener(this);
    }

    @Override
    public void onCommentClick() {
        // Hands the commentId, rather than the Comment itself, to the host's onResult. A context
        // that is not an ActionCallback only logs an error.
        if (mContext instanceof ActionCallback) {
            if (comment != null) {
                ((ActionCallback) mContext).onResult(false, "", comment.commentId);
            }
        } else {
            Logger.e(TAG, "context 应当实现ICommentInputDialog接口！");
        }
    }
}
