/*
 * A RecyclerView adapter over an untyped item list that borrows
 * CommentDynamicAdapter.ViewTypeResolver for type codes and holders, and binds by handing each
 * item to its BaseViewHolder. Its add, insert, update and remove helpers change the list and send
 * the matching fine-grained notification, and each first checks that the list exists. The footer
 * helpers put an empty page's PagedResult into the last PagedResult slot or append it, and remove
 * that slot.
 */
package com.caltetia.yaya.module.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.module.star.adapter.BaseStarAdapter;

@Deprecated
public class DeprecatedCommentAdapter extends BaseRecyclerAdapter
    implements BaseStarAdapter.DynamicTypeConstants {
    
    private CommentDynamicAdapter.ViewTypeResolver viewTypeResolver = 
        new CommentDynamicAdapter.ViewTypeResolver();
	private RecyclerView recyclerView;

	
	public DeprecatedCommentAdapter(Context context) {
		super(context);
	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        vh.bindView(getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewTypeResolver.createViewHolder(viewType, mContext, mInflater, parent);
    }
    
    @Override
    public int getItemViewType(int position) {
        // The cast assumes every item is a BaseBean; the resolver then picks the type from the
        // bean's class.
        return viewTypeResolver.getViewType((BaseBean) getItem(position));
    }
    
    
    public void addItemAtTop(BaseBean data) {
        if (items != null) {
            items.add(0, data);
            notifyItemInserted(0);
        }
    }
    
    @Override
    public void addFirstItem(Object data) {
        addItemAtTop((BaseBean) data);
    }
    
    @Override
    public void removeItem(int position) {
        // Only the upper bound is checked, so a position equal to or past the item count is
        // ignored.
        if (items != null && getItemCount() > position) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
    
    public void addItem(BaseBean data) {
        if (items != null) {
            items.add(data);
            // Notified after the add, so getItemCount() - 1 is the new last index.
            notifyItemInserted(getItemCount() - 1);
        }
    }
    
    public void insertItem(BaseBean data, int position) {
        if (items != null) {
            items.add(position, data);
            notifyItemInserted(position);
        }
    }
    
    public void updateItem(BaseBean data, int position) {
        if (items != null) {
            items.set(position, data);
            notifyItemChanged(position);
        }
    }
    
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
    
    /**
     * A null list is ignored. Otherwise, as in CommentDynamicAdapter, only a page with zero items
     * is placed: it replaces the last PagedResult as an in-place change, or is appended as an
     * insertion.
     */
    public void addFooterIfEmpty(PagedResult data) {
        if (items == null)
            return;
        if (data.getItemCount() == 0) {
            int footerIndex = findFooterIndex();
            if (-1 != footerIndex) {
                updateItem(data, footerIndex);
            } else {
                addItem(data);
            }
        }
    }
    
    public void removeFooter() {
        int footerIndex = findFooterIndex();
        if (-1 != footerIndex) {
            removeItem(footerIndex);
        }
    }
    
    /**
     * Returns the index of the last PagedResult, searching from the end, or -1 when the list is
     * null or has none.
     */
    private int findFooterIndex() {
        if (items == null)
            return -1;
        int findIndex = getItemCount() - 1;
        while (findIndex >= 0) {
            Object data = getItem(findIndex);
            if (data instanceof PagedResult) {
                return findIndex;
            }
            --findIndex;
        }
        return -1;
    }

}
