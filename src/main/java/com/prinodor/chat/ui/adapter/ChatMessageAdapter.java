/*
 * Binds a list of chat entries to a RecyclerView and picks one of four row layouts from each
 * entry's message source value: 0 and 1 are plain text rows, 2 and 3 are gift rows. The list is
 * the caller's own object, changed through insertMessage, removeMessage and updateMessage, and
 * each of these sends the matching RecyclerView change notification. getItemViewType and
 * onBindViewHolder both read getMsgSource. Because of this, the holder cast during binding matches
 * the holder that onCreateViewHolder built for that type. Avatars and gift images are loaded
 * through ImageLoader with the adapter's context.
 */
package com.prinodor.chat.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.model.ChatBean;
import app.common.ImageLoader;

import com.prinodor.chat.ui.R;

import java.util.LinkedList;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Same list object the constructor received, not a copy. Adds, removes and sets made here are
     * seen by whoever passed it in, and changes they make are seen here.
     */
    private LinkedList<ChatBean> messages;
    private LayoutInflater mInflater;

    public static class RightViewHolder extends RecyclerView.ViewHolder {

        TextView nicknameView;
        ImageView iconView;
        TextView contentView;

        public RightViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_right_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_right_chat_content);
            iconView = (ImageView) itemView.findViewById(R.id.iv_right_icon);
        }
    }

    public static class LeftViewHolder extends RecyclerView.ViewHolder {

        TextView nicknameView;
        ImageView iconView;
        TextView contentView;

        public LeftViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_left_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_left_chat_content);
            iconView = (ImageView) itemView.findViewById(R.id.iv_left_icon);
        }
    }

    /**
     * Gift rows hold the three views of a text row plus a gift image and a count label.
     */
    public static class GiftViewHolder extends RecyclerView.ViewHolder {

        TextView nicknameView;
        ImageView iconView;
        TextView contentView;
        ImageView giftIconView;
        TextView giftCountView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_left_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_left_chat_content);
            iconView = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            giftIconView = (ImageView) itemView.findViewById(R.id.iv_gift_icon);
            giftCountView = (TextView) itemView.findViewById(R.id.tv_gift_count);
        }
    }

    public static class GiftSentByMeViewHolder extends RecyclerView.ViewHolder {

        TextView nicknameView;
        ImageView iconView;
        TextView contentView;
        ImageView giftIconView;
        TextView giftCountView;

        /**
         * Looks up the same five view ids as GiftViewHolder, so the send-by-me gift layout has to
         * define all of them for binding to find its views.
         */
        public GiftSentByMeViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_left_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_left_chat_content);
            iconView = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            giftIconView = (ImageView) itemView.findViewById(R.id.iv_gift_icon);
            giftCountView = (TextView) itemView.findViewById(R.id.tv_gift_count);
        }
    }

    /**
     * 构造函数
     *
     * @param context  Activity Context
     * @param messages 聊天消息
     */
    public ChatMessageAdapter(Context context, LinkedList<ChatBean> messages) {
        mContext = context;
        this.messages = messages;
        // Built once from the constructor's context and reused by every onCreateViewHolder call.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value has to be 0 to 3. For any other value onCreateViewHolder hands back
        // null instead of a holder.
        return messages.get(position).getMsgSource();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the four cases.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new RightViewHolder(mInflater.inflate(R.layout.yaya_chat_right_layout, parent, false));
                break;
            case 1:
                holder = new LeftViewHolder(mInflater.inflate(R.layout.yaya_chat_left_layout, parent, false));
                break;
            case 2:
                holder = new GiftViewHolder(mInflater.inflate(R.layout.yaya_chat_gift_layout, parent, false));
                break;
            case 3:
                holder = new GiftSentByMeViewHolder(mInflater.inflate(R.layout.yaya_chat_gift_send_by_me_layout, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatBean messageInfo = messages.get(position);
        // Switches on the same getMsgSource value that getItemViewType returned for this position,
        // so each cast below matches the holder created for it.
        switch (messageInfo.getMsgSource()) {
            case 0:
                RightViewHolder right = (RightViewHolder) holder;
                right.nicknameView.setText(messageInfo.getNickname());
                right.contentView.setText(messageInfo.getMessage());
                // Text rows take nickname, message and avatar straight from the entry itself.
                ImageLoader.loadCircleImage(mContext, messageInfo.getHeadIcon(), right.iconView);
                right.contentView.setBackgroundResource(R.drawable.yaya_chat_right_content_bg);
                break;
            case 1:
                LeftViewHolder left = (LeftViewHolder) holder;
                left.nicknameView.setText(messageInfo.getNickname());
                ImageLoader.loadCircleImage(mContext, messageInfo.getHeadIcon(), left.iconView);
                left.contentView.setBackgroundResource(R.drawable.yaya_chat_left_content_bg);
                left.contentView.setText(messageInfo.getMessage());
                break;
            case 2:
                GiftViewHolder gift = (GiftViewHolder) holder;
                // Gift rows read name, gift image and count from getConsumeNotifyInfo, so it must
                // be non-null for cases 2 and 3.
                gift.nicknameView.setText(messageInfo.getConsumeNotifyInfo().getNickname());
                ImageLoader.loadGiftImage(mContext, messageInfo.getConsumeNotifyInfo().getGoodsUrl(), gift.giftIconView);
                // The count gets an "x" prefix: goodsItems 3 shows as "x3".
                gift.giftCountView.setText("x" + messageInfo.getConsumeNotifyInfo().getGoodsItems());
                SpannableStringBuilder builder = new SpannableStringBuilder("给" + messageInfo.getConsumeNotifyInfo().getReceiveName() + "赠送了");
                // The span starts after the one-character prefix and covers exactly the receiver
                // name. For the name "Ann" the text is "给Ann赠送了" and indexes 1 to 4 turn red. A
                // null receive name throws here on length().
                builder.setSpan(new ForegroundColorSpan(Color.RED), 1, messageInfo.getConsumeNotifyInfo().getReceiveName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                gift.contentView.setText(builder);
                // This row's avatar comes from the consume info's icon URL. The send-by-me gift
                // row uses the entry's own head icon instead.
                ImageLoader.loadCircleImage(mContext, messageInfo.getConsumeNotifyInfo().getIconUrl(), gift.iconView);
                break;
            case 3:
                GiftSentByMeViewHolder me = (GiftSentByMeViewHolder) holder;
                me.nicknameView.setText(messageInfo.getConsumeNotifyInfo().getNickname());
                ImageLoader.loadGiftImage(mContext, messageInfo.getConsumeNotifyInfo().getGoodsUrl(), me.giftIconView);
                me.giftCountView.setText("x" + messageInfo.getConsumeNotifyInfo().getGoodsItems());
                SpannableStringBuilder meBuilder = new SpannableStringBuilder("给" + messageInfo.getConsumeNotifyInfo().getReceiveName() + "赠送了");
                meBuilder.setSpan(new ForegroundColorSpan(Color.RED), 1, messageInfo.getConsumeNotifyInfo().getReceiveName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                me.contentView.setText(meBuilder);
                ImageLoader.loadCircleImage(mContext, messageInfo.getHeadIcon(), me.iconView);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    /**
     * The message always goes to the end of the list. The position passed to notifyItemInserted is
     * newSize exactly as the caller supplies it.
     */
    public void insertMessage(ChatBean msg, int newSize) {
        messages.add(msg);
        notifyItemInserted(newSize);
    }

    public void removeMessage(ChatBean msg) {
        // indexOf matches by equals and takes the first hit. If msg is absent it returns -1, and
        // remove(-1) throws IndexOutOfBoundsException.
        int pos = messages.indexOf(msg);
        messages.remove(pos);
        notifyItemRemoved(pos);
    }

    public void updateMessage(ChatBean msg, int pos) {
        // Replaces the entry at pos without changing the size, so pos must lie in 0 to size-1.
        messages.set(pos, msg);
        notifyItemChanged(pos);
    }
}
