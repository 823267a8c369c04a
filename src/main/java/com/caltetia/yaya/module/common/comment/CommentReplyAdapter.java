/*
 * Reply list for one comment, built on HeaderFooterAdapter. The constructor adds two fixed
 * TypedData rows, a header at position 0 and a title at position 1. Comments, spacer PagedResult
 * rows and tips follow from index 2. The header's content is swapped through setHeaderComment or
 * setHeaderSummary, and replies are found by a linear scan on replyId or id. The next page cursor
 * is the startIndex of the last row when that row is a Comment. onCreateViewHolder adds header
 * wiring and gives every ErrorTipHolder the retry listener.
 */
package com.caltetia.yaya.module.common.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.parser.CommentReplaySummary;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.adapter.HeaderFooterAdapter;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;

import java.util.List;

public class CommentReplyAdapter extends HeaderFooterAdapter {

    /**
     * Handed to every ErrorTipHolder created below, so a retry from any tip row reaches this one
     * callback.
     */
    private ErrorTipHolder.OnRetryListener holderCallback;

    /**
     * This value is never used in the code here.
     */
    private final int headerViewType = 2;

    public CommentReplyAdapter(Context ctx, ErrorTipHolder.OnRetryListener callback) {
        super(ctx);

        holderCallback = callback;

        // The header row is always at position 0 and the title row at position 1. Comments start
        // at index 2, which the helpers below depend on.
        addItem(new TypedData(1862270984));
        // The title text is read from resources once, at construction.
        addItem(new TypedData(2130706433,
                ctx.getResources().getString(R.string.response_yaya)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 1862270984:
                CommentResponseHeader commentResponseHeader = new CommentResponseHeader(mContext, mInflater, parent);
                holder = commentResponseHeader;
                // Called once for each header holder, right after it is built.
                commentResponseHeader.setListeners();
                break;
            case 2130706434:
                holder = (CommentItemHolder) super.onCreateViewHolder(parent, viewType);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        // Retry holders, from either the super class or this class, get the retry listener and the
        // same top and bottom padding.
        if (holder instanceof ErrorTipHolder) {
            ((ErrorTipHolder)holder).setRetryListener(holderCallback);
            // getDimension returns pixels as a float, and the cast truncates, so 12.75 becomes 12.
            int paddingTopBottom = (int)mContext.getResources().getDimension(R.dimen.star_home_tip_inner_padding_top);
            ((ErrorTipHolder)holder).setPadding(0, paddingTopBottom, 0, paddingTopBottom);
        }

        return holder;
    }

    public void setHeaderComment(Comment data) {
        TypedData typedData = new TypedData(1862270984, data);
        // Replaces the header at position 0 with a comment or a summary; the header view type
        // stays the same.
        updateItem(typedData, 0);
    }

    public void setHeaderSummary(CommentReplaySummary data) {
        TypedData typedData = new TypedData(1862270984, data);
        updateItem(typedData, 0);
    }

    /**
     * Adds count to the first reply with this id, so a negative count subtracts, and refreshes
     * only that row.
     */
    public void updatePraiseCount(long replyId, int count){
        // Scans every row, the fixed ones included. Those rows are not Comment and are skipped,
        // and when nothing matches, nothing changes. Example: a praiseCount of 5 with count -1
        // becomes 4.
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            BaseBean baseBean = getItem(i);
            if (baseBean instanceof Comment) {
                Comment comment = (Comment)baseBean;
                if( comment.replyId == replyId ){
                    comment.praiseCount += count;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void updateComment(String id, Comment comment) {
        if (comment == null) {
            return;
        }

        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            BaseBean baseBean = getItem(i);
            if (baseBean instanceof Comment) {
                Comment comment2 = (Comment)baseBean;
                // Matches the local id and swaps in server ids and the cursor; comment2.id must be
                // non-null for every Comment in the list.
                if (comment2.id.equals(id)) {
                    comment2.startIndex = comment.startIndex;
                    // Once this runs the local id is gone, so later calls must pass the server id
                    // to find this row.
                    comment2.id = comment.id;
                    comment2.commentId = comment.commentId;
                    comment2.replyId = comment.replyId;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Needs at least the two fixed rows; with fewer items, insertItem's List.add throws.
     */
    public void insertAfterHeaders(BaseBean item) {
        // Index 2 puts new items right after the two fixed rows, as the newest comment.
        insertItem(item, 2);
    }

    public void addComments(List<Comment> comments) {
        if (comments != null && !comments.isEmpty()) {
            for (Comment comment: comments) {
                // Each comment sends its own insert notification, so n comments give n
                // notifications.
                addItem(comment);
            }
        }
    }

    public void clearComments() {
        // Removes everything except the two fixed rows.
        truncateItems(2);
    }

    /**
     * Returns 0 when the last item is not a Comment, for example the spacer or a fixed row, which
     * restarts paging at the beginning.
     */
    public long getLastStartIndex() {
        // An empty list also returns 0.
        long startIndex = 0;
        int size = getItemCount();
        if (size > 0) {
            BaseBean baseBean = getItem(size - 1);
            if (baseBean instanceof Comment) {
                Comment commentData = (Comment)baseBean;
                startIndex = commentData.startIndex;
            }
        }
        return startIndex;
    }

    public int getCommentCount() {
        // This assumes both fixed rows are present and that any spacer item is counted as a
        // comment.
        return getItemCount() - 2;
    }

    public void addSpaceItem(int pageNo, int pageSize){
        // The spacer is a PagedResult, so removeFooter removes it like a tip, and
        // getLastStartIndex returns 0 while it is the last row.
        addItem(new PagedResult(pageNo, pageSize,true, 0));
    }

    @Override
    public void removeFooter(){
        // Only the first PagedResult is removed; the loop stops right after, so no later index is
        // affected.
        int size = getItemCount();
        if(size > 0){
            // Scans from the front, unlike the inherited removeFooter, which removes the last
            // PagedResult. With a spacer at 5 and a tip at 9, the spacer is the one removed.
            for(int i = 0;i < size;i++){
                BaseBean baseBean = items.get(i);
                if(baseBean instanceof PagedResult){
                    removeItem(i);
                    break;
                }
            }
        }
    }
}
