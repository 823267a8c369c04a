/*
 * Adds a station header row to a DeprecatedBaseStarAdapter list. View type 2 gets a
 * RedTitleHolder, which is bound with the station name when the item is TypedData wrapping a
 * Station; all other rows fall back to the base adapter. The class also finds dynamics by id,
 * updates their counts and gives the last dynamic's id as the anchor for loading more.
 */
package com.caltetia.yaya.module.station.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.Station;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.holder.RedTitleHolder;
import com.caltetia.yaya.module.star.adapter.DeprecatedBaseStarAdapter;

/**
 * 圈子详情列表：圈子头部一项（类型2，显示圈子名），其后是圈子的动态
 */
public class StationFanGroupAdapter extends DeprecatedBaseStarAdapter {

    public static final int TYPE_STATION = 2;

    public StationFanGroupAdapter(Context context, ErrorTipHolder.OnRetryListener listener) {
        super(context);
        setHolderListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_STATION == viewType) {
            return new RedTitleHolder(mContext, mInflater, parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        // A RedTitleHolder whose item does not wrap a Station is bound by the base adapter
        // instead.
        if (holder instanceof RedTitleHolder && item instanceof TypedData
                && ((TypedData) item).data instanceof Station) {
            ((RedTitleHolder) holder).setTitle(((Station) ((TypedData) item).data).stationName);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * 动态在列表中的位置，没有时为-1
     */
    public int findPosition(Dynamic dynamic) {
        // A linear scan that compares ids, not references, so a separate copy of the same dynamic
        // is found; the first match wins.
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItem(i);
            if (item instanceof Dynamic && ((Dynamic) item).id == dynamic.id) {
                return i;
            }
        }
        return -1;
    }

    public void updateCount(RecyclerView recyclerView, int moduleId, long dynamicId, int addPraiseNum, int addCommentNum) {
        setRecyclerView(recyclerView);
        updateDynamicCounts(moduleId, dynamicId, addPraiseNum, addCommentNum);
    }

    /**
     * 最后一条动态的id，用于加载更多，没有动态时为0
     */
    public long getLastItemId() {
        // Scans from the end and skips rows that are not dynamics, such as the header; a list with
        // only the header gives 0.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            Object item = getItem(i);
            if (item instanceof Dynamic) {
                return ((Dynamic) item).id;
            }
        }
        return 0L;
    }
}
