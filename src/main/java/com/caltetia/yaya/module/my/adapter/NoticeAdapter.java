/*
 * Shows reply notices in CommentAdapter's row holder and layout. The title line joins the
 * replier's nickname and reply text with a full-width colon, the time comes from createTime and
 * the lower line shows the replied-to source content.
 */
package com.caltetia.yaya.module.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.MessageReply;

/**
 * 帖子回复通知列表：回复人、回复内容、时间和被回复的原文。
 */
public class NoticeAdapter extends BaseRecyclerAdapter<MessageReply> {

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentAdapter.ItemHolder(mInflater.inflate(R.layout.adapter_my_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentAdapter.ItemHolder noticeHolder = (CommentAdapter.ItemHolder) holder;
        MessageReply reply = getItem(position);
        // For example, nickname "A" and reply "hi" give "A：hi"; the colon is present even when a
        // part converts to empty.
        noticeHolder.titleView.setText(StringUtils.toString(reply.replyNickName) + "：" + StringUtils.toString(reply.replyContent));
        noticeHolder.timeView.setText(DateUtils.formatDateTime(reply.createTime));
        noticeHolder.contentView.setText(StringUtils.toString(reply.sourceContent));
    }
}
