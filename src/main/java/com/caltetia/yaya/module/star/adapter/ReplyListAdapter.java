/*
 * Adapter that keeps hot replies and page replies in two lists and rebuilds its flat items from
 * them, hot ones first, on every change. A position below the hot count is a hot reply; e.g. 2 hot
 * and 3 page replies put the page replies at positions 2 to 4. Every row uses a TitleHolder filled
 * from one formatted string.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.HeaderFooterRecyclerAdapter;
import com.caltetia.yaya.common.bean.PostsReply;
import com.caltetia.yaya.module.community.adapter.TitleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的回复：先是热门回复，其后是当前页的回复（楼层、昵称、内容、赞数）
 */
public class ReplyListAdapter extends HeaderFooterRecyclerAdapter<PostsReply> {

    /**
     * 回复列表翻到另一页
     */
    public interface ReplyListListener {
        void onReplyPageChanged(int pageNum);
    }

    private ReplyListListener listener;
    private final List<PostsReply> hotReplies = new ArrayList<PostsReply>();
    private final List<PostsReply> replies = new ArrayList<PostsReply>();
    /**
     * Kept apart from the list sizes; addReply raises it by one, and setCommentNum replaces it.
     */
    private int commentNum;
    private int pageIndex = 1;

    public ReplyListAdapter(Context context) {
        super(context);
    }

    public void setListener(ReplyListListener listener) {
        this.listener = listener;
    }

    /**
     * @param notify 是否立即刷新列表
     */
    public void setCommentNum(int commentNum, boolean notify) {
        this.commentNum = commentNum;
        if (notify) {
            notifyDataChanged();
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setHotReplies(List<PostsReply> list) {
        hotReplies.clear();
        if (list != null) {
            hotReplies.addAll(list);
        }
        // Rebuilding also notifies, so callers need no separate refresh.
        rebuild();
    }

    public void setReplies(List<PostsReply> list) {
        replies.clear();
        // Goes through addReplies after clearing, so a null list simply empties the page replies.
        addReplies(list);
    }

    public void addReplies(List<PostsReply> list) {
        if (list != null) {
            replies.addAll(list);
        }
        rebuild();
    }

    /**
     * 刚发出的回复放在最后，回复数加一
     */
    public void addReply(PostsReply reply) {
        replies.add(reply);
        commentNum++;
        rebuild();
    }

    private void rebuild() {
        items.clear();
        items.addAll(hotReplies);
        items.addAll(replies);
        notifyDataChanged();
    }

    public long getLastReplyId() {
        // Hot replies are ignored, and the result is 0 when no page reply is loaded; after
        // addReply it is that new reply's id.
        return replies.isEmpty() ? 0L : replies.get(replies.size() - 1).id;
    }

    public int getReplyCount() {
        return replies.size();
    }

    /**
     * 这条回复被赞了
     */
    public void updateReplyPraise(Long replyId) {
        // Scans the flat items without stopping, so a reply that is both hot and on the page is
        // updated in both rows; hasPraised keeps a second call from counting twice.
        for (PostsReply reply : items) {
            if (reply.id == replyId && !reply.hasPraised) {
                reply.hasPraised = true;
                reply.praiseNum++;
            }
        }
        notifyDataChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The format receives floor, nickname, content and praise count, in that order.
        PostsReply reply = getItem(position);
        ((TitleHolder) holder).bind(mContext.getString(R.string.posts_reply_item, reply.floor, reply.fanNickName,
                reply.getMyContent(), reply.praiseNum), 0, null);
    }
}
