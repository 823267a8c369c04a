/*
 * Shows join requests in a RecyclerView with one ApplyHolder per row and reports clicks as
 * positions through ActionListener. Each holder listens to the whole row and to its two buttons,
 * and onClick tells them apart by the clicked view. The audit status decides what is visible:
 * pending shows accept and reject, passed shows the joined label, and any other status shows none
 * of them.
 */
package com.caltetia.yaya.module.station.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.StationApplyListBean;

import app.image.ImageDisplay;

/**
 * 圈子的加入申请列表：头像、昵称、申请说明；待审核的申请可接受或拒绝，已通过的显示“已加入”
 */
public class StationApplyAdapter extends BaseRecyclerAdapter<StationApplyListBean> {

    /**
     * 申请项上的操作
     */
    public interface ActionListener {
        void onItemClick(int position);

        void onApprove(int position);

        void onReject(int position);
    }

    /**
     * May be null or unset; clicks are then dropped in ApplyHolder.onClick.
     */
    private ActionListener actionListener;

    public StationApplyAdapter(Context context) {
        super(context);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new ApplyHolder(mInflater.inflate(R.layout.item_station_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ApplyHolder) holder).bind(getItem(position));
    }

    /**
     * Listeners are set once in the constructor and the position is read at click time, so a
     * recycled holder reports the row it currently shows.
     */
    class ApplyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView headImage;
        final TextView nameText;
        final TextView descText;
        final Button acceptButton;
        final Button rejectButton;
        final TextView joinedText;

        ApplyHolder(View view) {
            super(view);
            headImage = (ImageView) view.findViewById(R.id.icon_head_img);
            nameText = (TextView) view.findViewById(R.id.name_txt);
            descText = (TextView) view.findViewById(R.id.request_desc_txt);
            acceptButton = (Button) view.findViewById(R.id.accept_btn);
            rejectButton = (Button) view.findViewById(R.id.reject_btn);
            joinedText = (TextView) view.findViewById(R.id.has_join_txt);
            view.setOnClickListener(this);
            acceptButton.setOnClickListener(this);
            rejectButton.setOnClickListener(this);
        }

        void bind(StationApplyListBean bean) {
            ImageDisplay.displayRoundedCorner(headImage, bean.portrait, 0.0f);
            nameText.setText(StringUtils.toString(bean.nickName));
            descText.setText(StringUtils.toString(bean.applyDesc));
            // Each visibility is set in both directions because holders are reused; without the
            // GONE branch, buttons from an earlier pending row would stay on a passed row.
            boolean pending = bean.auditStatus == StationApplyListBean.AuditStatus.AUDIT_PENDING;
            acceptButton.setVisibility(pending ? View.VISIBLE : View.GONE);
            rejectButton.setVisibility(pending ? View.VISIBLE : View.GONE);
            joinedText.setVisibility(bean.auditStatus == StationApplyListBean.AuditStatus.AUDIT_PASSED
                    ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the row has no settled adapter
            // position, so such clicks are dropped instead of indexing the wrong item.
            int position = getAdapterPosition();
            if (actionListener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            // Buttons are checked first; any other click, including one on the row itself, counts
            // as an item click.
            if (v == acceptButton) {
                actionListener.onApprove(position);
            } else if (v == rejectButton) {
                actionListener.onReject(position);
            } else {
                actionListener.onItemClick(position);
            }
        }
    }
}
