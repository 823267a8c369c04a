/*
 * Recycler adapter for a star home timeline that mixes date labels, reward detail rows, monthly
 * summaries and a tip row shown for an empty page. getItemViewType maps each item's class to a
 * view type, onCreateViewHolder builds the matching holder, and onBindViewHolder hands the retry
 * listener to tip rows before binding. The add, insert, replace and remove methods change the
 * inherited items list and then send the matching RecyclerView notification; each does nothing
 * while that list is null. The placeholder methods replace or remove the last PagedResult row
 * found, searching from the end.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.CountItem;
import com.caltetia.yaya.common.bean.ModeLabel;
import com.caltetia.yaya.common.bean.MonthSummaryItem;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;

import app.star.holder.TimelineDateHolder;
import app.star.holder.TimelineDetailsHolder;
import app.star.holder.TimelineSummaryHolder;

/**
 * 明星主页奖励池页面列表适配器
 * 
 */
public class StarHomeAdapter extends BaseRecyclerAdapter {
	public static final int TYPE_DATE = 1; // 时间
	public static final int TYPE_DETAILS = 2; // 送出鼓励明细
	public static final int TYPE_SUMMARY = 3; // 本月奖励汇总信息
	public static final int TYPE_HEADER = 4;// 没有更多数据的提示
	private ErrorTipHolder.OnRetryListener itemListener;

	/**
	 * Casts to BaseBean, so any other object throws ClassCastException; the item is placed at
	 * position 0.
	 */
	public void addItem(Object item) {
		addItemAtTop((BaseBean) item);
	}

	public StarHomeAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Tip rows get the retry listener on every bind, so a listener set after the holder was
		// created still reaches it; it is null if setItemListener was never called.
		if (holder instanceof ErrorTipHolder) {
			((ErrorTipHolder) holder).setRetryListener(itemListener);
		}
		((BaseViewHolder) holder).bindView(getItem(position), position);
	}

	@SuppressWarnings("unchecked")
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for an unknown view type, such as the -1 that getItemViewType returns for
		// unmatched items.
		BaseViewHolder<BaseBean> viewHolder = null;
		switch (viewType) {
		case TYPE_DATE:
			viewHolder = new TimelineDateHolder(mContext, mInflater, parent);
			break;

		case TYPE_DETAILS:
			viewHolder = new TimelineDetailsHolder(mContext, mInflater, parent);
			break;

		case TYPE_SUMMARY:
			viewHolder = new TimelineSummaryHolder(mContext, mInflater, parent);
			break;
		case TYPE_HEADER:
			viewHolder = new ErrorTipHolder(mContext, mInflater, parent);
		default:
			break;
		}
		// Only the tip holder gets this vertical padding; the dimension is read in pixels,
		// truncated to int and used for both top and bottom.
		if(viewHolder instanceof ErrorTipHolder){
			ErrorTipHolder errorTipHolder = (ErrorTipHolder) viewHolder;
			int padding = (int) mContext.getResources().getDimension(R.dimen.star_home_tip_inner_padding_top);
			errorTipHolder.setPadding(0,padding,0,padding);
		}

		return viewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		BaseBean item = (BaseBean) getItem(position);
		// -1 is the result for any item matching none of the classes below.
		int viewType = -1;
		// The checks run in this order, so an item matching several classes gets the first
		// matching type.
		if (item instanceof ModeLabel) {
			viewType = TYPE_DATE;
		}else if (item instanceof CountItem) {
			viewType = TYPE_DETAILS;
		}else if (item instanceof MonthSummaryItem) {
			viewType = TYPE_SUMMARY;
		}else if(item instanceof PagedResult){
			viewType = TYPE_HEADER;
		}else if(item instanceof TypedData){
			// TypedData items carry their own view type; a value other than 1 to 4 reaches
			// onCreateViewHolder's default branch.
			viewType = ((TypedData)item).type;
		}
		return viewType;
	}

	public void addItemAtTop(BaseBean item) {
		if (null == items) {
			return;
		}
		items.add(0, item);
		notifyItemInserted(0);
	}

	@Override
	public void removeItem(int position) {
		// Positions at or past the end are ignored; a negative position is not checked here.
		if (null == items || getItemCount() <= position) {
			return;
		}
		items.remove(position);
		notifyItemRemoved(position);
	}
	public void addItemAtEnd(BaseBean item) {
		if (null == items) {
			return;
		}
		items.add(item);
		// After the add the new item is last, so its index is the new count minus one: 5 items
		// become 6 and index 5 is notified.
		notifyItemInserted(getItemCount() -1);
	}
	
	/**
	 * 在指定的位置插入一条记录
	 * @param item  记录数据
	 * @param position 插入位置
	 */
	public void insertItem(BaseBean item, int position) {
		if (null == items) {
			return;
		}
		items.add(position, item);
		notifyItemInserted(position);
	}
	
	public void replaceItem(BaseBean newitem, int position){
		if (null == items) {
			return;
		}
		items.set(position, newitem);
		notifyItemChanged(position);
	}

	public void setItemListener(ErrorTipHolder.OnRetryListener listener) {
		itemListener = listener;
	}

	/**
	 * 更新占位的Item,如果存在则替换，如果不存在则添加到最后
	 * @param placeHolderItem 占位Item
	 */
	public void updatePlaceholderItem(PagedResult placeHolderItem) {
		if (null == items) {
			return;
		}
		// Only an empty page (item count 0) becomes a placeholder row; any other result returns
		// without touching the list.
		if (placeHolderItem.getItemCount()!= 0) {
			return;
		}
		
		// Replacing in place keeps a single tip row instead of appending another each time an
		// empty page arrives.
		int position = findPlaceholderPosition();
		if (-1 != position) {
			replaceItem(placeHolderItem, position);
		}else {
			addItemAtEnd(placeHolderItem);
		}
	}
	
	/**
	 * 删除占位的Item
	 */
	public void removePlaceholderItem() {
		int position = findPlaceholderPosition();
		if (-1 != position) {
			removeItem(position);
		}
	}
	
	/**
	 * Scans from the last index down and returns the first PagedResult found, so with several the
	 * one nearest the end wins; -1 means none was found or the list is null.
	 */
	private int findPlaceholderPosition() {
		int position = -1;
		if (null != items) {
			int maxItem = getItemCount() -1;
			for (int i = maxItem; i >= 0 ; i--) {
				if (getItem(i) instanceof PagedResult) {
					position = i;
					break;
				}
			}
		}
		return position;
	}
}
