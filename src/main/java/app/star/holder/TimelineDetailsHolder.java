/*
 * Timeline row holder for one reward detail entry: a title and a number placed into the add_num
 * format. The format string is read once in the constructor, initViews finds the two text views,
 * and bindDetails fills both only for a CountItem.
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
import com.caltetia.yaya.common.bean.CountItem;

/**
 * 时间线送出鼓励明细
 * 
 */
public class TimelineDetailsHolder extends BaseViewHolder {
	private String addNumFormat; // 加号格式
	private TextView titleTxt;
	private TextView summaryTxt;
	/**
	 * Value of CountItem.getType() that selects the count instead of the amount.
	 */
	public static final int TYPE_ORDER = 0;
	public static final int TYPE_SUMMARY_NUM = 1;

	public TimelineDetailsHolder(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
		super(R.layout.adapter_timeline_details_item, context, inflater, viewGroup);
		addNumFormat = context.getResources().getString(R.string.add_num);
	}

	@Override
	public void initViews() {
		titleTxt = (TextView) itemView.findViewById(R.id.title_txt);
		summaryTxt = (TextView) itemView.findViewById(R.id.summary_txt);
	}

	@Override
	public void bindView(Object data, int position) {
		bindDetails((BaseBean) data, position);
	}

	public void bindDetails(BaseBean data, int position) {
		if (data instanceof CountItem) {
			CountItem countItem = (CountItem) data;
			// The title passes through StringUtils.toString before display.
			titleTxt.setText(StringUtils.toString(countItem.getTitle()));
			// Type 0 shows the count as a plain number; every other type shows the amount through
			// StringUtils.formatNumber.
			if (countItem.getType() == TYPE_ORDER) {
				summaryTxt.setText(String.format(addNumFormat, String.valueOf(countItem.getCount())));
			} else {
				summaryTxt.setText(String.format(addNumFormat, StringUtils.formatNumber(countItem.getAmount())));
			}
		}
	}
}
