/*
 * Every row gets a new CommentItemHolder whatever the view type, and binding casts the holder back
 * and passes it the comment at that position along with the index.
 */
package com.caltetia.yaya.module.common.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.Comment;

/**
 * Shows Comment items, each in a CommentItemHolder. No view type is used, so every row has the
 * same layout.
 */
public class CommentListAdapter extends BaseRecyclerAdapter<Comment> {
  

    public CommentListAdapter(Context context) {
        // The context goes to BaseRecyclerAdapter, which supplies the mContext, mInflater and
        // items used below.
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder built here has no summary binder, so the summary row is always hidden.
        Comment comment = items.get(position);
        ((CommentItemHolder)holder).bindComment(comment, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentItemHolder(mContext, mInflater, parent);
    }
}
