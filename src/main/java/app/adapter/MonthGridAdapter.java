/*
 * Shows the months of one year in a grid and paints each cell as selected or unselected from its
 * YearMonth checked flag. setupItemClick attaches a MonthItemClickListener to the grid, and
 * clearSelection resets every flag and redraws; a click uses both so that one month ends up
 * marked.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.YearMonthList;
import com.caltetia.yaya.module.welfare.FansHistroyRankActivity;

import com.framework.common.base.BaseListAdapter;

public class MonthGridAdapter extends BaseListAdapter<YearMonthList.YearMonth> {
	
	public int year;

	public void setYear(int year) {
		this.year = year;
	}

	public int getYear() {
		return year;
	}

	public void setupItemClick(GridView view,
			final FansHistroyRankActivity.OnMonthSelectListener rankListener,final FansListAdapter.OnResetListener resetListener) {
		// Without a grid or a rank listener no click handler is attached, so cells in this grid
		// cannot be selected.
		if (view != null && rankListener != null) {
			view.setOnItemClickListener(new MonthItemClickListener(this, resetListener, rankListener));
		}
	}

	/**
	 * MonthItemClickListener reaches this through the reset listener before it checks the tapped
	 * month.
	 */
	public void clearSelection() {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).checked = false;
		}
		notifyDataSetChanged();
	}

	public MonthGridAdapter(Context context,int year) {
		super(context);
		setYear(year);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new cell is inflated on every call and convertView is ignored, so text colour and
		// background are set fresh each time.
		View inflate = mInflater.inflate(R.layout.fans_history_grid_select_item, null);
		TextView monthTxt = (TextView) inflate.findViewById(R.id.fans_history_grid_monthtxt);
		YearMonthList.YearMonth yearMonth = items.get(position);
		monthTxt.setText(String.valueOf(yearMonth.getDisplayText()));
		
		if(yearMonth.checked){
			
			monthTxt.setTextColor(Color.parseColor("#ffffff"));
	      	
	      	monthTxt.setBackgroundResource(R.drawable.month_selected);
	      	
	      }else{
	    	 
	    	 monthTxt.setTextColor(Color.parseColor("#b3b3b3"));
	    	 
	    	 monthTxt.setBackgroundResource(R.drawable.month_unselect);
	    	 
	      }

		return inflate;
	}

}
