/*
 * RecyclerView adapter for support projects. Each row shows a banner, title and state, and a tap
 * opens SupportDetailActivity with the project's id. Items are typed as BaseBean, but each one is
 * cast to SupportInfo when it is bound, searched or tapped, so only SupportInfo may be added.
 * updateSupportState lets a state change made on the detail page reach the matching row without
 * reloading the list.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.SupportInfo;
import com.caltetia.yaya.module.recreation.activity.SupportDetailActivity;

import app.image.ImageDisplay;

/**
 * 我们的支持列表：每项显示封面、标题和进行状态，点击进入支持详情。
 */
public class SupportListAdapter extends BaseRecyclerAdapter<BaseBean> {

    public SupportListAdapter(Context context) {
        super(context);
    }

    /**
     * 更新某个支持项的状态（详情页里的状态变化）
     */
    public void updateSupportState(long objectId, int state) {
        // Linear scan that stops at the first matching id; when no id matches, nothing changes.
        for (int i = 0; i < getItemCount(); i++) {
            SupportInfo info = (SupportInfo) getItem(i);
            if (info.id == objectId) {
                info.status = state;
                // Only that row is redrawn.
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SupportHolder(mInflater.inflate(R.layout.adapter_support_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SupportHolder supportHolder = (SupportHolder) holder;
        SupportInfo info = (SupportInfo) getItem(position);
        ImageDisplay.displayImage(mContext, supportHolder.bannerImage, info.bannerUrl);
        supportHolder.titleText.setText(StringUtils.toString(info.title));
        // Only status 1 shows the running text; every other value, such as 0 or 2, shows the
        // finished text.
        supportHolder.stateText.setText(info.status == 1 ? R.string.doing : R.string.support_is_over);
    }

    /**
     * Not static, so it can reach the outer adapter's getItem and mContext.
     */
    class SupportHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView bannerImage;
        final TextView titleText;
        final TextView stateText;

        SupportHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.banner_img);
            titleText = (TextView) itemView.findViewById(R.id.title_txt);
            stateText = (TextView) itemView.findViewById(R.id.state_txt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position. A tap on a row that is being
            // removed or not yet laid out yields NO_POSITION and is ignored, so no project is
            // opened for it.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                SupportDetailActivity.launch(mContext, ((SupportInfo) getItem(position)).id);
            }
        }
    }
}
