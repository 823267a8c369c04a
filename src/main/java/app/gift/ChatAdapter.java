/*
 * Shows a chat list in a RecyclerView with four row kinds: plain messages on the right or left,
 * and gift notices received or sent by the current user. Each ChatBean's message source code is
 * used as the RecyclerView view type. So getItemViewType, onCreateViewHolder and onBindViewHolder
 * all switch on the same number, and the holder cast in binding matches the layout chosen at
 * creation. addMessage appends rows and removeFirstMessage drops the oldest, each notifying only
 * the changed position.
 */
package app.gift;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.prinodor.chat.sdk.interfaces.logic.model.ConsumeNotifyInfo;

import app.chat.model.ChatBean;
import app.image.ImageDisplay;

/**
 * 聊天适配器
 */
public class ChatAdapter extends BaseRecyclerAdapter<ChatBean> {
    /**
     * These codes must match what ChatBean.getMsgSource returns, since that value is the view
     * type; code 0 is drawn with the right-side layout and 1 with the left-side one.
     */
    private static final int MSG_TYPE_DEFAULT = 0;
    private static final int MSG_TYPE_LEFT = 1;
    private static final int MSG_TYPE_GIFT = 2;
    private static final int MSG_TYPE_GIFT_SEND_BY_ME = 3;

