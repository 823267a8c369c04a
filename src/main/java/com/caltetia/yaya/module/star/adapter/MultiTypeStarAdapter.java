/*
 * Extends the star home list with three fixed entries, a rank header (StarRankInfo), a footer
 * TypedData and a trailing StarRankInfo.CharmRank entry, and loads content in batches from a
 * separate allItems list. New content goes in just before the last entry, so the CharmRank entry
 * added in the constructor stays at the end. When allItems is empty, showLoadMore puts a
 * PagedResult placeholder in that spot, and removeLoadMore or a later showLoadMore takes it out
 * again.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.adapters.StarHomeAdapter;
import app.star.adapter.IronsIndexTipsAdapter;
import app.star.adapter.IronsIndexTitleAdapter;
import app.star.holder.RingMasterHeaderHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.module.common.TypedData;

import java.util.List;

public class MultiTypeStarAdapter extends StarHomeAdapter {
    public static final int TYPE_HEADER2 = 10;
    public static final int TYPE_FOOTER = 11;
    public static final int TYPE_LOAD_MORE = 12;

    /**
     * 所有的内容数据, 实现分批加载
     */
    private List<BaseBean> allItems;

    /**
     * 加载更多的item
     */
    private PagedResult loadMoreItem;

    public MultiTypeStarAdapter(Context context) {
        super(context);
        // Order matters: every insert position below counts back from this last entry.
        addItemAtEnd(new StarRankInfo());
        addItemAtEnd(new TypedData(TYPE_FOOTER));
        addItemAtEnd(new StarRankInfo.CharmRank());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER2:
                holder = new RingMasterHeaderHolder(mContext, mInflater, parent);
                break;
            case TYPE_FOOTER:
                holder = new IronsIndexTitleAdapter(mContext, mInflater, parent);
                break;
            case TYPE_LOAD_MORE:
                holder = new IronsIndexTipsAdapter(mContext, mInflater, parent);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // -1 from StarHomeAdapter means it has no type for this entry, so the two rank beans are
        // mapped here.
        if (-1 == type) {
            BaseBean bean = (BaseBean) getItem(position);
            if (bean instanceof StarRankInfo) {
                type = TYPE_HEADER2;
            } else if (bean instanceof StarRankInfo.CharmRank){
                type = TYPE_LOAD_MORE;
            }
        }

        return type;
    }

    /**
     * 追加新的数据到末尾
     * @param newItems
     */
    public void appendItems2(List<BaseBean> newItems){
        int count = getItemCount();

        if(newItems == null || newItems.isEmpty()){
            return;
        }

        // allItems must have been set through setAllItems first; the new items are also added to
        // that caller-owned list.
        allItems.addAll(newItems);

        // With only the three constructor entries and a getItemCount() of 3, the new items go in
        // at index 2, ahead of the CharmRank entry.
        items.addAll(count - 1, newItems);
        notifyItemRangeInserted(count - 1, newItems.size());
    }

    /**
     * 显示加载更多
     */
    public void showLoadMore(int pageIndex){
        if(getAllItemCount() == 0){
            // The placeholder is created once and reused until it is removed.
            if(loadMoreItem == null){
                loadMoreItem = new PagedResult(pageIndex, 0, false, 0);
            }
            insertItem(loadMoreItem, items.size() - 1);
        } else {
            if(loadMoreItem != null){
                // The placeholder is expected second to last, directly before the trailing entry.
                removeItem(getItemCount() - 2);
                loadMoreItem = null;
            }

            int count = getItemCount();
            if(allItems == null || allItems.isEmpty()){
                return;
            }

            items.addAll(count - 1, allItems);
            notifyItemRangeInserted(count - 1, allItems.size());
        }
    }

    /**
     * 移除加载更多的item
     */
    public void removeLoadMore(){
        if(loadMoreItem != null){
            removeItem(getItemCount() - 2);
            loadMoreItem = null;
        }
    }

    /**
     * 得到所有Items 大小
     * @return
     */
    private int getAllItemCount(){
        return allItems == null ? 0 : allItems.size();
    }

    public void setAllItems(List<BaseBean> allItems) {
        this.allItems = allItems;
    }
}
