/*
 * Feeds WelfareDetail items into a RecyclerView, creating each row as a WelfareMainItem and
 * binding it with the item and its position.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;

import welfare.ui.WelfareMainItem;

public class WelfareDetailAdapter extends BaseRecyclerAdapter<WelfareDetail> {

	public WelfareDetailAdapter(Context context) {
		super(context);
	}

	/**
	 * The cast holds because onCreateViewHolder only ever creates WelfareMainItem holders.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((WelfareMainItem)holder).bindDetail(items.get(position),position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new WelfareMainItem(mContext, mInflater, parent);
	}
}
