/*
 * Shows praise notices in CommentAdapter's row holder and layout. The title is the
 * praise_notice_title string with the praiser's nickname filled in, the time comes from createTime
 * and the lower line shows the praised source content.
 */
package com.caltetia.yaya.module.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.MessagePraise;

/**
 * 赞通知列表：谁赞了哪条内容、何时。
 */
public class PraiseAdapter extends BaseRecyclerAdapter<MessagePraise> {

    public PraiseAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentAdapter.ItemHolder(mInflater.inflate(R.layout.adapter_my_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentAdapter.ItemHolder noticeHolder = (CommentAdapter.ItemHolder) holder;
        MessagePraise praise = getItem(position);
        // getString with a format argument fills the resource's placeholder, so the string must
        // have one slot for the nickname to appear.
        noticeHolder.titleView.setText(mContext.getString(R.string.praise_notice_title, StringUtils.toString(praise.praiseNickName)));
        noticeHolder.timeView.setText(DateUtils.formatDateTime(praise.createTime));
        noticeHolder.contentView.setText(StringUtils.toString(praise.sourceContent));
    }
}
