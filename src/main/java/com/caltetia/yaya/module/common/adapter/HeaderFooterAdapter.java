/*
 * RecyclerView adapter over a list of BaseBean that hands view types and holder creation to one
 * CommentDynamicAdapter.ViewTypeResolver. Binding passes each item and its position to holders
 * that are BaseViewHolder; other holders stay as created. The mutators change the inherited items
 * list and send a matching item-level notification. removeFooter treats the last PagedResult in
 * the list as the footer.
 */
package com.caltetia.yaya.module.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PagedResult;

/**
 * List adapter of BaseBean rows whose view types come from CommentDynamicAdapter.ViewTypeResolver;
 * a PagedResult row serves as the footer (error or empty tip).
 */
public class HeaderFooterAdapter extends BaseRecyclerAdapter<BaseBean> {

    private final CommentDynamicAdapter.ViewTypeResolver viewTypeResolver =
            new CommentDynamicAdapter.ViewTypeResolver();

    public HeaderFooterAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same resolver as getItemViewType, so each type chosen for an item gets a holder
        // from that resolver.
        return viewTypeResolver.createViewHolder(viewType, mContext, mInflater, parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bindView(getItem(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeResolver.getViewType(getItem(position));
    }

    public void addItem(BaseBean data) {
        items.add(data);
        // The insertion is reported at the new last index; for example, adding to 4 items reports
        // index 4.
        notifyItemInserted(items.size() - 1);
    }

    public void insertItem(BaseBean data, int position) {
        // position may range from 0 to size; outside that, List.add throws
        // IndexOutOfBoundsException before any notification.
        items.add(position, data);
        notifyItemInserted(position);
    }

    public void updateItem(BaseBean data, int position) {
        items.set(position, data);
        notifyItemChanged(position);
    }

    @Override
    public void removeItem(int position) {
        // Out-of-range positions are ignored, with no notification.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * 移除最后一个footer
     */
    public void removeFooter() {
        // Scanning from the end removes only the last footer; for example, [A, PagedResult, B,
        // PagedResult] loses index 3 only.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof PagedResult) {
                removeItem(i);
                return;
            }
        }
    }
}
