/*
 * Shows system notices from Message beans. Read state drives both the bold title and the read
 * button's visibility, and isPinned decides whether the row's action layout is shown. Read and
 * delete taps reach OnItemListener as the holder's current adapter position, and the adapter
 * itself changes no data.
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
import com.caltetia.yaya.common.bean.Message;

/**
 * 系统通知列表：未读的标题加粗；被滑开（置顶）的一行露出“标为已读”和“删除”按钮，交给监听器处理。
 */
public class MessageAdapter extends BaseRecyclerAdapter<Message> {

    /**
     * Null until set; button taps are ignored meanwhile.
     */
    private OnItemListener onItemListener;

    public MessageAdapter(Context context) {
        super(context);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(mInflater.inflate(R.layout.adapter_system_notice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageHolder messageHolder = (MessageHolder) holder;
        Message message = getItem(position);
        messageHolder.titleView.setText(StringUtils.toString(message.title));
        // Set in both directions on every bind, because a recycled holder may still carry bold
        // text from an unread message.
        messageHolder.titleView.getPaint().setFakeBoldText(!message.isRead);
        messageHolder.timeView.setText(DateUtils.formatDateTime(message.createTime));
        messageHolder.contentView.setText(StringUtils.toString(message.content));
        messageHolder.actionLayout.setVisibility(message.isPinned() ? View.VISIBLE : View.GONE);
        // A read message hides the read button, which leaves only delete in the action layout.
        messageHolder.readButton.setVisibility(message.isRead ? View.GONE : View.VISIBLE);
    }

    /**
     * 系统通知的操作回调，position 为列表中的位置
     */
    public interface OnItemListener {
        void onItemRead(int position);

        void onItemDelete(int position);
    }

    class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleView;
        final TextView timeView;
        final TextView contentView;
        final View actionLayout;
        final View readButton;

        MessageHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_txt);
            timeView = (TextView) itemView.findViewById(R.id.time_txt);
            contentView = (TextView) itemView.findViewById(R.id.content_txt);
            actionLayout = itemView.findViewById(R.id.action_layout);
            readButton = itemView.findViewById(R.id.read_btn);
            // One listener serves both buttons, and onClick tells them apart by view id.
            readButton.setOnClickListener(this);
            itemView.findViewById(R.id.delete_btn).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at click time rather than captured at bind, so it stays right after inserts or
            // removals. NO_POSITION means the row is leaving or a layout is pending, and the tap
            // is dropped.
            int position = getAdapterPosition();
            if (onItemListener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.read_btn) {
                onItemListener.onItemRead(position);
            } else {
                onItemListener.onItemDelete(position);
            }
        }
    }
}
