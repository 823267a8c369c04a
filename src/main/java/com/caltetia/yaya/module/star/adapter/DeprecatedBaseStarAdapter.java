/*
 * RecyclerView adapter layered on DeprecatedCommentAdapter whose view types and holders come from
 * BaseStarAdapter.DynamicViewTypes, keyed by each item's bean type. onCreateViewHolder styles
 * error-tip and dynamic holders, and onBindViewHolder gives error tips the retry listener before
 * the parent binds. A PagedResult item serves as a tip row, added only to an empty list and
 * removed from the end. updateDynamicCounts changes a matching Dynamic in place and refreshes its
 * holder directly instead of notifying the adapter.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.module.common.adapter.DeprecatedCommentAdapter;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;

/**
 * Base for the star adapters: view types come from a shared factory, error tips get star page
 * padding, and dynamic rows hide their bottom spacer.
 */
@Deprecated
public class DeprecatedBaseStarAdapter extends DeprecatedCommentAdapter {

    /**
     * One factory per adapter, used by both getItemViewType and onCreateViewHolder so the two
     * agree on type numbers.
     */
    private BaseStarAdapter.DynamicViewTypes holderFactory = new BaseStarAdapter.DynamicViewTypes();

    /**
     * Null until setHolderListener is called; it is read at bind time, so tips bound after a
     * change get the new listener.
     */
    private ErrorTipHolder.OnRetryListener holderListener;

    public DeprecatedBaseStarAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = holderFactory.createViewHolder(viewType, mContext, mInflater, parent);
        if (holder instanceof ErrorTipHolder) {
            final ErrorTipHolder tipHolder = (ErrorTipHolder) holder;
            // The same dimension is used for top and bottom padding, with none at the sides.
            final int padding = (int) mContext.getResources().getDimension(R.dimen.star_home_tip_inner_padding_top);
            tipHolder.setPadding(0, padding, 0, padding);
        }
        else if (holder instanceof CommonDynamicViewHolder){
            ((CommonDynamicViewHolder)holder).setBottomSpaceVisibility(View.GONE);
        }
        Logger.d("[viewholder] onCreateViewHolder class = %s",holder.getClass().getSimpleName());
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.d("[viewholder] onBindViewHolder class = %s, position = %d",holder.getClass().getSimpleName(),position);
        // Set on every bind, since a recycled tip holder may still carry a listener from an
        // earlier bind.
        if (holder instanceof ErrorTipHolder) {
            ((ErrorTipHolder)holder).setRetryListener(holderListener);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a BaseBean for this cast to hold.
        return holderFactory.getViewType((BaseBean)getItem(position));
    }

    public void setHolderListener(ErrorTipHolder.OnRetryListener listener) {
        this.holderListener = listener;
    }

    @Deprecated
    public void addTipIfEmpty(PagedResult tip) {
        // The tip is added only to an empty list, so it never shows next to real items.
        if (getItemCount() == 0) {
            addItem(tip);
        }
    }

    @Deprecated
    public void removeTipItem() {
        int itemCount = getItemCount();
        // Only removed when the last row is a tip; any other last row stays.
        if (itemCount > 0 && getItem(itemCount - 1) instanceof PagedResult) {
            removeItem(itemCount - 1);
        }
    }

    /**
     * Adds the changes to the first dynamic that matches both module and id, then updates only
     * that row's holder on screen. If the row is off screen, the data changes but no view is
     * refreshed.
     */
    @Override
    public void updateDynamicCounts(int moduleType, long dynamicId, int addPraiseNum, int addCommentNum) {
        int itemCount = getItemCount();
        if (itemCount <= 0) {
            return;
        }
        RecyclerView mRecyclerView = getRecyclerView();
        // Holders cannot be looked up without the attached RecyclerView, so the method gives up
        // before touching any data.
        if (null == mRecyclerView) {
            Logger.f("recyclerview is null");
            return;
        }
        for (int i = 0; i < itemCount; i++) {
            BaseBean itemData = (BaseBean) getItem(i);
            if (itemData instanceof Dynamic) {
                Dynamic dynamic = (Dynamic) itemData;
                // A dynamic with the right id but another moudleId is skipped.
                if ((moduleType == dynamic.moudleId) && (dynamic.id == dynamicId)) {
                    Logger.i("match dynamic id = %d, praise addNum = %d, comment addNum = %d",
                            dynamicId, addPraiseNum, addCommentNum);
                    // The counts are deltas; e.g. praiseNum 10 with addPraiseNum -1 becomes 9.
                    dynamic.praiseNum += addPraiseNum;
                    dynamic.commentNum += addCommentNum;
                    RecyclerView.ViewHolder vh = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (null != vh && vh instanceof CommonDynamicViewHolder) {
                        CommonDynamicViewHolder cdvh = (CommonDynamicViewHolder) vh;
                        cdvh.refreshCommentNum();
                        cdvh.refreshPraise();
                    }
                    else {
                        Logger.e("item %d is dynamic, but can not find viewholder for this item", i);
                    }
                    // Returns after the first match, so any later copy of the same dynamic keeps
                    // its old counts.
                    return;
                }
            }
        }
    }
}
