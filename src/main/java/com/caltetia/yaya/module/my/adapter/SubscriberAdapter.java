/*
 * Shows the user's subscriptions, with each SubscriberInfo giving a portrait, media name and
 * description. Only a pinned row shows its cancel button. A tap there reports the holder's current
 * adapter position to OnDataChangeListener, and the adapter itself neither removes the item nor
 * notifies any change.
 */
package com.caltetia.yaya.module.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.SubscriberInfo;

import app.image.ImageDisplay;

/**
 * 我的订阅列表：媒体头像、名称和简介；被滑开（置顶）的一行露出“取消订阅”按钮。
 */
public class SubscriberAdapter extends BaseRecyclerAdapter<SubscriberInfo> {

    /**
     * Optional; with none set, cancel taps do nothing.
     */
    private OnDataChangeListener onDataChangeListener;

    public SubscriberAdapter(Context context) {
        super(context);
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubscriberHolder(mInflater.inflate(R.layout.adapter_subscriber_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscriberHolder subscriberHolder = (SubscriberHolder) holder;
        SubscriberInfo info = getItem(position);
        // Reassigned on every bind, including for recycled holders, so each row gets its own
        // media's portrait.
        ImageDisplay.displayDefaultHead(subscriberHolder.headImage, info.mediaPortrait);
        subscriberHolder.nameText.setText(StringUtils.toString(info.thirdPartyMediaName));
        subscriberHolder.infoText.setText(StringUtils.toString(info.description));
        // Set in both directions each bind, because a holder may be reused from a pinned row.
        subscriberHolder.cancelButton.setVisibility(info.isPinned() ? View.VISIBLE : View.GONE);
    }

    /**
     * 取消订阅按钮的回调，position 为列表中的位置
     */
    public interface OnDataChangeListener {
        void onCancelSubscribe(int position);
    }

    class SubscriberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView headImage;
        final TextView nameText;
        final TextView infoText;
        final View cancelButton;

        SubscriberHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.head_icon);
            nameText = (TextView) itemView.findViewById(R.id.name_txt);
            infoText = (TextView) itemView.findViewById(R.id.info_txt);
            cancelButton = itemView.findViewById(R.id.cancel_btn);
            // Only the cancel button gets a listener; taps elsewhere in the row are not handled
            // here.
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at click time so earlier removals don't send the tap to the wrong row.
            // NO_POSITION taps, made during removal or before a pending layout, are dropped.
            int position = getAdapterPosition();
            if (onDataChangeListener != null && position != RecyclerView.NO_POSITION) {
                onDataChangeListener.onCancelSubscribe(position);
            }
        }
    }
}
