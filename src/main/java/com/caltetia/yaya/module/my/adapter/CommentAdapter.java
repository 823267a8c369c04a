/*
 * Fills one shared three-line row layout from either a PostsReply or a Comment. The type passed at
 * construction picks the binding branch, not the view type. For replies, the rows use
 * getMyContent, createTime and originalTitle; for comments, they use commentContent, commentDate
 * and bussinessTitle. ItemHolder is package-visible and static, so NoticeAdapter and PraiseAdapter
 * in the same package build rows with it too.
 */
package com.caltetia.yaya.module.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.PostsReply;

/**
 * 个人主页的评论列表（type 2：评论）和回复列表（type 1：帖子回复），点击一行把该项交给监听器。
 */
public class CommentAdapter extends BaseRecyclerAdapter {

    public static final int TYPE_REPLY = 1;
    public static final int TYPE_COMMENT = 2;

    /**
     * Fixed for the adapter's life; only one branch of onBindViewHolder is ever taken for a given
     * item class.
     */
    private final int type;
    private final CommentItemListener listener;

    public CommentAdapter(Context context, int type, CommentItemListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mInflater.inflate(R.layout.adapter_my_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // The base adapter is used raw, so items are cast to BaseBean here; an item of another
        // class would throw ClassCastException.
        final BaseBean item = (BaseBean) getItem(position);
        // A TYPE_REPLY adapter holding a Comment still binds it through the Comment branch. An
        // item matching neither branch leaves the recycled holder's previous text in place.
        if (type == TYPE_REPLY && item instanceof PostsReply) {
            PostsReply reply = (PostsReply) item;
            itemHolder.titleView.setText(StringUtils.toString(reply.getMyContent()));
            itemHolder.timeView.setText(DateUtils.formatDateTime(reply.createTime));
            itemHolder.contentView.setText(StringUtils.toString(reply.originalTitle));
        } else if (item instanceof Comment) {
            Comment comment = (Comment) item;
            itemHolder.titleView.setText(StringUtils.toString(comment.commentContent));
            itemHolder.timeView.setText(DateUtils.formatDateTime(comment.commentDate));
            itemHolder.contentView.setText(StringUtils.toString(comment.bussinessTitle));
        }
        // A fresh listener is set on every bind so it captures this bind's item and position. The
        // position is not refreshed if rows move without a rebind.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    /**
     * 列表项点击回调
     */
    public interface CommentItemListener {
        void onItemClick(BaseBean item, int position);
    }

    /**
     * Looks up the three text views once per holder; the layout must contain title_txt, time_txt
     * and content_txt.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView timeView;
        final TextView contentView;

        ItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_txt);
            timeView = (TextView) itemView.findViewById(R.id.time_txt);
            contentView = (TextView) itemView.findViewById(R.id.content_txt);
        }
    }
}
