/*
 * Timeline row holder for a date label tagged with an order mode. initViews finds the mode icon
 * and the time text; for a ModeLabel, bindDate picks an icon and text colour by mode and shows the
 * label through StringUtils.toString. Other data is ignored.
 */
package app.star.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.ModeLabel;

/**
 * 星光页面,时间,(火箭版,天际版)
 */
public class TimelineDateHolder extends BaseViewHolder {
	private ImageView orderTypeImg; // 火箭或者天际类型的图片
	private TextView timeTxt; // 记录时间
	/**
	 * Mode values compared against ModeLabel.getMode() in bindDate.
	 */
	public static final int ORDER_TYPE_ROCKET = 0; // 火箭版
	public static final int ORDER_TYPE_HEAVENLY = 1; // 天际版

	public TimelineDateHolder(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
		super(R.layout.adapter_timeline_date_item, context, inflater, viewGroup);
	}

	@Override
	public void initViews() {
		orderTypeImg = (ImageView) itemView.findViewById(R.id.date_order_type_img);
		timeTxt = (TextView) itemView.findViewById(R.id.date_time_txt);
	}

	@Override
	public void bindView(Object data, int position) {
		bindDate((BaseBean) data, position);
	}

	public void bindDate(BaseBean data, int position) {
		if (data instanceof ModeLabel) {
			ModeLabel modeLabel = (ModeLabel) data;
			// Mode 0 and mode 1 differ only in icon and colour; both set the same label text.
			switch (modeLabel.getMode()) {
			case ORDER_TYPE_ROCKET:
				orderTypeImg.setBackgroundResource(R.drawable.icon_timeline_rocket);
				timeTxt.setTextColor(mContext.getResources().getColor(R.color.color_FD9316));
				timeTxt.setText(StringUtils.toString(modeLabel.getLabel()));
				break;

			case ORDER_TYPE_HEAVENLY:
				orderTypeImg.setBackgroundResource(R.drawable.icon_timeline_heavenly);
				timeTxt.setTextColor(mContext.getResources().getColor(R.color.color_A8A8A8));
				timeTxt.setText(StringUtils.toString(modeLabel.getLabel()));
				break;

			// Any other mode changes nothing, so a recycled row keeps the previous item's icon,
			// colour and text.
			default:
				break;
			}

		}
	}
}
