/*
 * Lists one row per year, each showing the year as a title over a grid of that year's months,
 * backed by a new MonthGridAdapter. Every grid adapter it builds is appended to gridAdapters,
 * which AdapterResetListener walks to clear checks across all years. Month clicks are wired only
 * when rankListener is set, so setRankListener must be called before rows are bound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.YearMonthList;
import com.caltetia.yaya.common.view.NoScrollGridView;
import com.caltetia.yaya.module.welfare.FansHistroyRankActivity;

import com.framework.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FansListAdapter extends BaseListAdapter<YearMonthList> {
	public FansHistroyRankActivity.OnMonthSelectListener rankListener;
	/**
	 * This one instance is handed to every grid's click handler, and it is built with this adapter
	 * so it can reach gridAdapters.
	 */
	public OnResetListener resetListener = new AdapterResetListener(this);
	/**
	 * Gains one entry on every getView call, recycled rows included, and nothing here removes
	 * entries.
	 */
	List<MonthGridAdapter> gridAdapters = new ArrayList<MonthGridAdapter>();

	public void setRankListener(FansHistroyRankActivity.OnMonthSelectListener rankListener) {
		this.rankListener = rankListener;
	}

	public FansListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {

		YearMonthList yearMonthList;
		FansListViewHolder mFansListViewHolder;
		if (view == null) {

			view = mInflater.inflate(R.layout.fans_history_list_select_item,
					null);
			mFansListViewHolder = new FansListViewHolder();
			mFansListViewHolder.titleText = (TextView) view
					.findViewById(R.id.fans_history_select_textview);
			mFansListViewHolder.gridView = (NoScrollGridView) view.findViewById(R.id.fans_history_select_gridview);
			view.setTag(mFansListViewHolder);
		} else {
			mFansListViewHolder = (FansListViewHolder) view.getTag();
		}

		yearMonthList = items.get(i);
		mFansListViewHolder.titleText.setText(String.valueOf(yearMonthList.year));

		// A new grid adapter is built on every bind, even for a recycled view, so a month's
		// selection is kept in its YearMonth item's checked flag and not in the adapter.
		MonthGridAdapter mgridAdapter = new MonthGridAdapter(mContext,yearMonthList.year);
		if (rankListener != null)
			mgridAdapter.setupItemClick(mFansListViewHolder.gridView,rankListener, resetListener);

		mgridAdapter.replaceItems(yearMonthList.months);
		
		mFansListViewHolder.gridView.setAdapter(mgridAdapter);
		
		gridAdapters.add(mgridAdapter);

		return view;
	}

	private class FansListViewHolder {
		private TextView titleText;
		private GridView gridView;
	}

	public interface OnResetListener {
		void onReset();
	}
}
