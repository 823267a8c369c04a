/*
 * Timeline row holder for a monthly summary: a title and the month's amount placed into the
 * add_num format, which is read once in the constructor. Only MonthSummaryItem data is bound; any
 * other bean leaves the row unchanged.
 */
package app.star.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.MonthSummaryItem;

/**
 * 时间线月度汇总
 * 
 */
public class TimelineSummaryHolder extends BaseViewHolder {
	private String addNumFormat; // 加号格式
	private TextView titleTxt;
	private TextView summaryTxt;
	public static final int TYPE_ORDER = 0;
	public static final int TYPE_SUMMARY_NUM = 1;

	public TimelineSummaryHolder(Context context, LayoutInflater inflater,
			ViewGroup viewGroup) {
		super(R.layout.adapter_timeline_summary_item, context, inflater,
				viewGroup);

		// Read once per holder so each bind only formats, without a resource lookup.
		addNumFormat = context.getResources().getString(R.string.add_num);
	}

	@Override
	public void initViews() {
		titleTxt = (TextView) itemView.findViewById(R.id.title_txt);
		summaryTxt = (TextView) itemView.findViewById(R.id.summary_txt);
	}

	@Override
	public void bindView(Object data, int position) {
		bindSummary((BaseBean) data, position);
	}
	public void bindSummary(BaseBean data, int position){
		if (data instanceof MonthSummaryItem) {
			MonthSummaryItem monthSummaryItem = (MonthSummaryItem)data;
			titleTxt.setText(monthSummaryItem.getTitle());
			// The amount goes through StringUtils.formatNumber and then fills the add_num format;
			// there is no branch on item type here.
			summaryTxt.setText(String.format(addNumFormat, StringUtils.formatNumber(monthSummaryItem.getAmount())));
		}
	}
}