    public ChatAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates one layout per view type without attaching it to the parent, because RecyclerView
     * attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case MSG_TYPE_DEFAULT:
                View defaultView = mInflater.inflate(R.layout.yaya_chat_right_layout, parent, false);
                holder = new RightChatViewHolder(defaultView);
                break;
            case MSG_TYPE_LEFT:
                View leftView = mInflater.inflate(R.layout.yaya_chat_left_layout, parent, false);
                holder = new LeftChatViewHolder(leftView);
                break;
            case MSG_TYPE_GIFT:
                View giftView = mInflater.inflate(R.layout.yaya_chat_gift_layout, parent, false);
                holder = new GiftViewHolder(giftView);
                break;
            case MSG_TYPE_GIFT_SEND_BY_ME:
                View giftSendByMeView = mInflater.inflate(R.layout.yaya_chat_gift_send_by_me_layout, parent, false);
                holder = new SelfGiftViewHolder(giftSendByMeView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding switches on getMsgSource rather than on the holder's class; the casts below hold
        // because getItemViewType returned this same value for this position.
        final ChatBean chatBean = items.get(position);
        switch (chatBean.getMsgSource()) {
            case MSG_TYPE_DEFAULT:
                RightChatViewHolder rightChatViewHolder = (RightChatViewHolder) holder;
                rightChatViewHolder.nicknameView.setText(chatBean.getNickname());
                rightChatViewHolder.contentView.setText(chatBean.getMessage());
                ImageDisplay.displayHead(mContext, rightChatViewHolder.avatarView, chatBean.getHeadIcon(), 30);
                rightChatViewHolder.contentView.setBackgroundResource(R.drawable.yaya_chat_right_content_bg);
                break;
            case MSG_TYPE_LEFT:
                LeftChatViewHolder leftChatViewHolder = (LeftChatViewHolder) holder;
                leftChatViewHolder.nicknameView.setText(chatBean.getNickname());
                ImageDisplay.displayHead(mContext, leftChatViewHolder.avatarView, chatBean.getHeadIcon(), 30);
                leftChatViewHolder.contentView.setBackgroundResource(R.drawable.yaya_chat_left_content_bg);
                leftChatViewHolder.contentView.setText(chatBean.getMessage());
                break;
            //礼物
            case MSG_TYPE_GIFT:
                GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
                // Gift rows take their fields from the attached notify info and skip every view
                // update when it is null.
                ConsumeNotifyInfo cnm = chatBean.getConsumeNotifyInfo();
                if (cnm != null) {
                    giftViewHolder.nicknameView.setText(cnm.getNickname());
                    ImageDisplay.displayImageWithSize(mContext, giftViewHolder.giftIconView, cnm.getGoodsUrl(), R.drawable.yaya_gift_defualt_icon);
                    // The count gets an "x" prefix, so 3 items shows as x3.
                    giftViewHolder.countView.setText("x" + cnm.getGoodsItems());
                    // The text is 给 + receiver name + 赠送了, and the red span runs from index 1 to
                    // name length + 1; for a receiver named Tom the text is 给Tom赠送了 and indices 1
                    // to 4 cover exactly Tom.
                    SpannableStringBuilder sb = new SpannableStringBuilder("给" + cnm.getReceiveName() + "赠送了");
                    sb.setSpan(new ForegroundColorSpan(Color.RED), 1, cnm.getReceiveName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    giftViewHolder.contentView.setText(sb);
                    // The received gift avatar comes from the notify info's icon URL.
                    ImageDisplay.displayHead(mContext, giftViewHolder.avatarView, cnm.getIconUrl(), 30);
                }
                break;
            case MSG_TYPE_GIFT_SEND_BY_ME:
                SelfGiftViewHolder selfGiftViewHolder = (SelfGiftViewHolder) holder;
                ConsumeNotifyInfo _cnm = chatBean.getConsumeNotifyInfo();
                if (_cnm != null) {
                    selfGiftViewHolder.nicknameView.setText(_cnm.getNickname());
                    ImageDisplay.displayImageWithSize(mContext, selfGiftViewHolder.giftIconView, _cnm.getGoodsUrl(), R.drawable.yaya_gift_defualt_icon);
                    selfGiftViewHolder.countView.setText("x" + _cnm.getGoodsItems());
                    SpannableStringBuilder sb = new SpannableStringBuilder("给" + _cnm.getReceiveName() + "赠送了");
                    // Same span arithmetic as the received gift row, reading the receiver name
                    // again through the bean.
                    sb.setSpan(new ForegroundColorSpan(Color.RED), 1, chatBean.getConsumeNotifyInfo().getReceiveName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    selfGiftViewHolder.contentView.setText(sb);
                    // Unlike the received gift row, this avatar comes from the bean's own head
                    // icon, not from the notify info.
                    ImageDisplay.displayHead(mContext, selfGiftViewHolder.avatarView, chatBean.getHeadIcon(), 30);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the message source code unchanged, which lets creation and binding share the same
     * case values.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getMsgSource();
    }

    public static class LeftChatViewHolder extends RecyclerView.ViewHolder {
        TextView nicknameView;
        TextView contentView;
        ImageView avatarView;

        public LeftChatViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_left_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_left_chat_content);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_left_icon);
        }
    }

    /**
     * Holder for code 0 rows, looked up by the right layout's view IDs.
     */
    public static class RightChatViewHolder extends RecyclerView.ViewHolder {
        TextView nicknameView;
        TextView contentView;
        ImageView avatarView;

        public RightChatViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_right_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_right_chat_content);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_right_icon);
        }
    }

    /**
     * Holder for received gifts; it reuses the left layout's nickname, content and avatar IDs and
     * adds the gift icon and count views.
     */
    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        TextView nicknameView;
        TextView contentView;
        ImageView avatarView;
        ImageView giftIconView;
        TextView countView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_left_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_left_chat_content);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            giftIconView = (ImageView) itemView.findViewById(R.id.iv_gift_icon);
            countView = (TextView) itemView.findViewById(R.id.tv_gift_count);
        }
    }

    /**
     * Looks up the same view IDs as GiftViewHolder, but inside the sent-by-me layout, so both gift
     * layouts must define them.
     */
    public static class SelfGiftViewHolder extends RecyclerView.ViewHolder {
        TextView nicknameView;
        TextView contentView;
        ImageView avatarView;
        ImageView giftIconView;
        TextView countView;

        public SelfGiftViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_left_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_left_chat_content);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            giftIconView = (ImageView) itemView.findViewById(R.id.iv_gift_icon);
            countView = (TextView) itemView.findViewById(R.id.tv_gift_count);
        }
    }

    /**
     * 添加一条消息
     */
    public void addMessage(ChatBean chatBean) {
        items.add(chatBean);
        // Notifies the adapter's last position, where the bean was just appended, so only that row
        // is bound rather than the whole list.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Drops the oldest message and notifies removal at index 0; a null or empty list makes this a
     * no-op.
     */
    public void removeFirstMessage() {
        if (items == null || items.isEmpty()) {
            return;
        }
        items.remove(0);
        notifyItemRemoved(0);
    }
}
